/*
 * Supplies chat participant profiles to LeanCloud ChatKit and keeps a static cache of users
 * already resolved. fetchProfiles answers cached ids at once and builds the signed-in user's own
 * entry from the User singleton. Every other id is asked for through getInfo, and the ChatKit
 * callback fires when the last pending id is answered. The server lookup depends on the app
 * status: an employer looks up job seekers, and any other status looks up employers.
 */
package com.obdetix.caijiao.models;

import android.util.Log;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomUserProvider implements LCChatProfileProvider {
    private static CustomUserProvider customUserProvider;
    /**
     * Static, so the cache survives resetInstance, which only replaces the singleton object.
     */
    private static List<LCChatKitUser> partUsers = new ArrayList<>();

    public static synchronized CustomUserProvider getInstance() {
        if (customUserProvider == null) {
            customUserProvider = new CustomUserProvider();
        }
        return customUserProvider;
    }

    public void resetInstance() {
        customUserProvider = new CustomUserProvider();
    }

    private CustomUserProvider() {
    }

    /**
     * Linear scan comparing user ids; id must not be null.
     */
    public boolean includePartUser(String id) {
        boolean includePartUser = false;
        for (LCChatKitUser userInfo : partUsers) {
            if (id.equals(userInfo.getUserId())) {
                includePartUser = true;
                break;
            }
        }
        return includePartUser;
    }

    /**
     * Ignores a user whose id is already cached, so the first entry stored for an id is kept.
     */
    public void addPartUsers(LCChatKitUser userInfo) {
        if (!includePartUser(userInfo.getUserId())) {
            partUsers.add(userInfo);
        }
    }

    @Override
    public void fetchProfiles(List<String> idList, final LCChatProfilesCallBack callBack) {
        Log.v("fetchProfiles", "fetched");
        // Cached entries come first, in idList order; locally built and server entries are
        // appended as they are produced.
        final List<LCChatKitUser> userInfoList = new ArrayList<>();
        // Ids still waiting for an answer; done is called once this set becomes empty.
        final Set<String> unCachedIdSet = new HashSet<>();
        for (String id : idList) {
            Boolean isCached = false;
            for (LCChatKitUser userInfo : partUsers) {
                if (userInfo.getUserId().equals(id)) {
                    isCached = true;
                    userInfoList.add(userInfo);
                    break;
                }
            }
            if (!isCached) {
                unCachedIdSet.add(id);
            }
        }

        // When every id was cached, done is called right away with the cached entries.
        if (unCachedIdSet.size() != 0) {

            // Loops over a copy because the set shrinks both inside this loop and in the lookup
            // callbacks. For example, ids A (cached), B (own) and C give the set {B, C}. B is
            // built locally and removed, then C's answer empties the set and calls done.
            for (final String id : new ArrayList<>(unCachedIdSet)) {
                if (id.equals(LCChatKit.getInstance().getCurrentUserId())) {
                    if (CaijiaoApplication.status.equals("jobSeeker")) {
                        // A job seeker's own entry uses the profile picture as avatar and an empty
                        // brief.
                        userInfoList.add(new LCChatKitUser(User.getInstance().jobSeeker.id, User.getInstance().profile.name, ImageItem.avatar(User.getInstance().profile.picture), ""));
                        CustomUserProvider.getInstance().addPartUsers(new LCChatKitUser(User.getInstance().jobSeeker.id, User.getInstance().profile.name, ImageItem.avatar(User.getInstance().profile.picture), ""));
                    } else if (CaijiaoApplication.status.equals("employer")) {
                        // A logo that is null or the literal text "null" leaves the avatar empty.
                        if(User.getInstance().employer.company.logo!=null&& !User.getInstance().employer.company.logo.equals("null")) {
                            // The returned entry shows name and position, while the cached copy
                            // keeps only the name.
                            userInfoList.add(new LCChatKitUser(User.getInstance().employer.id, User.getInstance().profile.name + " " + User.getInstance().profile.position, ImageItem.logo(User.getInstance().employer.company.logo), User.getInstance().employer.company.companyName));
                            CustomUserProvider.getInstance().addPartUsers(new LCChatKitUser(User.getInstance().employer.id, User.getInstance().profile.name, ImageItem.logo(User.getInstance().employer.company.logo), User.getInstance().employer.company.companyName));
                        }else {
                            userInfoList.add(new LCChatKitUser(User.getInstance().employer.id, User.getInstance().profile.name + " " + User.getInstance().profile.position, "", User.getInstance().employer.company.companyName));
                            CustomUserProvider.getInstance().addPartUsers(new LCChatKitUser(User.getInstance().employer.id, User.getInstance().profile.name, "", User.getInstance().employer.company.companyName));
                        }

                    }
                    // The own entry is built here, so the server is not asked for it.
                    unCachedIdSet.remove(id);
                    if (unCachedIdSet.size() == 0) {
                        callBack.done(userInfoList, null);
                    }
                    continue;
                }
                getInfo(id, new OperationCallback<LCChatKitUser>() {
                    @Override
                    public void onResultReceived(HXError error, LCChatKitUser userInfo) {
                        // A failed lookup adds no entry but still counts as answered.
                        if (userInfo != null) {
                            Log.v("getInfo", userInfo.getAvatarUrl());
                            userInfoList.add(userInfo);
                            CustomUserProvider.getInstance().addPartUsers(userInfo);
                        }
                        unCachedIdSet.remove(id);
                        if (unCachedIdSet.size() == 0) {
                            callBack.done(userInfoList, null);
                        }
                    }
                });
            }
        } else {
            callBack.done(userInfoList, null);
        }

    }

    /**
     * Returns the live cache list itself, not a copy.
     */
    public List<LCChatKitUser> getAllUsers() {
        return partUsers;
    }

    /**
     * 根据 id 获取用户信息
     */
    private synchronized void getInfo(final String id, final OperationCallback<LCChatKitUser> callback) {
        // An employer's chat partners are looked up as job seekers, and users with any other
        // status look up employers. A failure passes the error on with a null user.
        if (CaijiaoApplication.status.equals("employer")) {
            new JobSeeker().getJobSeekerIMInfo(CaijiaoApplication.context, id, new OperationCallback<Map<String, Object>>() {
                @Override
                public void onResultReceived(HXError error, Map<String, Object> result) {
                    if (error == null && result != null) {
                        // Name and avatar come from user.profile in the response; the brief is the
                        // locally stored home search name rather than a server value.
                        String userName = (String) ((Map) ((Map) result.get("user")).get("profile")).get("name");
                        String userAvatar = ImageItem.avatar((String) ((Map) ((Map) result.get("user")).get("profile")).get("picture"));
                        String userBrief = SPUtil.getHomeSearchName(CaijiaoApplication.context);
                        callback.onResultReceived(null, new LCChatKitUser(id, userName, userAvatar, userBrief));
                    } else {
                        callback.onResultReceived(error, null);
                    }
                }
            });
        } else {
            new Employer().getEmployerIMInfo(CaijiaoApplication.context, id, new OperationCallback<Map<String, Object>>() {
                @Override
                public void onResultReceived(HXError error, Map<String, Object> result) {
                    if (error == null && result != null) {
                        // Name joins the profile name and position with a space; avatar and brief
                        // come from the company's logo and name.
                        String userName = ((Map) ((Map) result.get("user")).get("profile")).get("name") + " " + ((Map) ((Map) result.get("user")).get("profile")).get("position");
                        String userAvatar = ImageItem.logo((String) ((Map) result.get("company")).get("logo"));
                        String userBrief = (String) ((Map) result.get("company")).get("name");
                        callback.onResultReceived(null, new LCChatKitUser(id, userName, userAvatar, userBrief));
                    } else {
                        callback.onResultReceived(error, null);
                    }
                }
            });
        }
    }
}
