/*
 * Binds the activity_main tree: a ViewPager and four RelativeLayout groups, each holding an
 * ImageView and a TextView, giving thirteen id'd views in public fields. The static block fills
 * the id-to-slot map. Each inflate overload and bind variant ends in the constructor, which reads
 * views out of the slot array mapBindings returns. A dirty flag guarded by the instance lock
 * tracks whether a rebind is pending, and clearing it is all executeBindings does.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.caijiao.R;

/**
 * Binding for activity_main. It declares no variables; it only holds the views that have ids.
 */
public class ActivityMainBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled once by the static block. R.id.tv_me gets slot 13, the highest, which is why the
     * constructor asks for an array of 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView buttonCourse;
    public final ImageView buttonHome;
    public final ImageView buttonMe;
    public final ImageView buttonMessage;
    public final RelativeLayout layoutCourse;
    public final ViewPager mainViewPager;
    public final RelativeLayout rlHome;
    public final RelativeLayout rlMe;
    public final RelativeLayout rlMessage;
    public final TextView tvCourse;
    public final TextView tvHome;
    public final TextView tvMe;
    public final TextView tvMessage;
    /**
     * -1 means dirty. Only executeBindings returns it to 0, the one value hasPendingBindings
     * treats as settled.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the size is one above the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Slots follow the static block's order, not the field order: buttonCourse reads slot 6
        // while buttonHome reads slot 3, so a wrong index would cast a TextView or layout to
        // ImageView and throw.
        this.buttonCourse = (ImageView) bindings[6];
        this.buttonHome = (ImageView) bindings[3];
        this.buttonMe = (ImageView) bindings[12];
        this.buttonMessage = (ImageView) bindings[9];
        this.layoutCourse = (RelativeLayout) bindings[5];
        this.mainViewPager = (ViewPager) bindings[1];
        this.rlHome = (RelativeLayout) bindings[2];
        this.rlMe = (RelativeLayout) bindings[11];
        this.rlMessage = (RelativeLayout) bindings[8];
        this.tvCourse = (TextView) bindings[7];
        this.tvHome = (TextView) bindings[4];
        this.tvMe = (TextView) bindings[13];
        this.tvMessage = (TextView) bindings[10];
        // Slot 0 holds the root, typed here as the layout's LinearLayout; it has no id entry in
        // the map.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 outside any early return, then asks the base class to schedule a rebind,
     * which runs executeBindings and resets the flag.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to push into views, so the only effect is clearing the flag under
     * the same lock invalidateAll uses.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind's tag check. With
        // a null parent, LayoutInflater ignores the root element's layout_ attributes.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag compared here is the one the inflated root carries for this layout; anything
        // else, including null, reaches the throw.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Runs once when the class loads, before any constructor can read the map.
        sViewsWithIds.put(R.id.main_view_pager, 1);
        sViewsWithIds.put(R.id.rl_home, 2);
        sViewsWithIds.put(R.id.button_home, 3);
        sViewsWithIds.put(R.id.tv_home, 4);
        sViewsWithIds.put(R.id.layout_course, 5);
        sViewsWithIds.put(R.id.button_course, 6);
        sViewsWithIds.put(R.id.tv_course, 7);
        sViewsWithIds.put(R.id.rl_message, 8);
        sViewsWithIds.put(R.id.button_message, 9);
        sViewsWithIds.put(R.id.tv_message, 10);
        sViewsWithIds.put(R.id.rl_me, 11);
        sViewsWithIds.put(R.id.button_me, 12);
        sViewsWithIds.put(R.id.tv_me, 13);
    }
}
