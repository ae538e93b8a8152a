/*
 * Builds job cards on the UltimateRecyclerView adapter base. Each card shows the job name and
 * salary and the employer's name and position. When a company is attached, it also shows the
 * company's logo, name and workplace photos. There are no headers: the header hooks return null,
 * do nothing or return 0, and the item count is the job list size. Taps on the card or the photo
 * strip report the position to the listener. The chat button registers the employer with the
 * shared CustomUserProvider and then opens IMConversationActivity for that employer and job.
 */
package com.obdetix.caijiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.bumptech.glide.Glide;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.activies.global.IMConversationActivity;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.CustomUserProvider;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.view.CircleImageView;
import com.obdetix.recyclerviewInterfaces.OnRecyclerItemClickListerner;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter extends UltimateViewAdapter<JobAdapter.ViewHolderHelp> {

    private Context context;
    private List<Job> mList;
    private OnRecyclerItemClickListerner itemClickListerner;

    public JobAdapter(List<Job> mList, Activity mContext, OnRecyclerItemClickListerner itemClickListerner) {
        this.mList = mList;
        context = mContext;
        this.itemClickListerner = itemClickListerner;
    }

    /**
     * The base class calls this with a view it already has; onCreateViewHolder below inflates the
     * job card layout itself.
     */
    @Override
    public JobAdapter.ViewHolderHelp getViewHolder(View view) {
        return new ViewHolderHelp(view);
    }

    @Override
    public JobAdapter.ViewHolderHelp onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_job_display, parent, false);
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
    public void onBindViewHolder(final ViewHolderHelp holder, final int position) {
        // Binding adds photo views to the strip, hides it and changes the button label without
        // undoing any of this, so holders are kept out of the recycling pool; a reused holder
        // would keep the earlier job's photos and state.
        holder.setIsRecyclable(false);
        holder.tv_job_name.setText(mList.get(position).name);
        if (mList.get(position).company != null) {
            //如果有公司，显示公司信息
            if (mList.get(position).company.logo != null) {
                //设置logo
                holder.civ_company_logo.loadImagePath(context, ImageItem.logo(mList.get(position).company.logo));
            }
            holder.tv_company_name.setText(mList.get(position).company.companyName);

            // Collects environment image ids, skipping null ids and the literal text "null", so
            // ids a, null, "null", b give [a, b]; envImgUrls itself must be non-null whenever a
            // company is attached.
            List<String> workEnvList = new ArrayList<>();
            for (Company.EnvImg envImg : mList.get(position).company.envImgUrls) {
                if (envImg.id != null && !envImg.id.equals("null")) {
                    workEnvList.add(envImg.id);
                }
            }

            //定义工作环境
            if (workEnvList.size() == 0) {
                //不显示工作环境图像
                holder.hsv_work_env.setVisibility(View.GONE);
            } else {
                //依次添加工作环境图像
                for (String item : workEnvList) {
                    // Each photo fills the strip's height, is at least 180 pixels wide with 20
                    // pixels of padding on each side, and is loaded by Glide from
                    // ImageItem.workEnv of its id.
                    ImageView iv = new ImageView(context);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    iv.setMinimumWidth(180);
                    iv.setPadding(20, 0, 20, 0);
                    Glide.with(context).load(ImageItem.workEnv(item)).into(iv);
                    holder.ll_hsv_work_env.addView(iv);
                }
            }
        } else {
            //没有公司，不显示工作图片
            holder.hsv_work_env.setVisibility(View.GONE);

        }
        // Employer, its user and profile, and salary are read without null checks, so every job
        // must carry them.
        holder.tv_manager_name.setText(mList.get(position).employer.user.profile.name);
        holder.tv_manager_position.setText(mList.get(position).employer.user.profile.position);
        // A 0 to 0 salary range shows the default salary string instead of the formatted range.
        if (mList.get(position).salary.min == 0 && mList.get(position).salary.max == 0) {
            holder.tv_job_salary.setText(R.string.default_salary);
        } else {
            holder.tv_job_salary.setText(mList.get(position).salary.toDisplaySalary());
        }

        //注册点击事件
        holder.itemView.setTag(mList.get(position));
        // The listener captures the position bound here and passes the tapped card view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListerner != null) {
                    itemClickListerner.onItemClick(position, v);
                }
            }
        });
        // Taps on the photo strip are reported as taps on the whole card, passing itemView rather
        // than the strip.
        holder.ll_hsv_work_env.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListerner != null) {
                    itemClickListerner.onItemClick(position, holder.itemView);
                }
            }
        });

        holder.bt_go_to_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers the employer as a chat user, labelled "name position" with company
                // logo and name (none without a company), before the conversation screen opens.
                CustomUserProvider.getInstance()
                        .addPartUsers(new LCChatKitUser(mList.get(position).employer.id, mList.get(position).employer.user.profile.name + " " +
                                mList.get(position).employer.user.profile.position, mList.get(position).company == null ? null : ImageItem.logo(mList.get(position).company.logo),
                                mList.get(position).company == null ? null : mList.get(position).company.companyName));
                // The conversation screen gets the employer id under the chat kit peer-id key,
                // plus the job's id and name under "jobId" and "jobName".
                Intent intent = new Intent(context, IMConversationActivity.class);
                Bundle b = new Bundle();
                b.putString(LCIMConstants.PEER_ID, mList.get(position).employer.id);
                b.putString("jobId", mList.get(position).id);
                b.putString("jobName", mList.get(position).name);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });

        // Only switches the label to continue-chat; otherwise the button keeps its layout text,
        // which relies on holders never being reused for another job.
        if (User.getInstance().jobSeeker.chattedEmployerIds.contains(mList.get(position).employer.id)) {
            holder.bt_go_to_chat.setText(R.string.continue_chat);
        }
    }

    public class ViewHolderHelp extends UltimateRecyclerviewViewHolder {
        CircleImageView civ_company_logo;
        TextView tv_job_name;
        TextView tv_company_name;
        TextView tv_job_salary;
        TextView tv_manager_name;
        TextView tv_manager_position;
        HorizontalScrollView hsv_work_env;
        LinearLayout ll_hsv_work_env;
        Button bt_go_to_chat;

        public ViewHolderHelp(View itemView) {
            super(itemView);
            civ_company_logo = (CircleImageView) itemView.findViewById(R.id.civ_company_logo);
            tv_job_name = (TextView) itemView.findViewById(R.id.tv_job_name);
            tv_company_name = (TextView) itemView.findViewById(R.id.tv_company_name);
            tv_job_salary = (TextView) itemView.findViewById(R.id.tv_job_salary);
            tv_manager_name = (TextView) itemView.findViewById(R.id.tv_manager_name);
            tv_manager_position = (TextView) itemView.findViewById(R.id.tv_manager_position);
            hsv_work_env = (HorizontalScrollView) itemView.findViewById(R.id.hsv_work_env);
            ll_hsv_work_env = (LinearLayout) itemView.findViewById(R.id.ll_hsv_work_env);
            bt_go_to_chat = (Button) itemView.findViewById(R.id.bt_go_to_chat);
        }
    }
}
