/*
 * Lists the employer's own jobs. onCreate starts a fetch through Jobs.employerJobs, which appends
 * the results to mList and then notifies the RecyclerView adapter built on that list. Tapping a
 * row opens its job detail. Tapping a row's poster control asks the server for a poster and opens
 * PosterActivity with the returned string. The publish button opens PublishJobActivity.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.adapter.ManageJobRVAdapter;
import com.obdetix.caijiao.models.Employer;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.collector.Jobs;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.view.DividerItemDecorationWithoutBottomOne;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.obdetix.recyclerviewInterfaces.OnRecyclerItemClickListerner;

import java.util.ArrayList;
import java.util.List;

public class ManageJobActivity extends BaseActivity implements View.OnClickListener {
    private Context context = ManageJobActivity.this;
    private TextView tv_publish_job;
    private RecyclerView ryview_manage_job;
    private ManageJobRVAdapter manageJobRVAdapter;
    /**
     * Both click listeners look up the tapped job by position in this list, and getJobBeanList
     * appends to it.
     */
    private List<Job> mList = new ArrayList<>();
    private OnRecyclerItemClickListerner itemClickListerner = new OnRecyclerItemClickListerner() {
        @Override
        public void onItemClick(int position, View view) {
            Intent mIntent = new Intent(ManageJobActivity.this, JobDetailActivity.class);
            // Only the job's id travels to the detail screen, under the "jobId" key.
            mIntent.putExtra("jobId", mList.get(position).id);
            startActivity(mIntent);
        }
    };
    private OnRecyclerItemClickListerner posterListerner = new OnRecyclerItemClickListerner() {
        @Override
        public void onItemClick(int position, View view) {
            // The progress dialog is dismissed in the callback on both the error and success
            // paths.
            showProgress("生成中");
            new Employer().getJobPoster(context, mList.get(position).id, new OperationCallback<String>() {
                @Override
                public void onResultReceived(HXError error, String result) {
                    dismissProgress();
                    if(error != null){
                        ProgressUtil.show(context,error.getReason(context));
                    }else{
                        Intent mIntent = new Intent(ManageJobActivity.this,PosterActivity.class);
                        // The string returned by getJobPoster is passed unchanged under
                        // "poster_url".
                        mIntent.putExtra("poster_url",result);
                        startActivity(mIntent);
                    }
                }
            });

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.manage_job),null,null);
        setContentView(R.layout.activity_manage_job);



        getJobBeanList(this);

        tv_publish_job = (TextView) findViewById(R.id.tv_publish_job);
        ryview_manage_job = (RecyclerView) findViewById(R.id.ryview_manage_job);
        // Built on the same mList that the fetch callback appends to before calling
        // notifyDataSetChanged on this adapter.
        manageJobRVAdapter = new ManageJobRVAdapter(this, mList,itemClickListerner,posterListerner);
        ryview_manage_job.setLayoutManager(new LinearLayoutManager(this));
        ryview_manage_job.setAdapter(manageJobRVAdapter);
        // Adds vertical row dividers to the list.
        ryview_manage_job.addItemDecoration(new DividerItemDecorationWithoutBottomOne(this, LinearLayoutManager.VERTICAL));


        setListener();
    }

    public void setListener() {
        // Only the publish button uses this activity as its click listener.
        tv_publish_job.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish_job:
                Intent intent = new Intent(this, PublishJobActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 查看我发布的职位
     *
     * @param context
     */
    public void getJobBeanList(Context context) {
        showProgress("正在获取");
        new Jobs(Constant.INT.FROM_MAIN_PAGE).employerJobs(context, new OperationCallback<List<Job>>() {
            @Override
            public void onResultReceived(HXError error, List<Job> result) {
                dismissProgress();
                if (null != error) {
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    // Results are appended after whatever mList already holds; nothing is cleared
                    // first.
                    for (int i=0;i<result.size();i++){
                        mList.add(result.get(i));
                    }
                    // Redraws the whole list once after all jobs are added, rather than once per
                    // job.
                    manageJobRVAdapter.notifyDataSetChanged();

                }
            }
        });
    }
}
