/*
 * Shows one work-environment photo full screen. The image is loaded with Glide from the id in the
 * "work_env_id" extra, and a progress dialog is shown while it loads.
 */
package com.obdetix.caijiao.activies.global;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.tools.ProgressHUD;

public class WorkEnvImageActivity extends AppCompatActivity {
    private Dialog hud;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_work_env_image);

        imageView = (ImageView) findViewById(R.id.imageView);

        String workEnvId = getIntent().getStringExtra("work_env_id");

        // With an empty or missing id nothing is loaded and no spinner is shown, so the image view
        // stays blank.
        if (!TextUtils.isEmpty(workEnvId)) {
            // The spinner is dismissed in onResourceReady, once the image has arrived, or in
            // onLoadFailed when it cannot be loaded.
            showProgress("");

            Glide.with(this).load(ImageItem.workEnvImage(workEnvId)).into(new GlideDrawableImageViewTarget(imageView) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);

                    dismissProgress();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);

                    dismissProgress();
                }
            });
        }
    }

    /**
     * Reuses the single dialog if one is open, only updating its title. A null message becomes an
     * empty one.
     */
    protected void showProgress(String message) {
        if (null == message) {
            message = "";
        }

        if (null == hud) {
            hud = ProgressHUD.show(this, message, false);
        } else {
            hud.setTitle(message);
            hud.show();
        }
    }

    /**
     * Clearing hud after dismissing means the next showProgress creates a new dialog, and a second
     * dismiss does nothing.
     */
    protected void dismissProgress() {
        if (null != hud) {
            hud.dismiss();
            hud = null;
        }
    }
}
