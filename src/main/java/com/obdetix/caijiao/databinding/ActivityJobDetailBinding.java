/*
 * Gives the job-detail screen typed references to its views, so callers need no findViewById. The
 * constructor walks the inflated tree once with mapBindings and uses the static id-to-slot table
 * to put each view in an array slot. It then casts each slot into its final field. No variables or
 * expressions are bound, so the rebind cycle only sets and clears a dirty flag. Every static
 * inflate and bind entry point ends in the constructor, and bind rejects a root whose tag does not
 * name this layout.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.view.CircleImageView;
import com.obdetix.caijiao.view.MyGridView;

public class ActivityJobDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.root_scroll, 1);
        sViewsWithIds.put(R.id.tv_job_name, 2);
        sViewsWithIds.put(R.id.tv_need_num, 3);
        sViewsWithIds.put(R.id.tv_job_salary, 4);
        sViewsWithIds.put(R.id.tv_job_education_req, 5);
        sViewsWithIds.put(R.id.tv_job_work_ex_req, 6);
        sViewsWithIds.put(R.id.tv_job_age_req, 7);
        sViewsWithIds.put(R.id.tv_work_benefit, 8);
        sViewsWithIds.put(R.id.tv_shop_distance, 9);
        sViewsWithIds.put(R.id.tv_shop_address, 10);
        sViewsWithIds.put(R.id.expandable_text, 11);
        sViewsWithIds.put(R.id.ll_jd_work_env, 12);
        sViewsWithIds.put(R.id.tv_work_env, 13);
        sViewsWithIds.put(R.id.gridview_work_env, 14);
        sViewsWithIds.put(R.id.civ_company_logo, 15);
        sViewsWithIds.put(R.id.tv_company_name, 16);
        sViewsWithIds.put(R.id.tv_manager_name, 17);
        sViewsWithIds.put(R.id.tv_manager_position, 18);
        sViewsWithIds.put(R.id.tv_staff_number, 19);
        sViewsWithIds.put(R.id.tv_company_industry, 20);
        sViewsWithIds.put(R.id.linearLayout, 21);
        sViewsWithIds.put(R.id.ll_jobseeker_bottom, 22);
        sViewsWithIds.put(R.id.bt_follow, 23);
        sViewsWithIds.put(R.id.bt_to_chat, 24);
        sViewsWithIds.put(R.id.ll_employer_bottom, 25);
        sViewsWithIds.put(R.id.bt_delete_job, 26);
        sViewsWithIds.put(R.id.to_edit_job, 27);
    }
    // views
    @NonNull
    public final Button btDeleteJob;
    @NonNull
    public final Button btFollow;
    @NonNull
    public final Button btToChat;
    @NonNull
    public final CircleImageView civCompanyLogo;
    @NonNull
    public final TextView expandableText;
    @NonNull
    public final MyGridView gridviewWorkEnv;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final LinearLayout llEmployerBottom;
    @NonNull
    public final LinearLayout llJdWorkEnv;
    @NonNull
    public final LinearLayout llJobseekerBottom;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ScrollView rootScroll;
    @NonNull
    public final Button toEditJob;
    @NonNull
    public final TextView tvCompanyIndustry;
    @NonNull
    public final TextView tvCompanyName;
    @NonNull
    public final TextView tvJobAgeReq;
    @NonNull
    public final TextView tvJobEducationReq;
    @NonNull
    public final TextView tvJobName;
    @NonNull
    public final TextView tvJobSalary;
    @NonNull
    public final TextView tvJobWorkExReq;
    @NonNull
    public final TextView tvManagerName;
    @NonNull
    public final TextView tvManagerPosition;
    @NonNull
    public final TextView tvNeedNum;
    @NonNull
    public final TextView tvShopAddress;
    @NonNull
    public final TextView tvShopDistance;
    @NonNull
    public final TextView tvStaffNumber;
    @NonNull
    public final TextView tvWorkBenefit;
    @NonNull
    public final TextView tvWorkEnv;

    /**
     * Pending-rebind bits start at -1, with every bit set, so the binding counts as dirty from
     * construction; invalidateAll then narrows them to 0x1.
     */
    private long mDirtyFlags = -1L;
    public ActivityJobDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 28 covers slots 0 through 27, the root plus the 27 registered ids. A slot at or
        // past the size would not fit, so the size must grow with the table. Each field below
        // reads the slot its id was given; for example R.id.bt_delete_job maps to 26, which yields
        // btDeleteJob.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.btDeleteJob = (Button) bindings[26];
        this.btFollow = (Button) bindings[23];
        this.btToChat = (Button) bindings[24];
        this.civCompanyLogo = (CircleImageView) bindings[15];
        this.expandableText = (TextView) bindings[11];
        this.gridviewWorkEnv = (MyGridView) bindings[14];
        this.linearLayout = (LinearLayout) bindings[21];
        this.llEmployerBottom = (LinearLayout) bindings[25];
        this.llJdWorkEnv = (LinearLayout) bindings[12];
        this.llJobseekerBottom = (LinearLayout) bindings[22];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag was only needed to recognise it, so it is cleared here; setRootTag
        // below then ties this binding to the root view.
        this.mboundView0.setTag(null);
        this.rootScroll = (ScrollView) bindings[1];
        this.toEditJob = (Button) bindings[27];
        this.tvCompanyIndustry = (TextView) bindings[20];
        this.tvCompanyName = (TextView) bindings[16];
        this.tvJobAgeReq = (TextView) bindings[7];
        this.tvJobEducationReq = (TextView) bindings[5];
        this.tvJobName = (TextView) bindings[2];
        this.tvJobSalary = (TextView) bindings[4];
        this.tvJobWorkExReq = (TextView) bindings[6];
        this.tvManagerName = (TextView) bindings[17];
        this.tvManagerPosition = (TextView) bindings[18];
        this.tvNeedNum = (TextView) bindings[3];
        this.tvShopAddress = (TextView) bindings[10];
        this.tvShopDistance = (TextView) bindings[9];
        this.tvStaffNumber = (TextView) bindings[19];
        this.tvWorkBenefit = (TextView) bindings[8];
        this.tvWorkEnv = (TextView) bindings[13];
        setRootTag(root);
        // Leaves the binding dirty and schedules a rebind, so hasPendingBindings reports true
        // until executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Takes the same lock as the read-and-clear in executeBindings, so the flag write and the
        // reset cannot interleave.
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
     * No variable is accepted: every variableId gets false and nothing is stored.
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
    public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityJobDetailBinding)DataBindingUtil.<ActivityJobDetailBinding>inflate(inflater, com.obdetix.caijiao.R.layout.activity_job_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.obdetix.caijiao.R.layout.activity_job_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityJobDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityJobDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly "layout/activity_job_detail_0" passes. A view from another
        // layout, or one with no tag, fails the equals check and throws; a null tag gives a
        // message ending in "view:null".
        if (!"layout/activity_job_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJobDetailBinding(bindingComponent, view);
    }
}
