/*
 * Renders a map from category names to lists of JobType as rows: each row has a category title and
 * a FlowLayout with one FlowItemView per job type. The constructors copy the map's keys into a
 * list that fixes row order and count. Binding looks each key back up in the map and casts its
 * value to List<JobType>, so every value must be such a list. Items carry their JobType as the
 * view tag and share one click listener, which reads the tag to learn which type was tapped.
 */
package com.obdetix.caijiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.view.FlowItemView;
import com.obdetix.caijiao.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlowLayoutRecyclerViewAdapter extends RecyclerView.Adapter<FlowLayoutRecyclerViewAdapter.ViewHelpHolder> {

    /**
     * Taken once at construction in the map's own iteration order; keys added to or removed from
     * the map later are not seen.
     */
    private List<String> list = new ArrayList<>();
    private Map<String, Object> map;
    private View.OnClickListener mListener;
    private Context context;
    /**
     * Null with the first constructor, so no item is built in its highlighted state.
     */
    private String name;

    public FlowLayoutRecyclerViewAdapter(Context context, Map<String, Object> map, View.OnClickListener mListener) {
        this.map = map;
        for (String str : map.keySet()) {
            list.add(str);
        }
        this.mListener = mListener;
        this.context = context;
    }

    public FlowLayoutRecyclerViewAdapter(Context context, Map<String, Object> map, String name, View.OnClickListener mListener) {
        this.map = map;
        for (String str : map.keySet()) {
            list.add(str);
        }
        this.mListener = mListener;
        this.context = context;
        this.name = name;
    }

    @Override
    public ViewHelpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flow_children_layout, parent, false);
        return new ViewHelpHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHelpHolder holder, int position) {
        holder.tv_catalog.setText(list.get(position));
        // A recycled row still holds the items of the row it showed before.
        holder.fl_flow.removeAllViews();

        for (JobType jobType : (List<JobType>) map.get(list.get(position))) {
            FlowItemView view = null;
            // Exact, case-sensitive match, so every JobType whose name equals the given name is
            // built highlighted.
            if (name != null && name.equals(jobType.name)) {
                view = new FlowItemView(context, true);
            } else {
                view = new FlowItemView(context, false);
            }
            view.setText(jobType.name);
            // The listener gets the JobType from the tag rather than from a position.
            view.setTag(jobType);
            view.setOnClickListener(mListener);
            holder.fl_flow.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHelpHolder extends RecyclerView.ViewHolder {

        private FlowLayout fl_flow;
        private TextView tv_catalog;

        public ViewHelpHolder(View itemView) {
            super(itemView);
            fl_flow = (FlowLayout) itemView.findViewById(R.id.fl_flow);
            tv_catalog = (TextView) itemView.findViewById(R.id.tv_catalog);
        }
    }
}
