// Stand-in for the LeanCloud chat kit's LCChatProfilesCallBack: receives the profiles a provider fetched.
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfilesCallBack {
    void done(List<LCChatKitUser> userList, Exception exception);
}
