/*
 * Holds typed references to the identified views of the activity_edit_job layout and its root,
 * found once by a tree walk in the constructor. The static block maps each view id to a slot of
 * the array that mapBindings fills, and the constructor casts each slot into a field, so the slot
 * numbers in both places must agree. The layout has no variables and no observed fields, so the
 * dirty-flag cycle only tracks one pending rebind, which executeBindings clears without touching
 * any view. Instances come from the inflate overloads or from bind, which rejects views without
 * the expected layout tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.caijiao.R;

public class ActivityEditJobBinding extends ViewDataBinding {
    /**
     * Null because this layout has no include tags, so mapBindings has no nested bindings to
     * create.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block with view id to slot pairs; mapBindings uses it to drop each
     * found view into its slot of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 1, and
     * executeBindings sets it back to 0, the value hasPendingBindings reports as clean.
     */
    private long mDirtyFlags = -1;
    public final Button btPublishJob;
    public final EditText etAgeReq;
    public final EditText etEducationReq;
    public final EditText etExpericenceReq;
    public final EditText etJobDescription;
    public final EditText etJobName;
    public final EditText etJobSalary;
    public final EditText etJobTypes;
    public final EditText etVacancies;
    public final LinearLayout llBottom;
    private final RelativeLayout rootLayout;
    public final TextView tvAutoFill;

    public ActivityEditJobBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no local fields are observed, which is why onFieldChange below never has
        // anything to handle.
        super(bindingComponent, root, 0);
        // 12 is the array length: slot 0 for the root plus slots 1 to 11 from sViewsWithIds, so
        // adding an id to the layout means raising this count and extending the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btPublishJob = (Button) bindings[11];
        this.etAgeReq = (EditText) bindings[7];
        this.etEducationReq = (EditText) bindings[6];
        this.etExpericenceReq = (EditText) bindings[5];
        this.etJobDescription = (EditText) bindings[8];
        this.etJobName = (EditText) bindings[2];
        this.etJobSalary = (EditText) bindings[3];
        this.etJobTypes = (EditText) bindings[1];
        this.etVacancies = (EditText) bindings[4];
        this.llBottom = (LinearLayout) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker tag after lookup, so a later bind call on this same view fails
        // the tag check and throws.
        this.rootLayout.setTag((Object) null);
        this.tvAutoFill = (TextView) bindings[9];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once even though
        // nothing is bound.
        invalidateAll();
    }

    /**
     * The flag is written under the same lock that hasPendingBindings and executeBindings use to
     * read it, and requestRebind is called only after the lock is released.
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

    /**
     * Returns false for every id because the layout declares no variables, telling the caller the
     * value was not taken.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reads and zeroes the flags under the lock; there are no expressions to apply, so a
            // rebind leaves all views as they are.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityEditJobBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEditJobBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds in one step; root provides layout parameters and
        // receives the view only when attachToRoot is true.
        return (ActivityEditJobBinding) DataBindingUtil.inflate(inflater, R.layout.activity_edit_job, root, attachToRoot, bindingComponent);
    }

    public static ActivityEditJobBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEditJobBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the view comes back detached, then goes through bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.activity_edit_job, null, false), bindingComponent);
    }

    public static ActivityEditJobBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEditJobBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag is null, fails this check and gets a
        // RuntimeException that shows the tag found.
        if ("layout/activity_edit_job_0".equals(view.getTag())) {
            return new ActivityEditJobBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot numbers must match the casts in the constructor: et_job_types lands in slot 1 and
        // becomes etJobTypes, and so on up to bt_publish_job in slot 11.
        sViewsWithIds.put(R.id.et_job_types, 1);
        sViewsWithIds.put(R.id.et_job_name, 2);
        sViewsWithIds.put(R.id.et_job_salary, 3);
        sViewsWithIds.put(R.id.et_vacancies, 4);
        sViewsWithIds.put(R.id.et_expericence_req, 5);
        sViewsWithIds.put(R.id.et_education_req, 6);
        sViewsWithIds.put(R.id.et_age_req, 7);
        sViewsWithIds.put(R.id.et_job_description, 8);
        sViewsWithIds.put(R.id.tv_auto_fill, 9);
        sViewsWithIds.put(R.id.ll_bottom, 10);
        sViewsWithIds.put(R.id.bt_publish_job, 11);
    }
}
