/*
 * Wraps the inflated work-history form layout and gives typed references to its five text fields
 * and confirm button, with no data bound into them. The constructor asks mapBindings to place each
 * id-tagged view into the array slot listed in the static table, then casts those slots into
 * public fields. The inflate overloads either go through DataBindingUtil or inflate directly and
 * call bind, which accepts only a root carrying this layout's tag. The dirty-flag word, read and
 * written under the instance lock, is the only state the rebind cycle touches.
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
import android.widget.ScrollView;

import com.obdetix.caijiao.R;

public class ActivityUpdateWorkHistoryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button btConfirm;
    public final EditText etWorkhistoryCompany;
    public final EditText etWorkhistoryIndustry;
    public final EditText etWorkhistoryJobName;
    public final EditText etWorkhistoryTime;
    public final EditText etWorkhistoryWorkContent;
    private long mDirtyFlags;
    private final ScrollView mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is kept for the root ScrollView, so the job-name field takes slot 1 and the
        // confirm button slot 6.
        sViewsWithIds.put(R.id.et_workhistory_job_name, 1);
        sViewsWithIds.put(R.id.et_workhistory_company, 2);
        sViewsWithIds.put(R.id.et_workhistory_industry, 3);
        sViewsWithIds.put(R.id.et_workhistory_time, 4);
        sViewsWithIds.put(R.id.et_workhistory_work_content, 5);
        sViewsWithIds.put(R.id.bt_confirm, 6);
    }

    public ActivityUpdateWorkHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 7 covers the root slot plus six table entries; a slot outside that size would
        // not fit in the array.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btConfirm = (Button) bindings[6];
        this.etWorkhistoryCompany = (EditText) bindings[2];
        this.etWorkhistoryIndustry = (EditText) bindings[3];
        this.etWorkhistoryJobName = (EditText) bindings[1];
        this.etWorkhistoryTime = (EditText) bindings[4];
        this.etWorkhistoryWorkContent = (EditText) bindings[5];
        this.mboundView0 = (ScrollView) bindings[0];
        // The root's layout tag is cleared once mapping is done, so a second bind on the same view
        // throws rather than creating a second binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which here only resets the flags to zero.
        invalidateAll();
    }

    /**
     * Sets the flags under the lock before requestRebind, so a concurrent hasPendingBindings sees
     * the pending state.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for every id because this layout has no variables to receive.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no variables or expressions, a rebind has nothing to write into views and only marks
     * the binding clean.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityUpdateWorkHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateWorkHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class for this layout id.
        return (ActivityUpdateWorkHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.activity_update_work_history, root, attachToRoot, bindingComponent);
    }

    public static ActivityUpdateWorkHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateWorkHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_update_work_history, null, false), bindingComponent);
    }

    public static ActivityUpdateWorkHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateWorkHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including none, reaches
        // the exception.
        if ("layout/activity_update_work_history_0".equals(view.getTag())) {
            return new ActivityUpdateWorkHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
