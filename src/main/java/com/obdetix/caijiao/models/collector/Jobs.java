/*
 * Loads jobs page by page for BaseCollector, either for the home page through the saved home
 * search id or for the job seeker's followed list, chosen by the constructor's mode. Home-page
 * requests also carry a static millisecond timestamp that is renewed when paging restarts at
 * offset zero, so all pages of one run share it. onWebCallFinish passes each page to the stored
 * load callback and adds its size to itemNum. employerJobs is a separate one-shot fetch that
 * stores its list in jobs.
 */
package com.obdetix.caijiao.models.collector;

import android.content.Context;

import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.BaseCollector;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.util.Calendar;
import java.util.List;

/**
 * Jobs
 */

public class Jobs extends BaseCollector implements BaseWebRequest.OnJobFinishListener {

    /**
     * Filled by employerJobs; in onWebCallFinish this field is read from the response object, not
     * from this instance.
     */
    public List<Job> jobs;
    /**
     * Static, so all Jobs instances share one timestamp; one that starts again at offset zero
     * renews it for the others as well.
     */
    public static String date;
    /**
     * Offset of the next page, equal to the number of jobs received so far.
     */
    public int itemNum;

    /**
     * Stored before each request so the shared onWebCallFinish can report to the caller that
     * started this load.
     */
    private LoadFinishCallback mLoadFinishCallback;
    // getJobType：3001 首页，3002 关注的 job
    private int getJobType = Constant.INT.FROM_MAIN_PAGE;

    /**
     * Jobs
     * @param getJobType
     */
    public Jobs(int getJobType) {
        this.getJobType = getJobType;
    }

    @Override
    protected void doLoadRequest(Context context, LoadFinishCallback loadFinishCallback) {
        // Any mode other than the two constants sends nothing and never calls this callback.
        mLoadFinishCallback = loadFinishCallback;

        // The timestamp is set when none exists yet and renewed whenever a load starts at offset
        // zero. Example: the first load at itemNum 0 stores the current time; after 20 jobs,
        // itemNum is 20 and the same time is sent again.
        if (date == null){
            Calendar calendar = Calendar.getInstance();
            // Date.getTime() gives milliseconds since the epoch, sent as a decimal string.
            date = String.valueOf(calendar.getTime().getTime());
        }else{
            if (itemNum == 0){
                Calendar calendar = Calendar.getInstance();
                date = String.valueOf(calendar.getTime().getTime());
            }
        }

        // 如果是从首页获取 job
        if (getJobType == Constant.INT.FROM_MAIN_PAGE){
            if (SPUtil.getHomeSearchId(context) != null){
                new CJWebRequest(context).jobs(date, SPUtil.getHomeSearchId(context), itemNum, this);
            }else{
                // Without a saved search id, no request is sent and the load ends with no data and
                // no error.
                mLoadFinishCallback.onLoadFinish(null, null, false);
            }
        } // 如果要获取 关注的 job
        else if (getJobType == Constant.INT.FROM_FOLLOWED_PAGE){
            // The followed list sends no timestamp and requires the current user's jobSeeker to be
            // non-null.
            new CJWebRequest(context).followedJobs(User.getInstance().jobSeeker.id, itemNum, this);
        }
    }

    @Override
    public void onWebCallFinish(boolean success, Object data) {
        WebResult<Jobs> result = (WebResult<Jobs>)data;
        // 获取成功
        if (result.isOpSuccess()){
            Jobs mJobs = result.data;

            // 如果没有的时候
            if (mJobs.jobs == null || mJobs.jobs.size() <= 0){
                // A missing or empty page ends paging without an error and leaves itemNum
                // unchanged.
                mLoadFinishCallback.onLoadFinish(null, null, false);
            }// 有可用的数据
            else if (mJobs.jobs != null && mJobs.jobs.size() > 0){
                mLoadFinishCallback.onLoadFinish(null, mJobs.jobs, true);
                // The offset is advanced after the callback returns.
                itemNum += mJobs.jobs.size();
            }
        }// 获取失败
        else{
            mLoadFinishCallback.onLoadFinish(result.getErrorDescription(), null, false);
        }
    }

    /**
     * Independent of paging: it sends no offset or timestamp, leaves itemNum alone and, on
     * success, overwrites jobs with the employer's list.
     */
    public void employerJobs(Context context, final OperationCallback<List<Job>> callback){
        new CJWebRequest(context).employerJobs(new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<Jobs> result = (WebResult<Jobs>)data;
                if (result.isOpSuccess()){
                    jobs = result.data.jobs;
                    callback.onResultReceived(null, jobs);
                }else{
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }
}
