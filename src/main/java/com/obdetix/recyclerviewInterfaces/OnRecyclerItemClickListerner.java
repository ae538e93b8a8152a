/*
 * Callback for a tap on a RecyclerView item, given its adapter position and view.
 */
package com.obdetix.recyclerviewInterfaces;

import android.view.View;

public interface OnRecyclerItemClickListerner {
    void onItemClick(int pos, View view);
}
