/*
 * Client-side employer model whose methods each send one request through CJWebRequest and answer
 * through an OperationCallback, with either the error description and null or null and the
 * payload. Every listener ignores the success flag and branches only on WebResult.isOpSuccess.
 * Payloads arrive as untyped maps. Where a typed object is needed, the map entry is written back
 * to JSON with Gson and parsed into Job or User. updateCompanyPage is the one method that writes
 * shared state: it makes this instance the User singleton's employer and copies company fields
 * into the Company singleton.
 */
package com.obdetix.caijiao.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Employer implements Serializable {
    /**
     * Gson maps the JSON key "_id" onto id.
     */
    @SerializedName("_id")
    public String id;
    public Company company;
    public User user;
    /**
     * Starts as an empty string rather than null, so code that reads it before the server fills it
     * gets "".
     */
    public String companyId = "";
    public List<String> followUserIds;
    public List<String> chattedJobSeekerIds;

    public Employer() {
    }

    public void publicJob(Context context, Job job, final OperationCallback<Job> callback) {
        // Validation runs locally first. When it fails, the callback gets the error at once and no
        // request is sent.
        HXError error = job.validate();
        if (error != null) {
            callback.onResultReceived(error, null);
        } else {
            new CJWebRequest(context).publicJob(job, new BaseWebRequest.OnJobFinishListener() {
                @Override
                public void onWebCallFinish(boolean success, Object result) {
                    WebResult<Map<String, Object>> ret = (WebResult<Map<String, Object>>) result;
                    if (ret.isOpSuccess()) {
                        // The "job" entry is an untyped map, so it is written back to JSON and
                        // parsed as Job to get a typed object.
                        Job mJob = new Gson().fromJson(new Gson().toJson(ret.data.get("job")), Job.class);
                        callback.onResultReceived(null, mJob);
                    } else {
                        callback.onResultReceived(ret.getErrorDescription(), null);
                    }
                }
            });
        }
    }

    public void followSeeker(Context context, String jobseekerId, final OperationCallback<Map<String, Object>> callback) {
        new CJWebRequest(context).followSeeker(jobseekerId, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;
                if (result.isOpSuccess()) {
                    // The whole response data map is handed back, not a single entry.
                    callback.onResultReceived(null, result.data);
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    public void unFollowSeeker(Context context, String seekerId, final OperationCallback<Map<String, Object>> callback) {
        new CJWebRequest(context).unFollowSeeker(seekerId, new BaseWebRequest.OnJobFinishListener() {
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

    public void hideJob(Context context, String jobId, String state, final OperationCallback<Map> callback) {
        new CJWebRequest(context).hideJob(jobId, state, new BaseWebRequest.OnJobFinishListener() {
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

    public void updateCompanyPage(Context context, final OperationCallback<Map> callback) {
        // Sends this employer's own fields as the update, so the new values must be set on this
        // object before the call.
        new CJWebRequest(context).updateCompanyPage(Employer.this, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;
                if (result.isOpSuccess()) {
                    // This read must come before the next line. It takes publicJobs from the
                    // employer the User singleton holds now, and once that employer is replaced by
                    // this instance the old list can no longer be reached there.
                    Company.getInstance().publicJobs = User.getInstance().employer.company.publicJobs;
                    User.getInstance().employer = Employer.this;
                    User.getInstance().profile = Employer.this.user.profile;
                    Company.getInstance().companyName = Employer.this.company.companyName;
                    Company.getInstance().staffNum = Employer.this.company.staffNum;
                    Company.getInstance().companyType = Employer.this.company.companyType;
                    Company.getInstance().companyBenifit = Employer.this.company.companyBenifit;
                    Company.getInstance().address = Employer.this.company.address;
                    // The User singleton's employer is now this instance, so this also swaps
                    // this.company for the Company singleton itself. Later changes to either one
                    // show through both.
                    User.getInstance().employer.company = Company.getInstance();
                    // The callback runs only after both singletons are updated, so it already sees
                    // the new values.
                    callback.onResultReceived(null, result.data);
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    public void getJobPoster(Context context, String id, final OperationCallback<String> callback) {
        new CJWebRequest(context).getJobPoster(id, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;

                if (result.isOpSuccess()) {
                    Gson gson = new Gson();
                    String jsonJob = gson.toJson(result.data.get("job"));
                    Job mJob = gson.fromJson(jsonJob, Job.class);
                    // ImageItem.jobPoster turns the poster id into a URL, or into null when the
                    // job has no poster id.
                    callback.onResultReceived(null, ImageItem.jobPoster(mJob.poster));
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);

                }
            }
        });
    }

    public void getShopPoster(Context context, String id, final OperationCallback<String> callback) {
        new CJWebRequest(context).getShopPoster(id, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;

                if (result.isOpSuccess()) {
                    Gson gson = new Gson();
                    // Here the poster sits on the returned user and is reached via
                    // user.employer.company.poster.
                    String jsonJob = gson.toJson(result.data.get("user"));
                    User mUser = gson.fromJson(jsonJob, User.class);
                    callback.onResultReceived(null, ImageItem.shopPoster(mUser.employer.company.poster));
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);

                }
            }
        });
    }

    public void getEmployerIMInfo(Context context, String id, final OperationCallback<Map<String, Object>> callback) {
        new CJWebRequest(context).getEmployerIMInfo(id, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;

                if (result.isOpSuccess()) {
                    // Only the "employer" sub-map is returned, cast without a check.
                    callback.onResultReceived(null, (Map<String, Object>)result.data.get("employer"));
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);

                }
            }
        });
    }

    @Override
    public String toString() {
        // Reads company, user and company.address directly, so all three must be non-null when
        // this is called.
        return "Employer{" +
                "id='" + id + '\'' +
                ", company=" + company.toString() +
                ", user=" + user.toString() +
                ", address=" + company.address.toString() +
                ", companyId='" + companyId + '\'' +
                ", followUserIds=" + followUserIds +
                ", chattedJobSeekerIds=" + chattedJobSeekerIds +
                '}';
    }

}
