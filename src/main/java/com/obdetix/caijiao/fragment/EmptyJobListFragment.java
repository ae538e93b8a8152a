/*
 * Builds a centred column in code, with no layout file, holding a notice text and a button that
 * opens PublishJobActivity.
 */
package com.obdetix.caijiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.activies.global.PublishJobActivity;

/**
 * 招聘者还没有公开职位时的首页：提示并引导去发布职位。
 */
public class EmptyJobListFragment extends Fragment {

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // getActivity() is usable here because onCreateView runs while the fragment is attached.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView message = new TextView(getActivity());
        message.setText("您还没有发布职位");
        message.setGravity(Gravity.CENTER);
        // The size is in sp, so it follows the user's font scale.
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setTextColor(getResources().getColor(R.color.text_color_light));
        root.addView(message);

        Button publish = new Button(getActivity());
        publish.setText("发布职位");
        // Opaque white as ARGB; the leading ff is full alpha.
        publish.setTextColor(0xffffffff);
        publish.setBackgroundColor(getResources().getColor(R.color.main_color_red));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 20 dp is turned into pixels: on a density of 3.0 that is 60 px, and the cast drops any
        // fraction.
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the publish screen on top; this fragment stays in place behind it.
                startActivity(new Intent(getActivity(), PublishJobActivity.class));
            }
        });
        root.addView(publish, params);
        return root;
    }
}
