// Stand-in for the LeanCloud IM SDK's AVIMConversationQuery: the client's conversations, most recently updated first.
package com.avos.avoscloud.im.v2;

import android.net.Uri;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class AVIMConversationQuery {
    private final AVIMClient client;
    /**
     * No cap unless limit is called, unlike the SDK's query, which limits results by default.
     */
    private int limit = Integer.MAX_VALUE;

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationQuery limit(int limit) {
        this.limit = limit;
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        AVIMClient.request("GET", "/im/conversations?member=" + Uri.encode(client.getClientId()), null, (json, e) -> {
            List<AVIMConversation> conversations = new ArrayList<>();
            if (e == null) {
                for (JsonElement conversation : json.getAsJsonArray()) {
                    if (conversations.size() == limit) {
                        break;
                    }
                    conversations.add(client.update(conversation.getAsJsonObject()));
                }
            }
            callback.done(e == null ? conversations : null, e);
        });
    }
}
