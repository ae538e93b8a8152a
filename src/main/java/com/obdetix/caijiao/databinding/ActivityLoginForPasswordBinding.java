/*
 * Wraps the view tree inflated from activity_login_for_password. Every static inflate and bind
 * path ends in the constructor, which fills five public view fields: mapBindings places each view
 * into the slot that sViewsWithIds gives its id. The only mutable state is mDirtyFlags.
 * invalidateAll sets it and executeBindings clears it, both under the instance lock. With no
 * variables or observed fields, a rebind does nothing but clear that flag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.caijiao.R;

/**
 * Binding for activity_login_for_password. It declares no variables; it only holds the views that have ids.
 */
public class ActivityLoginForPasswordBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the constructor's bindings array. For example, R.id.bt_login
     * maps to 3, and bindings[3] is then cast to btLogin.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView btLicense;
    public final Button btLogin;
    public final TextView btPrivacy;
    public final EditText etLoginPassword;
    public final EditText etLoginPhonenum;
    /**
     * Starts at -1 (all bits set), so hasPendingBindings already reports true before the
     * constructor's invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;

    public ActivityLoginForPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 0 is the count of observed local fields; with none, onFieldChange returning
        // false is consistent.
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the size is one above the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each cast assumes the layout's view with that id has the field's type; a different
        // widget type throws ClassCastException here.
        this.btLicense = (TextView) bindings[4];
        this.btLogin = (Button) bindings[3];
        this.btPrivacy = (TextView) bindings[5];
        this.etLoginPassword = (EditText) bindings[2];
        this.etLoginPhonenum = (EditText) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind matched on; setRootTag then records this binding on the
        // root view instead.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Any nonzero value counts as pending, so both the initial -1 and the 1 set by invalidateAll
     * return true.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables, so every id is refused with false and the argument is
     * ignored.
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

    public static ActivityLoginForPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginForPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityLoginForPasswordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_login_for_password, root, attachToRoot, bindingComponent);
    }

    public static ActivityLoginForPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginForPasswordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_login_for_password, null, false), bindingComponent);
    }

    public static ActivityLoginForPasswordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginForPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with no tag, or with another layout's tag, fails this equals and falls through to
        // the exception.
        if ("layout/activity_login_for_password_0".equals(view.getTag())) {
            return new ActivityLoginForPasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds.put(R.id.et_login_phonenum, 1);
        sViewsWithIds.put(R.id.et_login_password, 2);
        sViewsWithIds.put(R.id.bt_login, 3);
        sViewsWithIds.put(R.id.bt_license, 4);
        sViewsWithIds.put(R.id.bt_privacy, 5);
    }
}
