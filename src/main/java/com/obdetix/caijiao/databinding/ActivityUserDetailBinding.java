/*
 * Wraps the inflated user-detail layout and gives typed references to eight text views inside a
 * root ScrollView, with no data bound into them. A static table gives each text view's id a slot
 * from 1 to 8; the constructor has mapBindings fill an array of 9 with the views and casts each
 * into a public field. The inflate and bind factories all reach the constructor, and bind rejects
 * any view whose tag does not name this layout. A dirty-flag word under the instance lock tracks
 * whether a requested rebind has run.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdetix.caijiao.R;

public class ActivityUserDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; slot 0 is left for the root, so
     * tv_user_detail1 is slot 1 and tv_user_detail8 is slot 8.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending and zero after executeBindings; every read and write holds
     * the lock on this.
     */
    private long mDirtyFlags;
    private final ScrollView mboundView0;
    public final TextView tvUserDetail1;
    public final TextView tvUserDetail2;
    public final TextView tvUserDetail3;
    public final TextView tvUserDetail4;
    public final TextView tvUserDetail5;
    public final TextView tvUserDetail6;
    public final TextView tvUserDetail7;
    public final TextView tvUserDetail8;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_user_detail1, 1);
        sViewsWithIds.put(R.id.tv_user_detail2, 2);
        sViewsWithIds.put(R.id.tv_user_detail3, 3);
        sViewsWithIds.put(R.id.tv_user_detail4, 4);
        sViewsWithIds.put(R.id.tv_user_detail5, 5);
        sViewsWithIds.put(R.id.tv_user_detail6, 6);
        sViewsWithIds.put(R.id.tv_user_detail7, 7);
        sViewsWithIds.put(R.id.tv_user_detail8, 8);
    }

    public ActivityUserDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 9 is the root slot plus the eight text-view entries.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        // Clearing the root's layout tag means the same view cannot pass bind's tag check again.
        this.mboundView0.setTag(null);
        this.tvUserDetail1 = (TextView) bindings[1];
        this.tvUserDetail2 = (TextView) bindings[2];
        this.tvUserDetail3 = (TextView) bindings[3];
        this.tvUserDetail4 = (TextView) bindings[4];
        this.tvUserDetail5 = (TextView) bindings[5];
        this.tvUserDetail6 = (TextView) bindings[6];
        this.tvUserDetail7 = (TextView) bindings[7];
        this.tvUserDetail8 = (TextView) bindings[8];
        // setRootTag associates this binding with the root view before invalidateAll schedules the
        // first rebind.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction, or from any later invalidateAll, until executeBindings clears the
     * flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are bound here, so no field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound, so the only work is marking the binding clean under the lock.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityUserDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityUserDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_user_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityUserDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating without a parent gives a detached root, which bind then checks for this
        // layout's tag.
        return bind(inflater.inflate(R.layout.activity_user_detail, null, false), bindingComponent);
    }

    public static ActivityUserDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from another layout throws below with its actual tag in the message, and a null
        // view throws NullPointerException at getTag.
        if ("layout/activity_user_detail_0".equals(view.getTag())) {
            return new ActivityUserDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
