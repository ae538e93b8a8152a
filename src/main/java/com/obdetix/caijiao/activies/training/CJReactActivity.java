/*
 * Puts a ReactFragment into the window content and keeps a reference to it, so that back presses
 * can be offered to React first.
 */
package com.obdetix.caijiao.activies.training;

import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.obdetix.caijiao.activies.global.BaseActivity;
import com.obdetix.caijiao.fragment.ReactFragment;

/**
 * 培训页面：用 ReactFragment 显示 extras 里 "page" 指定的页面，"params" 作为初始参数。
 */
public class CJReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    private ReactFragment reactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("培训课程", null, null);
        // Only a fresh start creates and adds the fragment; after recreation the fragment manager
        // restores it, so it is looked up instead of being added twice.
        if (savedInstanceState == null) {
            reactFragment = ReactFragment.getInstance(getIntent().getStringExtra("page"), getIntent().getBundleExtra("params"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, reactFragment).commit();
        } else {
            reactFragment = (ReactFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键先交给 React，React 不处理时回调 invokeDefaultOnBackPressed
        reactFragment.onBackPress();
    }

    /**
     * Hands the key to the superclass's back handling once React passes it on.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
