/*
 * Binds the activity_select_jobtypes tree, exposing four id'd views: a TextView, a FlowLayout, a
 * RecyclerView and a Button. The static block assigns their slots 1 to 4. The constructor casts
 * each slot from the array mapBindings builds and then takes over the root's tag. Inflation paths
 * all converge on bind's tag check or on DataBindingUtil. The dirty flag guarded by the instance
 * lock is the only state, and executeBindings just clears it.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.view.FlowLayout;

/**
 * Binding for activity_select_jobtypes. It declares no variables; it only holds the views that have ids.
 */
public class ActivitySelectJobtypesBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Four entries, slots 1 to 4, in the order the static block puts them; the highest, 4, gives
     * the array size of 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button editCompanyMainPage;
    public final FlowLayout flSelectedFlow;
    public final RecyclerView rvFlowChildLayout;
    public final TextView tvSelectNum;
    /**
     * Set to -1 before the constructor runs invalidateAll, so the binding is dirty from the first
     * read.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    public ActivitySelectJobtypesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the size is one above the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Field order differs from slot order: editCompanyMainPage reads slot 4 and tvSelectNum
        // slot 1, so each index must match the static block, or the cast throws
        // ClassCastException.
        this.editCompanyMainPage = (Button) bindings[4];
        // Slot 2 must hold the project's FlowLayout type, or the cast fails.
        this.flSelectedFlow = (FlowLayout) bindings[2];
        this.rvFlowChildLayout = (RecyclerView) bindings[3];
        this.tvSelectNum = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag bind checked; setRootTag then stores this binding on the same
        // root.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Flags a full rebind with 1, then hands off to the base class to schedule
            // executeBindings.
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
        // No variables, so every id is declined with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Clears the flag and nothing else; the four views receive no bound values.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivitySelectJobtypesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySelectJobtypesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySelectJobtypesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_select_jobtypes, root, attachToRoot, bindingComponent);
    }

    public static ActivitySelectJobtypesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySelectJobtypesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and not attached, then must pass the tag check in
        // bind.
        return bind(inflater.inflate(R.layout.activity_select_jobtypes, null, false), bindingComponent);
    }

    public static ActivitySelectJobtypesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySelectJobtypesBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag from any other layout, or none at all, leads to the RuntimeException below.
        if ("layout/activity_select_jobtypes_0".equals(view.getTag())) {
            return new ActivitySelectJobtypesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Runs once at class load, filling the map before any constructor reads it.
        sViewsWithIds.put(R.id.tv_select_num, 1);
        sViewsWithIds.put(R.id.fl_selected_flow, 2);
        sViewsWithIds.put(R.id.rv_flow_child_layout, 3);
        sViewsWithIds.put(R.id.edit_company_main_page, 4);
    }
}
