/*
 * Builds GraphQL request bodies for one backend endpoint and sends them through the inherited
 * sendRequest, with a TypeToken that picks the type the JSON reply is parsed into. Most methods
 * follow the same order: set the operation kind and name on the shared QueryStringUtil, put
 * arguments into the shared parameter map or pass a model object, add selection fields to the
 * shared list, turn the result into a query string, and wrap it with setParams. The login methods
 * save the returned token to a static field and to SPUtil, and getHeaders attaches it to every
 * later request. Failures reach callers through the same listener, as a WebResult that carries an
 * error list.
 */
package com.obdetix.caijiao.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.Education;
import com.obdetix.caijiao.models.Employer;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.models.WorkHistory;
import com.obdetix.caijiao.models.collector.ChatRecords;
import com.obdetix.caijiao.models.collector.Cities;
import com.obdetix.caijiao.models.collector.Industries;
import com.obdetix.caijiao.models.collector.JobSeekers;
import com.obdetix.caijiao.models.collector.JobTypes;
import com.obdetix.caijiao.models.collector.Jobs;
import com.obdetix.caijiao.models.collector.QAs;
import com.obdetix.caijiao.models.collector.Results;
import com.obdetix.caijiao.models.collector.SearchJobs;
import com.obdetix.caijiao.models.collector.Welfares;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.QueryStringUtil;
import com.obdetix.caijiao.utils.SPUtil;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseWebRequest: this class supplies the query text, the reply type, the headers and the
 * error handling for each request.
 */
public class CJWebRequest extends BaseWebRequest {
    private Context mContext;
    /**
     * Static, so a token saved by a login on any instance sets the headers for every instance.
     * Each constructor call also overwrites it with the stored value.
     */
    private static String mToken;
    /**
     * GraphQL selection set for the signed-in user, including nested employer, company and job
     * seeker fields. It is reused by codeLogin and login (wrapped in user{...}) and by
     * getUserInfo, updateProfile and setAccountType, so a field added here is requested by all of
     * them.
     */
    private static final String USER_INFO = "username,_id," +
            "profile{name,position,picture,avatarUrl}," +
            "isJobSeeker,isEmployer," +
            "employer{" +
            "_id,followUserIds,chattedJobSeekerIds," +
            "company{name,_id,logoUrl,envImgs," +
            "envImgUrls{id,envImgUrl}," +
            "logo,publicJobs{_id,name,jobType{catalog,_id,name}}" +
            "}" +
            "}," +
            "jobSeeker{_id,chattedEmployerIds,followJobIds," +
            "wantToDoJobs{jobTypeId,name,catalog}," +
            "workedJobs{jobTypeId,name,catalog}," +
            "}," +
            "hasPassword";
    /**
     * Single endpoint: every request in this class, queries and mutations alike, posts to this
     * URL.
     */
    private static final String URL = Constant.BASE_URL + "/graphql";
    /**
     * The builder, argument map and selection list are instance fields that every request method
     * writes into, rather than locals.
     */
    private QueryStringUtil queryStringUtil;
    private Map<String, Object> queryParamsMap;
    private List<String> mQueryList;
    /**
     * Reply type for requests whose data is read as a loose map. Methods that return lists use
     * their own collector TypeToken instead.
     */
    private TypeToken<WebResult<Map<String, Object>>> mapTypeToken;

    public CJWebRequest(Context context) {
        super(context);
        // Loads the saved token into the static field so that headers are right before any login
        // happens in this session.
        mToken = SPUtil.getToken(context);
        // Logs only whether a token is present, never its value.
        Log.v("CJWebRequest.Token", TextUtils.isEmpty(mToken) ? "empty" : "present");
        mContext = context;
        queryStringUtil = new QueryStringUtil();
        queryParamsMap = new HashMap<>();
        mQueryList = new ArrayList<>();
        // The empty anonymous subclass keeps the generic type at runtime, so Gson can build
        // WebResult<Map<String, Object>> and not a raw WebResult.
        mapTypeToken = new TypeToken<WebResult<Map<String, Object>>>() {
        };
    }

    /**
     * Reads SPUtil again on each call rather than the static field, so the answer follows whatever
     * is currently stored.
     */
    public boolean hasToken() {
        return !TextUtils.isEmpty(SPUtil.getToken(mContext));
    }


