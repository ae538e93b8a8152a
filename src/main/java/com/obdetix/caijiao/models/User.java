/*
 * Keeps the signed-in user as one process-wide object and updates it from the server. The login,
 * profile and account-type calls each send a CJWebRequest and, on success, replace the shared
 * instance with a new User that Gson parses from the "user" entry of the response map, then save
 * "jobSeeker" or "employer" as the status through SPUtil. Because the shared instance is replaced
 * rather than edited, callers should read getInstance() again after a callback instead of keeping
 * an older reference. The two needUpdate checks read the shared instance's job seeker data
 * together with the JobTypes list.
 */
package com.obdetix.caijiao.models;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.collector.JobTypes;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.io.Serializable;
import java.util.Map;

public class User implements Serializable {

    /*
    * User instance
    * */
    private static User instance;

    /**
     * Gson fills this from the response's "_id" key.
     */
    @SerializedName("_id")
    public String id;
    @SerializedName("username")
    public String username;
    public Profile  profile;
    public boolean  isJobSeeker;
    public JobSeeker jobSeeker;
    public boolean  isEmployer;
    public Employer employer;
    public boolean  hasPassword;

    /*
    * User 是否登录
    * */
    private boolean isLogin;

    /**
     * Creates an empty User on first use, with every field null or false until a response fills
     * it; later calls return whatever setInstance or fillInstance stored last.
     */
    public static User getInstance() {
        if (instance == null)
            instance = new User();
        return instance;
    }

    /**
     * Passing null makes the next getInstance call create a new blank User.
     */
    public static void setInstance(User instance) {
        User.instance = instance;
    }

