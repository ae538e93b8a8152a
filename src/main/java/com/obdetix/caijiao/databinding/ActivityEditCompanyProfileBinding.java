/*
 * Binds the edit company profile layout, which holds two included sub-layouts with their own
 * generated bindings, plus a photo grid. The constructor maps the tree into five slots, links both
 * child bindings to this one and observes them as local fields 0 and 1. A change reported by a
 * child sets that child's dirty bit. executeBindings clears this binding's flags and then runs
 * each child's pending bindings, and invalidation and pending checks also reach into both
 * children.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.view.MyGridView;

public class ActivityEditCompanyProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the LinearLayout holding the includes, 2 and 3 the included
        // bindings, and 4 the photo grid.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The includes sit inside the view in slot 1. Each layout name is paired with a slot and a
        // layout resource by array position, so the three arrays must stay in the same order.
        sIncludes.setIncludes(1,
            new String[] {"activity_first_complete_company", "activity_first_company_manager"},
            new int[] {2, 3},
            new int[] {R.layout.activity_first_complete_company, R.layout.activity_first_company_manager});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_gridview, 4);
    }
    // views
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;

    public ActivityEditCompanyProfileBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed local fields, one per included binding, which match the localFieldId cases
        // handled in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llCompany = (ActivityFirstCompleteCompanyBinding) bindings[2];
        // Each included binding is cast from its slot and registered as contained in this binding.
        setContainedBinding(this.llCompany);
        this.llManager = (ActivityFirstCompanyManagerBinding) bindings[3];
        setContainedBinding(this.llManager);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.photoGridview = (MyGridView) bindings[4];
        setRootTag(root);
        // Must come after llCompany and llManager are assigned, because invalidateAll calls into
        // both and would otherwise find them null.
        invalidateAll();
    }

    /**
     * Starts as all ones and is set to 0x4 by invalidateAll in the constructor. The child bits 0x1
     * and 0x2 are set only by the change handlers.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final ActivityFirstCompleteCompanyBinding llCompany;
    public final ActivityFirstCompanyManagerBinding llManager;
    public final MyGridView photoGridview;

    public void invalidateAll() {
        synchronized(this) {
                // Only this binding's own bit is set here. The children keep their own pending
                // state, so each one is invalidated in turn.
                mDirtyFlags = 0x4L;
        }
        llCompany.invalidateAll();
        llManager.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first. Otherwise, pending work in either child is
        // enough to return true.
        if (llCompany.hasPendingBindings()) {
            return true;
        }
        if (llManager.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
                // Ids 0 and 1 go to the matching child handler, and any other id returns false.
                case 0 :
                return onChangeLlCompany((ActivityFirstCompleteCompanyBinding) object, fieldId);
                case 1 :
                return onChangeLlManager((ActivityFirstCompanyManagerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlCompany(ActivityFirstCompleteCompanyBinding LlCompany, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for the whole child binding. It sets bit 0x1 and returns true so a
            // rebind is requested. Any other field id is ignored.
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeLlManager(ActivityFirstCompanyManagerBinding LlManager, int fieldId) {
        switch (fieldId) {
            // Same as onChangeLlCompany, but for llManager and bit 0x2.
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped out under the lock, though none of them drives a view directly
            // here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings, llCompany before llManager, so the included layouts
        // update in the same pass as this one.
        executeBindingsOn(llCompany);
        executeBindingsOn(llManager);
    }
    public static ActivityEditCompanyProfileBinding inflate
            (LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditCompanyProfileBinding inflate
            (LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityEditCompanyProfileBinding>inflate(inflater, R.layout.activity_edit_company_profile, root, attachToRoot, bindingComponent);
    }
    public static ActivityEditCompanyProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditCompanyProfileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_edit_company_profile, null, false), bindingComponent);
    }
    public static ActivityEditCompanyProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditCompanyProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout's root lacks this tag and is rejected with a
        // RuntimeException.
        if (!"layout/activity_edit_company_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditCompanyProfileBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): llCompany
        flag 1 (0x2L): llManager
        flag 2 (0x4L): null
    flag mapping end*/
}
