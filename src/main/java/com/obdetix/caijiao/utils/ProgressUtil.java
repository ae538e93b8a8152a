package com.obdetix.caijiao.utils;

import android.content.Context;
import android.widget.Toast;

public class ProgressUtil {
    /**
     * A short toast; any context will do, the application one included.
     */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
