/*
 * Binds the guide-page layout and exposes its ViewPager and its indicator row as public finals,
 * mapped once in the constructor through sViewsWithIds. The inflate overloads route through
 * DataBindingUtil or bind, and bind rejects a view without this layout's tag. No variables exist,
 * so a binding pass only clears the dirty flag set by invalidateAll.
 */
package com.obdetix.caijiao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdetix.caijiao.R;

/**
 * Binding for activity_guide_page. It declares no variables; it only holds the views that have ids.
 */
public class ActivityGuidePageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the mapped array; filled in the static block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout guidePagePoint;
    public final ViewPager viewpageGuidePage;
    /**
     * Starts with all bits set; invalidateAll sets it to 1, and only executeBindings brings it to
     * 0.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;

    public ActivityGuidePageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the size is one above the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.guidePagePoint = (LinearLayout) bindings[2];
        this.viewpageGuidePage = (ViewPager) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The layout tag checked in bind is cleared after mapping, and setRootTag then records
        // this binding on the root.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules a pass whose only effect is resetting the dirty flag.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * With no variables declared, every id is rejected with false.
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

    public static ActivityGuidePageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGuidePageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityGuidePageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_guide_page, root, attachToRoot, bindingComponent);
    }

    public static ActivityGuidePageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGuidePageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_guide_page, null, false), bindingComponent);
    }

    public static ActivityGuidePageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGuidePageBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not inflated from activity_guide_page fails this check and throws.
        if ("layout/activity_guide_page_0".equals(view.getTag())) {
            return new ActivityGuidePageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slots 1 and 2, so the array passed to mapBindings has size 3 with the root at 0.
        sViewsWithIds.put(R.id.viewpage_guide_page, 1);
        sViewsWithIds.put(R.id.guide_page_point, 2);
    }
}
