/*
 * Chat screen built on the chat kit's conversation activity that finds the app's chat record for a
 * one-to-one conversation, so the top bar can show and link to the related job. On each resume it
 * reads the conversation ID or peer ID from the intent and decides which side is the employer and
 * which the job seeker. It then uses the cached record, fetches it from the server, or creates one
 * if the server has none. A callback registered with the parent also creates a record when the
 * fetched conversation's peer has no cached entry.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.activity.LCIMConversationActivity;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;

import com.avos.avoscloud.AVCallback;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.models.ChatRecord;
import com.obdetix.caijiao.models.collector.ChatRecords;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天专用Activity，这里我们会对标题进行处理，以显示职位的特定信息
 */
public class IMConversationActivity extends LCIMConversationActivity {
    /**
     * Filled only from a PEER_ID intent; on the CONVERSATION_ID path they keep their earlier
     * values, empty at first.
     */
    private String jobId = "", jobName = "";
    private ChatRecord chatRecord = null;
    private String conversationId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCallback(avCallback);
        // Runs on every resume, not only at creation, so the top bar and IDs are worked out again
        // with the current intent.
        initByIntent(getIntent());
    }

    private String employerId;
    private String jobSeekerId;

    /**
     * Passed to the parent through setCallback and run with the conversation it has fetched. It
     * stores the conversation ID that createChatRecord needs when the peer has no record in the
     * cache.
     */
    private AVCallback avCallback = new AVCallback() {
        @Override
        protected void internalDone0(Object o, AVException e) {
            AVIMConversation conv = (AVIMConversation) o;
            // A failed fetch brings no conversation, so there is no peer to look up.
            if (e != null) {
                return;
            }
            if (!ChatRecords.getInstance().chatRecordCache.containsKey(LCIMConversationUtils.getConversationPeerId(conv))) {//如果聊天记录里没有
                conversationId = conv.getConversationId();
                Log.v("conversationId", conversationId);
                createChatRecord();
            } else {
                Log.v("chatRecordCache", ChatRecords.getInstance().chatRecordCache.keySet().toString());
            }
        }
    };

    /**
     * 根据ChatRecord初始化TopBar
     */
    private void initTopBarFromChatRecord(ChatRecord record) {
        // The parent's initTopBar reads the job fields from this map by the keys jobId and
        // jobName.
        Map<String, Object> topBarMap = new HashMap<>();
        topBarMap.put("jobId", record.jobId);
        topBarMap.put("jobName", record.jobName);
        initTopBar(topBarMap);
        setTopBarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点击topbar去到职位详情
                Intent toJobActivityIntent = new Intent(IMConversationActivity.this, JobDetailActivity.class);
                // Gives the detail screen the record's job ID, not the one from the intent.
                toJobActivityIntent.putExtra("jobId", record.jobId);
                startActivity(toJobActivityIntent);
            }
        });
    }

    /**
     * 如果对话双方的聊天记录尚不存在那么创建一条聊天记录
     */
    private void createChatRecord() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("employerId", employerId);
        parameters.put("jobSeekerId", jobSeekerId);
        if (!TextUtils.isEmpty(conversationId) && conversationId != null) {
            parameters.put("leanCloudConvId", conversationId);
        }
        if (!TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(jobName)) {
            parameters.put("jobName", jobName);
            parameters.put("jobId", jobId);
        }
        Log.v("createChatRecord", parameters.toString());
        // employerId and jobSeekerId are always added, so five entries means the conversation ID
        // and both job fields were present. With anything less, no record is created.
        if (parameters.size() == 5) {
            ChatRecords.getInstance().createChatRecord(IMConversationActivity.this, parameters, new OperationCallback<ChatRecord>() {
                @Override
                public void onResultReceived(HXError error, ChatRecord element) {
                    // On success the new record only sets the top bar; it is not put into
                    // chatRecordCache here.
                    if (error == null) {
                        initTopBarFromChatRecord(element);
                    }
                }
            });

        }
    }



    /**
     * 获取对待方的消息
     */
    private void initByIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey(LCIMConstants.CONVERSATION_ID)) {
                conversationId = bundle.getString(LCIMConstants.CONVERSATION_ID);
                // The cache is keyed by the peer's user ID, so the conversation is looked up first
                // to find that peer.
                AVIMConversation conversation = LCChatKit.getInstance().getClient()
                        .getConversation(conversationId);
                chatRecord = ChatRecords.getInstance().chatRecordCache.get(LCIMConversationUtils.getConversationPeerId(conversation));
                // The current user fills the role that matches the app status and the peer fills
                // the other, e.g. status employer gives the own ID as employerId and the peer as
                // jobSeekerId.
                employerId = CaijiaoApplication.status.equals("employer") ? LCChatKit.getInstance().getCurrentUserId() : LCIMConversationUtils.getConversationPeerId(conversation);
                jobSeekerId = CaijiaoApplication.status.equals("jobSeeker") ? LCChatKit.getInstance().getCurrentUserId() : LCIMConversationUtils.getConversationPeerId(conversation);
            } else if (bundle.containsKey(LCIMConstants.PEER_ID)) {//我们会把PEER_ID作为一个键值对传进来
                chatRecord = ChatRecords.getInstance().chatRecordCache.get(bundle.getString(LCIMConstants.PEER_ID));//因为是单聊，所以这个PeerId肯定是员工或者求职者Id
                employerId = CaijiaoApplication.status.equals("employer") ? LCChatKit.getInstance().getCurrentUserId() : bundle.getString(LCIMConstants.PEER_ID);
                jobSeekerId = CaijiaoApplication.status.equals("jobSeeker") ? LCChatKit.getInstance().getCurrentUserId() : bundle.getString(LCIMConstants.PEER_ID);
                jobId = bundle.getString("jobId");
                jobName = bundle.getString("jobName");
            }
            if (chatRecord == null) {
                //去网上找！
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("employerId", employerId);
                parameters.put("jobSeekerId", jobSeekerId);
                ChatRecords.getInstance().chatRecordById(CaijiaoApplication.context, parameters, new OperationCallback<ChatRecord>() {
                    @Override
                    public void onResultReceived(HXError error, ChatRecord element) {
                        if (error == null) {
                            if (element != null) {
                                chatRecord = element;
                                initTopBarFromChatRecord(chatRecord);
                            } else {//如果前后端都没有才来创建聊天记录
                                createChatRecord();
                            }
                        }
                    }
                });
            } else {
                initTopBarFromChatRecord(chatRecord);
            }
        }
    }
}
