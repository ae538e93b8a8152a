/*
 * Shared base screen that other activities extend to get a tinted status bar, a centred custom
 * action-bar title and a reusable progress dialog. Subclasses call changeStatusBar and
 * initActionBar from their own onCreate, since onCreate here only calls super. The home/up button
 * is routed to onBackPressed. showProgress and dismissProgress share the single hud field, so each
 * show should be paired with a dismiss.
 */
package com.obdetix.caijiao.activies.global;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.view.SystemBarTintManager;
import com.obdetix.tools.ProgressHUD;

public class BaseActivity extends AppCompatActivity {

    private ImageView actionbar_dropdown_arrow;
    private RelativeLayout actionbar_select;
    private TextView title_View;
    /**
     * Holds the progress dialog between showProgress and dismissProgress; null means none is open.
     */
    private Dialog hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 沉浸状态栏
     */
    protected void changeStatusBar() {
        //4.4版本及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar is made translucent first so the tint view from SystemBarTintManager
            // can show the red colour behind it.
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.main_color_red);
        }

    }

    //设置状态栏透明
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        // The flag is changed on the window's attribute object and written back with
        // setAttributes, so true sets FLAG_TRANSLUCENT_STATUS and false clears only that bit.
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void initActionBar(@Nullable String conditionName, @Nullable Boolean isClickable, @Nullable View.OnClickListener listener) {
        // Convenience overload that always enables the home/up arrow.
        initActionBar(conditionName, isClickable, listener, true);
    }

    /**
     * Null for conditionName falls back to the R.string.find title, and null for isClickable or
     * homeAsUpEnabled leaves that setting untouched.
     */
    public void initActionBar(@Nullable String conditionName, @Nullable Boolean isClickable, @Nullable View.OnClickListener listener, @Nullable Boolean homeAsUpEnabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // Inflated with no parent; its sizing and centring come from layoutParams when it is
            // set as the custom view.
            View view = LayoutInflater.from(this).inflate(
                    R.layout.actionbar_title_center, null);
            title_View = (TextView) view.findViewById(R.id.actionbar_title);
            actionbar_select = (RelativeLayout) view.findViewById(R.id.actionbar_select);
            actionbar_dropdown_arrow = (ImageView) view.findViewById(R.id.actionbar_dropdown_arrow);
            if (conditionName != null) {
                title_View.setText(conditionName);
            } else {
                title_View.setText(R.string.find);
            }
            if (listener != null) {
                actionbar_select.setOnClickListener(listener);
                // The dropdown arrow shows only when a listener is given, which marks the title as
                // tappable.
                actionbar_dropdown_arrow.setVisibility(View.VISIBLE);
            } else {
                actionbar_dropdown_arrow.setVisibility(View.GONE);
            }
            if (isClickable != null) {
                // Runs after setOnClickListener, which makes the view clickable, so passing false
                // still turns taps off while the arrow stays visible.
                actionbar_select.setClickable(isClickable);
            }
            actionBar.setCustomView(view, layoutParams);
            // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, which
            // also clears home/up unless homeAsUpEnabled turns it back on below.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            if (homeAsUpEnabled != null) {
                actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
                actionBar.setDisplayShowHomeEnabled(homeAsUpEnabled);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The home arrow acts like the back key, but the result still comes from super
                // rather than returning true.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showProgress(String text) {
        if (text == null) {
            text = "";
        }
        // With no open dialog a new one is created; otherwise the same dialog is retitled and
        // shown again.
        if (hud == null) {
            hud = ProgressHUD.show(BaseActivity.this, text, false);
        } else {
            hud.setTitle(text);
            hud.show();
        }
    }

    protected void dismissProgress() {
        if (hud != null) {
            hud.dismiss();
            // Clearing the field makes the next showProgress build a fresh dialog.
            hud = null;
        }
    }

}
