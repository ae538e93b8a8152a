/*
 * Shows either education entries or work-history entries in a RecyclerView, using one item layout
 * with three text rows. The constructor chosen fixes which list is used: the three-argument one
 * sets the work-history flag. Every later call to onBindViewHolder and getItemCount branches on
 * that flag, so only the list it names is ever read.
 */
package com.obdetix.caijiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.Education;
import com.obdetix.caijiao.models.WorkHistory;
import com.obdetix.caijiao.utils.TransUtils;

import java.util.List;

public class ExperienceDetailAdapter extends RecyclerView.Adapter<ExperienceDetailAdapter.ExperienceDetailViewHolder> {

    private Context mContext;
    private List<Education> educationList;
    private List<WorkHistory> workHistoryList;
    /**
     * Stays false with the two-argument constructor; only the three-argument constructor sets it.
     */
    private Boolean isWorkHistory = false;

    public ExperienceDetailAdapter(Context mContext, List<Education> mList) {
        this.mContext = mContext;
        educationList = mList;
    }

    /**
     * The boolean's value is never read, so passing it only selects this overload; false still
     * gives work-history mode.
     */
    public ExperienceDetailAdapter(Context mContext, List<WorkHistory> mList, boolean is) {
        this.mContext = mContext;
        workHistoryList = mList;
        isWorkHistory = true;
    }

    @Override
    public ExperienceDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_experience_detail, null);
        return new ExperienceDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExperienceDetailViewHolder holder, int position) {
        // Work entries show the period, then job name and company joined by a middle dot, as
        // "job·company", then the work contents passed through TransUtils.jsonStringToString.
        // Education entries show period, school and major.
        if (isWorkHistory) {
            holder.tv_first_level.setText(workHistoryList.get(position).period);
            holder.tv_second_level.setText(workHistoryList.get(position).jobName + "·" + workHistoryList.get(position).company);
            holder.tv_third_level.setText(TransUtils.jsonStringToString(workHistoryList.get(position).workContents));
        } else {
            holder.tv_first_level.setText(educationList.get(position).period);
            holder.tv_second_level.setText(educationList.get(position).school);
            holder.tv_third_level.setText(educationList.get(position).major);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads, so every bound position indexes the
        // active list.
        if (isWorkHistory) {
            return workHistoryList.size();
        }
        return educationList.size();
    }

    class ExperienceDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_first_level;
        private TextView tv_second_level;
        private TextView tv_third_level;

        public ExperienceDetailViewHolder(View itemView) {
            super(itemView);
            tv_first_level = (TextView) itemView.findViewById(R.id.tv_first_level);
            tv_second_level = (TextView) itemView.findViewById(R.id.tv_second_level);
            tv_third_level = (TextView) itemView.findViewById(R.id.tv_thrid_level);
        }
    }
}
