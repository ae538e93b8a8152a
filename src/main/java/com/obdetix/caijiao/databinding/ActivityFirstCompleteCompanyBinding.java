/*
 * Holds typed references to the activity_first_complete_company layout: a company logo image, its
 * caption, six text fields and a confirm button under a ScrollView root. Views are found once in
 * the constructor by walking the tree with the id-to-slot table built in the static block, and
 * each slot is cast to its field. With no variables and no observed fields, the binding's only
 * state is a dirty flag, which invalidateAll sets to 1 and executeBindings clears. bind accepts
 * only a view tagged for this layout, and the inflate overloads all end in that check or in
 * DataBindingUtil.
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
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.view.CircleImageView;

public class ActivityFirstCompleteCompanyBinding extends ViewDataBinding {
    /**
     * Null because the layout contains no include tags, so no nested bindings are created.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btConfirm;
    public final CircleImageView civCompanyLogo;
    public final EditText etCompanyAddress;
    public final EditText etCompanyBenifit;
    public final EditText etCompanyName;
    public final EditText etCompanyStaffNum;
    public final EditText etCompanyStreet;
    public final EditText etCompanyType;
    /**
     * -1 has every bit set; it is replaced by 1 in the constructor's invalidateAll call before any
     * outside code can read it.
     */
    private long mDirtyFlags = -1;
    private final ScrollView scrollRoot;
    public final TextView tvTxUpdateCompanyAvatar;

    public ActivityFirstCompleteCompanyBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument 0 means no local fields are observed, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // 10 slots: the ScrollView root at 0 and the nine ids from the static block at 1 to 9; a
        // slot past the array length would break the cast loop of assignments below.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btConfirm = (Button) bindings[9];
        // Typed as the app's CircleImageView, so the layout must use that class for
        // civ_company_logo or this cast throws ClassCastException.
        this.civCompanyLogo = (CircleImageView) bindings[1];
        this.etCompanyAddress = (EditText) bindings[7];
        this.etCompanyBenifit = (EditText) bindings[6];
        this.etCompanyName = (EditText) bindings[3];
        this.etCompanyStaffNum = (EditText) bindings[5];
        this.etCompanyStreet = (EditText) bindings[8];
        this.etCompanyType = (EditText) bindings[4];
        this.scrollRoot = (ScrollView) bindings[0];
        // Clears the marker tag once lookup is done; a second bind call on this view fails the tag
        // test and throws.
        this.scrollRoot.setTag((Object) null);
        this.tvTxUpdateCompanyAvatar = (TextView) bindings[2];
        setRootTag(root);
        // Schedules one pass through executeBindings, which here only zeroes the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock that hasPendingBindings and executeBindings also take, so a
            // reader never sees a half-applied reset.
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
     * Returns false for every id because the layout declares no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and zeroed but never used, because no view is bound to an
            // expression.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityFirstCompleteCompanyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFirstCompleteCompanyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // root provides layout parameters, and the view is added to it only when attachToRoot is
        // true.
        return (ActivityFirstCompleteCompanyBinding) DataBindingUtil.inflate(inflater, R.layout.activity_first_complete_company, root, attachToRoot, bindingComponent);
    }

    public static ActivityFirstCompleteCompanyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFirstCompleteCompanyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked by bind like any other view.
        return bind(inflater.inflate(R.layout.activity_first_complete_company, null, false), bindingComponent);
    }

    public static ActivityFirstCompleteCompanyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFirstCompleteCompanyBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or the tag of another layout fails equals and throws a RuntimeException with
        // the tag it found.
        if ("layout/activity_first_complete_company_0".equals(view.getTag())) {
            return new ActivityFirstCompleteCompanyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot numbers must match the casts in the constructor; for example, et_company_benifit is
        // put at 6 and read back into etCompanyBenifit.
        sViewsWithIds.put(R.id.civ_company_logo, 1);
        sViewsWithIds.put(R.id.tv_tx_update_company_avatar, 2);
        sViewsWithIds.put(R.id.et_company_name, 3);
        sViewsWithIds.put(R.id.et_company_type, 4);
        sViewsWithIds.put(R.id.et_company_staff_num, 5);
        sViewsWithIds.put(R.id.et_company_benifit, 6);
        sViewsWithIds.put(R.id.et_company_address, 7);
        sViewsWithIds.put(R.id.et_company_street, 8);
        sViewsWithIds.put(R.id.bt_confirm, 9);
    }
}
