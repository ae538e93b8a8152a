/*
 * Wraps three server calls: the job view, the seeker view and chat content creation. All three
 * follow one pattern: build a CJWebRequest, then in the listener pass the whole WebResult to the
 * callback on success, or its error description on failure. Unlike the other collectors, nothing
 * is stored on the instance, so callers read the payload from the WebResult themselves. The
 * listener's status flag is ignored, and success is judged only by isOpSuccess.
 */
package com.obdetix.caijiao.models.collector;

import android.content.Context;

import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

public class Results {
    private static Results instance;

    private Results() {
    }

    public static Results getInstance() {
        if (instance == null) {
            instance = new Results();
        }
        return instance;
    }

    public void viewJob(Context context, String userId, final OperationCallback callback) {
        CJWebRequest request = new CJWebRequest(context);
        request.viewJob(userId, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean status, Object obj) {
                WebResult<Results> result = (WebResult<Results>)obj;
                if (result.isOpSuccess()) {
                    // The raw reply object goes to the callback, not result.data, so the receiver
                    // must cast it to WebResult<Results> to reach the data.
                    callback.onResultReceived(null, obj);
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    public void viewSeeker(Context context, String userId, final OperationCallback callback) {
        CJWebRequest request = new CJWebRequest(context);
        request.viewSeeker(userId, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean status, Object obj) {
                WebResult<Results> result = (WebResult<Results>)obj;
                if (result.isOpSuccess()) {
                    callback.onResultReceived(null, obj);
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    /**
     * The argument is a userInfo string rather than a user id, and it is passed to
     * CJWebRequest.createChatContent unchanged.
     */
    public void createChatContent(Context context, String userInfo, final OperationCallback callback) {
        CJWebRequest request = new CJWebRequest(context);
        request.createChatContent(userInfo, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean status, Object obj) {
                WebResult<Results> results = (WebResult<Results>)obj;
                if (results.isOpSuccess()) {
                    callback.onResultReceived(null, obj);
                } else {
                    callback.onResultReceived(results.getErrorDescription(), null);
                }
            }
        });
    }
}
