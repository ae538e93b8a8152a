/*
 * Builds job-seeker cards on the UltimateRecyclerView adapter base, with no header views. Each
 * card shows avatar, name, most recent job, years of experience, age and expected salary; the
 * distance field is always hidden. Binding first sorts the seeker's work histories in place,
 * newest start first, and then reads the first one, so the sort must run before that read. Card
 * taps report the position, and the JobSeeker is left on the view's tag for the listener.
 */
package com.obdetix.caijiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.WorkHistory;
import com.obdetix.caijiao.view.CircleImageView;
import com.obdetix.recyclerviewInterfaces.OnRecyclerItemClickListerner;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JobSeekerAdapter extends UltimateViewAdapter<JobSeekerAdapter.ViewHolderHelp> {

    /**
     * The two-argument constructor leaves this empty list, so that adapter shows no rows; nothing
     * in this class adds to it.
     */
    private List<JobSeeker> mList = new ArrayList<>();
    private Context mContext;
    private OnRecyclerItemClickListerner mListerner;

    public JobSeekerAdapter(Context mContext, OnRecyclerItemClickListerner mListerner) {
        this.mContext = mContext;
        this.mListerner = mListerner;
    }

    public JobSeekerAdapter(List<JobSeeker> list, Context mContext, OnRecyclerItemClickListerner mListerner) {
        mList = list;
        this.mContext = mContext;
        this.mListerner = mListerner;
    }

    @Override
    public ViewHolderHelp getViewHolder(View view) {
        return new ViewHolderHelp(view);
    }

    @Override
    public ViewHolderHelp onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_job_ryview, parent, false);
        return new ViewHolderHelp(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        return mList.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelp holder, final int position) {
        holder.iv_avatar.loadImagePath(mContext, ImageItem.avatar(mList.get(position).user.profile.picture));
        holder.tv_name.setText(mList.get(position).user.profile.name);
        // newest work history first
        Collections.sort(mList.get(position).workHistories, new Comparator<WorkHistory>() {
            @Override
            public int compare(WorkHistory o1, WorkHistory o2) {
                return Long.parseLong(new BigDecimal(o1.beginAt).toPlainString()) > Long.parseLong(new BigDecimal(o2.beginAt).toPlainString()) ?
                        -1 : 1;
            }
        });
        // After the sort, index 0 has the latest start date; its job name and company follow the
        // "曾任 " prefix, and an empty history shows the fixed no-history text instead.
        if (mList.get(position).workHistories.size() > 0) {
            holder.tv_career.setText("曾任 " + mList.get(position).workHistories.get(0).jobName + " " + mList.get(position).workHistories.get(0).company);
        } else {
            holder.tv_career.setText("暂无工作经历");
        }
        // Zero years shows the no-experience string; otherwise the number comes before the
        // year_work_experience text, so 3 gives "3" followed by that text.
        if (mList.get(position).workExperience == 0) {
            holder.tv_experience_rough.setText(R.string.no_experience);
        } else {
            holder.tv_experience_rough.setText(mList.get(position).workExperience + mContext.getString(R.string.year_work_experience));
        }
        // Age is shown with the 岁 suffix appended.
        holder.tv_age.setText(mList.get(position).user.profile.age + "岁");
        // A salary of 0 to 0 shows the default salary string.
        if (mList.get(position).salary.min == 0 && mList.get(position).salary.max == 0) {
            holder.tv_salary.setText(R.string.default_salary);
        } else {
            // Nonzero ranges get the "薪资 " prefix before the formatted range.
            holder.tv_salary.setText("薪资 " + mList.get(position).salary.toDisplaySalary());
        }
        // INVISIBLE hides the distance but keeps its space in the layout.
        holder.tv_distance.setVisibility(View.INVISIBLE);
        // Keeps the holder out of the recycling pool, so it is not reused for another seeker.
        holder.setIsRecyclable(false);
        // The tag carries the JobSeeker so the listener can read the clicked record from the view.
        holder.itemView.setTag(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListerner != null) {
                    mListerner.onItemClick(position, v);
                }
            }
        });
    }

    public class ViewHolderHelp extends UltimateRecyclerviewViewHolder {

        CircleImageView iv_avatar;
        TextView tv_name;
        TextView tv_career;
        TextView tv_experience_rough;
        TextView tv_age;
        TextView tv_salary;
        TextView tv_distance;

        public ViewHolderHelp(View itemView) {
            super(itemView);
            iv_avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_career = (TextView) itemView.findViewById(R.id.tv_career);
            tv_experience_rough = (TextView) itemView.findViewById(R.id.tv_experience_rough);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            tv_salary = (TextView) itemView.findViewById(R.id.tv_salary);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }
}
