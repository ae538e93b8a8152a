// Stand-in for the LeanCloud IM SDK's AVIMConversationCallback: called on the main thread after an operation on a conversation.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public interface AVIMConversationCallback {
    void done(AVIMException e);
}
