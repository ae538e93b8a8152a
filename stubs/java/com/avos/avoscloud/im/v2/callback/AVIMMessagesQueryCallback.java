// Stand-in for the LeanCloud IM SDK's AVIMMessagesQueryCallback: called on the main thread after loading a conversation's messages.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMException;

import java.util.List;

public interface AVIMMessagesQueryCallback {
    void done(List<AVIMMessage> messages, AVIMException e);
}
