// Stand-in for the LeanCloud IM SDK's AVIMConversation: a conversation kept by the stand-in server, with its text messages.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AVIMConversation {
    private final AVIMClient client;
    private final String conversationId;
    private List<String> members = new ArrayList<>();
    private String name;
    private AVIMMessage lastMessage;
    private Date updatedAt;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    /**
     * The text of the last message, null when there is none (or the conversation is not fetched).
     */
    public String getLastMessageText() {
        // The SDK exposes the last message object through getLastMessage; this stub gives only its
        // text.
        return lastMessage == null ? null : lastMessage.getText();
    }

    /**
     * Null until the conversation is fetched, queried or created.
     */
    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void fetchInfoInBackground(final AVIMConversationCallback callback) {
        AVIMClient.request("GET", "/im/conversations/" + conversationId, null, (json, e) -> {
            if (e == null) {
                update(json.getAsJsonObject());
            }
            callback.done(e);
        });
    }

    /**
     * All the messages, oldest first.
     */
    public void queryMessages(final AVIMMessagesQueryCallback callback) {
        // Loads every message in one request, where the SDK's queryMessages returns only a limited
        // recent batch.
        AVIMClient.request("GET", "/im/conversations/" + conversationId + "/messages", null, (json, e) -> {
            List<AVIMMessage> messages = new ArrayList<>();
            if (e == null) {
                for (JsonElement message : json.getAsJsonArray()) {
                    messages.add(new AVIMMessage(message.getAsJsonObject()));
                }
                if (!messages.isEmpty()) {
                    setLastMessage(messages.get(messages.size() - 1));
                }
            }
            callback.done(e == null ? messages : null, e);
        });
    }

    /**
     * Sends the message from the client's user; on success the message has its sender and time.
     */
    public void sendMessage(final AVIMMessage message, final AVIMConversationCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("from", client.getClientId());
        // Only the text goes to the server; the SDK's messages also carry a type, attributes and
        // an id, which this stub lacks.
        body.addProperty("text", message.getText());
        AVIMClient.request("POST", "/im/conversations/" + conversationId + "/messages", body, (json, e) -> {
            if (e == null) {
                message.fill(json.getAsJsonObject());
                setLastMessage(message);
            }
            callback.done(e);
        });
    }

    private void setLastMessage(AVIMMessage message) {
        lastMessage = message;
        if (updatedAt == null || updatedAt.getTime() < message.getTimestamp()) {
            updatedAt = new Date(message.getTimestamp());
        }
    }

    void update(JsonObject json) {
        List<String> ids = new ArrayList<>();
        for (JsonElement member : json.getAsJsonArray("members")) {
            ids.add(member.getAsString());
        }
        members = ids;
        JsonElement nameJson = json.get("name");
        name = nameJson == null || nameJson.isJsonNull() ? null : nameJson.getAsString();
        JsonElement last = json.get("lastMessage");
        lastMessage = last == null || last.isJsonNull() ? null : new AVIMMessage(last.getAsJsonObject());
        updatedAt = new Date(json.get("updatedAt").getAsLong());
    }
}
