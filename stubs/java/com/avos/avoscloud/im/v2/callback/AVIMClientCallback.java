// Stand-in for the LeanCloud IM SDK's AVIMClientCallback: called on the main thread after opening or closing a client.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public interface AVIMClientCallback {
    void done(AVIMClient client, AVIMException e);
}
