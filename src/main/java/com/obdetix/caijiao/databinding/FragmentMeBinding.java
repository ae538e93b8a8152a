/*
 * Wraps the inflated profile-page layout and gives typed references to its header block, avatar,
 * descriptive texts, employer section, menu text views, a divider and an add-job image, without
 * binding any data into them. A static table maps eighteen view ids to slots 1 to 18, and the
 * constructor has mapBindings fill an array of 19 by those slots, casting each slot into a public
 * field. The inflate and bind factories all end in the constructor, with bind first checking the
 * root's layout tag. The rebind cycle only sets and clears one dirty-flag word under the instance
 * lock.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.view.CircleImageView;

public class FragmentMeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is reserved for the root RelativeLayout, so rl_me_detail at slot 1 is a child layout,
     * not the root, and iv_addjob sits at the last slot, 18.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView arrowGo;
    /**
     * Typed as a plain View, so any view class in the layout fits this slot.
     */
    public final View divideBelowFollowJob;
    public final ImageView ivAddjob;
    public final CircleImageView ivMeAvatar;
    public final LinearLayout llEmployerMePart;
    private long mDirtyFlags;
    /**
     * The root view from slot 0; it is kept private and gets no public field.
     */
    private final RelativeLayout mboundView0;
    public final RelativeLayout rlMeDetail;
    public final TextView tvAgreement;
    public final TextView tvCompanyDescription;
    public final TextView tvCompanyName;
    public final TextView tvFavorite;
    public final TextView tvFavoriteJob;
    public final TextView tvJobseekerDescription;
    public final TextView tvManagerJob;
    public final TextView tvPoster;
    public final TextView tvPrivacy;
    public final TextView tvQa;
    public final TextView tvSettings;
    public final TextView tvTraining;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_me_detail, 1);
        sViewsWithIds.put(R.id.iv_me_avatar, 2);
        sViewsWithIds.put(R.id.tv_company_name, 3);
        sViewsWithIds.put(R.id.tv_company_description, 4);
        sViewsWithIds.put(R.id.tv_jobseeker_description, 5);
        sViewsWithIds.put(R.id.arrow_go, 6);
        sViewsWithIds.put(R.id.ll_employer_me_part, 7);
        sViewsWithIds.put(R.id.tv_manager_job, 8);
        sViewsWithIds.put(R.id.tv_favorite, 9);
        sViewsWithIds.put(R.id.tv_poster, 10);
        sViewsWithIds.put(R.id.tv_favorite_job, 11);
        sViewsWithIds.put(R.id.divide_below_follow_job, 12);
        sViewsWithIds.put(R.id.tv_settings, 13);
        sViewsWithIds.put(R.id.tv_qa, 14);
        sViewsWithIds.put(R.id.tv_agreement, 15);
        sViewsWithIds.put(R.id.tv_privacy, 16);
        sViewsWithIds.put(R.id.tv_training, 17);
        sViewsWithIds.put(R.id.iv_addjob, 18);
    }

    public FragmentMeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 19 is one root slot plus the eighteen table entries; adding a view id means
        // raising this size and adding a table entry, or the new slot would fall outside the
        // array.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.arrowGo = (ImageView) bindings[6];
        // Each cast must match the view's class in the layout; a mismatch throws
        // ClassCastException when the binding is constructed.
        this.divideBelowFollowJob = (View) bindings[12];
        this.ivAddjob = (ImageView) bindings[18];
        this.ivMeAvatar = (CircleImageView) bindings[2];
        this.llEmployerMePart = (LinearLayout) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, so a later bind on the same root fails the
        // tag check.
        this.mboundView0.setTag(null);
        this.rlMeDetail = (RelativeLayout) bindings[1];
        this.tvAgreement = (TextView) bindings[15];
        this.tvCompanyDescription = (TextView) bindings[4];
        this.tvCompanyName = (TextView) bindings[3];
        this.tvFavorite = (TextView) bindings[9];
        this.tvFavoriteJob = (TextView) bindings[11];
        this.tvJobseekerDescription = (TextView) bindings[5];
        this.tvManagerJob = (TextView) bindings[8];
        this.tvPoster = (TextView) bindings[10];
        this.tvPrivacy = (TextView) bindings[16];
        this.tvQa = (TextView) bindings[14];
        this.tvSettings = (TextView) bindings[13];
        this.tvTraining = (TextView) bindings[17];
        setRootTag(root);
        // Leaves the flags nonzero and requests a rebind; executeBindings later only clears them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads under the lock that invalidateAll and executeBindings write with, so the answer
     * reflects the latest request or completed rebind.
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
     * No variables exist for this layout, so each id gets false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound into the views; clearing the flags is all that marks the pending rebind as
     * done.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, attaching it when
        // attachToRoot is true, and the cast relies on it returning this layout's binding class.
        return (FragmentMeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_me, root, attachToRoot, bindingComponent);
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the root has no layout params from a
        // container before bind checks its tag.
        return bind(inflater.inflate(R.layout.fragment_me, null, false), bindingComponent);
    }

    public static FragmentMeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged for this layout, including one that was already bound, throws below;
        // a null view throws NullPointerException at getTag.
        if ("layout/fragment_me_0".equals(view.getTag())) {
            return new FragmentMeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
