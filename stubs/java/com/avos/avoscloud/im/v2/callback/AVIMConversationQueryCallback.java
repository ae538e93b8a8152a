// Stand-in for the LeanCloud IM SDK's AVIMConversationQueryCallback: called on the main thread after a conversation query.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

import java.util.List;

public interface AVIMConversationQueryCallback {
    void done(List<AVIMConversation> conversations, AVIMException e);
}
