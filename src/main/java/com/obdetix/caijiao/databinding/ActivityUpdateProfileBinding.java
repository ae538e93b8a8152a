/*
 * Wraps the inflated profile-editing layout and gives typed references to its avatar image, six
 * text fields and confirm button, without binding any data into them. A static table assigns each
 * view id a slot, and the constructor has mapBindings fill an array by those slots, then casts
 * each slot into a public field. Every inflate and bind factory ends in the constructor, and bind
 * checks the root's layout tag first. One dirty-flag word, guarded by the instance lock, is set by
 * invalidateAll and cleared by executeBindings.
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
import com.obdetix.caijiao.view.CircleImageView;

public class ActivityUpdateProfileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button btConfirm;
    public final CircleImageView civUserAvatar;
    public final EditText etJobseekerAddress;
    public final EditText etJobseekerBirthday;
    public final EditText etJobseekerGender;
    public final EditText etJobseekerHometown;
    public final EditText etJobseekerName;
    public final EditText etJobseekerStreet;
    private long mDirtyFlags;
    private final ScrollView mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 of the bindings array holds the root ScrollView;
        // R.id.bt_confirm maps to slot 8, which the constructor casts into btConfirm.
        sViewsWithIds.put(R.id.civ_user_avatar, 1);
        sViewsWithIds.put(R.id.et_jobseeker_name, 2);
        sViewsWithIds.put(R.id.et_jobseeker_gender, 3);
        sViewsWithIds.put(R.id.et_jobseeker_birthday, 4);
        sViewsWithIds.put(R.id.et_jobseeker_hometown, 5);
        sViewsWithIds.put(R.id.et_jobseeker_address, 6);
        sViewsWithIds.put(R.id.et_jobseeker_street, 7);
        sViewsWithIds.put(R.id.bt_confirm, 8);
    }

    public ActivityUpdateProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 9 is one root slot plus the eight ids in sViewsWithIds, so adding a view id
        // needs both a table entry and a larger size.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btConfirm = (Button) bindings[8];
        this.civUserAvatar = (CircleImageView) bindings[1];
        this.etJobseekerAddress = (EditText) bindings[6];
        this.etJobseekerBirthday = (EditText) bindings[4];
        this.etJobseekerGender = (EditText) bindings[3];
        this.etJobseekerHometown = (EditText) bindings[5];
        this.etJobseekerName = (EditText) bindings[2];
        this.etJobseekerStreet = (EditText) bindings[7];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's layout tag after mapping, so passing this same root to bind again
        // fails the tag check and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the flags nonzero and requests a rebind; with no variables, the later
        // executeBindings only clears the flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings write with, so
     * true means a requested rebind has not yet run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, so every id is rejected.
     */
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

    public static ActivityUpdateProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityUpdateProfileBinding) DataBindingUtil.inflate(inflater, R.layout.activity_update_profile, root, attachToRoot, bindingComponent);
    }

    public static ActivityUpdateProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateProfileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind's tag check to
        // confirm the root came from this layout.
        return bind(inflater.inflate(R.layout.activity_update_profile, null, false), bindingComponent);
    }

    public static ActivityUpdateProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout throws below; a null view throws NullPointerException at
        // getTag.
        if ("layout/activity_update_profile_0".equals(view.getTag())) {
            return new ActivityUpdateProfileBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
