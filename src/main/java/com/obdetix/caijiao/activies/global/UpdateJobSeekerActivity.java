/*
 * Form that collects a job seeker's profile and sends it with JobSeeker.updateJobSeeker. The
 * profile covers work state, wanted and past job types, salary range, highest education and years
 * of work. Text fields show what was chosen, while their tags hold the structured values. The
 * salary tag holds a Job.MinAndMax, and the two job fields hold converted job type lists returned
 * from SelectJobtypesActivity through onActivityResult. On success the local user's jobSeeker is
 * replaced and the user moves on to work history, then education, then the main screen, whichever
 * is still needed first. The confirm button is enabled only while all six fields are non-empty.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityUpdateJobseekerBinding;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.ChooseReqUtils;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.StringUtils;
import com.obdetix.caijiao.utils.TransUtils;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UpdateJobSeekerActivity extends BaseActivity implements TextWatcher {
    private ActivityUpdateJobseekerBinding binding;
    private Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar(getString(R.string.profile2), null, null);

        // Home and up are hidden, so the action bar shows no control for leaving this form.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_jobseeker);


        setListener();
    }

    public void setListener() {
        binding.etJobseekerEducation.addTextChangedListener(this);
        binding.etJobseekerSalaryReq.addTextChangedListener(this);
        binding.etJobseekerWantJob.addTextChangedListener(this);
        binding.etJobseekerWorkedJob.addTextChangedListener(this);
        binding.etJobseekerWorkstate.addTextChangedListener(this);
        binding.etJobseekerWorktime.addTextChangedListener(this);
    }

    public void selectNumber(View view) {
        // The current tag is passed to the salary picker. Its result sets the text and becomes the
        // new tag; for example, min 3000 and max 5000 show "3000 - 5000 元/月".
        ChooseReqUtils.chooseSalary(context, (Job.MinAndMax) binding.etJobseekerSalaryReq.getTag(), new OperationCallback<Job.MinAndMax>() {
            @Override
            public void onResultReceived(HXError hxError, Job.MinAndMax minAndMax) {
                binding.etJobseekerSalaryReq.setText(minAndMax.min + " - " + minAndMax.max + " 元/月");
                binding.etJobseekerSalaryReq.setTag(minAndMax);
            }
        });
    }

    public void selectEducation(View view) {
        ChooseReqUtils.chooseHighestEducation(context, new OperationCallback<String>() {
            @Override
            public void onResultReceived(HXError hxError, String string) {
                binding.etJobseekerEducation.setText(string);
            }
        });
    }

    public void selectWantToDo(View v) {
        Intent intent = new Intent(this, SelectJobtypesActivity.class);
        Bundle bundle = new Bundle();
        // The field's current tag goes out as "jobTypes", and the choice comes back in
        // onActivityResult under the SELECTE_WANT_TO_DO_JOBTYPE request code.
        bundle.putSerializable("jobTypes", (Serializable) binding.etJobseekerWantJob.getTag());
        intent.putExtra("title", getString(R.string.i_want_do));
        intent.putExtras(bundle);
        startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_WANT_TO_DO_JOBTYPE);
    }

    public void selectWorkedJob(View v) {
        Intent intent = new Intent(this, SelectJobtypesActivity.class);
        Bundle bundle = new Bundle();
        // Same flow as selectWantToDo, but for past jobs; the result comes back under
        // SELECTE_WORKED_JOBTYPE.
        bundle.putSerializable("jobTypes", (Serializable) binding.etJobseekerWorkedJob.getTag());
        intent.putExtra("title", getString(R.string.i_worked));
        intent.putExtras(bundle);
        startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_WORKED_JOBTYPE);
    }

    public void selectWorkState(View v) {
        ChooseReqUtils.chooseWorkState(context, new OperationCallback<String>() {
            @Override
            public void onResultReceived(HXError hxError, String string) {
                binding.etJobseekerWorkstate.setText(string);
            }
        });
    }


    public void updateJobseeker(View v) {
        final JobSeeker jobSeeker = fillJobSeeker();
        jobSeeker.updateJobSeeker(context, new OperationCallback<Map<String, Object>>() {
            @Override
            public void onResultReceived(HXError hxError, Map<String, Object> map) {
                // On error the reason is shown and the form stays open for another try.
                if (hxError != null) {
                    ProgressUtil.show(context, hxError.getReason(context));
                } else {
                    // The local profile is rebuilt from the form, not from the server response; the
                    // id and lists that the form does not hold are kept from the seeker held so far.
                    JobSeeker held = User.getInstance().jobSeeker;
                    jobSeeker.id = held.id;
                    jobSeeker.followJobIds = held.followJobIds;
                    jobSeeker.chattedEmployerIds = held.chattedEmployerIds;
                    User.getInstance().jobSeeker = jobSeeker;
                    // The checks run in this order, so a user missing both work history and
                    // education is sent to work history first. UpdateEducationActivity started
                    // here gets no extras, so it adds a new entry and opens MainActivity after
                    // saving.
                    if(User.getInstance().needUpdateWorkHistory(context)){
                        startActivity(new Intent(context,UpdateWorkHistoryActivity.class));
                    }else if(User.getInstance().needUpdateEducation(context)){
                        startActivity(new Intent(context,UpdateEducationActivity.class));
                    }else{
                        startActivity(new Intent(UpdateJobSeekerActivity.this, MainActivity.class));
                    }
                    // Every success path finishes this form after starting the next screen.
                    finish();
                }
            }
        });
    }


    private JobSeeker fillJobSeeker() {
        JobSeeker jobSeeker = new JobSeeker();
        jobSeeker.salary = new Job.MinAndMax();

        jobSeeker.workState = binding.etJobseekerWorkstate.getText().toString();
        // These tags stay null until the matching pick has been made, and the copied fields are
        // then null too.
        jobSeeker.workedJobs = (List) binding.etJobseekerWorkedJob.getTag();
        jobSeeker.wantToDoJobs = (List) binding.etJobseekerWantJob.getTag();
        jobSeeker.salary = (Job.MinAndMax) binding.etJobseekerSalaryReq.getTag();

        jobSeeker.highestEdu = binding.etJobseekerEducation.getText().toString();
        // The trimmed text must be a whole number such as "3"; Integer.parseInt throws
        // NumberFormatException otherwise, and the button check only ensures the field is
        // non-empty.
        jobSeeker.workExperience = Integer.parseInt(binding.etJobseekerWorktime.getText().toString().trim());
        return jobSeeker;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Confirm is enabled only while all six fields hold text; any empty field disables it.
        if (!TextUtils.isEmpty(binding.etJobseekerEducation.getText()) && !TextUtils.isEmpty(binding.etJobseekerSalaryReq.getText()) &&
                !TextUtils.isEmpty(binding.etJobseekerWantJob.getText()) && !TextUtils.isEmpty(binding.etJobseekerWorktime.getText())
                && !TextUtils.isEmpty(binding.etJobseekerWorkstate.getText()) && !TextUtils.isEmpty(binding.etJobseekerWorkedJob.getText())) {
            binding.btConfirm.setEnabled(true);
        } else {
            binding.btConfirm.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private String displayListType(List<JobType> list) {
        StringBuilder builder = new StringBuilder();
        for (JobType jobType : list) {
            builder.append(jobType.name + " ");
        }
        return builder.toString();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result code, leaves both job fields unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.ACTION_SELECTED.SELECTE_WANT_TO_DO_JOBTYPE:
                    // The picker returns JobType items. The text shows them through
                    // StringUtils.displayJobList, and the tag gets the list converted by
                    // TransUtils, which fillJobSeeker later reads.
                    List<JobType> wantList = (List<JobType>) data.getExtras().getSerializable("jobTypes");
                    binding.etJobseekerWantJob.setText(StringUtils.displayJobList(wantList));
                    binding.etJobseekerWantJob.setTag(TransUtils.jobTpyeList2JobSeekerJobTpyeList(wantList));
                    break;
                case Constant.ACTION_SELECTED.SELECTE_WORKED_JOBTYPE:
                    List<JobType> workedList = (List<JobType>) data.getExtras().getSerializable("jobTypes");
                    binding.etJobseekerWorkedJob.setText(StringUtils.displayJobList(workedList));
                    binding.etJobseekerWorkedJob.setTag(TransUtils.jobTpyeList2JobSeekerJobTpyeList(workedList));
                    break;
            }
        }
    }
}
