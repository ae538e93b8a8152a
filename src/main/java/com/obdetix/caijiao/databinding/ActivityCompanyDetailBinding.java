/*
 * Binds the company detail layout to typed view fields, with no data variables. The constructor
 * maps the inflated tree into a 21-slot array, uses sViewsWithIds to place each view that has an
 * id, and copies each slot into a field. The static inflate and bind methods are the entry points
 * that build it. The dirty-flag methods and executeBindings keep the data-binding cycle running,
 * but with no variables or observed fields nothing in them writes to a view.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.view.CircleImageView;
import com.obdetix.caijiao.view.MyGridView;

public class ActivityCompanyDetailBinding extends ViewDataBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the ids take slots 1 to 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootScroll, 1);
        sViewsWithIds.put(R.id.rl_company_avatar, 2);
        sViewsWithIds.put(R.id.iv_company_logo, 3);
        sViewsWithIds.put(R.id.tv_company_name, 4);
        sViewsWithIds.put(R.id.ll_company_info_1, 5);
        sViewsWithIds.put(R.id.tv_company_size, 6);
        sViewsWithIds.put(R.id.tv_company_industry, 7);
        sViewsWithIds.put(R.id.ll_company_info_2, 8);
        sViewsWithIds.put(R.id.tv_manager_name, 9);
        sViewsWithIds.put(R.id.tv_manager_position, 10);
        sViewsWithIds.put(R.id.tv_shop_distance, 11);
        sViewsWithIds.put(R.id.tv_shop_address, 12);
        sViewsWithIds.put(R.id.tv_work_benefit, 13);
        sViewsWithIds.put(R.id.tv_hiring_job, 14);
        sViewsWithIds.put(R.id.rl_hiring_job, 15);
        sViewsWithIds.put(R.id.ll_hsv_work_env, 16);
        sViewsWithIds.put(R.id.tv_work_env, 17);
        sViewsWithIds.put(R.id.gridview_work_env, 18);
        sViewsWithIds.put(R.id.linearLayout, 19);
        sViewsWithIds.put(R.id.edit_company_main_page, 20);
    }
    // views
    public final Button editCompanyMainPage;
    public final MyGridView gridviewWorkEnv;
    public final CircleImageView ivCompanyLogo;
    public final LinearLayout linearLayout;
    public final LinearLayout llCompanyInfo1;
    public final LinearLayout llCompanyInfo2;
    public final LinearLayout llHsvWorkEnv;
    private final RelativeLayout mboundView0;
    public final RelativeLayout rlCompanyAvatar;
    public final RecyclerView rlHiringJob;
    public final NestedScrollView rootScroll;
    public final TextView tvCompanyIndustry;
    public final TextView tvCompanyName;
    public final TextView tvCompanySize;
    public final TextView tvHiringJob;
    public final TextView tvManagerName;
    public final TextView tvManagerPosition;
    public final TextView tvShopAddress;
    public final TextView tvShopDistance;
    public final TextView tvWorkBenefit;
    public final TextView tvWorkEnv;

    public ActivityCompanyDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the number of observed local fields. It is zero because this
        // layout declares no variables.
        super(bindingComponent, root, 0);
        // 21 is one slot for the root plus the 20 id entries registered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.editCompanyMainPage = (Button) bindings[20];
        this.gridviewWorkEnv = (MyGridView) bindings[18];
        this.ivCompanyLogo = (CircleImageView) bindings[3];
        this.linearLayout = (LinearLayout) bindings[19];
        this.llCompanyInfo1 = (LinearLayout) bindings[5];
        this.llCompanyInfo2 = (LinearLayout) bindings[8];
        this.llHsvWorkEnv = (LinearLayout) bindings[16];
        // The root view sits in slot 0, and its tag is cleared once it has been mapped.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlCompanyAvatar = (RelativeLayout) bindings[2];
        this.rlHiringJob = (RecyclerView) bindings[15];
        this.rootScroll = (NestedScrollView) bindings[1];
        this.tvCompanyIndustry = (TextView) bindings[7];
        this.tvCompanyName = (TextView) bindings[4];
        this.tvCompanySize = (TextView) bindings[6];
        this.tvHiringJob = (TextView) bindings[14];
        this.tvManagerName = (TextView) bindings[9];
        this.tvManagerPosition = (TextView) bindings[10];
        this.tvShopAddress = (TextView) bindings[12];
        this.tvShopDistance = (TextView) bindings[11];
        this.tvWorkBenefit = (TextView) bindings[13];
        this.tvWorkEnv = (TextView) bindings[17];
        // setRootTag lets DataBindingUtil find this binding from the root view later.
        // invalidateAll runs last, after every field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This initializer runs right after the super call, before the constructor body. invalidateAll
     * then replaces the all-ones value with the single flag listed in the mapping below.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;


    public void invalidateAll() {
        synchronized(this) {
                // Marks the one flag dirty, so hasPendingBindings reports true until
                // executeBindings runs again. requestRebind schedules that pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending. The lock matches the writes in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The switch has no cases, so every variable id is rejected with false.
        switch(variableId) {
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change notice is ignored and no rebind is
        // requested.
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under one lock, so a flag set afterwards stays for
            // the next pass. The copied value is unused because there is nothing to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityCompanyDetailBinding inflate
            (LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads that take no component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCompanyDetailBinding inflate
            (LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates and binds in one call. The parentless overloads
        // instead inflate the layout detached and pass the view to bind.
        return DataBindingUtil.<ActivityCompanyDetailBinding>inflate(inflater, com.obdetix.caijiao.R.layout.activity_company_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityCompanyDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCompanyDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.obdetix.caijiao.R.layout.activity_company_detail, null, false), bindingComponent);
    }
    public static ActivityCompanyDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCompanyDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted. Any other tag, including null,
        // throws a RuntimeException that shows the tag found.
        if (!"layout/activity_company_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompanyDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
