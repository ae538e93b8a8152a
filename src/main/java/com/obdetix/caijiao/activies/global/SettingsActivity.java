/*
 * Shows the account's username and current role, and offers switching role and logging out.
 * changeStatus flips CaijiaoApplication.status between "employer" and "jobSeeker". Only after the
 * chat client closes without error does it save the new status, clear the local search and chat
 * caches, and restart at SetStatusActivity in a fresh task. loginOut clears local data first, then
 * closes the chat client before returning to Splash.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivitySettingBinding;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.models.collector.ChatRecords;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.SPUtil;

import java.util.List;

public class SettingsActivity extends BaseActivity {

    private ActivitySettingBinding binding;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.setting), null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.tvBindedPhoneNum.setText(User.getInstance().username);
        // The chat callbacks below use this field to save the status and to show errors.
        context = this;
        setStatusTx();
    }

    private void setStatusTx() {
        // Any value other than "employer" is shown as the job-finding role.
        if(CaijiaoApplication.status.equals("employer")) {
            binding.tvSettingsStatus.setText(R.string.find_worker);
        } else {
            binding.tvSettingsStatus.setText(R.string.find_job);
        }
    }

    public void changeStatus(View view) {
        // Final so the anonymous callback can read it. For example, "employer" gives "jobSeeker",
        // while any other value, including "jobSeeker", gives "employer".
        final String status;
        if( CaijiaoApplication.status.equals("employer")) {
            status = "jobSeeker";
        } else {
            status = "employer";
        }
        LCChatKit.getInstance().close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {

                if(e == null) {
                    SPUtil.saveStatus(context, status);
                    // Clears saved search conditions, every cached conversation and its chat
                    // record, so none carries over to the other status.
                    SPUtil.clearSearchCondition(context);
                    List<String> idList = LCIMConversationItemCache.getInstance().getSortedConversationList();
                    for (String conversationId:idList) {
                        LCIMConversationItemCache.getInstance().deleteConversation(conversationId);
                    }
                    ChatRecords.chatRecordCache.clear();
                    Intent intent = new Intent(SettingsActivity.this, SetStatusActivity.class);
                    // NEW_TASK with CLEAR_TASK drops every activity in the current task, so back
                    // cannot return to screens built for the old role.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // On failure nothing local has changed yet, and the user stays on this screen.
                    ProgressUtil.show(context, e.getMessage());
                }
            }
        });

    }

    public void loginOut(View view) {
        // Local login data, cached conversations and chat records are cleared before the chat
        // client closes. If closing fails they are already gone, but the user stays here.
        SPUtil.loginOut(this);
        List<String> idList = LCIMConversationItemCache.getInstance().getSortedConversationList();
        for (String conversationId:idList) {
            LCIMConversationItemCache.getInstance().deleteConversation(conversationId);
        }
        ChatRecords.chatRecordCache.clear();
        LCChatKit.getInstance().close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if(e == null) {
                    Intent intent = new Intent(SettingsActivity.this, Splash.class);
                    // Uses the same flags as the role switch, so back cannot return to screens
                    // from the session that just ended.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    ProgressUtil.show(context, e.getMessage());
                }
            }
        });

    }
}
