// Stand-in for the LeanCloud IM SDK's AVIMConversationCreatedCallback: called on the main thread after creating (or finding) a conversation.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

public interface AVIMConversationCreatedCallback {
    void done(AVIMConversation conversation, AVIMException e);
}
