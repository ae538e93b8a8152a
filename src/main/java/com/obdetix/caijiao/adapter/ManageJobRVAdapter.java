/*
 * Shows a list of Job records as rows and reports taps through two optional callbacks. For each
 * row, onBindViewHolder reads the job's state. "public" fills experience, education and age, and
 * when a poster callback exists it turns the right icon into a poster button. "notPublic" replaces
 * the experience text with a closed message and recolors three texts with the close color. Salary
 * and name are set for every row, and a tap on the row goes to the item callback with the row's
 * position.
 */
package com.obdetix.caijiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.Job;
import com.obdetix.recyclerviewInterfaces.OnRecyclerItemClickListerner;

import java.util.List;

public class ManageJobRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as passed in, not copied. getItemCount and every bind read it directly, so the list's
     * size and contents at bind time decide what is shown.
     */
    private List<Job> mData;
    private Context context;
    private OnRecyclerItemClickListerner itemClickListerner;

    /**
     * Optional. When null, public rows keep the icon from the layout and get no icon click
     * handler.
     */
    private OnRecyclerItemClickListerner posterListerner;

    public ManageJobRVAdapter(Context context, List<Job> jobList, OnRecyclerItemClickListerner itemClickListerner, OnRecyclerItemClickListerner posterListerner){
        this.context=context;
        this.mData=jobList;
        this.itemClickListerner=itemClickListerner;
        this.posterListerner=posterListerner;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from the XML are resolved against it.
        final  View view = LayoutInflater.from(context).inflate(R.layout.item_manage_job_ryview, parent, false);
        return new ManageJobViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns a ManageJobViewholder for every
        // viewType. The job's state must not be null, since equals is called on it. A state other
        // than the two checked leaves experience, education and age as inflated, and only salary
        // and name are set.
        ManageJobViewholder manageJobViewholder= (ManageJobViewholder) holder;
        //如果职位是已发布，则显示以下信息，否则显示职位已关闭
        if(mData.get(position).state.equals("public")){
            // Appends the fixed suffix to the raw experience value, e.g. an experience of "3"
            // shows as "3经验".
            manageJobViewholder.tv_experiences.setText(mData.get(position).experience + "经验");
            manageJobViewholder.tv_education.setText(mData.get(position).education);
            manageJobViewholder.tv_age.setText(mData.get(position).age.toDisplayAge());
            // Position is captured as final at bind time and handed to posterListerner together
            // with the tapped icon view.
            if (posterListerner != null){
                manageJobViewholder.iv_right_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.poster));
                manageJobViewholder.iv_right_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        posterListerner.onItemClick(position, v);
                    }
                });
            }
        }else if(mData.get(position).state.equals("notPublic")){
            // Closed rows leave education and age untouched and change the color of the
            // experience, salary and position texts only.
            manageJobViewholder.tv_experiences.setText("职位已关闭");
            manageJobViewholder.tv_experiences.setTextColor(context.getResources().getColor(R.color.text_color_job_close));
            manageJobViewholder.tv_job_salary.setTextColor(context.getResources().getColor(R.color.text_color_job_close));
            manageJobViewholder.tv_job_position.setTextColor(context.getResources().getColor(R.color.text_color_job_close));
        }
        // Runs after the state branch for every row, so salary (through toDisplaySalary) and the
        // job name are filled whatever the state is.
        manageJobViewholder.tv_job_salary.setText(mData.get(position).salary.toDisplaySalary());
        manageJobViewholder.tv_job_position.setText(mData.get(position).name);

        // holders are not reused, so per-state colors and listeners never leak between rows
        holder.setIsRecyclable(false);

        // itemClickListerner is checked when the tap happens, not at bind time, so a null listener
        // just makes row taps do nothing.
        manageJobViewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListerner!=null){
                    itemClickListerner.onItemClick(position,v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Finds the six child views once per holder, so each bind only sets their contents.
     */
    public class ManageJobViewholder extends RecyclerView.ViewHolder {
        private TextView tv_experiences;
        private TextView tv_job_position;
        private TextView tv_job_salary;
        private TextView tv_education;
        private TextView tv_age;
        private ImageView iv_right_icon;
        public ManageJobViewholder(View itemView) {
            super(itemView);
            tv_experiences = (TextView) itemView.findViewById(R.id.tv_experiences);
            tv_job_position=(TextView)itemView.findViewById(R.id.tv_job_position);
            tv_job_salary=(TextView)itemView.findViewById(R.id.tv_job_salary);
            tv_education=(TextView)itemView.findViewById(R.id.tv_education);
            tv_age=(TextView)itemView.findViewById(R.id.tv_age);
            iv_right_icon = (ImageView) itemView.findViewById(R.id.iv_right_icon);
        }
    }
}
