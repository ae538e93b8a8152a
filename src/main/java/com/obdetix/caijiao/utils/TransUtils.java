/*
 * Converts job-type lists between the JobType and JobSeekerJobType models using JobTypes helpers,
 * unwraps or wraps JSON string literals with Gson, and switches a job state between public and
 * notPublic.
 */
package com.obdetix.caijiao.utils;

import com.google.gson.Gson;
import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.collector.JobTypes;

import java.util.ArrayList;
import java.util.List;

public class TransUtils {
    public static List<JobSeeker.JobSeekerJobType> jobTpyeList2JobSeekerJobTpyeList(List<JobType> jobTypes) {
        List<JobSeeker.JobSeekerJobType> results = new ArrayList<>();
        for (JobType j : jobTypes) {
            results.add(JobTypes.jobTpye2JobSeekerJobTpye(j));
        }
        return results;
    }

    public static List<JobType> jobSeekerJobTpyeList2jobTpyeList(List<JobSeeker.JobSeekerJobType> jobSeekerJobTypes) {
        List<JobType> results = new ArrayList<>();
        for (JobSeeker.JobSeekerJobType j : jobSeekerJobTypes) {
            // Goes through the JobTypes singleton and the application-wide context for each
            // element.
            results.add(JobTypes.getInstance().jobSeekerJobType2JobType(CaijiaoApplication.context, j));
        }
        return results;
    }
    public static String jsonStringToString(String jsonString){
        String results = "";
        // Only the first character is checked. Input "\"abc\"" decodes to abc, while plain abc is
        // returned unchanged; an empty string fails in substring.
        if (jsonString.substring(0, 1).equals("\"")) {
            results = new Gson().fromJson(jsonString,String.class).toString();
        }else {
            results = jsonString;
        }
        return results;
    }
    public static String stringToJsonString(String string){
        return new Gson().toJson(string);
    }
    public static String againstJobState(String state){
        // Any value other than "public", including "notPublic", maps to "public".
        return state.equals("public") ? "notPublic" : "public";
    }
}
