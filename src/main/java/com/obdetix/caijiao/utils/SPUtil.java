/*
 * Reads and writes the private "config" SharedPreferences file: login flag, token, user status,
 * home-search selection, search history and a first-open flag. Every method goes through getSP,
 * which also replaces the shared static mEditor, so writers call getSP before they use mEditor.
 * Home-search getters fall back to the first job in the User singleton when nothing usable is
 * stored. loginOut clears login, token, search condition and history, but keeps status and the
 * first-open flag.
 */
package com.obdetix.caijiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.models.User;

import java.util.LinkedHashSet;

public class SPUtil {
    protected static final String SP_NAME = "config";
    protected static final String STATUS = "status";
    protected static final String HOME_SEARCH_NAME = "home_search_name";
    protected static final String HOME_SEARCH_ID = "home_search_id";
    protected static final String HOME_SEARCHED_JOB_ID = "home_searched_job_id";
    protected static final String SEARCH_HISTORY = "search_history";
    /**
     * Replaced with a fresh editor on every getSP call; each writer relies on the one it just
     * obtained.
     */
    private static SharedPreferences.Editor mEditor;
    protected static final String TOKEN_KEY = "tokenkey";
    protected static final String ISLOGIN = "isLogin";
    protected static final String ISFRISTOPEN = "is_frist_open";

    /**
     * Returns the preferences and, as a side effect, resets mEditor.
     */
    private static SharedPreferences getSP(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        mEditor = sharedPreferences.edit();
        return sharedPreferences;
    }

    public static void saveHomeSearchName(Context context, String name) {
        getSP(context);
        mEditor.putString(HOME_SEARCH_NAME, name);
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        mEditor.commit();
    }

    public static void saveHomeSearchId(Context context, String id) {
        getSP(context);
        mEditor.putString(HOME_SEARCH_ID, id);
        mEditor.commit();
    }

    public static void saveHomeSearchedJobId(Context context, String id) {
        getSP(context);
        mEditor.putString(HOME_SEARCHED_JOB_ID, id);
        mEditor.commit();
    }

    public static String getHomeSearchName(Context context) {
        String name = getSP(context).getString(HOME_SEARCH_NAME, "");
        // An empty stored name triggers the fallback. An employer gets the first public job of the
        // company; anyone else gets the first want-to-do job. The fallback is not saved.
        if (name.equals("")) {
            if (getStatus(context).equals("employer")) {
                if (User.getInstance().employer != null && User.getInstance().employer.company != null && User.getInstance().employer.company.publicJobs != null && User.getInstance().employer.company.publicJobs.size() > 0) {
                    name = User.getInstance().employer.company.publicJobs.get(0).name;
                }
            } else {
                if (User.getInstance().jobSeeker != null && User.getInstance().jobSeeker.wantToDoJobs != null && User.getInstance().jobSeeker.wantToDoJobs.size() > 0) {
                    name = User.getInstance().jobSeeker.wantToDoJobs.get(0).name;
                }
            }
        }
        return name;
    }

    public static String getHomeSearchId(Context context) {
        String id = getSP(context).getString(HOME_SEARCH_ID, "");
        // Unlike the name getter, this checks whether the key exists, so a stored "" is returned
        // as it is with no fallback.
        if (!getSP(context).contains(HOME_SEARCH_ID)) {
            if (getStatus(context).equals("employer")) {
                if (User.getInstance().employer != null && User.getInstance().employer.company != null && User.getInstance().employer.company.publicJobs != null && User.getInstance().employer.company.publicJobs.size() > 0) {
                    id = User.getInstance().employer.company.publicJobs.get(0).jobType.id;
                }
            } else {
                if (User.getInstance().jobSeeker != null && User.getInstance().jobSeeker.wantToDoJobs != null && User.getInstance().jobSeeker.wantToDoJobs.size() > 0) {
                    id = User.getInstance().jobSeeker.wantToDoJobs.get(0).jobTypeId;
                }
            }
        }
        return id;
    }

