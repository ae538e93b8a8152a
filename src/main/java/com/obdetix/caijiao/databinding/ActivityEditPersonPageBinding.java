/*
 * Binds the activity_edit_person_page layout, whose content area embeds two included layouts, each
 * with its own binding object, alongside two lists and two add labels. The constructor fills an
 * eight-slot array, registers both nested bindings as contained, and ties them into this binding's
 * dirty flags through two observed local fields. Invalidation, pending checks and rebinding all
 * fan out to the nested bindings. invalidateAll resets them too, and hasPendingBindings asks them
 * when this binding is clean. executeBindings runs theirs after clearing its own flags. No
 * variables are accepted.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdetix.caijiao.R;

public class ActivityEditPersonPageBinding extends ViewDataBinding {
    /**
     * Sized for all eight slots; the static block records that the view in slot 1 holds the
     * includes that fill slots 2 and 3.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ActivityUpdateJobseekerBinding layoutUpdateJobseeker;
    public final ActivityUpdateProfileBinding layoutUpdateProfile;
    private final LinearLayout contentLayout;
    /**
     * Bit 1 is set when the profile binding changes, bit 2 when the jobseeker binding changes, and
     * bit 4 by invalidateAll; the initial -1 marks everything dirty until the first reset.
     */
    private long mDirtyFlags = -1;
    public final RecyclerView ryviewEducationBg;
    public final RecyclerView ryviewWorkExperience;
    private final ScrollView scrollRoot;
    public final TextView tvAddEducationEx;
    public final TextView tvAddWorkEx;

    public ActivityEditPersonPageBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observed local fields, ids 0 and 1, which are the ids onFieldChange
        // dispatches on.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.layoutUpdateJobseeker = (ActivityUpdateJobseekerBinding) bindings[3];
        // Registers the nested binding as part of this one, so its rebind requests go through this
        // binding and its views are updated by executeBindingsOn below.
        setContainedBinding(this.layoutUpdateJobseeker);
        this.layoutUpdateProfile = (ActivityUpdateProfileBinding) bindings[2];
        setContainedBinding(this.layoutUpdateProfile);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag((Object) null);
        this.contentLayout = (LinearLayout) bindings[1];
        // Both the ScrollView and its inner LinearLayout carried marker tags for the lookup;
        // clearing them means a second bind on the same root throws.
        this.contentLayout.setTag((Object) null);
        this.ryviewEducationBg = (RecyclerView) bindings[7];
        this.ryviewWorkExperience = (RecyclerView) bindings[5];
        this.tvAddEducationEx = (TextView) bindings[6];
        this.tvAddWorkEx = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the bit owned by invalidateAll alone, so it never collides with the change bits
            // 1 and 2.
            this.mDirtyFlags = 4;
        }
        // The nested bindings are reset after this lock is released, so this binding's monitor is
        // never held while theirs is taken.
        this.layoutUpdateProfile.invalidateAll();
        this.layoutUpdateJobseeker.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked under the lock first; the nested bindings are
            // asked, outside the lock, only when this one is clean.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.layoutUpdateProfile.hasPendingBindings() || this.layoutUpdateJobseeker.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the profile binding and 1 the jobseeker binding; any other id is
        // ignored and reported as no change.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutUpdateProfile((ActivityUpdateProfileBinding) object, fieldId);
            case 1:
                return onChangeLayoutUpdateJobseeker((ActivityUpdateJobseekerBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutUpdateProfile(ActivityUpdateProfileBinding layoutUpdateProfile, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 counts. For example, if invalidateAll left 4, a profile change makes
            // the flags 5, and returning true marks the change as needing a rebind.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeLayoutUpdateJobseeker(ActivityUpdateJobseekerBinding layoutUpdateJobseeker, int fieldId) {
        switch (fieldId) {
            // Same rule as the profile handler, but it sets bit 2, so both changes after
            // invalidateAll give 7.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and zeroed, but this layout has no expressions of its own, so all
            // the real work is done by the nested bindings.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The profile binding runs before the jobseeker binding, in the same order as the include
        // declarations in the static block.
        executeBindingsOn(this.layoutUpdateProfile);
        executeBindingsOn(this.layoutUpdateJobseeker);
    }

    public static ActivityEditPersonPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEditPersonPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityEditPersonPageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_edit_person_page, root, attachToRoot, bindingComponent);
    }

    public static ActivityEditPersonPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEditPersonPageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's XML layout parameters have no parent to apply
        // to; the view then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_edit_person_page, null, false), bindingComponent);
    }

    public static ActivityEditPersonPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEditPersonPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, null included, throws a
        // RuntimeException that reports the tag.
        if ("layout/activity_edit_person_page_0".equals(view.getTag())) {
            return new ActivityEditPersonPageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // The view in slot 1 holds the includes: activity_update_profile fills slot 2 and
        // activity_update_jobseeker fills slot 3, each inflated from its own layout resource.
        sIncludes.setIncludes(1, new String[]{"activity_update_profile", "activity_update_jobseeker"}, new int[]{2, 3}, new int[]{R.layout.activity_update_profile, R.layout.activity_update_jobseeker});
        // Plain views use slots 4 to 7, after the includes, and these numbers must match the casts
        // in the constructor.
        sViewsWithIds.put(R.id.tv_add_work_ex, 4);
        sViewsWithIds.put(R.id.ryview_work_experience, 5);
        sViewsWithIds.put(R.id.tv_add_education_ex, 6);
        sViewsWithIds.put(R.id.ryview_education_bg, 7);
    }
}
