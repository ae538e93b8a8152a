/*
 * Shows one job's details, fetched by the id passed in the "jobId" extra, and offers actions that
 * depend on the user's role. onCreate starts the asynchronous fetch and attaches an empty list to
 * the work-environment grid. The fetch callback stores the result in mJob, and initData then fills
 * every view from it. The follow, state-change, edit, company and chat handlers all dereference
 * mJob, so they rely on the fetch having succeeded. Following is toggled on the server first, and
 * only after success is the local isFollow flag, the button label and the user's followJobIds list
 * updated.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.adapter.WorkEnvGridViewAdapter;
import com.obdetix.caijiao.databinding.ActivityJobDetailBinding;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.CustomUserProvider;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.StringUtils;
import com.obdetix.caijiao.utils.TransUtils;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JobDetailActivity extends BaseActivity {

    /**
     * Holds the activity so that the anonymous callbacks below can pass a Context; inside them
     * `this` would be the callback.
     */
    private Context context = this;
    private ActivityJobDetailBinding binding;

    /**
     * Set in initData from Constant.isFollowedJob and flipped only after a follow or unfollow call
     * succeeds, so it tracks the server state.
     */
    private boolean isFollow;
    /**
     * Stays null until the getJob callback succeeds.
     */
    private Job mJob;

    private WorkEnvGridViewAdapter workEnvGridViewAdapter;
    private String jobId;
    /**
     * The adapter keeps this same list instance, so initData adds to it and notifies the adapter
     * instead of replacing the list.
     */
    private List<Company.EnvImg> envImageList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar(getString(R.string.job_detail), null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_job_detail);


        jobId = getIntent().getStringExtra("jobId");

        getJob(jobId);

        envImageList = new ArrayList<>();

        workEnvGridViewAdapter = new WorkEnvGridViewAdapter(this, envImageList);
        binding.gridviewWorkEnv.setAdapter(workEnvGridViewAdapter);
    }


    public void toCompanyPage(View v) {
        Intent i = new Intent(this, CompanyDetailActivity.class);
        // Reads mJob, so this only works after the job has loaded.
        i.putExtra("companyId", mJob.company.companyId);
        startActivity(i);
    }


    public void getJob(final String jobId) {

        // Each branch of the callback dismisses this progress indicator.
        showProgress("正在获取");

        new Job().getJob(context, jobId, new OperationCallback<Job>() {
            @Override
            public void onResultReceived(HXError error, Job result) {

                if (error!=null) {

                    dismissProgress();
                    ProgressUtil.show(context, error.getReason(context));

                } else {

                    // mJob is assigned before initData runs because initData reads every field
                    // from it; the progress indicator is dismissed only after the views are
                    // filled.
                    mJob = result;

                    initData();

                    dismissProgress();
                }
            }
        });

    }

    private void initData() {

        // Computed before setBtFollowText is called below, so the button label matches the stored
        // follow state.
        isFollow = Constant.isFollowedJob(jobId);

        binding.tvJobName.setText(mJob.name);
        // Wraps the count, e.g. needNum 3 gives "(3名)".
        binding.tvNeedNum.setText("("+mJob.needNum+"名)");
        binding.tvJobSalary.setText(mJob.salary.toDisplaySalary());
        binding.tvJobEducationReq.setText(mJob.education);
        binding.tvJobWorkExReq.setText(mJob.experience+"经验");
        binding.tvJobAgeReq.setText(mJob.age.toDisplayAge());

        binding.tvWorkBenefit.setText(StringUtils.displayStringList(mJob.company.companyBenifit));

        binding.tvShopAddress.setText(mJob.company.address.toDisplayString());

        binding.expandableText.setText(TransUtils.jsonStringToString(mJob.describe));

        binding.civCompanyLogo.loadImagePath(context, ImageItem.logo(mJob.company.logo));

        binding.tvCompanyName.setText(mJob.company.companyName);
        binding.tvManagerName.setText(mJob.employer.user.profile.name);
        binding.tvManagerPosition.setText(mJob.employer.user.profile.position);
        binding.tvStaffNumber.setText(mJob.company.staffNum);
        binding.tvCompanyIndustry.setText(mJob.company.companyType);

        setBtFollowText();

        // The role decides which bottom bar is shown. Any status other than these two leaves both
        // bars as the layout sets them.
        if (CaijiaoApplication.status.equals("jobSeeker")) {

            binding.llJobseekerBottom.setVisibility(View.VISIBLE);

        } else if (CaijiaoApplication.status.equals("employer")) {

            binding.llEmployerBottom.setVisibility(View.VISIBLE);

        }

        // For a hidden job the button offers to make it public. changeJobState sends the opposite
        // of the current state, so the label and the action agree.
        if (mJob.state.equals("notPublic")) {
            binding.btDeleteJob.setText("公开职位");
        }

        setBtToChatText();

        // Entries whose id is null or the literal text "null" are skipped. For example, three
        // images with one id "null" show two tiles, and if none remain the whole section is
        // hidden.
        if (mJob.company.envImgUrls.size()!=0){

            for (Company.EnvImg envImg:mJob.company.envImgUrls) {

                if (envImg.id!=null&&!envImg.id.equals("null")) {
                    envImageList.add(envImg);
                }
            }
            if (envImageList.size()!=0){

                // Posting the notify queues it on the grid's message queue, so it runs after
                // initData returns.
                binding.gridviewWorkEnv.post(new Runnable() {
                    @Override
                    public void run() {
                        workEnvGridViewAdapter.notifyDataSetChanged();
                    }
                });

            } else {
                binding.llJdWorkEnv.setVisibility(View.GONE);
            }

        } else{
            binding.llJdWorkEnv.setVisibility(View.GONE);
        }

        // Posted so the scroll runs after the newly set content has been laid out, which makes the
        // page open at the top.
        binding.rootScroll.post(new Runnable() {
            @Override
            public void run() {
                binding.rootScroll.scrollTo(0,0);
            }
        });
    }

    /**
     * Only job seekers are affected. When the job's employer is already in chattedEmployerIds the
     * label becomes continue_chat; otherwise the layout's text is kept.
     */
    private void setBtToChatText() {

        if (CaijiaoApplication.status.equals("jobSeeker")) {
            if (User.getInstance().jobSeeker.chattedEmployerIds.contains(mJob.employer.id)) {
                binding.btToChat.setText(R.string.continue_chat);
            }
        }
    }

    public void editJob(View v) {
        Intent intent = new Intent(this, EditJobActivity.class);
        intent.putExtra("job", mJob);
        startActivity(intent);
    }

    /**
     * One callback serves both follow and unfollow. It flips isFollow and persists the change only
     * when the call succeeds.
     */
    public void followJob(View v) {

        OperationCallback callback = new OperationCallback() {
            @Override
            public void onResultReceived(HXError error, Object result) {
                if (error!=null) {
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    Toast.makeText(context, R.string.do_success, Toast.LENGTH_SHORT).show();

                    isFollow = !isFollow;

                    setBtFollowText();

                    saveFollowState();

                }
            }
        };

        // The current flag picks the request: when the job is already followed it unfollows,
        // otherwise it follows.
        if (isFollow) {
            new JobSeeker().unFollowJob(context, mJob.id, callback);
        } else {
            new JobSeeker().followJob(context, mJob.id, callback);
        }
    }

    public void changeJobState(View v) {
        // On success this returns to ManageJobActivity. FLAG_ACTIVITY_CLEAR_TOP removes any
        // activities above an existing instance of it, and finish() closes this page.
        User.getInstance().employer.hideJob(context, mJob.id, TransUtils.againstJobState(mJob.state), new OperationCallback<Map>() {
            @Override
            public void onResultReceived(HXError error, Map result) {
                if (error!=null) {
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    Intent intent = new Intent(JobDetailActivity.this, ManageJobActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    public void setBtFollowText() {
        if (!isFollow) {
            binding.btFollow.setText(R.string.follow_job);
        } else {
            binding.btFollow.setText(R.string.cancel_follow);
        }
    }

    public void toChat(View v) {
        // Registers the employer with the chat kit before the conversation opens: the display name
        // is "name position", with the company logo and company name. The job id and name travel
        // with the intent.
        CustomUserProvider.getInstance().addPartUsers(new LCChatKitUser(mJob.employer.id, mJob.employer.user.profile.name+" "+mJob.employer.user.profile.position, ImageItem.logo(mJob.company.logo), mJob.company.companyName));
        Intent intent = new Intent(this, IMConversationActivity.class);
        intent.putExtra("jobId", mJob.id);
        intent.putExtra("jobName", mJob.name);
        intent.putExtra(LCIMConstants.PEER_ID, mJob.employer.id);
        startActivity(intent);
    }

    /**
     * 储存后是否是关注的现状
     */
    public void saveFollowState() {
        // Does nothing when the user has no job-seeker profile. Otherwise it adds the id to or
        // removes it from followJobIds to match the flag that was just flipped.
        if (User.getInstance().jobSeeker!=null) {
            if (!isFollow) {
                User.getInstance().jobSeeker.followJobIds.remove(mJob.id);
            } else {
                User.getInstance().jobSeeker.followJobIds.add(mJob.id);
            }
        }
    }

}
