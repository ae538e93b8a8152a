package com.obdetix.caijiao.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * Round image view that loads urls, file paths and Uris through Glide. The image set in XML is
 * the placeholder, and is shown again when a null is loaded.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    private Drawable placeholder;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = getDrawable();
    }

    public void loadImagePath(Context context, String path) {
        if (path == null) {
            Glide.clear(this);
            setImageDrawable(placeholder);
            return;
        }
        // No cross-fade: the round view would keep drawing the placeholder frame.
        Glide.with(context).load(path).placeholder(placeholder).dontAnimate().into(this);
    }

    public void loadImagePath(Context context, Uri uri) {
        if (uri == null) {
            Glide.clear(this);
            setImageDrawable(placeholder);
            return;
        }
        Glide.with(context).load(uri).placeholder(placeholder).dontAnimate().into(this);
    }
}
