// Stand-in for the LeanCloud chat kit's LCChatProfileProvider: the app supplies chat users' profiles.
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfileProvider {
    void fetchProfiles(List<String> userIdList, LCChatProfilesCallBack callBack);
}
