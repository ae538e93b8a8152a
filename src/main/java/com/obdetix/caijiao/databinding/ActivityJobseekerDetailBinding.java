/*
 * Collects typed references to every view of the jobseeker-detail layout, including the avatar,
 * the summary rows, two RecyclerViews for work and education history, and the bottom button bars.
 * Construction performs one mapBindings pass over the inflated tree, fills a slot array from the
 * static id table, and casts each slot into a public final field. No data is bound, so the
 * dirty-flag cycle of invalidateAll, requestRebind and executeBindings does no view work. The
 * static inflate overloads either inflate through DataBindingUtil or inflate a detached tree and
 * pass it to bind, which checks the root's tag before construction.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.view.CircleImageView;

public class ActivityJobseekerDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rootScroll, 1);
        sViewsWithIds.put(R.id.rl_jobseeker_avatar, 2);
        sViewsWithIds.put(R.id.iv_jobseeker_avatar, 3);
        sViewsWithIds.put(R.id.iv_sex_ic, 4);
        sViewsWithIds.put(R.id.tv_jobseeker_name, 5);
        sViewsWithIds.put(R.id.ll_jobseeker_info_1, 6);
        sViewsWithIds.put(R.id.tv_jobseeker_size, 7);
        sViewsWithIds.put(R.id.tv_job_status, 8);
        sViewsWithIds.put(R.id.ll_experience_summary_1, 9);
        sViewsWithIds.put(R.id.tv_work_years, 10);
        sViewsWithIds.put(R.id.tv_education_experience, 11);
        sViewsWithIds.put(R.id.ll_jobseeker_info_2, 12);
        sViewsWithIds.put(R.id.tv_jobseeker_age, 13);
        sViewsWithIds.put(R.id.tv_hometown_address, 14);
        sViewsWithIds.put(R.id.tv_expected_salary_title, 15);
        sViewsWithIds.put(R.id.tv_expected_salary, 16);
        sViewsWithIds.put(R.id.tv_expected_post_title, 17);
        sViewsWithIds.put(R.id.tv_expected_post, 18);
        sViewsWithIds.put(R.id.ll_work_history, 19);
        sViewsWithIds.put(R.id.tv_work_experience_title, 20);
        sViewsWithIds.put(R.id.tv_work_experience, 21);
        sViewsWithIds.put(R.id.ryview_work_experience, 22);
        sViewsWithIds.put(R.id.ll_back_education, 23);
        sViewsWithIds.put(R.id.tv_education_bg_title, 24);
        sViewsWithIds.put(R.id.ryview_education_bg, 25);
        sViewsWithIds.put(R.id.ll_bottom, 26);
        sViewsWithIds.put(R.id.ll_bottom_button, 27);
        sViewsWithIds.put(R.id.bt_follow, 28);
        sViewsWithIds.put(R.id.bt_to_chat, 29);
        sViewsWithIds.put(R.id.ll_edit_button, 30);
        sViewsWithIds.put(R.id.edit_company_main_page, 31);
    }
    // views
    @NonNull
    public final Button btFollow;
    @NonNull
    public final Button btToChat;
    @NonNull
    public final Button editCompanyMainPage;
    @NonNull
    public final CircleImageView ivJobseekerAvatar;
    @NonNull
    public final ImageView ivSexIc;
    @NonNull
    public final LinearLayout llBackEducation;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llBottomButton;
    @NonNull
    public final LinearLayout llEditButton;
    @NonNull
    public final LinearLayout llExperienceSummary1;
    @NonNull
    public final LinearLayout llJobseekerInfo1;
    @NonNull
    public final LinearLayout llJobseekerInfo2;
    @NonNull
    public final LinearLayout llWorkHistory;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlJobseekerAvatar;
    @NonNull
    public final ScrollView rootScroll;
    @NonNull
    public final RecyclerView ryviewEducationBg;
    @NonNull
    public final RecyclerView ryviewWorkExperience;
    @NonNull
    public final TextView tvEducationBgTitle;
    @NonNull
    public final TextView tvEducationExperience;
    @NonNull
    public final TextView tvExpectedPost;
    @NonNull
    public final TextView tvExpectedPostTitle;
    @NonNull
    public final TextView tvExpectedSalary;
    @NonNull
    public final TextView tvExpectedSalaryTitle;
    @NonNull
    public final TextView tvHometownAddress;
    @NonNull
    public final TextView tvJobStatus;
    @NonNull
    public final TextView tvJobseekerAge;
    @NonNull
    public final TextView tvJobseekerName;
    @NonNull
    public final TextView tvJobseekerSize;
    @NonNull
    public final TextView tvWorkExperience;
    @NonNull
    public final TextView tvWorkExperienceTitle;
    @NonNull
    public final TextView tvWorkYears;

    /**
     * Starts at -1, with all bits set, so the binding reads as pending from the moment it exists.
     * invalidateAll then sets it to 0x1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    public ActivityJobseekerDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array length must exceed the highest slot: 31 plus one gives 32. Each cast below
        // must match the view type in the layout, or construction fails with a ClassCastException.
        // For example, slots 22 and 25 must hold RecyclerViews.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.btFollow = (Button) bindings[28];
        this.btToChat = (Button) bindings[29];
        this.editCompanyMainPage = (Button) bindings[31];
        this.ivJobseekerAvatar = (CircleImageView) bindings[3];
        this.ivSexIc = (ImageView) bindings[4];
        this.llBackEducation = (LinearLayout) bindings[23];
        this.llBottom = (LinearLayout) bindings[26];
        this.llBottomButton = (LinearLayout) bindings[27];
        this.llEditButton = (LinearLayout) bindings[30];
        this.llExperienceSummary1 = (LinearLayout) bindings[9];
        this.llJobseekerInfo1 = (LinearLayout) bindings[6];
        this.llJobseekerInfo2 = (LinearLayout) bindings[12];
        this.llWorkHistory = (LinearLayout) bindings[19];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Once this view is recognised as the root, its layout tag is dropped; setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        this.rlJobseekerAvatar = (RelativeLayout) bindings[2];
        this.rootScroll = (ScrollView) bindings[1];
        this.ryviewEducationBg = (RecyclerView) bindings[25];
        this.ryviewWorkExperience = (RecyclerView) bindings[22];
        this.tvEducationBgTitle = (TextView) bindings[24];
        this.tvEducationExperience = (TextView) bindings[11];
        this.tvExpectedPost = (TextView) bindings[18];
        this.tvExpectedPostTitle = (TextView) bindings[17];
        this.tvExpectedSalary = (TextView) bindings[16];
        this.tvExpectedSalaryTitle = (TextView) bindings[15];
        this.tvHometownAddress = (TextView) bindings[14];
        this.tvJobStatus = (TextView) bindings[8];
        this.tvJobseekerAge = (TextView) bindings[13];
        this.tvJobseekerName = (TextView) bindings[5];
        this.tvJobseekerSize = (TextView) bindings[7];
        this.tvWorkExperience = (TextView) bindings[21];
        this.tvWorkExperienceTitle = (TextView) bindings[20];
        this.tvWorkYears = (TextView) bindings[10];
        // Stores this binding on the root view before the first invalidation, so the binding can
        // be found again from the view.
        setRootTag(root);
        // Leaves one dirty bit set and asks for a rebind, even though executeBindings only clears
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Has no branch for any id, so the answer is false for every variableId, and the passed object
     * is ignored even when it is null.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityJobseekerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityJobseekerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityJobseekerDetailBinding)DataBindingUtil.<ActivityJobseekerDetailBinding>inflate(inflater, com.obdetix.caijiao.R.layout.activity_jobseeker_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityJobseekerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityJobseekerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.obdetix.caijiao.R.layout.activity_jobseeker_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityJobseekerDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityJobseekerDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares the tag with the literal "layout/activity_jobseeker_detail_0". Any other tag,
        // including null or a different layout's tag, throws a RuntimeException that names the
        // actual tag.
        if (!"layout/activity_jobseeker_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJobseekerDetailBinding(bindingComponent, view);
    }
}
