/*
 * Collects the fields of a new job posting and submits it for the signed-in employer. The job
 * type, experience, education, salary and age fields are filled by clicks that open pickers rather
 * than by typing. Salary, age and job type also keep the chosen object in the view's tag, and
 * fillJob reads those tags back. Every text change rechecks that all seven required fields have
 * text and enables the publish button only then. After a successful submit, the job is added to
 * the cached company's list and its type is saved as the home search. The screen then opens
 * MainActivity and finishes.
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
import com.obdetix.caijiao.databinding.ActivityEditJobBinding;
import com.obdetix.caijiao.models.Employer;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.ChooseReqUtils;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.caijiao.utils.TransUtils;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.ArrayList;

public class PublishJobActivity extends BaseActivity implements View.OnClickListener, TextWatcher {


    private ActivityEditJobBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar(getString(R.string.publish_job), null, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);//不显示小箭头
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_job);

        // These three are not focusable, so the keyboard does not open on them and their text
        // comes only from the pickers started in onClick.
        binding.etJobTypes.setFocusable(false);
        binding.etExpericenceReq.setFocusable(false);
        binding.etEducationReq.setFocusable(false);

        // The publish button starts disabled, and onTextChanged enables it once every required
        // field has text.
        binding.tvAutoFill.setVisibility(View.GONE);
        binding.btPublishJob.setText(getResources().getString(R.string.publish_job));
        binding.btPublishJob.setEnabled(false);

        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_job_types:

                Intent selectJobTypes = new Intent(this, SelectJobtypeActivity.class);
                // The chosen JobType comes back in onActivityResult under this same request code.
                startActivityForResult(selectJobTypes, Constant.ACTION_SELECTED.SELECTE_JOBTYPE);

                break;
            case R.id.et_job_salary:

                // The current tag is passed as the picker's starting range, and it is null before
                // the first choice. A null result leaves the field and tag unchanged. For example,
                // min 3000 and max 5000 shows "3000 - 5000 元/月", and that MinAndMax object is what
                // fillJob copies into the job.
                ChooseReqUtils.chooseSalary(this, (Job.MinAndMax) binding.etJobSalary.getTag(), new OperationCallback<Job.MinAndMax>() {
                            @Override
                            public void onResultReceived(HXError err, Job.MinAndMax minAndMax) {
                                if (minAndMax != null) {
                                    binding.etJobSalary.setText(minAndMax.min + " - " + minAndMax.max + " 元/月");
                                    binding.etJobSalary.setTag(minAndMax);
                                }
                            }
                        }
                );

                break;
            case R.id.et_expericence_req:
                ChooseReqUtils.chooseExperienceReq(this, new OperationCallback<String>() {

                    @Override
                    public void onResultReceived(HXError err, String s) {
                        // The chosen string is written as given, and setText triggers
                        // onTextChanged, which rechecks the publish button.
                        binding.etExpericenceReq.setText(s);
                    }
                });
                break;
            case R.id.et_education_req:
                ChooseReqUtils.chooseEducationReq(this, new OperationCallback<String>() {

                    @Override
                    public void onResultReceived(HXError err, String s) {
                        binding.etEducationReq.setText(s);
                    }
                });
                break;
            case R.id.et_age_req:
                // Same pattern as salary: the MinAndMax kept in the tag seeds the next picker call
                // and is later read by fillJob.
                ChooseReqUtils.chooseAge(this, (Job.MinAndMax) binding.etAgeReq.getTag(), new OperationCallback<Job.MinAndMax>() {
                    @Override
                    public void onResultReceived(HXError err, Job.MinAndMax minAndMax) {
                        if (minAndMax != null) {
                            binding.etAgeReq.setText(minAndMax.min + " - " + minAndMax.max + " 岁");
                            binding.etAgeReq.setTag(minAndMax);
                        }
                    }
                });
                break;

            case R.id.bt_publish_job:
                publicJob(this);
                break;
            default:
                break;
        }

    }

    private void publicJob(final Context context) {
        // The progress indicator is dismissed in the callback on both the error path and the
        // success path.
        showProgress("正在提交，请稍候");
        // The views are read once, before the request starts, so edits made while it runs are not
        // sent.
        final Job job = fillJob();
        new Employer().publicJob(context, job, new OperationCallback<Job>() {

            @Override
            public void onResultReceived(HXError err, Job job) {
                dismissProgress();
                if (err != null) {
                    // On error only a message is shown and the screen stays open with its fields
                    // intact.
                    ProgressUtil.show(context, err.getReason(context));
                } else {
                    // As in EditJobActivity, the new job joins the cached company's list, which
                    // MainActivity reads to choose the employer home.
                    if (User.getInstance().employer.company.publicJobs == null) {
                        User.getInstance().employer.company.publicJobs = new ArrayList<>();
                    }
                    User.getInstance().employer.company.publicJobs.add(job);
                    Intent backHome = new Intent(PublishJobActivity.this, MainActivity.class);
                    // The published job's type name and id become the saved home search before
                    // MainActivity starts.
                    SPUtil.saveHomeSearchName(context, job.jobType.name);
                    SPUtil.saveHomeSearchId(context, job.jobType.id);
                    startActivity(backHome);
                    finish();
                }
            }
        });

    }

    /**
     * Builds the Job from the current views. The fresh MinAndMax objects assigned first are
     * replaced by the salary and age tags below, so those end up as whatever the pickers stored.
     * The vacancy count is parsed as an int from the trimmed text, and the description passes
     * through TransUtils.stringToJsonString before it is stored.
     */
    private Job fillJob() {
        Job mJob = new Job();
        mJob.salary = new Job.MinAndMax();
        mJob.age = new Job.MinAndMax();
        mJob.jobType = (JobType) binding.etJobTypes.getTag();

        mJob.name = binding.etJobName.getText().toString().trim();
        mJob.salary = (Job.MinAndMax) binding.etJobSalary.getTag();
        mJob.needNum = Integer.parseInt(binding.etVacancies.getText().toString().trim());
        mJob.age = (Job.MinAndMax) binding.etAgeReq.getTag();
        mJob.experience = binding.etExpericenceReq.getText().toString();
        mJob.education = binding.etEducationReq.getText().toString();
        // Salary is always sent as a fixed range, never as negotiable.
        mJob.salaryNegotiable = false;
        mJob.describe = TransUtils.stringToJsonString(this.binding.etJobDescription.getText().toString());
        return mJob;
    }


    /**
     * One listener serves both button and picker clicks and text changes on the seven required
     * fields. A field left out of the watcher list would not rerun the enable check when it
     * changes.
     */
    public void setListener() {
        binding.btPublishJob.setOnClickListener(this);
        binding.etExpericenceReq.setOnClickListener(this);
        binding.etJobTypes.setOnClickListener(this);
        binding.etEducationReq.setOnClickListener(this);
        binding.etAgeReq.setOnClickListener(this);
        binding.etJobSalary.setOnClickListener(this);
        binding.etJobTypes.addTextChangedListener(this);
        binding.etJobName.addTextChangedListener(this);
        binding.etAgeReq.addTextChangedListener(this);
        binding.etVacancies.addTextChangedListener(this);
        binding.etExpericenceReq.addTextChangedListener(this);
        binding.etEducationReq.addTextChangedListener(this);
        binding.etJobSalary.addTextChangedListener(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns are handled, so a cancelled type picker leaves the field and its
        // tag as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.ACTION_SELECTED.SELECTE_JOBTYPE:
                    Bundle bundle = data.getExtras();
                    // The JobType stored in the tag is what fillJob places on the job.
                    JobType jobType = (JobType) bundle.getSerializable("jobType");
                    this.binding.etJobTypes.setText(jobType.name);
                    this.binding.etJobTypes.setTag(jobType);
                    break;

            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads each view's current text rather than s, so a change in any watched field
        // re-evaluates the whole form. The description is not checked and may be empty.
        if (!TextUtils.isEmpty(binding.etJobTypes.getText())
                && !TextUtils.isEmpty(binding.etJobName.getText())
                && !TextUtils.isEmpty(binding.etAgeReq.getText())
                && !TextUtils.isEmpty(binding.etVacancies.getText())
                && !TextUtils.isEmpty(binding.etExpericenceReq.getText())
                && !TextUtils.isEmpty(binding.etEducationReq.getText())
                && !TextUtils.isEmpty(binding.etJobSalary.getText())) {

            binding.btPublishJob.setEnabled(true);
        } else {
            binding.btPublishJob.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
