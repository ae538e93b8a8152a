/*
 * Holds one work-history entry of a job seeker; editWorkHistory sends this object through
 * CJWebRequest and hands the caller the "editWorkHistory" entry of the response map, or the error
 * description on failure.
 */
package com.obdetix.caijiao.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.io.Serializable;
import java.util.Map;

public class WorkHistory implements Serializable{
    /**
     * Mapped from the server's "_id" key.
     */
    @SerializedName("_id")
    public String id;
    public String jobName;
    public String company;
    public String industry;
    public String beginAt;
    public String endAt;
    public String period;
    public String workContents;

    /*
    * edit work history
    * */
    public void editWorkHistory(Context context, final OperationCallback<Map<String, Object>> callback){
        // The whole object is sent as is, and its fields are not updated from the response; the
        // caller gets the raw map and must apply any changes itself.
        new CJWebRequest(context).editWorkHistory(this, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>)data;
                if (result.isOpSuccess()){
                    // The map under "editWorkHistory" is passed on without conversion; it is null
                    // if the response has no such key.
                    callback.onResultReceived(null, (Map<String, Object>) result.data.get("editWorkHistory"));
                }
                else{
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "WorkHistory{" +
                "id='" + id + '\'' +
                ", jobName='" + jobName + '\'' +
                ", company='" + company + '\'' +
                ", industry='" + industry + '\'' +
                ", beginAt='" + beginAt + '\'' +
                ", endAt='" + endAt + '\'' +
                ", period='" + period + '\'' +
                ", workContents='" + workContents + '\'' +
                '}';
    }

    /**
     * Builds exactly the same text as toString.
     */
    public String toDisplayString(){
        return "WorkHistory{" +
        "id='" + id + '\'' +
        ", jobName='" + jobName + '\'' +
        ", company='" + company + '\'' +
        ", industry='" + industry + '\'' +
        ", beginAt='" + beginAt + '\'' +
        ", endAt='" + endAt + '\'' +
        ", period='" + period + '\'' +
        ", workContents='" + workContents + '\'' +
                '}';
    }
}