    /**
     * Turns a Volley failure into the same callback shape a success uses, so callers handle both
     * through onWebCallFinish.
     */
    @Override
    protected Response.ErrorListener getErrorListener(final OnJobFinishListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    // The Volley message becomes the only entry of an error list, and the result
                    // has null data; callers should read the errors and not the data when success
                    // is false.
                    WebResult.MsgObj msgObj = new WebResult.MsgObj(error.getMessage());
                    List<WebResult.MsgObj> errors = new ArrayList<>();
                    errors.add(msgObj);
                    WebResult result = new WebResult(null, errors);
                    listener.onWebCallFinish(false, result);
                }
                // Falls back to toString when the error has no message, so the log line is never
                // empty.
                if (!TextUtils.isEmpty(error.getMessage()))
                    Log.e(VolleyLog.TAG, error.getMessage());
                else
                    Log.e(VolleyLog.TAG, error.toString());
            }
        };
    }

    /**
     * The request body is a one-entry map with the GraphQL text under the key query; the initial
     * capacity of 1 matches that single entry.
     */
    private Map<String, Object> setParams(String queryString) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("query", queryString);
        return params;
    }

    /**
     * Without a token the headers come from the base class. With a token a new map holds only the
     * two auth headers, both set to the same token, and none of the base headers.
     */
    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> mHeaders;
        if (TextUtils.isEmpty(mToken)) {
            mHeaders = super.getHeaders();
        } else {
            mHeaders = new HashMap<>();
            mHeaders.put("authorization", mToken);
            mHeaders.put("meteor-login-token", mToken);
        }
        return mHeaders;
    }

    /**
     * Asks the server to send a code to the phone. The purpose argument is fixed to REGISTER, and
     * only the code field is selected from the reply.
     */
    public void sendCode(String phone, OnJobFinishListener listener) {
        // In this class, MUTATION is set by the calls that change server state and QUERY by the
        // reads.
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("sendCode");
        queryParamsMap.put("phone", phone);
        queryParamsMap.put("type", "REGISTER");
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("code");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * Logs in with the caller's arguments and selects the auth token and the full user. The
     * caller's listener is wrapped so the session is stored before the caller is told.
     */
    public void codeLogin(Map<String, String> map, final OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("login");
        queryStringUtil.setQueryParams(map);
        mQueryList.add("authToken");
        mQueryList.add("user{" + USER_INFO + "}");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, new OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object obj) {
                // The cast holds because this request was sent with mapTypeToken, so a parsed
                // reply is a WebResult of a map.
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) obj;
                if (result.isOpSuccess()) {
                    Map<String, Object> resultMap = (Map<String, Object>) result.data.get("login");
                    // The reply is read as data.login.authToken. Saving it to the static field
                    // changes getHeaders for every later request, and SPUtil keeps it for the next
                    // constructor.
                    mToken = (String) resultMap.get("authToken");
                    SPUtil.saveToken(mContext, mToken);
                    Map<String, Object> userMap = (Map<String, Object>) resultMap.get("user");
                    // Gson round trip: the nested user map is written back to JSON and parsed as
                    // User, which turns the loose map into the typed model kept by
                    // User.setInstance.
                    User.setInstance(new Gson().fromJson(new Gson().toJson(userMap), User.class));
                }
                // The caller gets the original success flag and result object whether or not the
                // session was stored.
                listener.onWebCallFinish(success, obj);
            }
        });
    }

    /**
     * Same steps and reply handling as codeLogin: on success it stores data.login.authToken and
     * the parsed User before calling the caller's listener.
     */
    public void login(Map<String, String> map, final OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("login");
        queryStringUtil.setQueryParams(map);
        mQueryList.add("authToken");
        mQueryList.add("user{" + USER_INFO + "}");
        String query = queryStringUtil.getQueryString(mQueryList);

        sendRequest(URL, setParams(query), mapTypeToken, new OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object obj) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) obj;
                if (result.isOpSuccess()) {
                    Map<String, Object> resultMap = (Map<String, Object>) result.data.get("login");
                    mToken = (String) resultMap.get("authToken");
                    SPUtil.saveToken(mContext, mToken);
                    Map<String, Object> userMap = (Map<String, Object>) resultMap.get("user");
                    User.setInstance(new Gson().fromJson(new Gson().toJson(userMap), User.class));
                }
                listener.onWebCallFinish(success, obj);
            }
        });
    }


    /**
     * Fetches the current user with the USER_INFO selection. The operation name user:me is passed
     * to the builder exactly as written.
     */
    public void getUserInfo(OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("user:me");
        mQueryList.add(USER_INFO);
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    //更新用户信息
    public void updateProfile(User.Profile profile, OnJobFinishListener listener) {
        // Replaces the shared builder with a new one before use; every later call on this instance
        // then works with this new builder.
        queryStringUtil = new QueryStringUtil();
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("user:updateProfile");
        queryStringUtil.setQueryParams(profile);
        mQueryList.add(USER_INFO);
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * 更新求职者信息
     */
    public void updateJobSeeker(JobSeeker jobSeeker, OnJobFinishListener listener) {
        // Like updateProfile, starts from a new builder. The JobSeeker object itself is handed
        // over as the arguments, and only _id is selected from the reply.
        queryStringUtil = new QueryStringUtil();
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("user:updateJobSeeker");
        queryStringUtil.setQueryParams(jobSeeker);
        mQueryList.add("_id");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * Sends the WorkHistory object as the arguments and selects only the _id of the saved entry.
     */
    public void editWorkHistory(WorkHistory workHistory, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("editWorkHistory");
        queryStringUtil.setQueryParams(workHistory);
        mQueryList.add("_id");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * Job list for one job type and date. skip is boxed, so null can be put in the map as it is;
     * the reply is parsed into Jobs.
     */
    public void jobs(String date, String jobTypeId, Integer skip, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("jobs");
        queryParamsMap.put("jobTypeId", jobTypeId);
        queryParamsMap.put("date", date);
        queryParamsMap.put("skip", skip);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("name");
        mQueryList.add("_id");
        mQueryList.add("employer{_id,user{profile{name,position}}}");
        mQueryList.add("company{logo,name,envImgs,envImgUrls{id,envImgUrl},employers{_id,user{profile{name,position}}}}");
        mQueryList.add("salary{min,max}");
        String query = queryStringUtil.getQueryString(mQueryList);
        // Jobs is the collector the list reply is parsed into, unlike single-object calls that use
        // mapTypeToken.
        TypeToken<WebResult<Jobs>> typeToken = new TypeToken<WebResult<Jobs>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }

    /**
     * One keyword search that selects two lists, matching jobs and matching companies, both parsed
     * into SearchJobs.
     */
    public void searchJobs(String keyword, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("searchJobs");
        queryParamsMap.put("keyword", keyword);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("jobs{_id,salary{min,max},name,employer{_id,user{profile{name,position}}},company{logo,name,envImgs,envImgUrls{id,envImgUrl}},}");
        mQueryList.add("companies{logo,name,employers{_id,user{profile{name,position}}},_id,publicJobs{_id,salary{min,max},name},}");
        TypeToken<WebResult<SearchJobs>> typeToken = new TypeToken<WebResult<SearchJobs>>() {
        };
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), typeToken, listener);
    }

    /**
     * Full detail of one job by id, including company address, welfare and environment images. The
     * reply stays a loose map.
     */
    public void job(String jobId, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("job");
        queryParamsMap.put("id", jobId);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("company{_id,logoUrl,logo,name,staffNum,industry,employers{user{profile{name,position}}},welfare,address{province,city,area,detail},envImgUrls{id,envImgUrl},envImgs}");
        mQueryList.add("employer{_id,user{profile{name,position}}}");
        mQueryList.add("name");
        mQueryList.add("state");
        mQueryList.add("jobType{_id,name,catalog}");
        mQueryList.add("_id");
        mQueryList.add("salary{min,max}");
        mQueryList.add("needNum");
        mQueryList.add("education");
        mQueryList.add("experience");
        mQueryList.add("age{min,max}");
        mQueryList.add("describe");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * Follows a job for the current user; only code is selected. unFollowJob below sends the same
     * argument under a different operation name.
     */
    public void followJob(String jobid, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("followJob");
        queryParamsMap.put("jobId", jobid);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("code");
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), mapTypeToken, listener);
    }

    public void unFollowJob(String jobid, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("unFollowJob");
        queryParamsMap.put("jobId", jobid);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("code");
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), mapTypeToken, listener);
    }

    /**
     * Builds the mutation text by hand instead of with the builder: the job id is placed between
     * double quotes in the argument, and only code is selected.
     */
    public void viewJob(String jobid, OnJobFinishListener listener) {
        String query = "mutation{\n" +
                "  viewJob(jobId:\"" + jobid + "\"){\n" +
                "    code\n" +
                "  }\n" +
                "}";
        // Results is the collector used for the hand-built view mutations and for
        // createChatContent.
        TypeToken<WebResult<Results>> typeToken = new TypeToken<WebResult<Results>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }

    /**
     * Follows a job seeker by id through the shared map; the argument is put in before the
     * operation name is set, and the builder takes both before the query string is made.
     */
    public void followSeeker(String seekerId, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryParamsMap.put("seekerId", seekerId);
        queryStringUtil.setQueryName("followSeeker");
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("code");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * Mirror of followSeeker with the unFollowSeeker operation name and the same seekerId
     * argument.
     */
    public void unFollowSeeker(String seekerId, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryParamsMap.put("seekerId", seekerId);
        queryStringUtil.setQueryName("unFollowSeeker");
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("code");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * Hand-built mutation like viewJob, with the seeker id placed in quotes as the seekerId
     * argument.
     */
    public void viewSeeker(String seekerId, OnJobFinishListener listener) {
        String query = "mutation{\n" +
                "  viewSeeker(seekerId:\"" + seekerId + "\"){\n" +
                "    code\n" +
                "  }\n" +
                "}";
        TypeToken<WebResult<Results>> typeToken = new TypeToken<WebResult<Results>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }

    /**
     * The caller passes the complete GraphQL text; it goes straight into the query key with no
     * builder involved.
     */
    public void createChatContent(String content, OnJobFinishListener listener) {
        TypeToken<WebResult<Results>> typeToken = new TypeToken<WebResult<Results>>() {
        };
        sendRequest(URL, setParams(content), typeToken, listener);
    }


    /**
     * 编辑教育经验
     */
    public void editEducation(Education education, OnJobFinishListener listener) {
        // Sends the Education object as the arguments and selects the _id of the saved record.
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("editEducation");
        queryStringUtil.setQueryParams(education);
        mQueryList.add("_id");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * Creates a chat record. The selection is one entry holding three comma-separated fields, and
     * the reply is parsed into ChatRecords.
     */
    public void createChatRecord(Map<String, Object> map, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("chatRecord:createChatRecord");
        queryParamsMap.putAll(map);
        // The arguments sent are the caller's map itself, not queryParamsMap.
        queryStringUtil.setQueryParams(map);
        mQueryList.add("_id,jobId,jobName");
        TypeToken<WebResult<ChatRecords>> typeToken = new TypeToken<WebResult<ChatRecords>>() {
        };
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), typeToken, listener);
    }

    /**
     * Job seekers for one job type, paged by itemNum sent as skip. The selection covers summary
     * fields and the work history needed for a list row.
     */
    public void jobSeekers(String jobTypeId, int itemNum, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("jobSeekers");
        queryParamsMap.put("jobTypeId", jobTypeId);
        queryParamsMap.put("skip", itemNum);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("_id");
        mQueryList.add("highestEdu");
        mQueryList.add("workState");
        mQueryList.add("workExperience");
        mQueryList.add("salary{min,max}");
        mQueryList.add("user{_id,profile{name,age,picture}}");
        mQueryList.add("workHistories{jobName,company,beginAt,_id}");
        String query = queryStringUtil.getQueryString(mQueryList);
        TypeToken<WebResult<JobSeekers>> typeToken = new TypeToken<WebResult<JobSeekers>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }

    /**
     * Jobs the given seeker follows, paged through skip, using the jobs:followJobs operation name
     * and the same Jobs reply type as jobs().
     */
    public void followedJobs(String seekerId, int itemNum, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("jobs:followJobs");
        queryParamsMap.put("seekerId", seekerId);
        queryParamsMap.put("skip", itemNum);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("name");
        mQueryList.add("_id");
        mQueryList.add("employer{_id,user{profile{name,position}}}");
        mQueryList.add("company{logo,name,envImgs,envImgUrls{id,envImgUrl}}");
        mQueryList.add("salary{min,max}");
        String query = queryStringUtil.getQueryString(mQueryList);
        TypeToken<WebResult<Jobs>> typeToken = new TypeToken<WebResult<Jobs>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }

    /**
     * Seekers the given employer follows; the selection matches jobSeekers() so both replies fit
     * JobSeekers.
     */
    public void followedJobSeekers(String employerId, int itemNum, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("jobSeekers:followSeekers");
        queryParamsMap.put("employerId", employerId);
        queryParamsMap.put("skip", itemNum);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("_id");
        mQueryList.add("highestEdu");
        mQueryList.add("workState");
        mQueryList.add("workExperience");
        mQueryList.add("salary{min,max}");
        mQueryList.add("user{_id,profile{name,age,picture}}");
        mQueryList.add("workHistories{jobName,company,beginAt,_id}");
        String query = queryStringUtil.getQueryString(mQueryList);
        TypeToken<WebResult<JobSeekers>> typeToken = new TypeToken<WebResult<JobSeekers>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }

    /**
     * The city tree is selected three levels deep: each name, then sub, then sub inside sub.
     */
    public void cities(OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("cities");
        mQueryList.add("name");
        mQueryList.add("sub{name,sub{name}}");
        String query = queryStringUtil.getQueryString(mQueryList);
        TypeToken<WebResult<Cities>> typeToken = new TypeToken<WebResult<Cities>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }

    /**
     * Takes no arguments and reads every job type with its catalog and its flags for needed
     * education and work history.
     */
    public void jobTypes(OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("jobTypes");
        mQueryList.add("_id");
        mQueryList.add("catalog");
        mQueryList.add("name");
        mQueryList.add("needEducation");
        mQueryList.add("needWorkHistory");
        mQueryList.add("state");
        mQueryList.add("createAt");
        String query = queryStringUtil.getQueryString(mQueryList);
        TypeToken<WebResult<JobTypes>> typeToken = new TypeToken<WebResult<JobTypes>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }

    /**
     * The status argument is sent under the key type, which is also one of the selected fields.
     */
    public void questions(String status, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("questions");
        queryParamsMap.put("type", status);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("_id");
        mQueryList.add("type");
        mQueryList.add("answer");
        mQueryList.add("question");
        mQueryList.add("createAt");
        String query = queryStringUtil.getQueryString(mQueryList);
        TypeToken<WebResult<QAs>> typeToken = new TypeToken<WebResult<QAs>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }


    /**
     * Takes no arguments; reads the welfare options as id and name pairs into Welfares.
     */
    public void welfares(OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("welfares");
        mQueryList.add("_id");
        mQueryList.add("name");
        String query = queryStringUtil.getQueryString(mQueryList);
        TypeToken<WebResult<Welfares>> typeToken = new TypeToken<WebResult<Welfares>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }

    /**
     * Takes no arguments; reads industries with id, name and BNumber into Industries.
     */
    public void industries(OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("industries");
        mQueryList.add("_id");
        mQueryList.add("name");
        mQueryList.add("BNumber");
        String query = queryStringUtil.getQueryString(mQueryList);
        TypeToken<WebResult<Industries>> typeToken = new TypeToken<WebResult<Industries>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }

    /**
     * Sends the Company object under the operation name user:updateCompany2 and selects the
     * company id that the employer now points to.
     */
    public void updateCompany(Company company, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("user:updateCompany2");
        queryStringUtil.setQueryParams(company);
        mQueryList.add("_id");
        mQueryList.add("employer{companyId}");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }


    /**
     * The status argument is sent as accountType, and the full USER_INFO selection comes back so
     * the caller can refresh the user.
     */
    public void setAccountType(String status, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("user:setAccountType");
        queryParamsMap.put("accountType", status);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add(USER_INFO);
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * Reads one company by id with its public jobs, employers, images and address.
     */
    public void company(String companyId, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("company");
        queryParamsMap.put("id", companyId);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("name");
        mQueryList.add("poster");
        mQueryList.add("_id");
        mQueryList.add("logo");
        mQueryList.add("logoUrl");
        mQueryList.add("address{area,province,city,street}");
        mQueryList.add("envImgs");
        mQueryList.add("envImgUrls{id,envImgUrl}");
        mQueryList.add("needJobTypes{_id,name}");
        mQueryList.add("publicJobs{_id,name,needNum,describe,jobType{_id,name,catalog},education,experience,age{min,max},salary{min,max},state}");
        mQueryList.add("industry");
        mQueryList.add("welfare");
        mQueryList.add("aboutUs");
        mQueryList.add("staffNum");
        mQueryList.add("employers{_id,user{_id,username,profile{name,gender,position,}}}");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * Publishes a job from the caller's Job object. Precondition: job.jobType must not be null, as
     * its id is read first.
     */
    public void publicJob(Job job, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("job:publicJob");
        // Copies the type id into jobTypeId and clears jobType, so the arguments carry only the
        // id. This changes the caller's Job object as well.
        job.jobTypeId = job.jobType.id;
        job.jobType = null;
        queryStringUtil.setQueryParams(job);
        mQueryList.add("_id");
        mQueryList.add("name");
        mQueryList.add("salary{min,max}");
        mQueryList.add("age{min,max}");
        mQueryList.add("jobType{_id,name,catalog}");
        mQueryList.add("describe");
        mQueryList.add("salaryNegotiable");
        mQueryList.add("needNum");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * Takes no arguments; the jobs:employerJobs operation returns the employer's own jobs with
     * their state into Jobs.
     */
    public void employerJobs(OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("jobs:employerJobs");
        mQueryList.add("_id");
        mQueryList.add("name");
        mQueryList.add("salary{min,max}");
        mQueryList.add("education");
        mQueryList.add("experience");
        mQueryList.add("age{min,max}");
        mQueryList.add("jobType{_id,name,catalog}");
        mQueryList.add("needNum");
        mQueryList.add("describe");
        mQueryList.add("state");
        String query = queryStringUtil.getQueryString(mQueryList);
        TypeToken<WebResult<Jobs>> typeToken = new TypeToken<WebResult<Jobs>>() {
        };
        sendRequest(URL, setParams(query), typeToken, listener);
    }

    /**
     * Sets the job's state to the given value through job:changeJobState; the job id is sent under
     * the key _id.
     */
    public void hideJob(String jobId, String state, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("job:changeJobState");
        queryParamsMap.put("_id", jobId);
        queryParamsMap.put("state", state);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("_id");
        String query = queryStringUtil.getQueryString(mQueryList);
        sendRequest(URL, setParams(query), mapTypeToken, listener);
    }

    /**
     * Full profile of one seeker by id: wanted and worked job types, work and education history,
     * and the user profile with address and hometown.
     */
    public void getJobSeekerDetail(String jobSeekerId, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("jobSeeker");
        queryParamsMap.put("id", jobSeekerId);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("_id");
        mQueryList.add("wantToDoJobs{name,jobTypeId,catalog}");
        mQueryList.add("workedJobs{name,jobTypeId,catalog}");
        mQueryList.add("highestEdu");
        mQueryList.add("workHistories{_id,jobName,company,industry,beginAt,endAt,period,workContents}");
        mQueryList.add("educations{_id,education,school,department,major,beginAt,endAt,period}");
        mQueryList.add("workState");
        mQueryList.add("workExperience");
        mQueryList.add("salary{min,max}");
        mQueryList.add("user{profile{birthday,picture,avatarUrl,age,name,gender,address{province,city,area,street},hometown{province,city,area,street}}}");
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), mapTypeToken, listener);
    }


    /**
     * The new password goes out as a plain argument; only _id is selected and the reply is parsed
     * into User.
     */
    public void setPassword(String password, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("setPassword");
        queryParamsMap.put("password", password);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("_id");
        TypeToken<WebResult<User>> typeToken = new TypeToken<WebResult<User>>() {
        };
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), typeToken, listener);
    }

    /**
     * Precondition: jobSeeker.user.profile must not be null. Profile fields and seeker fields are
     * flattened into one argument map.
     */
    public void updateHomePage(JobSeeker jobSeeker, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("user:updateHomePage");
        Map<String, Object> map = new HashMap<>();
        map.put("name", jobSeeker.user.profile.name);
        map.put("birthday", jobSeeker.user.profile.birthday);
        map.put("gender", jobSeeker.user.profile.gender);
        map.put("hometown", jobSeeker.user.profile.hometown);
        map.put("address", jobSeeker.user.profile.address);
        map.put("workState", jobSeeker.workState);
        map.put("highestEdu", jobSeeker.highestEdu);
        map.put("workExperience", jobSeeker.workExperience);
        map.put("wantToDoJobs", jobSeeker.wantToDoJobs);
        map.put("workedJobs", jobSeeker.workedJobs);
        map.put("salary", jobSeeker.salary);
        // Gson skips null fields by default, so any field left null above is missing from the JSON
        // and from the arguments. For example, a null birthday sends no birthday key at all.
        String json = new Gson().toJson(map);
        // Parsing back as Map<String, Object> turns nested models such as salary and hometown into
        // plain maps and lists, and numbers into Double. The result replaces the shared
        // queryParamsMap field.
        queryParamsMap = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("_id");
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), mapTypeToken, listener);
    }

    /**
     * Precondition: employer.company and employer.user.profile must not be null. Company fields
     * are renamed for the server: companyName becomes name, companyType becomes industry and
     * companyBenifit becomes welfare.
     */
    public void updateCompanyPage(Employer employer, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("user:updateCompanyPage");
        Map<String, Object> map = new HashMap<>();
        map.put("name", employer.company.companyName);
        map.put("industry", employer.company.companyType);
        map.put("staffNum", employer.company.staffNum);
        map.put("welfare", employer.company.companyBenifit);
        // envImgs is first written to a JSON string, so it is sent as one string value and not as
        // a list.
        map.put("envImgs", new Gson().toJson(employer.company.envImgs));
        // The address model is turned into a plain map by a JSON round trip so the builder gets
        // nested keys and values and not an object.
        map.put("address", new Gson().fromJson(new Gson().toJson(employer.company.address),new TypeToken<Map<String, Object>>() {}.getType()));
        map.put("employerName", employer.user.profile.name);
        map.put("position", employer.user.profile.position);
        map.put("gender", employer.user.profile.gender);
        // As in updateHomePage, the whole map goes through JSON once more: null entries drop out
        // and the result replaces queryParamsMap.
        String json = new Gson().toJson(map);
        queryParamsMap = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("_id");
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), mapTypeToken, listener);
    }

    /**
     * The job id is sent under the key id, and the reply stays a loose map holding the poster
     * field.
     */
    public void getJobPoster(String jobId, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("job:jobPoster");
        // The poster is requested through a state-changing operation (MUTATION) even though it only
        // selects poster.
        queryParamsMap.put("id", jobId);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("poster");
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), mapTypeToken, listener);
    }

    /**
     * Uses a mutation like getJobPoster. The poster is read nested in the reply as
     * employer.company.poster.
     */
    public void getShopPoster(String companyId, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.MUTATION);
        queryStringUtil.setQueryName("user:shopPoster");
        queryParamsMap.put("id", companyId);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("employer{company{poster}}");
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), mapTypeToken, listener);
    }

    /**
     * Selects only the company logo and name and the employer's name and position, the fields a
     * chat header shows.
     */
    public void getEmployerIMInfo(final String employerId, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("employer");
        queryParamsMap.put("id", employerId);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("company{logo,name}");
        mQueryList.add("user{profile{name,position}}");
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), mapTypeToken, listener);
    }

    /**
     * Same jobSeeker operation as getJobSeekerDetail but selects only the seeker's name and
     * picture.
     */
    public void getJobSeekerIMInfo(String jobseekerId, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("jobSeeker");
        queryParamsMap.put("id", jobseekerId);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("user{profile{name,picture}}");
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), mapTypeToken, listener);
    }

    /**
     * Unlike createChatRecord, this sends the shared queryParamsMap after copying the caller's
     * entries into it, and the reply is parsed into ChatRecords.
     */
    public void chatRecordById(Map<String, Object> map, OnJobFinishListener listener) {
        queryStringUtil.setQueryWay(QueryStringUtil.QUERY);
        queryStringUtil.setQueryName("chatRecord:chatRecordById");
        queryParamsMap.putAll(map);
        queryStringUtil.setQueryParams(queryParamsMap);
        mQueryList.add("_id,jobId,jobName");
        TypeToken<WebResult<ChatRecords>> typeToken = new TypeToken<WebResult<ChatRecords>>() {
        };
        sendRequest(URL, setParams(queryStringUtil.getQueryString(mQueryList)), typeToken, listener);
    }
}
