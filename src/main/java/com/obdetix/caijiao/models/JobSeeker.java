/*
 * Job seeker profile that Gson fills from server JSON. Each method sends one CJWebRequest and
 * answers through an OperationCallback, with either an error description and null or null and the
 * data. Listeners branch on WebResult.isOpSuccess, not on the success flag. updateJobSeeker and
 * updateHomePage send this object itself as the request, but only updateJobSeeker then stores it
 * in the User singleton. Follow and unfollow return the raw response map and leave followJobIds as
 * it is.
 */
package com.obdetix.caijiao.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class JobSeeker implements Serializable {
    @SerializedName("_id")
    public String id;
    /**
     * Reuses Job.MinAndMax, so toDisplaySalary gives the same "面议" or "min-max元/月" text as it does
     * for jobs.
     */
    public Job.MinAndMax salary;
    public String highestEdu;
    public List<JobSeekerJobType> workedJobs;
    public List<JobSeekerJobType> wantToDoJobs;
    public User user;
    public int workExperience;
    public String workState;
    public String picture;
    public List<Education> educations;
    public List<WorkHistory> workHistories;
    /**
     * Local id lists. The follow and unfollow methods here never add to or remove from them.
     */
    public List<String> followJobIds;
    public List<String> chattedEmployerIds;

    public JobSeeker() {
    }

    /**
     * A job type entry as held on a seeker: the type id together with its name and catalog.
     */
    public static class JobSeekerJobType implements Serializable {
        public String jobTypeId;
        public String name;
        public String catalog;

        @Override
        public String toString() {
            return "JobSeekerJobType{" +
                    "jobTypeId='" + jobTypeId + '\'' +
                    ", name='" + name + '\'' +
                    ", catalog='" + catalog + '\'' +
                    '}';
        }
    }

    /**
     * 通过id获取jobSeeker
     */
    public void getJobSeekerDetail(Context context, String id, final OperationCallback<JobSeeker> callback) {
        new CJWebRequest(context).getJobSeekerDetail(id, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;
                if (result.isOpSuccess()) {
                    Gson gson = new Gson();
                    // The "jobSeeker" entry is an untyped map, so it is written to JSON and parsed
                    // as JobSeeker. The result is a new object, and this one is left unchanged.
                    String jsonSeeker = gson.toJson(result.data.get("jobSeeker"));
                    JobSeeker jobSeeker = gson.fromJson(jsonSeeker, JobSeeker.class);
                    callback.onResultReceived(null, jobSeeker);
                }  else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    public void updateJobSeeker(Context context, final OperationCallback<Map<String, Object>> callback) {
        // Sends this object's current fields, so the new values must be set on it before the call.
        new CJWebRequest(context).updateJobSeeker(this, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;
                if (result.isOpSuccess()) {
                    callback.onResultReceived(null, result.data);
                    // Runs after the callback, so during the callback User.getInstance().jobSeeker
                    // still holds the previous object.
                    User.getInstance().jobSeeker = JobSeeker.this;
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    public void updateHomePage(Context context, final OperationCallback<Map<String, Object>> callback) {
        // Unlike updateJobSeeker, success here leaves the User singleton untouched.
        new CJWebRequest(context).updateHomePage(this, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {

                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;
                if (result.isOpSuccess()) {
                    callback.onResultReceived(null, result.data);
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }

            }
        });
    }

    public void followJob(Context context, String jobId, final OperationCallback<Map> callback) {
        // The response data map is passed on whole, and no local list is updated.
        new CJWebRequest(context).followJob(jobId, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;
                if (result.isOpSuccess()) {
                    callback.onResultReceived(null, result.data);
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    public void unFollowJob(Context context, String jobId, final OperationCallback<Map> callback) {
        new CJWebRequest(context).unFollowJob(jobId, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;
                if (result.isOpSuccess()) {
                    callback.onResultReceived(null, result.data);
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    public void getJobSeekerIMInfo(Context context, String jobSeekerId, final OperationCallback<Map<String, Object>> callback) {
        new CJWebRequest(context).getJobSeekerIMInfo(jobSeekerId, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;
                if (result.isOpSuccess()) {
                    // Only the "jobSeeker" sub-map is returned, cast without a check.
                    callback.onResultReceived(null, (Map<String, Object>) result.data.get("jobSeeker"));
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    @Override
    public String toString() {
        // Nested objects and lists print through their own toString, and null fields print as
        // "null".
        return "JobSeeker{" +
                "id='" + id + '\'' +
                ", user=" + user +
                ", salary=" + salary +
                ", workedJobs=" + workedJobs +
                ", wantToDoJobs=" + wantToDoJobs +
                ", highestEdu='" + highestEdu + '\'' +
                ", workExperience=" + workExperience +
                ", workState='" + workState + '\'' +
                ", picture='" + picture + '\'' +
                ", educations=" + educations +
                ", workHistories=" + workHistories +
                ", followJobIds=" + followJobIds +
                ", chattedEmployerIds=" + chattedEmployerIds +
                '}';
    }
}
