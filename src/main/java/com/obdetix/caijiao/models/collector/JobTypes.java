/*
 * Keeps one shared list of job types. jobTypes() fetches and stores it. jobSeekerJobType2JobType
 * finds a type by the id a job seeker's wanted job holds, and starts a fetch when the list is
 * missing. The static converter goes the other way, building a JobSeekerJobType from a JobType.
 */
package com.obdetix.caijiao.models.collector;

import android.content.Context;

import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.util.List;

public class JobTypes {
    /**
     * Null until the first successful fetch; each success replaces it.
     */
    public List<JobType> jobTypes;

    private static JobTypes instacne;
    private JobTypes() {
    }
    public static JobTypes getInstance() {
        if (instacne == null)
            instacne = new JobTypes();
        return instacne;
    }

    /**
     *  获取工作的类型
     * @param context
     * @param callback
     */
    public void jobTypes(Context context, final OperationCallback<List<JobType>> callback){
        // Each call sends a new request and overwrites the stored list on success.
        new CJWebRequest(context).jobTypes(new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<JobTypes> result = (WebResult<JobTypes>)data;
                if (result.isOpSuccess()){
                    jobTypes = result.data.jobTypes;
                    callback.onResultReceived(null, jobTypes);
                }else{
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    /**
     * jobSeekerJobType2JobType
     * @param context
     * @param jobSeekerJobType
     * @return
     */
    public JobType jobSeekerJobType2JobType(final Context context, JobSeeker.JobSeekerJobType jobSeekerJobType){
        // The load started here completes later, so until it has stored the list no type is found
        // and null is returned.
        if (getInstance().jobTypes == null){
            // Every call made before a load finishes starts another request.
            jobTypes(context, new OperationCallback<List<JobType>>() {
                @Override
                public void onResultReceived(HXError hxError, List<JobType> jobTypes1) {
                    if (hxError != null){
                        // Only failures need handling here: on success the list is already stored
                        // by jobTypes(), so the next lookup finds it.
                        ProgressUtil.show(context, hxError.getReason(context));
                    }
                }
            });
        }
        return getInstance().jobTypes == null ? null : findJobType(jobSeekerJobType);
    }

    /**
     * 找到对应信息的 JobType
     * @param jobSeekerJobType
     * @return
     */
    private JobType findJobType(JobSeeker.JobSeekerJobType jobSeekerJobType) {
        // Linear scan that returns the first type whose id equals jobTypeId, or null when none
        // matches; every loaded type needs a non-null id.
        JobType jobType = null;

        // Reads this object's field, which is the same list checked through getInstance() when the
        // call comes through the singleton.
        for (JobType oJobType : jobTypes){
            if (oJobType.id.equals(jobSeekerJobType.jobTypeId)){
                jobType = oJobType;
                break;
            }
        }
        return jobType;
    }

    /**
     * jobTpye2JobSeekerJobTpye
     * @param job
     * @return
     */
    public static JobSeeker.JobSeekerJobType jobTpye2JobSeekerJobTpye(JobType job){
        // Only id, name and catalog are copied; looking the result up again with
        // jobSeekerJobType2JobType finds the original type by its id.
        JobSeeker.JobSeekerJobType jobSeekerJobType = new JobSeeker.JobSeekerJobType();
        jobSeekerJobType.jobTypeId = job.id;
        jobSeekerJobType.name = job.name;
        jobSeekerJobType.catalog = job.catalog;
        return jobSeekerJobType;
    }
}
