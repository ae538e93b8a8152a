/*
 * RecyclerView view holder that forwards taps and long presses on its item view to listener
 * interfaces, passing the holder's adapter position and the view. The click listener is fixed at
 * construction and wired only when it is non-null. The long-click listener can be set later, and a
 * null argument leaves any earlier one in place.
 */
package com.obdetix.recyclerviewInterfaces;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickViewHolder extends RecyclerView.ViewHolder {
    private OnRecyclerItemClickListerner mListener;
    private OnRecyclerItemLongClickListener mLongClickListener;

    public ItemClickViewHolder(View itemView, final OnRecyclerItemClickListerner listerner) {
        super(itemView);
        mListener = listerner;
        if (mListener != null)
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows later moves; it can be
                    // RecyclerView.NO_POSITION (-1) while the item is being removed.
                    mListener.onItemClick(getAdapterPosition(), v);
                }
            });
    }

    public void setOnItemLongClickListener(OnRecyclerItemLongClickListener listener) {
        if (listener != null) {
            mLongClickListener = listener;
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    return mLongClickListener != null ? mLongClickListener.onItemLongClickListener(getAdapterPosition(), v) : false;
                }
            });
        }
    }
}
