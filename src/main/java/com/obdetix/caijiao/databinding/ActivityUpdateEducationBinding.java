/*
 * Holds the activity_update_education layout's four text fields and its confirm button as final
 * fields, each looked up once by slot when the binding is built. Callers get an instance from
 * inflate, or from bind on an already inflated root that still carries this layout's tag; anything
 * else throws. The binding has no variables, so setVariable, onFieldChange and executeBindings do
 * no view work. The only state is the dirty flag that invalidateAll sets and executeBindings
 * clears.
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
 * Binding for activity_update_education. It declares no variables; it only holds the views that have ids.
 */
public class ActivityUpdateEducationBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; the static block fills it when the class loads, before
     * any constructor runs.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btConfirm;
    public final EditText etEducationMajor;
    public final EditText etEducationObatainedDegree;
    public final EditText etEducationSchool;
    public final EditText etEducationTime;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 1.
     */
    private long mDirtyFlags = -1;
    private final ScrollView mboundView0;

    public ActivityUpdateEducationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the size is one above the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slot numbers follow the static block, so the button's slot 5 is the highest and the
        // array has six entries, with the root at 0.
        this.btConfirm = (Button) bindings[5];
        this.etEducationMajor = (EditText) bindings[2];
        this.etEducationObatainedDegree = (EditText) bindings[3];
        this.etEducationSchool = (EditText) bindings[1];
        this.etEducationTime = (EditText) bindings[4];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clearing the root's plain tag after the check means bind cannot succeed twice on the
        // same view.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is written under this lock, which hasPendingBindings and executeBindings also take;
     * requestRebind runs outside it.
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
        // Returns false for every id because the layout declares no variables.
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

    public static ActivityUpdateEducationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateEducationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityUpdateEducationBinding) DataBindingUtil.inflate(inflater, R.layout.activity_update_education, root, attachToRoot, bindingComponent);
    }

    public static ActivityUpdateEducationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateEducationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with no parent and then calling bind keeps the tag check; without a parent the
        // root's layout_ attributes are not applied.
        return bind(inflater.inflate(R.layout.activity_update_education, null, false), bindingComponent);
    }

    public static ActivityUpdateEducationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateEducationBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_update_education_0".equals(view.getTag())) {
            return new ActivityUpdateEducationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds.put(R.id.et_education_school, 1);
        sViewsWithIds.put(R.id.et_education_major, 2);
        sViewsWithIds.put(R.id.et_education_obatained_degree, 3);
        sViewsWithIds.put(R.id.et_education_time, 4);
        sViewsWithIds.put(R.id.bt_confirm, 5);
    }
}
