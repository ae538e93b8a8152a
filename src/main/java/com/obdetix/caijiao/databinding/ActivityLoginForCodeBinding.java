/*
 * Exposes the views of the code-login layout as typed fields: a phone-number and a code input
 * inside TextInputLayouts, a send-code button, a login button, and three text links. The
 * constructor maps the inflated tree once, clears the root's layout tag, registers this binding on
 * the root, and marks it dirty. Nothing is bound to data, so rebinding only resets a flag.
 * Creation goes through inflate or through bind, which accepts only a root tagged for this layout.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class ActivityLoginForCodeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers for mapBindings start at 1, since the root occupies slot 0; the ten ids
        // here fill slots 1 through 10.
        sViewsWithIds.put(R.id.textInputLayout, 1);
        sViewsWithIds.put(R.id.et_login_phonenum, 2);
        sViewsWithIds.put(R.id.get_vicode, 3);
        sViewsWithIds.put(R.id.inputlayout_vicode, 4);
        sViewsWithIds.put(R.id.et_login_vicode, 5);
        sViewsWithIds.put(R.id.bt_get_vicode, 6);
        sViewsWithIds.put(R.id.bt_login, 7);
        sViewsWithIds.put(R.id.bt_forgot_password, 8);
        sViewsWithIds.put(R.id.bt_license, 9);
        sViewsWithIds.put(R.id.bt_privacy, 10);
    }
    // views
    @NonNull
    public final TextView btForgotPassword;
    @NonNull
    public final Button btGetVicode;
    @NonNull
    public final TextView btLicense;
    @NonNull
    public final Button btLogin;
    @NonNull
    public final TextView btPrivacy;
    @NonNull
    public final EditText etLoginPhonenum;
    @NonNull
    public final EditText etLoginVicode;
    @NonNull
    public final RelativeLayout getVicode;
    @NonNull
    public final TextInputLayout inputlayoutVicode;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextInputLayout textInputLayout;

    /**
     * All bits start set, at -1, so the binding is pending until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;
    public ActivityLoginForCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A size of 11 holds the root in slot 0 and the ten ids above. Slots 8, 9 and 10 are cast
        // to TextView rather than Button, so the layout must declare a TextView or a subclass
        // there, or construction throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btForgotPassword = (TextView) bindings[8];
        this.btGetVicode = (Button) bindings[6];
        this.btLicense = (TextView) bindings[9];
        this.btLogin = (Button) bindings[7];
        this.btPrivacy = (TextView) bindings[10];
        this.etLoginPhonenum = (EditText) bindings[2];
        this.etLoginVicode = (EditText) bindings[5];
        this.getVicode = (RelativeLayout) bindings[3];
        this.inputlayoutVicode = (TextInputLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared once matched, and setRootTag below records this binding
        // on the root.
        this.mboundView0.setTag(null);
        this.textInputLayout = (TextInputLayout) bindings[1];
        setRootTag(root);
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
     * Nothing is accepted: every variableId returns false, and the value is discarded.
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
    public static ActivityLoginForCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginForCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginForCodeBinding)DataBindingUtil.<ActivityLoginForCodeBinding>inflate(inflater, com.obdetix.caijiao.R.layout.activity_login_for_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginForCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginForCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.obdetix.caijiao.R.layout.activity_login_for_code, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginForCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginForCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals "layout/activity_login_for_code_0". A null or
        // foreign tag throws, and the message shows the tag that was found.
        if (!"layout/activity_login_for_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginForCodeBinding(bindingComponent, view);
    }
}
