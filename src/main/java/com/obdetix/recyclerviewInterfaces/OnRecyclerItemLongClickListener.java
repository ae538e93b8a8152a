/*
 * Callback for a long press on an item; returning true consumes the event.
 */
package com.obdetix.recyclerviewInterfaces;

import android.view.View;

public interface OnRecyclerItemLongClickListener {
    boolean onItemLongClickListener(int pos, View view);
}
