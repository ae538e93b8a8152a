/*
 * Keeps one shared list of cities; getCities fetches it, replaces the stored list on success and
 * passes it to the callback, and on failure leaves the old list in place and passes the error
 * description.
 */
package com.obdetix.caijiao.models.collector;

import android.content.Context;

import com.obdetix.caijiao.models.RegionItem;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.util.ArrayList;

/**
 *
 * Cities
 */

public class Cities {
    /**
     * Null until the first successful getCities.
     */
    public ArrayList<RegionItem> cities;

    private static Cities instance;
    public static Cities getInstance() {
        if (instance == null)
            instance = new Cities();
        return instance;
    }

    private Cities() {
    }

    /**
     *  获取城市列表
     * @param context
     * @param callback
     */
    public void getCities(Context context, final OperationCallback callback){
        // Each call sends a new request; a list that is already loaded is not reused.
        new CJWebRequest(context).cities(new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<Cities> CitiesWebResult = (WebResult<Cities>)data;
                // 获取城市列表成功
                if (CitiesWebResult.isOpSuccess()){
                    // The response data has the same shape as this class, so its cities field
                    // carries the new list.
                    cities = CitiesWebResult.data.cities;
                    callback.onResultReceived(null, cities);
                }// 获取城市列表失败
                else{
                    callback.onResultReceived(CitiesWebResult.getErrorDescription(), null);
                }
            }
        });
    }
}
