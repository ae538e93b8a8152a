/*
 * Loads job seekers page by page for BaseCollector, either for the home page through the saved
 * home search id or for the employer's followed list, chosen by the mode given to the constructor.
 * doLoadRequest stores the load callback and sends the request with itemNum as the offset; this
 * object is its own listener, so onWebCallFinish passes each page to that stored callback and
 * advances itemNum by the page size.
 */
package com.obdetix.caijiao.models.collector;

import android.content.Context;
import android.util.Log;

import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.BaseCollector;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.util.ArrayList;
import java.util.List;

public class JobSeekers extends BaseCollector<JobSeeker> implements BaseWebRequest.OnJobFinishListener {

    /**
     * onWebCallFinish reads this field from the parsed response object; this instance's own list
     * is never filled here.
     */
    public List<JobSeeker> jobSeekers = new ArrayList<JobSeeker>();

    /**
     * Offset of the next page, equal to the number of job seekers received so far; nothing here
     * resets it. Example: after pages of 20 and 15, the next request asks from 35.
     */
    public int itemNum = 0;

    /**
     * Stored before each request so the shared onWebCallFinish can reach the caller that started
     * the load.
     */
    private BaseCollector.LoadFinishCallback mLoadFinishCallback;
    // 获取求职者的类型：3001 首页，3002 关注的求职者
    private int  getJobSeekerType = Constant.INT.FROM_MAIN_PAGE;

    /**
     * JobSeekers 构造函数
     * @param getJobSeekerType
     */
    public JobSeekers(int getJobSeekerType){
        // With a mode other than the two constants, doLoadRequest sends nothing and never calls
        // back.
        this.getJobSeekerType = getJobSeekerType;
    }

    @Override
    protected void doLoadRequest(Context context, LoadFinishCallback loadFinishCallback) {
        mLoadFinishCallback = loadFinishCallback;
        // 如果是从首页 获取求职者
        if (getJobSeekerType == Constant.INT.FROM_MAIN_PAGE) {
            Log.v("get", "hahaha geted");
            // Without a saved search id, no request is sent and the load ends at once with no data
            // and no error.
            if (SPUtil.getHomeSearchId(context) != null){
                new CJWebRequest(context).jobSeekers(SPUtil.getHomeSearchId(context), itemNum, this);
            }else{
                mLoadFinishCallback.onLoadFinish(null, null, false);
            }
        }
        // 如果获取用户关注的求职者
        else if (getJobSeekerType == Constant.INT.FROM_FOLLOWED_PAGE){
            // Requires the current user's employer object to be non-null.
            new CJWebRequest(context).followedJobSeekers(User.getInstance().employer.id, itemNum, this);
        }
    }

    @Override
    public void onWebCallFinish(boolean success, Object data) {
        WebResult<JobSeekers> result = (WebResult<JobSeekers>)data;
        // 获取成功
        if (result.isOpSuccess()){
            JobSeekers mJobSeekers = result.data;

            // 如果没有的时候
            if (mJobSeekers.jobSeekers == null || mJobSeekers.jobSeekers.size() <= 0){
                // An empty or missing page ends paging without an error, and itemNum stays the
                // same.
                mLoadFinishCallback.onLoadFinish(null, null, false);
            }// 有可用的数据
            else {
                mLoadFinishCallback.onLoadFinish(null, mJobSeekers.jobSeekers, true);
                // The offset grows only after the callback returns, so a load started from inside
                // the callback still uses the old offset.
                itemNum += mJobSeekers.jobSeekers.size();
            }
        }// 获取失败
        else{
            mLoadFinishCallback.onLoadFinish(result.getErrorDescription(), null, false);
        }
    }


}