    /*
    * code login
    * */
    public void codeLogin(final Context context, Map<String, String> params, final OperationCallback<User> callback){
        // The result always goes to the shared instance, whichever User object this is called on;
        // fillInstance runs before the callback so the callback already sees the new instance.
        new CJWebRequest(context).codeLogin(params, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                // The success flag is not read; the outcome is taken only from the WebResult.
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>)data;
                if (result.isOpSuccess()){
                    SPUtil.saveIsLogin(context,true);
                    // The map under "login" is passed on, and fillInstance then reads that map's
                    // "user" entry.
                    fillInstance(context, (Map<String, Object>) result.data.get("login"));
                    callback.onResultReceived(null, instance);
                }else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    /*
    * login
    * */
    public void login(final Context context, Map<String, String> params, final OperationCallback<User> callback){
        // Same flow as codeLogin; only the request that is sent differs.
        new CJWebRequest(context).login(params, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>)data;
                if (result.isOpSuccess()){
                    SPUtil.saveIsLogin(context,true);
                    fillInstance(context, (Map<String, Object>) result.data.get("login"));
                    callback.onResultReceived(null, instance);
                }else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    /*
    * 获取 User 信息
    * 先判断是否登录，若没有登录，callback.onResultReceived(HXError.getLocalFailError(R.string.no_login), null)
    * 若已经登录，就获取用户信息，并填充到 instance 中，然后回调 callback
    * */
    public void getInfo(Context context, OperationCallback callback){
        // Must be called on the shared instance itself, because the login flag is read into that
        // object's field below; any other User throws AssertionError at run time.
        if (getInstance() != this)
            throw new AssertionError("use User.getInstance()");
        // Since instance is this, the isLogin checked on the next line is the value just loaded
        // from preferences.
        instance.isLogin = SPUtil.getIsLogin(context);
        if (!isLogin){
            // When not logged in, no request is sent and the callback gets a local error and no
            // user.
            callback.onResultReceived(HXError.getLocalFailError(R.string.no_login), null);
        }else {
            doGetInfo(context, callback);
        }
    }

    /**
     * Unlike login, the response map is passed to fillInstance directly, so its "user" entry sits
     * at the top level.
     */
    private void doGetInfo(final Context context, final OperationCallback<User> callback){
        new CJWebRequest(context).getUserInfo(new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>)data;
                if (result.isOpSuccess()){
                    fillInstance(context, result.data);
                    // 登陆成功
                    // 保存当前状态
                    if (instance.isJobSeeker) {
                        // The status is written from the freshly parsed instance; when neither
                        // flag is set, the stored status is left as it was.
                        SPUtil.saveStatus(context, "jobSeeker");
                    } else if (instance.isEmployer) {
                        SPUtil.saveStatus(context, "employer");
                    }
                }
                // Called on failure as well, with the error description and the current instance,
                // which is unchanged (the old user or a blank one), so callers must check the
                // error first.
                callback.onResultReceived(result.getErrorDescription(), User.getInstance());
            }
        });
    }

    /*
    * set account type
    * */
    public void setAccountType(final Context context, String status, final OperationCallback<User> callback){
        // On success the shared instance is rebuilt from the response, so the new account type
        // shows up only through getInstance().
        new CJWebRequest(context).setAccountType(status, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>)data;
                if (result.isOpSuccess()){
                    fillInstance(context, result.data);
                    callback.onResultReceived(null, User.getInstance());
                }else{
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    /*
    * set password
    * */
    public void setPassword(final Context context, String psw, final OperationCallback<User> callback){
        // The local user is not updated here; hasPassword keeps its old value until the user is
        // loaded again.
        new CJWebRequest(context).setPassword(psw, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<User> result = (WebResult<User>)data;
                if (result.isOpSuccess()){
                    callback.onResultReceived(null, User.getInstance());
                }else{
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    /*
    * send code
    * */
    public void sendCode(Context context, String phone, final OperationCallback<User> callback){
        // The user passed on success is the unchanged shared instance; it only signals that the
        // request succeeded.
        new CJWebRequest(context).sendCode(phone, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>)data;
                if (result.isOpSuccess()){
                    callback.onResultReceived(null, User.getInstance());
                }
                else {
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    /*
    * update profile
    * */
    public void updateProfile(final Context context, Profile profile, final OperationCallback<User> callback){
        // The shared instance is rebuilt from the server's response, not from the profile passed
        // in.
        new CJWebRequest(context).updateProfile(profile, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object data) {
                WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>)data;
                if (result.isOpSuccess()){
                    fillInstance(context, result.data);
                    callback.onResultReceived(null, User.getInstance());
                }else{
                    callback.onResultReceived(result.getErrorDescription(), null);
                }
            }
        });
    }

    /*
    * fillInstance
    * */
    private void fillInstance(Context context, Map<String, Object> kvs){
        // The "user" value arrives as a generic map; writing it to JSON and reading it back lets
        // Gson turn its nested maps into Profile, JobSeeker and Employer objects.
        Gson gson = new Gson();
        String json = gson.toJson(kvs.get("user"));
        // Logs the whole user JSON at verbose level.
        Log.v("fillInstance", json);
        // A new object replaces the old one, so any field missing from the JSON takes its default
        // (null or false), isLogin included. kvs must hold a "user" entry: without it the JSON is
        // "null", Gson returns null and the flag checks below fail.
        instance = gson.fromJson(json, User.class);

        // 保存当前用户的状态
        if (instance.isJobSeeker) {
            // When both flags are true, "jobSeeker" wins, because it is checked first.
            SPUtil.saveStatus(context, "jobSeeker");
        } else if (instance.isEmployer) {
            SPUtil.saveStatus(context, "employer");
        }
    }

    /*
    * need update education or not
    * */
    public boolean needUpdateEducation(Context context){
        // A null list means no education was ever entered, so the answer depends on the wanted
        // jobs. An empty list means it must be filled in. Requires jobSeeker and wantToDoJobs to
        // be non-null. A wanted job whose type is not loaded yet, or has no needEducation flag,
        // counts as not needing it.
        if (instance.jobSeeker.educations == null) {
            /*
            * 如果教育经历没有，则再次判断意向工作需不需要教育经历
            * */
            for (JobSeeker.JobSeekerJobType jobSeekerJobType : instance.jobSeeker.wantToDoJobs) {
                // 只有其中的一个意向工作需要就返回 true
                JobType jobType = JobTypes.getInstance().jobSeekerJobType2JobType(context, jobSeekerJobType);
                // Example: with two wanted jobs whose types have needEducation null and true, the
                // first is skipped and the second returns true.
                if (jobType != null && Boolean.TRUE.equals(jobType.needEducation)) {
                    return true;
                }
            }
            // 没有一个意向工作是需要的就返回 false
            return false;
        } else if (instance.jobSeeker.educations.size() > 0) {
            /*
            * 如果有教育经历，则返回 false， 表示不需要这样做，因为完成了。
            * */
            return false;
        } else {
            /*
            * 如果教育经历为空，则表示需要执行此操作
            * */
            return true;
        }
    }

    /*
    * workHistory update or not
    * */
    public boolean needUpdateWorkHistory(Context context){
        // Same three-way rule as needUpdateEducation: a null list depends on the wanted jobs, a
        // non-empty list gives false and an empty list gives true. jobSeeker and wantToDoJobs must
        // be non-null.
        if (instance.jobSeeker.workHistories == null) {
            /*
            * 遍历意向工作，如果所有的都不需要工作经验，则返回 false， 表示不执行此操作了
            * */
            for (JobSeeker.JobSeekerJobType jobSeekerJobType : instance.jobSeeker.wantToDoJobs) {
                // 只有其中的一个意向工作需要就返回 true
                JobType jobType = JobTypes.getInstance().jobSeekerJobType2JobType(context, jobSeekerJobType);
                // A type that is not loaded yet (null) or has a null needWorkHistory counts as not
                // needing it; the first type with true ends the loop.
                if (jobType != null && Boolean.TRUE.equals(jobType.needWorkHistory)) {
                    return true;
                }
            }
            // 没有一个意向工作是需要的就返回 false
            return false;
        } else if (instance.jobSeeker.workHistories.size() > 0) {
            /*
            *  如果有工作经验，则返回 false，表示现在不用执行这种操作
            * */
            return false;
        } else {
            /*
            *   如果经验为空，则返回 true，表示执行此操作
            * */
            return true;
        }
    }

    @Override
    public String toString() {
        // Only id, username and profile are printed; the role flags and role objects are left out.
        return "User{" +
                "id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", profile=" + profile +
                '}';
    }

    // profile
    public static class Profile implements Serializable{
        /**
         * When Gson parses a response without "name", the value stays "" because the no-argument
         * constructor runs first; an explicit null in the JSON still sets it to null.
         */
        public String name                      = "";
        public String position;
        public String birthday;
        /**
         * Integer, so a missing age stays null rather than 0.
         */
        public Integer age;
        public String picture;
        public String gender;
        public Address hometown;
        public Address address;


        @Override
        public String toString() {
            return "Profile{" +
                    "position='" + position + '\'' +
                    ", name='" + name + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", age=" + age +
                    ", picture='" + picture + '\'' +
                    ", gender='" + gender + '\'' +
                    ", hometown=" + hometown +
                    ", address=" + address  +
                    '}';
        }
    }
}
