package com.obdetix.caijiao.view;

import android.content.Context;

import com.obdetix.recyclerviewInterfaces.DividerItemDecoration;

/**
 * The theme's list divider between items, with none after the last one.
 */
public class DividerItemDecorationWithoutBottomOne extends DividerItemDecoration {

    public DividerItemDecorationWithoutBottomOne(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    protected boolean hasDivider(int position, int itemCount) {
        return position != itemCount - 1;
    }
}
