// Stand-in for the LeanCloud IM SDK's text message (AVIMMessage / AVIMTextMessage): sender, text and time.
package com.avos.avoscloud.im.v2;

import com.google.gson.JsonObject;

public class AVIMMessage {
    private String from;
    private String text;
    private long timestamp;

    /**
     * The SDK builds a text message with AVIMTextMessage and setText instead of this constructor.
     */
    public AVIMMessage(String text) {
        this.text = text;
    }

    AVIMMessage(JsonObject json) {
        fill(json);
    }

    void fill(JsonObject json) {
        from = json.get("from").getAsString();
        text = json.get("text").getAsString();
        timestamp = json.get("timestamp").getAsLong();
    }

    public String getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
