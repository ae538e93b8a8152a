/*
 * Education entry model that sends itself to the server for editing and has a debug text form.
 */
package com.obdetix.caijiao.models;

import android.content.Context;

import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.io.Serializable;
import java.util.Map;

public class Education implements Serializable {
    /**
     * Keeps the raw JSON key as its name, so it maps without an alias.
     */
    public String _id;
    public String education;
    public String school;
    public String department;
    public String major;
    public String beginAt;
    public String endAt;
    public String period;

    public Education() {
    }

    /**
     * Sends this entry to the server. On success the callback gets the map stored under
     * "editEducation" in the response data; otherwise it gets the error description with a null
     * map.
     */
    public void editEducation(Context context, final OperationCallback<Map<String, Object>> callback) {
        CJWebRequest request = new CJWebRequest(context);
        request.editEducation(this, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object response) {
                WebResult<Map<String, Object>> webResult = (WebResult<Map<String, Object>>) response;
                if (webResult.isOpSuccess()) {
                    callback.onResultReceived(null, (Map<String, Object>) webResult.data.get("editEducation"));
                } else {
                    callback.onResultReceived(webResult.getErrorDescription(), null);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "Education{" +
                "_id='" + _id + '\'' +
                ", education='" + education + '\'' +
                ", school='" + school + '\'' +
                ", department='" + department + '\'' +
                ", major='" + major + '\'' +
                ", beginAt='" + beginAt + '\'' +
                ", endAt='" + endAt + '\'' +
                ", period='" + period + '\'' +
                '}';
    }
}
