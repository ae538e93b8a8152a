/*
 * Holds the fragment_search_flow layout's three FlowLayout containers as final fields, found by
 * slot once when the binding is built, inside a ScrollView root. Instances come from inflate or
 * from bind, which first checks the root's layout tag. The constructor then clears that tag,
 * attaches the binding to the root and requests a rebind. No variables are declared, so the only
 * state change in a rebind is clearing mDirtyFlags.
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

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.view.FlowLayout;

/**
 * Binding for fragment_search_flow. It declares no variables; it only holds the views that have ids.
 */
public class FragmentSearchFlowBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * View id to slot: hot companies 1, hot jobs 2, search history 3; the array size 4 adds slot 0
     * for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FlowLayout flHotCompanies;
    public final FlowLayout flHotJobs;
    public final FlowLayout flSearchHistory;
    /**
     * -1 marks everything dirty until invalidateAll narrows it to 1 in the constructor.
     */
    private long mDirtyFlags = -1;
    private final ScrollView mboundView0;

    public FragmentSearchFlowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the size is one above the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Each cast expects the view with that id to be a FlowLayout; any other type throws
        // ClassCastException.
        this.flHotCompanies = (FlowLayout) bindings[1];
        this.flHotJobs = (FlowLayout) bindings[2];
        this.flSearchHistory = (FlowLayout) bindings[3];
        this.mboundView0 = (ScrollView) bindings[0];
        // Only the root's plain tag is cleared; the binding itself is kept by setRootTag below.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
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
            // Stays true until executeBindings has run at least once after the last invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so there is never a change to report.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentSearchFlowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchFlowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSearchFlowBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_search_flow, root, attachToRoot, bindingComponent);
    }

    public static FragmentSearchFlowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchFlowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passing a null parent skips the root's layout_ attributes; bind still checks the tag.
        return bind(inflater.inflate(R.layout.fragment_search_flow, null, false), bindingComponent);
    }

    public static FragmentSearchFlowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchFlowBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_search_flow_0".equals(view.getTag())) {
            return new FragmentSearchFlowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds.put(R.id.fl_hot_companies, 1);
        sViewsWithIds.put(R.id.fl_hot_jobs, 2);
        sViewsWithIds.put(R.id.fl_search_history, 3);
    }
}
