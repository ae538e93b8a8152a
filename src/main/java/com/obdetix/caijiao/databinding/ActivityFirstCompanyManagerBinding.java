/*
 * Binds the manager-data layout. The constructor walks the inflated tree once, places each view
 * that has an id into the slot given by sViewsWithIds, and exposes the name, gender and position
 * fields and the save button as public finals. Every inflate overload ends in DataBindingUtil or
 * bind, and bind accepts only a root tagged for this layout. With no variables, a binding pass
 * only resets the dirty flag.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obdetix.caijiao.R;

/**
 * Binding for activity_first_company_manager. It declares no variables; it only holds the views that have ids.
 */
public class ActivityFirstCompanyManagerBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns; filled in the static
     * block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btSaveManagerData;
    public final EditText etManagerGender;
    public final EditText etManagerName;
    public final EditText etManagerPosition;
    /**
     * Starts at -1 (all bits set). invalidateAll sets it to 1, and executeBindings clears it to 0,
     * which is the only state that hasPendingBindings reports as idle.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    public ActivityFirstCompanyManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the size is one above the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btSaveManagerData = (Button) bindings[4];
        this.etManagerGender = (EditText) bindings[2];
        this.etManagerName = (EditText) bindings[1];
        this.etManagerPosition = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag that bind checks is cleared once the views are mapped, and setRootTag
        // then ties this binding to the root.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, which here only resets the flag.
        invalidateAll();
    }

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

    /**
     * No variables are declared, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked, so no change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityFirstCompanyManagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFirstCompanyManagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityFirstCompanyManagerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_first_company_manager, root, attachToRoot, bindingComponent);
    }

    public static ActivityFirstCompanyManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFirstCompanyManagerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_first_company_manager, null, false), bindingComponent);
    }

    public static ActivityFirstCompanyManagerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFirstCompanyManagerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails the tag check and throws.
        if ("layout/activity_first_company_manager_0".equals(view.getTag())) {
            return new ActivityFirstCompanyManagerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slots 1 to 4, so the array passed to mapBindings has size 5 with the root at 0.
        sViewsWithIds.put(R.id.et_manager_name, 1);
        sViewsWithIds.put(R.id.et_manager_gender, 2);
        sViewsWithIds.put(R.id.et_manager_position, 3);
        sViewsWithIds.put(R.id.bt_save_manager_data, 4);
    }
}
