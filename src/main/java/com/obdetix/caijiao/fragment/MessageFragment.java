/*
 * Shows the chat client's cached conversations as a list built entirely in code, one row per
 * conversation with the peer's name, avatar and last message text. loadConversations rebuilds the
 * list from LCIMConversationItemCache's sorted ids whenever the fragment resumes or
 * updateConversationList posts a reload. For any conversation with no members it fetches the
 * conversation info in the background. Rows bind lazily: a missing peer profile triggers fetchPeer
 * once, and its result is stored in peers on the main thread before the list is redrawn. Tapping a
 * row opens IMConversationActivity with that conversation's id.
 */
package com.obdetix.caijiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfilesCallBack;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.activies.global.IMConversationActivity;
import com.obdetix.caijiao.models.CustomUserProvider;
import com.obdetix.caijiao.view.CircleImageView;
import com.obdetix.recyclerviewInterfaces.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息：本地缓存的会话列表，每行显示对方的名字、头像和最后一条消息，点击进入聊天。
 */
public class MessageFragment extends Fragment {

    /**
     * fetchPeer and updateConversationList post through this handler so that their changes run on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilt in full on every load; the adapter reads rows from it by position.
     */
    private final List<AVIMConversation> conversations = new ArrayList<>();
    /**
     * Peer id to its chat profile; ids being fetched are kept in fetchingPeers so each is asked once.
     */
    private final Map<String, LCChatKitUser> peers = new HashMap<>();
    private final Set<String> fetchingPeers = new HashSet<>();
    private ConversationAdapter adapter;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Assigned here, so loadConversations does nothing until the view exists.
        adapter = new ConversationAdapter();
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override public void onResume() {
        super.onResume();
        // Back from a chat the last messages may have changed.
        loadConversations();
    }

    /**
     * Reloads the list on the main thread; before the view exists the list is loaded when it is
     * created.
     */
    public void updateConversationList() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadConversations();
            }
        });
    }

    private void loadConversations() {
        AVIMClient client = LCChatKit.getInstance().getClient();
        // Conversations are only known once the IM client is open.
        if (adapter == null || client == null) {
            return;
        }
        // Cleared before refilling, so a conversation dropped from the cache disappears from the
        // list.
        conversations.clear();
        // Ids come back as Object and are cast to String; order follows the cache's sorted list.
        for (Object id : LCIMConversationItemCache.getInstance().getSortedConversationList()) {
            final AVIMConversation conversation = client.getConversation((String) id);
            conversations.add(conversation);
            // Members are unknown until the conversation is fetched.
            if (conversation.getMembers().isEmpty()) {
                // On error the row is left as it is; only success triggers a redraw.
                conversation.fetchInfoInBackground(new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                        if (e == null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        // Redraws at once with what is known; rows whose peers are missing start fetchPeer from
        // onBindViewHolder.
        adapter.notifyDataSetChanged();
    }

    private void fetchPeer(final String peerId) {
        // Marked before the request so that binds during the wait do not ask for the same id
        // again.
        fetchingPeers.add(peerId);
        CustomUserProvider.getInstance().fetchProfiles(Collections.singletonList(peerId), new LCChatProfilesCallBack() {
            @Override
            public void done(final List<LCChatKitUser> userList, Exception exception) {
                // The result is applied on the main thread, where onBindViewHolder reads peers and
                // fetchingPeers.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (LCChatKitUser user : userList) {
                            peers.put(user.getUserId(), user);
                        }
                        // Removed even if userList had no entry for this id, so the next bind of
                        // that row asks again.
                        fetchingPeers.remove(peerId);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void openConversation(AVIMConversation conversation) {
        Intent intent = new Intent(getActivity(), IMConversationActivity.class);
        // Only the id is passed; the conversation object itself stays here.
        intent.putExtra(LCIMConstants.CONVERSATION_ID, conversation.getConversationId());
        startActivity(intent);
    }

    class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationHolder> {

        @Override
        public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ConversationHolder(parent);
        }

        @Override
        public void onBindViewHolder(ConversationHolder holder, int position) {
            final AVIMConversation conversation = conversations.get(position);
            // peerId may be null; such a row gets an empty name and a null avatar path and is
            // never fetched.
            String peerId = LCIMConversationUtils.getConversationPeerId(conversation);
            LCChatKitUser peer = peerId == null ? null : peers.get(peerId);
            // Fetch only when the profile is missing and no request for it is already out.
            if (peer == null && peerId != null && !fetchingPeers.contains(peerId)) {
                fetchPeer(peerId);
            }
            // Blank until the profile arrives; fetchPeer's notifyDataSetChanged then rebinds the
            // row with it.
            holder.tvName.setText(peer == null ? "" : peer.getName());
            holder.ivAvatar.loadImagePath(getActivity(), peer == null ? null : peer.getAvatarUrl());
            String lastMessage = conversation.getLastMessageText();
            // A null last message shows as empty text.
            holder.tvMessage.setText(lastMessage == null ? "" : lastMessage);
            // Set on every bind because holders are recycled; the listener must point at the
            // conversation now shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openConversation(conversation);
                }
            });
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }

        class ConversationHolder extends RecyclerView.ViewHolder {
            private CircleImageView ivAvatar;
            private TextView tvName;
            private TextView tvMessage;

            ConversationHolder(ViewGroup parent) {
                // Rows are built in code; itemView is this LinearLayout, cast back below.
                super(new LinearLayout(parent.getContext()));
                LinearLayout row = (LinearLayout) itemView;
                // RecyclerView.LayoutParams with full width, so each row spans the list.
                row.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int padding = dp(12);
                row.setPadding(padding, padding, padding, padding);

                ivAvatar = new CircleImageView(parent.getContext(), null);
                row.addView(ivAvatar, new LinearLayout.LayoutParams(dp(48), dp(48)));

                LinearLayout texts = new LinearLayout(parent.getContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                // Zero width with weight 1 gives the texts all the width left after the avatar and
                // padding.
                LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                textsParams.leftMargin = padding;
                row.addView(texts, textsParams);

                tvName = new TextView(parent.getContext());
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvName.setTextColor(0xff333333);
                // Single line with an end ellipsis keeps long names and messages from growing the
                // row.
                tvName.setSingleLine(true);
                tvName.setEllipsize(TextUtils.TruncateAt.END);
                texts.addView(tvName);

                tvMessage = new TextView(parent.getContext());
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvMessage.setTextColor(getResources().getColor(R.color.text_color_light));
                tvMessage.setSingleLine(true);
                tvMessage.setEllipsize(TextUtils.TruncateAt.END);
                texts.addView(tvMessage);
            }
        }
    }

    /**
     * Multiplies by screen density and truncates: dp(12) at density 1.33 gives 15.96, stored as 15
     * px; dp(48) at 2.0 gives 96.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
