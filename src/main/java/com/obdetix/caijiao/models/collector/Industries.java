/*
 * Keeps one shared industry list; industries() fetches it, stores it on success and passes it to
 * the callback, or passes the error description and leaves the previous list unchanged.
 */
package com.obdetix.caijiao.models.collector;

import android.content.Context;

import com.obdetix.caijiao.models.Industry;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.util.List;

/**
 *
 * Industries
 */

public class Industries {
    /**
     * Null until the first successful fetch; each success replaces it as a whole.
     */
    public List<Industry> industries;

    private static Industries instance;
    private Industries() {
    }
    public static Industries getInstance() {
        if (instance == null)
            instance = new Industries();
        return instance;
    }

    /**
     *  获取行业列表
     * @param context
     * @param callback
     */
    public void industries(Context context, final OperationCallback<List<Industry>> callback){
        // Sends a new request on every call, even when a list is already stored.
        new CJWebRequest(context).industries(new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<Industries> result = (WebResult<Industries>)data;
                // 获取行业成功
                if (result.isOpSuccess()){
                    // The response is parsed into this class's shape, and only its industries
                    // field is copied.
                    industries = result.data.industries;
                    callback.onResultReceived(null, industries);
                }// 获取行业失败
                else{
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }
}
