/*
 * Fetches and creates the chat record between the current user and one other party, and keeps a
 * static cache keyed by that party's id. Which request parameter serves as the key depends on
 * CaijiaoApplication.status: for "employer" it is "jobSeekerId", otherwise "employerId". Creating
 * a record also adds the key to the current user's list of chatted ids. The BaseCollector load
 * path is a no-op, so records are reached only through these two calls.
 */
package com.obdetix.caijiao.models.collector;

import android.content.Context;

import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.models.ChatRecord;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.BaseCollector;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.util.HashMap;
import java.util.Map;

public class ChatRecords extends BaseCollector<ChatRecord> {
    /**
     * Keyed by the other party's id: the job seeker id when the current status is "employer",
     * otherwise the employer id. Log-out and a change of status clear it.
     */
    public static Map<String, ChatRecord> chatRecordCache;

    static{
        // Static, so the cache outlives the singleton and is shared by every caller.
        chatRecordCache = new HashMap<String, ChatRecord>();
    }

    /**
     * Holds the record from the latest fetch or create response, overwritten on every success,
     * even with null.
     */
    private ChatRecord chatRecord;

    private static ChatRecords instance;
    private ChatRecords() {
    }
    /**
     * Lazily created singleton; the private constructor allows no other instance.
     */
    public static ChatRecords getInstance() {
        if (instance == null)
            instance = new ChatRecords();
        return instance;
    }

    /**
     * Empty: a load through BaseCollector sends no request and never calls loadFinishCallback.
     */
    @Override
    protected void doLoadRequest(Context context, LoadFinishCallback loadFinishCallback) {

    }

    /*
    * 获取聊天记录
    * */
    public void chatRecordById(final Context context, final Map<String, Object> params, final OperationCallback<ChatRecord> callback){
        new CJWebRequest(context).chatRecordById(params, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                // The response data is parsed into the ChatRecords shape, and only its chatRecord
                // field is used.
                WebResult<ChatRecords> result = (WebResult<ChatRecords>)data;
                if (result.isOpSuccess()){
                    chatRecord = result.data.chatRecord;
                    // A successful response without a record is cached nowhere and reaches the
                    // callback as null.
                    if (chatRecord != null){
                        String key = "";
                        // status must be non-null here. Example: with status "employer" and params
                        // holding jobSeekerId, the record is cached under that job seeker id; if
                        // the parameter is missing, the key is null, which HashMap accepts.
                        if (CaijiaoApplication.status.equals("employer")){
                            key = (String) params.get("jobSeekerId");
                        }else{
                            key = (String) params.get("employerId");
                        }
                        chatRecordCache.put(key, chatRecord);
                    }
                    callback.onResultReceived(null, chatRecord);
                }else{
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    /*
    * create chat records
    * */
    public void createChatRecord(final Context context, final Map<String, Object> params, final OperationCallback callback){
        new CJWebRequest(context).createChatRecord(params, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<ChatRecords> result = (WebResult<ChatRecords>)data;
                // 创建聊天记录成功
                if (result.isOpSuccess()){
                    // Unlike chatRecordById, there is no null check, so a response without a
                    // record is still cached and added under the key.
                    chatRecord = result.data.chatRecord;
                    // 添加到缓存中
                    String key = "";
                    if (CaijiaoApplication.status.equals("employer")){
                        key = (String) params.get("jobSeekerId");
                    }else{
                        key = (String) params.get("employerId");
                    }
                    chatRecordCache.put(key, chatRecord);

                    // 添加到 user 中
                    if (CaijiaoApplication.status.equals("jobSeeker")){
                        // Only status "jobSeeker" takes this branch; any other status adds the key
                        // to the employer's list. Example: for "employer" the key is the
                        // jobSeekerId parameter, which goes into chattedJobSeekerIds. The role
                        // object and its list must be non-null.
                        User.getInstance().jobSeeker.chattedEmployerIds.add(key);
                    }else{
                        User.getInstance().employer.chattedJobSeekerIds.add(key);
                    }
                    // The callback runs after the cache and the user's list are updated, so it
                    // sees both changes.
                    callback.onResultReceived(null, chatRecord);
                }// 创建聊天记录失败
                else{
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }
}
