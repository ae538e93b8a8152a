/*
 * Exposes two methods to React Native JavaScript under the module name "navigator", one to hide
 * and one to show the current activity's support action bar. Each call arrives on a bridge thread.
 * It therefore builds a Handler on the activity's main looper and sends the ActionBar in a
 * Message, so hide or show runs on the UI thread. Nothing happens when there is no current
 * activity, when the activity is not an AppCompatActivity, or when it has no support action bar.
 */
package com.obdetix.caijiao.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * <p>Manage the appearance and behavior of android navigation (ActionBar, etc).</p>
 *
 * <p>Uses AppCompatActivity.getSupportActionBar() and posts the change to the main looper.</p>
 *
 * @see <a href="https://developer.android.com/reference/android/app/ActionBar.html">
 * https://developer.android.com/reference/android/app/ActionBar.html</a>
 *
 * @see <a href="https://developer.android.com/reference/android/support/v7/app/AppCompatActivity.html">
 * https://developer.android.com/reference/android/support/v7/app/AppCompatActivity.html</a>
 *
 */
public class CaijiaoNavigator extends ReactContextBaseJavaModule {
    public CaijiaoNavigator(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript code refers to this module by this name, so renaming it breaks those calls.
        return "navigator";
    }

    @ReactMethod
    public void hideActionBar() {
        Activity activity = getCurrentActivity();

        if (activity != null) {
            // A new Handler is made on each call, and its handleMessage only unpacks the ActionBar
            // from msg.obj, so every message sent to it must carry one.
            Handler handler = new Handler(activity.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    ActionBar obj = (ActionBar) msg.obj;
                    obj.hide();
                }
            };

            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                ActionBar actionBar = appCompatActivity.getSupportActionBar();

                if (actionBar != null) {
                    // Message.obtain takes a pooled Message, and sendMessage queues it on the main
                    // thread instead of touching the ActionBar from the bridge thread.
                    Message msg = Message.obtain();
                    msg.obj = actionBar;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    @ReactMethod
    public void showActionBar() {
        Activity activity = getCurrentActivity();

        if (activity != null) {
            Handler handler = new Handler(activity.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    ActionBar obj = (ActionBar) msg.obj;
                    obj.show();
                }
            };

            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                ActionBar actionBar = appCompatActivity.getSupportActionBar();

                if (actionBar != null) {
                    Message msg = Message.obtain();
                    msg.obj = actionBar;
                    handler.sendMessage(msg);
                }
            }
        }
    }

}
