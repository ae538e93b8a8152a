/*
 * Binds the activity_poster tree, whose only id'd view is one ImageView, and exposes it as
 * ivPoster. The static block maps that id to slot 1. The constructor reads the two-element array
 * from mapBindings, moves the root's tag over to this binding, and marks itself dirty.
 * executeBindings has nothing to write, so the dirty flag cycles between 1 and 0 without touching
 * any view.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdetix.caijiao.R;

/**
 * Binding for activity_poster. It declares no variables; it only holds the views that have ids.
 */
public class ActivityPosterBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds a single entry, R.id.iv_poster to slot 1, which sets the array size of 2 used below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivPoster;
    /**
     * Nonzero from construction onward until executeBindings clears it, so a fresh binding reports
     * pending work.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;

    public ActivityPosterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the size is one above the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Throws ClassCastException if the layout's iv_poster view is not an ImageView.
        this.ivPoster = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag bind looked for before setRootTag stores this binding on the
        // root.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Always resets to 1 rather than OR-ing bits, since a single flag is all this binding
            // tracks.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * No variables exist in the layout, so every id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The whole rebind is clearing the flag; no view properties are set.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityPosterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPosterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityPosterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_poster, root, attachToRoot, bindingComponent);
    }

    public static ActivityPosterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPosterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_poster, null, false), bindingComponent);
    }

    public static ActivityPosterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPosterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; a view from another layout, or an untagged
        // one, makes the method throw.
        if ("layout/activity_poster_0".equals(view.getTag())) {
            return new ActivityPosterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot 1 is the only entry; slot 0 stays reserved for the root.
        sViewsWithIds.put(R.id.iv_poster, 1);
    }
}
