package com.obdetix.caijiao.view;

import android.app.Activity;

/**
 * The systembartint library's tint manager under the app's own name.
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
