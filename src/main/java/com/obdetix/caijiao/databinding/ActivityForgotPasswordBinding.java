/*
 * Holds typed references to the activity_forgot_password layout: three TextInputLayout wrappers
 * with their text fields, a RelativeLayout named getVicode, two buttons and a TextView. The
 * constructor finds all ten identified views and the root in one mapBindings pass, using the slot
 * table from the static block. The class has no variables or observed fields, so rebinding only
 * moves a dirty flag from 1 to 0. Instances come from the inflate overloads or from bind, which
 * requires the root to carry this layout's marker tag.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.caijiao.R;

public class ActivityForgotPasswordBinding extends ViewDataBinding {
    /**
     * Null because the layout has no include tags, so mapBindings has no nested bindings to
     * create.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btGetVicode;
    /**
     * Declared as a TextView, not a Button, so code using it gets only TextView methods.
     */
    public final TextView btLicense;
    public final Button btLogin;
    public final EditText etLoginPassword;
    public final EditText etLoginPhonenum;
    public final EditText etLoginVicode;
    public final RelativeLayout getVicode;
    public final TextInputLayout inputlayoutPassword;
    public final TextInputLayout inputlayoutVicode;
    /**
     * All bits are set until the constructor's invalidateAll stores 1; executeBindings later
     * stores 0.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;
    public final TextInputLayout textInputLayout;

    public ActivityForgotPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 reserves no observed local fields, so nothing can reach onFieldChange.
        super(bindingComponent, root, 0);
        // 11 slots: the RelativeLayout root at 0 and the ten ids from the static block at 1 to 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btGetVicode = (Button) bindings[8];
        this.btLicense = (TextView) bindings[10];
        this.btLogin = (Button) bindings[9];
        this.etLoginPassword = (EditText) bindings[4];
        this.etLoginPhonenum = (EditText) bindings[2];
        this.etLoginVicode = (EditText) bindings[7];
        // getVicode is the RelativeLayout at slot 5, while btGetVicode is the Button at slot 8;
        // both names refer to separate views.
        this.getVicode = (RelativeLayout) bindings[5];
        this.inputlayoutPassword = (TextInputLayout) bindings[3];
        this.inputlayoutVicode = (TextInputLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's marker tag is cleared after lookup, so a second bind on this view fails the
        // tag check and throws.
        this.rootLayout.setTag((Object) null);
        this.textInputLayout = (TextInputLayout) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules one pass through executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock that hasPendingBindings and executeBindings use, and
            // requestRebind runs after the lock is released.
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
            // The flags are read and zeroed without effect on any view, since no expressions
            // exist.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityForgotPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityForgotPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds in one step; root gives layout parameters and
        // receives the view only when attachToRoot is true.
        return (ActivityForgotPasswordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_forgot_password, root, attachToRoot, bindingComponent);
    }

    public static ActivityForgotPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityForgotPasswordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the view is detached, then passed to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.activity_forgot_password, null, false), bindingComponent);
    }

    public static ActivityForgotPasswordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityForgotPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the layout's own marker tag passes; a null or foreign tag throws a RuntimeException
        // naming the tag found.
        if ("layout/activity_forgot_password_0".equals(view.getTag())) {
            return new ActivityForgotPasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // The wrappers get slots 1, 3 and 6 and their fields 2, 4 and 7, matching tree order; each
        // number must match the cast in the constructor.
        sViewsWithIds.put(R.id.textInputLayout, 1);
        sViewsWithIds.put(R.id.et_login_phonenum, 2);
        sViewsWithIds.put(R.id.inputlayout_password, 3);
        sViewsWithIds.put(R.id.et_login_password, 4);
        sViewsWithIds.put(R.id.get_vicode, 5);
        sViewsWithIds.put(R.id.inputlayout_vicode, 6);
        sViewsWithIds.put(R.id.et_login_vicode, 7);
        sViewsWithIds.put(R.id.bt_get_vicode, 8);
        sViewsWithIds.put(R.id.bt_login, 9);
        sViewsWithIds.put(R.id.bt_license, 10);
    }
}
