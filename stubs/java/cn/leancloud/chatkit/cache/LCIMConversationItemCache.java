// Stand-in for the LeanCloud chat kit's LCIMConversationItemCache: the local conversation list, kept in SharedPreferences.
package cn.leancloud.chatkit.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LCIMConversationItemCache {
    private static LCIMConversationItemCache instance;

    private final SharedPreferences preferences;
    /**
     * Conversation id to the time it was last updated.
     */
    private final Map<String, Long> times = new HashMap<>();

    private LCIMConversationItemCache(Context context) {
        preferences = context.getSharedPreferences("lcim_conversation_items", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            times.put(entry.getKey(), (Long) entry.getValue());
        }
    }

    public static synchronized LCIMConversationItemCache getInstance() {
        if (instance == null) {
            instance = new LCIMConversationItemCache(LCChatKit.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * The conversation ids (Strings), most recently updated first; a raw List, as the app
     * assigns it to lists of either type.
     */
    public synchronized List getSortedConversationList() {
        List<String> ids = new ArrayList<>(times.keySet());
        Collections.sort(ids, (a, b) -> Long.compare(times.get(b), times.get(a)));
        return ids;
    }

    /**
     * Adds or moves the conversation, dated by its last update known to the open client (else now).
     */
    public synchronized void insertConversation(String conversationId) {
        AVIMClient client = LCChatKit.getInstance().getClient();
        Date updatedAt = client == null ? null : client.getConversation(conversationId).getUpdatedAt();
        long time = updatedAt == null ? System.currentTimeMillis() : updatedAt.getTime();
        times.put(conversationId, time);
        preferences.edit().putLong(conversationId, time).apply();
    }

    public synchronized void deleteConversation(String conversationId) {
        times.remove(conversationId);
        preferences.edit().remove(conversationId).apply();
    }
}
