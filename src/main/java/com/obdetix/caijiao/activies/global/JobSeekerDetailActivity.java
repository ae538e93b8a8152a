/*
 * Shows a job seeker's profile, loaded by the id in the "jobSeekerId" extra. onCreate wires two
 * RecyclerViews that do not scroll themselves to lists owned by the activity. Every onResume
 * clears those lists and refetches, so changes made on the edit page show up on return. initData
 * fills the views and then picks a bottom bar by role: employers get follow and chat buttons,
 * everyone else gets an edit button. Following goes through the Employer API, and setBtFollowText
 * keeps the employer's local followUserIds in line with the flag.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.adapter.ExperienceDetailAdapter;
import com.obdetix.caijiao.databinding.ActivityJobseekerDetailBinding;
import com.obdetix.caijiao.models.CustomUserProvider;
import com.obdetix.caijiao.models.Education;
import com.obdetix.caijiao.models.Employer;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.models.WorkHistory;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.caijiao.utils.SortUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.ArrayList;
import java.util.List;

public class JobSeekerDetailActivity extends BaseActivity {

    private ActivityJobseekerDetailBinding binding;
    private Context context = this;
    private String jobSeekerId;
    private boolean isFollow;

    private ExperienceDetailAdapter mWorkAdapter;
    private ExperienceDetailAdapter mEducationAdapter;
    private JobSeeker jobSeekerDetail;
    /**
     * The adapters hold these exact list instances. onResume clears them and initData refills
     * them, so they are cleared and filled again rather than reassigned.
     */
    private List<WorkHistory> mWorkHistoryList = new ArrayList<>();
    private List<Education> mEducationList = new ArrayList<>();
    /**
     * Ensures the page is scrolled to the top only after the first load, so returning from another
     * screen keeps the reader's scroll position.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.personal_page), null, null);

        binding =  DataBindingUtil.setContentView(this,R.layout.activity_jobseeker_detail);

        mWorkAdapter = new ExperienceDetailAdapter(this,mWorkHistoryList,true);

        binding.ryviewWorkExperience.setAdapter(mWorkAdapter);

        // Vertical scrolling is turned off so the list does not scroll inside rootScroll; the
        // whole page scrolls as one.
        LinearLayoutManager manager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        } ;
        binding.ryviewWorkExperience.setLayoutManager(manager);

        mEducationAdapter = new ExperienceDetailAdapter(this,mEducationList);

        binding.ryviewEducationBg.setAdapter(mEducationAdapter);

        LinearLayoutManager educationManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        } ;

        binding.ryviewEducationBg.setLayoutManager(educationManager);

        // Read once here and reused by each onResume fetch, by the chat button and by the edit
        // page.
        jobSeekerId = getIntent().getStringExtra("jobSeekerId");
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The lists must be cleared before refetching, because initData uses addAll; without this
        // every resume would duplicate the history and education entries.
        mWorkHistoryList.clear();
        mEducationList.clear();

        getJobSeekerDetail(JobSeekerDetailActivity.this,jobSeekerId);

        // Employers need the chat label refreshed on each resume, since a chat may have started
        // while this page was in the background.
        if (CaijiaoApplication.status.equals("employer")){
            setToChatButton();
        }
    }

    private void setToChatButton() {
        // Both branches set the text, because this runs on every resume and the label may have to
        // change either way.
        if (User.getInstance().employer.chattedJobSeekerIds.contains(jobSeekerId)){
            binding.btToChat.setText(R.string.continue_chat);
        } else {
            binding.btToChat.setText(R.string.chat_job);
        }
    }

    private void initData() {
        // When there is no picture the layout's default avatar stays.
        if (jobSeekerDetail.user.profile.picture!=null) {
            binding.ivJobseekerAvatar.loadImagePath(this, ImageItem.avatar(jobSeekerDetail.user.profile.picture));
        }

        // Only the value "女" shows the female icon; any other gender value shows the male icon.
        if (jobSeekerDetail.user.profile.gender.equals("女")){

            binding.ivSexIc.setImageResource(R.drawable.female);

        } else {

            binding.ivSexIc.setImageResource(R.drawable.male);

        }

        // An empty education list hides the section; otherwise the entries are sorted with
        // SortUtil before the adapter is notified.
        if (jobSeekerDetail.educations.size()==0){
            binding.llBackEducation.setVisibility(View.GONE);
        } else {

            binding.llBackEducation.setVisibility(View.VISIBLE);

            mEducationList.addAll(jobSeekerDetail.educations);
            SortUtil.sortEducation(mEducationList);
            mEducationAdapter.notifyDataSetChanged();
        }

        binding.tvJobseekerName.setText(jobSeekerDetail.user.profile.name);
        binding.tvJobStatus.setText(jobSeekerDetail.workState);
        StringBuilder workedJobNames = new StringBuilder();

        // The work section is hidden only when both workHistories and workedJobs are empty.
        // Job-type names are joined with a trailing space, e.g. "cook" and "waiter" give "cook
        // waiter ".
        if (jobSeekerDetail.workHistories.size()==0&&jobSeekerDetail.workedJobs.size()==0){

            binding.llWorkHistory.setVisibility(View.GONE);

        } else {

            binding.llWorkHistory.setVisibility(View.VISIBLE);

            mWorkHistoryList.addAll(jobSeekerDetail.workHistories);
            SortUtil.sortWorkHistory(mWorkHistoryList);
            mWorkAdapter.notifyDataSetChanged();

            if (jobSeekerDetail.workedJobs.size()!=0){
                for (JobSeeker.JobSeekerJobType jobType :
                        jobSeekerDetail.workedJobs) {
                    workedJobNames.append(jobType.name+" ");
                }

                binding.tvWorkExperience.setText(workedJobNames.toString());
                binding.tvWorkExperience.setVisibility(View.VISIBLE);
            } else {
                binding.tvWorkExperience.setVisibility(View.GONE);
            }

        }

        // Zero shows not_worked; otherwise the number is followed by a suffix string, e.g. 3
        // followed by tx_behind_workExperience.
        if (jobSeekerDetail.workExperience==0){

            binding.tvWorkYears.setText(R.string.not_worked);
        } else {

            binding.tvWorkYears.setText(jobSeekerDetail.workExperience+getString(R.string.tx_behind_workExperience));
        }

        binding.tvEducationExperience.setText(jobSeekerDetail.highestEdu);

        binding.tvJobseekerAge.setText(jobSeekerDetail.user.profile.age+getString(R.string.years_old));
        // Concatenated with no separator: the hometown label, then the province, then the city.
        binding.tvHometownAddress.setText(getString(R.string.hometown)+jobSeekerDetail.user.profile.hometown.province+
                jobSeekerDetail.user.profile.hometown.city);
        binding.tvExpectedSalary.setText(jobSeekerDetail.salary.toDisplaySalary());

        StringBuilder wantedJobNames = new StringBuilder();
        for (JobSeeker.JobSeekerJobType jobtype :
                jobSeekerDetail.wantToDoJobs) {
            wantedJobNames.append(jobtype.name+" ");
        }
        binding.tvExpectedPost.setText(wantedJobNames.toString());

        // Employers get a different title, the follow state from Constant, and the follow/chat
        // bar. Any other role sees only the edit bar.
        if (CaijiaoApplication.status.equals("employer")){
            isFollow = Constant.isFollowedJobSeeker(jobSeekerId);
            initActionBar(getString(R.string.jobseeker_detail),null,null);
            setBtFollowText();
            binding.llBottomButton.setVisibility(View.VISIBLE);
            binding.llEditButton.setVisibility(View.GONE);
        } else {
            binding.llEditButton.setVisibility(View.VISIBLE);
            binding.llBottomButton.setVisibility(View.GONE);
        }

        // The scroll is posted so it runs after the new content has been laid out; isFirstLoad
        // limits it to the first load.
        if (isFirstLoad) {
            binding.rootScroll.post(new Runnable() {
                @Override
                public void run() {
                    binding.rootScroll.scrollTo(0,0);
                }
            });
            isFirstLoad = false;
        }
        // On success the progress indicator shown by getJobSeekerDetail is closed here; the error
        // branch closes it in the callback.
        dismissProgress();
    }

    public void getJobSeekerDetail(final Context context, String jobSeekerId){

        showProgress("正在加载");

        new JobSeeker().getJobSeekerDetail(context,jobSeekerId, new OperationCallback<JobSeeker>() {
            @Override
            public void onResultReceived(HXError error, JobSeeker result) {

                if (error!=null){

                    dismissProgress();
                    ProgressUtil.show(context,error.getReason(context));

                } else {
                    jobSeekerDetail = result;

                    initData();
                }
            }
        });
    }

    /**
     * isFollow is flipped only after the server call succeeds, and the label and local set are
     * then refreshed through setBtFollowText.
     */
    public void follow(View v){
        OperationCallback callback = new OperationCallback() {
            @Override
            public void onResultReceived(HXError error, Object result) {
                if (error!=null) {
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    Toast.makeText(context, R.string.do_success, Toast.LENGTH_SHORT).show();

                    isFollow = !isFollow;

                    setBtFollowText();

                }
            }
        };

        if (isFollow) {
            new Employer().unFollowSeeker(this, jobSeekerDetail.id, callback);
        } else {
            new Employer().followSeeker(this, jobSeekerDetail.id, callback);
        }
    }

    /**
     * Besides setting the label, this adds the id to or removes it from the employer's
     * followUserIds. It runs both from initData and after each successful toggle.
     */
    private void setBtFollowText() {

        if (!isFollow){
            User.getInstance().employer.followUserIds.remove(jobSeekerDetail.id);
            binding.btFollow.setText(R.string.follow_this_person);
        } else {
            User.getInstance().employer.followUserIds.add(jobSeekerDetail.id);
            binding.btFollow.setText(R.string.cancel_follow);
        }
    }

    public void toChat(View v){
        // The peer is registered with name and avatar. The conversation's job id and name come
        // from the values SPUtil stored for the home search, not from this profile.
        CustomUserProvider.getInstance().addPartUsers(new LCChatKitUser(jobSeekerDetail.id, jobSeekerDetail.user.profile.name, ImageItem.avatar(jobSeekerDetail.user.profile.picture), SPUtil.getHomeSearchName(context)));
        Intent intent = new Intent(this, IMConversationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(LCIMConstants.PEER_ID, jobSeekerId);
        bundle.putString("jobId", SPUtil.getHomeSearchedJobId(context));
        bundle.putString("jobName", SPUtil.getHomeSearchName(context));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void toEditPersonPage(View view) {
        Intent intent = new Intent(this, EditPersonPageActivity.class);
        // Passes the same id on so the edit page works on this profile.
        intent.putExtra("jobSeekerId", jobSeekerId);
        startActivity(intent);
    }
}
