/*
 * Reserves space after each item in getItemOffsets and paints the divider into that space in
 * onDraw. Both ask hasDivider with the adapter position and the item count, so a subclass that
 * drops a divider drops both its space and its drawing. The thickness comes from size(), and the
 * orientation decides whether the divider is a row below the item or a column to its right.
 */
package com.obdetix.recyclerviewInterfaces;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after each item: below it for LinearLayoutManager.VERTICAL, to its right for
 * HORIZONTAL. The default divider is the theme's android:listDivider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Reads the theme's listDivider drawable; the typed array is recycled once the drawable is
        // taken.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        mOrientation = orientation;
    }

    /**
     * Whether the item at position, of itemCount items, gets a divider.
     */
    protected boolean hasDivider(int position, int itemCount) {
        return true;
    }

    // A colour drawable has no intrinsic size, so it is drawn 1px thick.
    private int size() {
        int size = mOrientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only attached children are drawn, and each one is tested by its adapter position,
            // not by its index among the children.
            if (!hasDivider(parent.getChildAdapterPosition(child), state.getItemCount())) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Placed just past the child's bottom margin and moved with its translation, so it
                // follows item animations; it spans the width inside the parent's padding.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items without a divider get no extra space, so no empty gap is left where a divider
        // would be.
        if (!hasDivider(parent.getChildAdapterPosition(view), state.getItemCount())) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The reserved space equals the drawn thickness, e.g. a drawable 2px tall reserves 2px
            // below each item.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }
}