    public static String getHomeSearchedJobId(Context context) {
        String id = getSP(context).getString(HOME_SEARCHED_JOB_ID, "");
        // Falls back only for employers; other users get "" when nothing is stored.
        if (id.equals("")) {
            if (getStatus(context).equals("employer")) {
                if (User.getInstance().employer != null && User.getInstance().employer.company != null && User.getInstance().employer.company.publicJobs != null && User.getInstance().employer.company.publicJobs.size() > 0) {
                    id = User.getInstance().employer.company.publicJobs.get(0).id;
                }
            }
        }
        return id;
    }

    /**
     * After this the home-search getters fall back to the User singleton again.
     */
    public static void clearSearchCondition(Context context) {
        getSP(context);
        mEditor.remove(HOME_SEARCH_NAME);
        mEditor.remove(HOME_SEARCH_ID);
        mEditor.remove(HOME_SEARCHED_JOB_ID);
        mEditor.commit();
    }

    /*
     * 存储token
     */
    public static void saveToken(Context context, String token) {
        getSP(context);
        mEditor.putString(TOKEN_KEY, token);
        mEditor.commit();
    }

    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = getSP(context);
        return sharedPreferences.getString(TOKEN_KEY, "");
    }

    public static void clearToken(Context context) {
        getSP(context);
        mEditor.remove(TOKEN_KEY);
        mEditor.commit();
    }

    /*
     * 存储身份
     */
    public static void saveStatus(Context context, String status) {
        getSP(context);
        // Updates the in-memory copy on the application before saving, so code that reads
        // CaijiaoApplication.status sees the new value at once.
        CaijiaoApplication.status = status;
        mEditor.putString(STATUS, status);
        mEditor.commit();
    }

    public static String getStatus(Context context) {
        SharedPreferences sharedPreferences = getSP(context);
        // Returns "" when nothing was saved; the home-search getters then take the non-employer
        // branch.
        return sharedPreferences.getString(STATUS, "");
    }

    /*
     * 存储是否已登录
     */
    public static void saveIsLogin(Context context, boolean islogin) {
        getSP(context);
        mEditor.putBoolean(ISLOGIN, islogin);
        mEditor.commit();
    }

    public static boolean getIsLogin(Context context) {
        SharedPreferences sharedPreferences = getSP(context);
        return sharedPreferences.getBoolean(ISLOGIN, false);
    }

    public static void clearIsLogin(Context context) {
        getSP(context);
        mEditor.remove(ISLOGIN);
        mEditor.commit();
    }

    /*
     * 存储搜索记录
     */
    public static void saveSearchHistory(Context context, LinkedHashSet<String> searchHistory) {
        getSP(context);
        // Stored as a JSON array string, which keeps the set's insertion order.
        String jsonSet = new Gson().toJson(searchHistory);
        mEditor.putString(SEARCH_HISTORY, jsonSet);
        mEditor.commit();
    }

    public static LinkedHashSet<String> getSearchHistory(Context context) {
        SharedPreferences sharedPreferences = getSP(context);
        String savedSearchHistoryJson = sharedPreferences.getString(SEARCH_HISTORY, "");
        // The raw LinkedHashSet type leaves elements untyped, though JSON strings come back as
        // String. With nothing stored, Gson receives "" and returns null.
        LinkedHashSet<String> searchHistory = new Gson().fromJson(savedSearchHistoryJson, LinkedHashSet.class);
        return searchHistory;
    }

    public static void clearSearchHistory(Context context) {
        getSP(context);
        mEditor.remove(SEARCH_HISTORY);
        mEditor.commit();
    }

    /*
     * 存储是否已启动
     */
    public static void notIsFirstOpen(Context context) {
        getSP(context);
        mEditor.putBoolean(ISFRISTOPEN, false);
        mEditor.commit();
    }

    public static boolean isFirstOpen(Context context) {
        SharedPreferences sharedPreferences = getSP(context);
        // Stays true until notIsFirstOpen stores false.
        return sharedPreferences.getBoolean(ISFRISTOPEN,true);
    }

    public static void loginOut(Context context){
        clearIsLogin(context);
        clearSearchCondition(context);
        clearToken(context);
        clearSearchHistory(context);
    }
}
