// Stand-in for the LeanCloud chat kit's LCIMConversationActivity: a one-to-one chat screen (top bar, messages, input), built in code.
package cn.leancloud.chatkit.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;

import com.avos.avoscloud.AVCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LCIMConversationActivity extends AppCompatActivity {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private TextView topBar;
    private EditText input;
    private final List<AVIMMessage> messages = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AVIMConversation conversation;
    private AVCallback<AVIMConversation> callback;
    private String peerName = "对方";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        topBar.setPadding(padding, padding, padding, padding);
        topBar.setBackgroundColor(0xFFF2F2F2);
        topBar.setVisibility(View.GONE);
        root.addView(topBar, MATCH, WRAP);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(listView, new LinearLayout.LayoutParams(MATCH, 0, 1));
        LinearLayout inputBar = new LinearLayout(this);
        input = new EditText(this);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, WRAP, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        inputBar.addView(send, WRAP, WRAP);
        root.addView(inputBar, MATCH, WRAP);
        setContentView(root);

        AVIMClient client = LCChatKit.getInstance().getClient();
        if (getIntent().hasExtra(LCIMConstants.CONVERSATION_ID)) {
            final AVIMConversation conv = client.getConversation(getIntent().getStringExtra(LCIMConstants.CONVERSATION_ID));
            conv.fetchInfoInBackground(e -> onConversationReady(conv, e));
        } else {
            String peerId = getIntent().getStringExtra(LCIMConstants.PEER_ID);
            client.createConversation(Arrays.asList(client.getClientId(), peerId), this::onConversationReady);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (conversation != null) {
            loadMessages();
        }
    }

    /**
     * Receives the conversation once it is ready.
     */
    protected void setCallback(AVCallback<AVIMConversation> callback) {
        this.callback = callback;
    }

    /**
     * Shows the job being talked about ("jobName") in the banner above the messages.
     */
    protected void initTopBar(Map<String, Object> map) {
        topBar.setText("沟通职位：" + map.get("jobName"));
        topBar.setVisibility(View.VISIBLE);
    }

    protected void setTopBarClickListener(View.OnClickListener listener) {
        topBar.setOnClickListener(listener);
    }

    private void onConversationReady(AVIMConversation conv, AVIMException e) {
        if (e != null) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        conversation = conv;
        if (callback != null) {
            callback.internalDone(conv, null);
        }
        LCIMConversationItemCache.getInstance().insertConversation(conv.getConversationId());
        String peerId = LCIMConversationUtils.getConversationPeerId(conv);
        LCChatKit.getInstance().getProfileProvider().fetchProfiles(Collections.singletonList(peerId), (users, error) -> {
            if (!users.isEmpty()) {
                peerName = users.get(0).getName();
                setTitle(peerName);
                showMessages();
            }
        });
        loadMessages();
    }

    private void loadMessages() {
        conversation.queryMessages((list, e) -> {
            if (e != null) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            messages.clear();
            messages.addAll(list);
            showMessages();
            if (!list.isEmpty()) {
                LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
            }
        });
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (conversation == null || text.isEmpty()) {
            return;
        }
        final AVIMMessage message = new AVIMMessage(text);
        conversation.sendMessage(message, e -> {
            if (e != null) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            input.setText("");
            messages.add(message);
            showMessages();
            LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
        });
    }

    private void showMessages() {
        String currentUserId = LCChatKit.getInstance().getCurrentUserId();
        rows.clear();
        for (AVIMMessage message : messages) {
            rows.add((message.getFrom().equals(currentUserId) ? "我" : peerName) + ": " + message.getText());
        }
        adapter.notifyDataSetChanged();
    }
}
