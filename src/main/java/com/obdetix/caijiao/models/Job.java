/*
 * Job posting model that Gson fills from server JSON. It adds a local check of required fields and
 * a request that loads a posting by id. Employer.publicJob calls validate before sending a job.
 * MinAndMax holds a min/max range, used here for salary and age and by JobSeeker for salary, and
 * formats it for display.
 */
package com.obdetix.caijiao.models;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.io.Serializable;
import java.util.Map;

public class Job implements Serializable {
    @SerializedName("_id")
    public String id;
    public String name;
    public MinAndMax salary;
    public boolean salaryNegotiable;
    public int needNum;
    public String experience;
    public String education;
    public MinAndMax age;
    public String describe;
    public String poster;
    public JobType jobType;
    public Company company;
    public String jobTypeId;
    public Employer employer;
    public String state;
    public String createAt;

    public Job() {}


    @Override
    public String toString() {
        return "Job{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", salary=" + salary +
                ", salaryNegotiable=" + salaryNegotiable +
                ", needNum=" + needNum +
                ", experience='" + experience + '\'' +
                ", education='" + education + '\'' +
                ", age=" + age +
                ", describe='" + describe + '\'' +
                ", jobType=" + jobType +
                ", jobTypeId='" + jobTypeId + '\'' +
                '}';
    }


    /**
     * The display methods treat zero in both bounds as unset, while validate rejects either bound
     * being zero.
     */
    public static class MinAndMax implements Serializable {
        public int max;
        public int min;

        @Override
        public String toString() {
            return "{max:" + max + ", min:" + min + "}";
        }

        public String toDisplayAge() {
            String age;
            // Only both bounds at zero give the placeholder. A min of 0 with a max of 40 prints
            // "0-40岁".
            if (this.min == 0 && this.max == 0) {
                age = "不限";
            } else {
                // For min 18 and max 35 this gives "18-35岁".
                age = String.format("%d-%d岁", this.min, this.max);
            }
            return age;
        }

        public String toDisplaySalary() {
            String salary;
            if (this.min == 0 && this.max == 0) {
                salary = "面议";
            } else {
                // For min 3000 and max 5000 this gives "3000-5000元/月".
                salary = String.format("%d-%d元/月", this.min, this.max);
            }
            return salary;
        }

    }


    /**
     * Returns the first failing check in this order, or null if all pass. For example, a named job
     * with salary min 0 and needNum 0 reports only the missing minimum salary. salary and age must
     * be non-null because their fields are read directly. salaryNegotiable, describe, poster and
     * jobTypeId are not checked.
     */
    public HXError validate() {
        HXError error = null;

        if (TextUtils.isEmpty(name)) {
            error = HXError.getLocalFailError(R.string.empty_job_name);
        } else if (salary.min == 0) {
            error = HXError.getLocalFailError(R.string.empty_min_salary);
        } else if (salary.max == 0) {
            error = HXError.getLocalFailError(R.string.empty_max_salary);
        } else if (needNum == 0) {
            error = HXError.getLocalFailError(R.string.empty_need_num);
        } else if (TextUtils.isEmpty(experience)) {
            error = HXError.getLocalFailError(R.string.empty_experience);
        } else if (TextUtils.isEmpty(education)) {
            error = HXError.getLocalFailError(R.string.empty_education);
        } else if (age.min == 0) {
            error = HXError.getLocalFailError(R.string.empty_min_age);
        } else if (age.max == 0) {
            error = HXError.getLocalFailError(R.string.empty_max_age);
        }

        return error;
    }

    /**
     * Leaves this object unchanged. The fetched job is a new instance delivered through the
     * callback.
     */
    public void getJob(Context context, final String jobId, final OperationCallback<Job> callback) {
        new CJWebRequest(context).job(jobId, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object res) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;

                if (result.isOpSuccess()) {
                    Job job = fillJob(result);
                    callback.onResultReceived(null, job);
                } else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });

    }

    private Job fillJob(WebResult<Map<String, Object>> result) {
        Gson gson = new Gson();
        // The untyped "job" map is written to JSON and read back as Job to get a typed object.
        String jsonJobs = gson.toJson(result.data.get("job"));
        Job job = gson.fromJson(jsonJobs, Job.class);
        return job;
    }
}
