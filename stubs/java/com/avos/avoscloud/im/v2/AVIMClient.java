// Stand-in for the LeanCloud IM SDK's AVIMClient: one user's chat client, backed by the stand-in server's /im JSON endpoints.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.obdetix.caijiao.utils.Constant;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AVIMClient {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AVIMClient");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // Kept for the app's call; the stand-in has no connection to reopen.
    private static boolean autoOpen = true;

    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();

    /**
     * A public constructor is the only way in here; the SDK hands out clients through
     * AVIMClient.getInstance and connects them with open, neither of which this stub has.
     */
    public AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static void setAutoOpen(boolean autoOpen) {
        AVIMClient.autoOpen = autoOpen;
    }

    public String getClientId() {
        return clientId;
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    /**
     * The local object for this id; it has members etc. once fetched, queried or created.
     */
    public synchronized AVIMConversation getConversation(String conversationId) {
        AVIMConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new AVIMConversation(this, conversationId);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }

    /**
     * Finds the conversation with exactly these members on the server, or creates it.
     */
    public void createConversation(List<String> members, final AVIMConversationCreatedCallback callback) {
        JsonObject body = new JsonObject();
        body.add("members", new Gson().toJsonTree(members));
        request("POST", "/im/conversations", body, (json, e) -> callback.done(e == null ? update(json.getAsJsonObject()) : null, e));
    }

    AVIMConversation update(JsonObject json) {
        AVIMConversation conversation = getConversation(json.get("id").getAsString());
        conversation.update(json);
        return conversation;
    }

    interface Done {
        void done(JsonElement json, AVIMException e);
    }

    /**
     * Sends the request on the IM thread and hands the parsed answer to done on the main thread.
     */
    static void request(final String method, final String path, final JsonObject body, final Done done) {
        // Each call is a separate HTTP request, queued on one daemon thread, where the SDK sends
        // its commands over a persistent push connection.
        EXECUTOR.execute(() -> {
            JsonElement json = null;
            AVIMException error = null;
            try {
                json = send(method, path, body);
            } catch (AVIMException e) {
                error = e;
            }
            final JsonElement result = json;
            final AVIMException exception = error;
            MAIN.post(() -> done.done(result, exception));
        });
    }

    private static JsonElement send(String method, String path, JsonObject body) throws AVIMException {
        if (AVOSCloud.isDebugLogEnabled()) {
            Log.d("AVIMClient", method + " " + path + (body == null ? "" : " " + body));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            JsonElement json;
            try (Reader in = new InputStreamReader(code < 400 ? connection.getInputStream() : connection.getErrorStream(), "UTF-8")) {
                json = JsonParser.parseReader(in);
            } finally {
                connection.disconnect();
            }
            if (code >= 400) {
                // The failure keeps only the server's message, with no error code as the SDK's
                // exceptions carry.
                throw new AVIMException(json.getAsJsonObject().get("error").getAsString());
            }
            return json;
        } catch (IOException e) {
            throw new AVIMException("网络连接失败：" + e.getMessage());
        } catch (JsonParseException | IllegalStateException e) {
            throw new AVIMException("服务器返回数据有误");
        }
    }
}
