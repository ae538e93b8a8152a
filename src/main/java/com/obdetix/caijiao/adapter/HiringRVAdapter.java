/*
 * Lists a company's open positions, taken from Company.getHiringBeanList at construction. Each row
 * shows salary and position text from its HiringBean. Every row holder is built with the listener
 * passed in, and its ItemClickViewHolder base decides how clicks are reported.
 */
package com.obdetix.caijiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.Company;
import com.obdetix.recyclerviewInterfaces.ItemClickViewHolder;
import com.obdetix.recyclerviewInterfaces.OnRecyclerItemClickListerner;

import java.util.List;

public class HiringRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Company.HiringBean> mData;
    private OnRecyclerItemClickListerner listerner;

    public HiringRVAdapter(Context context, Company company, OnRecyclerItemClickListerner listerner) {
        this.context = context;
        // getItemCount and binding both index into this reference.
        this.mData = company.getHiringBeanList();
        this.listerner = listerner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_manage_job_ryview, parent, false);
        // Every holder receives the same listener instance.
        return new JobViewholder(view, listerner);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JobViewholder jobViewholder = (JobViewholder) holder;
        jobViewholder.tv_job_salary.setText(mData.get(position).getSalary());
        jobViewholder.tv_job_position.setText(mData.get(position).getPosition());
        jobViewholder.tv_experiences.setText(mData.get(position).getPosition());
        // Marks the holder as not recyclable, so RecyclerView does not return it to its pool for
        // reuse at another position.
        jobViewholder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Extends ItemClickViewHolder so click handling comes from the base class.
     */
    public class JobViewholder extends ItemClickViewHolder {

        private TextView tv_job_salary;
        private TextView tv_job_position;
        private TextView tv_experiences;

        public JobViewholder(View itemView, OnRecyclerItemClickListerner onRecyclerItemClickListerner) {
            super(itemView, onRecyclerItemClickListerner);
            tv_experiences = (TextView) itemView.findViewById(R.id.tv_experiences);
            tv_job_position = (TextView) itemView.findViewById(R.id.tv_job_position);
            tv_job_salary = (TextView) itemView.findViewById(R.id.tv_job_salary);
        }
    }

}
