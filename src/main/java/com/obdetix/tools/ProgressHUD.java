/*
 * Builds a small dialog from one layout in two modes. One is a spinner whose cancelable flag the
 * caller sets and which stays up until dismissed. The other is an error notice that can be tapped
 * away and closes by itself after two seconds. Both set their text through setTitle, which writes
 * to the layout's message view.
 */
package com.obdetix.tools;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetix.toasttools.R;

/**
 * A small centred dialog: a spinning image with a message, or, for show(Context, CharSequence),
 * an error image with a message that closes itself.
 */
public class ProgressHUD extends Dialog {

    /**
     * Milliseconds the error notice stays up unless it is tapped away first.
     */
    private static final long MESSAGE_DURATION = 2000;

    public ProgressHUD(Context context) {
        super(context, R.style.ProgressHUD);
        setContentView(R.layout.progress_hud);
    }

    /**
     * Sets the message text; an empty one hides the text view.
     */
    @Override
    public void setTitle(CharSequence title) {
        TextView message = (TextView) findViewById(R.id.message);
        message.setText(title);
        message.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable) {
        ProgressHUD hud = new ProgressHUD(context);
        hud.setTitle(message);
        hud.setCancelable(cancelable);
        // Only the spinner mode rotates the status image; the error mode shows a still image.
        hud.findViewById(R.id.statusImageView)
                .startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_around));
        hud.show();
        return hud;
    }

    public static ProgressHUD show(Context context, CharSequence message) {
        final ProgressHUD hud = new ProgressHUD(context);
        hud.setTitle(message);
        ((ImageView) hud.findViewById(R.id.statusImageView)).setImageResource(R.drawable.progress_hud_error);
        hud.setCanceledOnTouchOutside(true);
        hud.show();
        // Posted on the dialog's own window view; the isShowing check skips a notice the user has
        // already closed.
        hud.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hud.isShowing()) {
                    hud.dismiss();
                }
            }
        }, MESSAGE_DURATION);
        return hud;
    }
}
