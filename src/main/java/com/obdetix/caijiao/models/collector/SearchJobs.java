/*
 * Runs a keyword job search through CJWebRequest, passes the parsed SearchJobsResult to the
 * callback and keeps it in the searchJobs field. Instances are created directly rather than
 * shared, so each SearchJobs object holds its own last result.
 */
package com.obdetix.caijiao.models.collector;

import android.content.Context;

import com.obdetix.caijiao.models.SearchJobsResult;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

public class SearchJobs {


    public SearchJobsResult searchJobs;

    public void searchJobs(Context context, final String keyword, final OperationCallback<SearchJobsResult> callback) {
        CJWebRequest request = new CJWebRequest(context);
        request.searchJobs(keyword, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean status, Object obj) {
                WebResult<SearchJobs> result = (WebResult<SearchJobs>) obj;
                if (result.isOpSuccess()) {
                    // The reply is parsed as a SearchJobs whose own searchJobs field carries the
                    // result, and that result is copied here before the callback fires.
                    searchJobs = result.data.searchJobs;
                    callback.onResultReceived(null, result.data.searchJobs);
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }
}
