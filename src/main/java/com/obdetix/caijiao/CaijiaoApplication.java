/*
 * Application subclass that, when the process starts, stores the app context and the saved status
 * in static fields and configures LeanCloud ChatKit.
 */
package com.obdetix.caijiao;

import android.app.Application;
import android.content.Context;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.obdetix.caijiao.models.CustomUserProvider;
import com.obdetix.caijiao.utils.SPUtil;

public class CaijiaoApplication extends Application {

    private final String APP_ID = "YOUR_LEANCLOUD_APP_ID";
    private final String APP_KEY = "YOUR_LEANCLOUD_APP_KEY";

    /**
     * Both static fields stay null until onCreate runs, and other classes read them as shared
     * global state.
     */
    public static String status;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // 获取当前状态并赋值
        status = SPUtil.getStatus(context);
        // The profile provider is set before init is called, so ChatKit has it from startup.
        LCChatKit.getInstance().setProfileProvider(CustomUserProvider.getInstance());
        AVOSCloud.setDebugLogEnabled(true);
        LCChatKit.getInstance().init(getApplicationContext(), APP_ID, APP_KEY);
        AVIMClient.setAutoOpen(false);
    }

}
