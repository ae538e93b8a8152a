/*
 * Holds the fragment_search_result layout's two RecyclerViews as final fields, each read once from
 * the slot mapBindings fills while walking the root. Creation runs through inflate or bind, which
 * requires this layout's root tag. The constructor clears that tag, stores the binding on the root
 * and calls invalidateAll. Since no variables exist, executeBindings only resets mDirtyFlags, the
 * state hasPendingBindings reads.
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
import android.widget.LinearLayout;

import com.obdetix.caijiao.R;

/**
 * Binding for fragment_search_result. It declares no variables; it only holds the views that have ids.
 */
public class FragmentSearchResultBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block at class load: ryview_result_company to 1, ryview_result_job to
     * 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView ryviewResultCompany;
    public final RecyclerView ryviewResultJob;
    /**
     * Written only under the instance lock; 0 means no rebind is pending.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    public FragmentSearchResultBinding(DataBindingComponent bindingComponent, View root) {
        // The zero is the observed-field count, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the size is one above the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ryviewResultCompany = (RecyclerView) bindings[1];
        this.ryviewResultJob = (RecyclerView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag check reads this plain tag, so a later bind on this root finds no tag and
        // throws.
        this.mboundView0.setTag((Object) null);
        // Keeps this binding on the root view for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty first, so hasPendingBindings is already true when
            // requestRebind schedules the pass.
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
        // Every id is refused; the layout has no variables.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root.
        return (FragmentSearchResultBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_search_result, root, attachToRoot, bindingComponent);
    }

    public static FragmentSearchResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchResultBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_search_result, null, false), bindingComponent);
    }

    public static FragmentSearchResultBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // A wrong or null tag throws a RuntimeException that prints the tag.
        if ("layout/fragment_search_result_0".equals(view.getTag())) {
            return new FragmentSearchResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds.put(R.id.ryview_result_company, 1);
        sViewsWithIds.put(R.id.ryview_result_job, 2);
    }
}
