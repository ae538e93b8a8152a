// Stand-in for the LeanCloud chat kit's LCChatKit: holds the app context, the profile provider and the open IM client.
package cn.leancloud.chatkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

public class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private LCChatProfileProvider profileProvider;
    private AVIMClient client;

    private LCChatKit() {
    }

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    /**
     * The app id and key are not used by the stand-in server.
     */
    public void init(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return context;
    }

    public void setProfileProvider(LCChatProfileProvider profileProvider) {
        this.profileProvider = profileProvider;
    }

    public LCChatProfileProvider getProfileProvider() {
        return profileProvider;
    }

    /**
     * Opens the client of this user; the user's conversations that have messages (also those
     * received while away) are loaded and put in the local conversation list first.
     */
    public void open(String userId, final AVIMClientCallback callback) {
        final AVIMClient newClient = new AVIMClient(userId);
        client = newClient;
        newClient.getQuery().findInBackground((list, e) -> {
            if (e != null) {
                Log.w("LCChatKit", "conversations not loaded: " + e.getMessage());
            } else {
                for (AVIMConversation conversation : list) {
                    if (conversation.getLastMessageText() != null) {
                        LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
                    }
                }
            }
            callback.done(newClient, null);
        });
    }

    public void close(final AVIMClientCallback callback) {
        final AVIMClient oldClient = client;
        client = null;
        handler.post(() -> callback.done(oldClient, null));
    }

    public AVIMClient getClient() {
        return client;
    }

    public String getCurrentUserId() {
        return client == null ? null : client.getClientId();
    }
}
