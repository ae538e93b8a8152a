/*
 * Holds the activity_update_jobseeker layout's six text fields and its confirm button as final
 * fields, each taken from a slot that mapBindings fills by walking the root once. The static block
 * assigns slots, and the constructor casts each slot to its view type. It then clears the root
 * tag, stores itself on the root and requests the first rebind. Because no variables or observed
 * fields exist, rebinding only clears mDirtyFlags, and hasPendingBindings reports whether that has
 * happened yet.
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

/**
 * Binding for activity_update_jobseeker. It declares no variables; it only holds the views that have ids.
 */
public class ActivityUpdateJobseekerBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btConfirm;
    public final EditText etJobseekerEducation;
    public final EditText etJobseekerSalaryReq;
    public final EditText etJobseekerWantJob;
    public final EditText etJobseekerWorkedJob;
    public final EditText etJobseekerWorkstate;
    public final EditText etJobseekerWorktime;
    /**
     * Non-zero means a rebind is pending: -1 before the constructor, 1 after invalidateAll, 0 once
     * executeBindings runs.
     */
    private long mDirtyFlags = -1;
    private final ScrollView mboundView0;

    public ActivityUpdateJobseekerBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing zero is the observed-field count, matching onFieldChange, which has nothing
        // to report.
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the size is one above the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // The button sits in slot 7, the highest, so the array has 8 entries; a view with this id
        // that is not a Button throws ClassCastException here.
        this.btConfirm = (Button) bindings[7];
        this.etJobseekerEducation = (EditText) bindings[5];
        this.etJobseekerSalaryReq = (EditText) bindings[4];
        this.etJobseekerWantJob = (EditText) bindings[1];
        this.etJobseekerWorkedJob = (EditText) bindings[2];
        this.etJobseekerWorkstate = (EditText) bindings[6];
        this.etJobseekerWorktime = (EditText) bindings[3];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag((Object) null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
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
        // True from construction until the first executeBindings; invalidateAll makes it true
        // again.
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

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityUpdateJobseekerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateJobseekerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityUpdateJobseekerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_update_jobseeker, root, attachToRoot, bindingComponent);
    }

    public static ActivityUpdateJobseekerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateJobseekerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's layout_ attributes are dropped; bind then checks the
        // tag and builds the binding.
        return bind(inflater.inflate(R.layout.activity_update_jobseeker, null, false), bindingComponent);
    }

    public static ActivityUpdateJobseekerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateJobseekerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root tag passes; a view from another layout, or one already bound and
        // so with its tag cleared, throws.
        if ("layout/activity_update_jobseeker_0".equals(view.getTag())) {
            return new ActivityUpdateJobseekerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot order differs from field order: want_job is 1, worked_job 2, worktime 3, salary_req
        // 4, education 5, workstate 6, and the constructor reads the same indexes.
        sViewsWithIds.put(R.id.et_jobseeker_want_job, 1);
        sViewsWithIds.put(R.id.et_jobseeker_worked_job, 2);
        sViewsWithIds.put(R.id.et_jobseeker_worktime, 3);
        sViewsWithIds.put(R.id.et_jobseeker_salary_req, 4);
        sViewsWithIds.put(R.id.et_jobseeker_education, 5);
        sViewsWithIds.put(R.id.et_jobseeker_workstate, 6);
        sViewsWithIds.put(R.id.bt_confirm, 7);
    }
}
