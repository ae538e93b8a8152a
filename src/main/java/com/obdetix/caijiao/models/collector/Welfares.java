/*
 * Loads the welfare items from the server and builds a parallel list of their names for display,
 * keeping both on a lazily created shared instance. The names list is created once and refilled in
 * place. A reference that a caller holds therefore shows later reloads.
 */
package com.obdetix.caijiao.models.collector;

import android.content.Context;

import com.obdetix.caijiao.models.Welfare;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.util.ArrayList;
import java.util.List;

public class Welfares {
    private static Welfares instance;

    private Welfares() {
    }

    public static Welfares getInstance() {
        if (instance == null) {
            instance = new Welfares();
        }
        return instance;
    }

    /**
     * Null until the first successful load; after each load, index i here matches index i of
     * welfareNameList.
     */
    public List<Welfare> welfares;

    public List<String> welfareNameList= new ArrayList<>();

    /**
     * On success, replaces welfares with the server list, refills welfareNameList with their names
     * and passes welfareNameList itself to the callback. The caller therefore shares this list
     * rather than getting its own.
     */
    public void welfares(Context context, final OperationCallback<java.util.List<String>> callback) {
        CJWebRequest request = new CJWebRequest(context);
        request.welfares(new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean status, Object obj) {
                WebResult<Welfares> result = (WebResult<Welfares>) obj;
                if (result.isOpSuccess()) {
                    Welfares.this.welfares = result.data.welfares;
                    // The list object is reused, so clearing it first stops names from an earlier
                    // load staying alongside the new ones.
                    welfareNameList.clear();
                    for (Welfare welfare : Welfares.this.welfares) {
                        welfareNameList.add(welfare.getName());
                    }
                    callback.onResultReceived(null, welfareNameList);
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }
}
