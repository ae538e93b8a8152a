/*
 * Lets an employer edit an existing job posting or fill in a new one, then publish it through
 * Employer.publicJob. Picked values (job type, salary range, age range) are stored as view tags
 * next to their display text, and fillJob rebuilds a Job from the text fields plus those tags.
 * mJob holds a snapshot from fillJob taken right after setup. On back press, a fresh fillJob is
 * compared with that snapshot by toString, and the user is asked before leaving if they differ.
 * The publish button is enabled only while all seven watched fields are non-empty.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityEditJobBinding;
import com.obdetix.caijiao.models.Employer;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.ChooseReqUtils;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.EditPageBackPressUtils;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.TransUtils;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.ArrayList;

public class EditJobActivity extends BaseActivity implements TextWatcher {
  private ActivityEditJobBinding binding;
  private Context context = this;
  /**
   * Baseline for isChanged and the source of the id that fillJob copies into every Job it builds.
   */
  private Job mJob;
  private Boolean isEdied = false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActionBar(getString(R.string.edit_job),null,null);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_job);
    // When no job is passed, nothing is prefilled and the empty form is the snapshot; fillJob
    // reads the id from a blank job.
    mJob = (Job) getIntent().getSerializableExtra("job");
    if (mJob != null) {
      initData();
    } else {
      mJob = new Job();
      mJob = fillJob();
    }
    // These three fields cannot be typed into; their text comes only from the selection callbacks
    // below.
    binding.etJobTypes.setFocusable(false);
    binding.etExpericenceReq.setFocusable(false);
    binding.etEducationReq.setFocusable(false);
    // Listeners are attached after the prefill, so initData's setText calls do not toggle the
    // publish button; its state is first updated on the first edit after this.
    setListener();

  }

  public void initData() {
    // A passed Job must have jobType, age and salary set, since each is dereferenced here.
    binding.etJobTypes.setText(mJob.jobType.name);
    // The tag keeps the JobType object that fillJob sends; the text is display only.
    binding.etJobTypes.setTag(mJob.jobType);

    binding.etJobName.setText(mJob.name);
    binding.etVacancies.setText(String.valueOf(mJob.needNum));
    binding.etExpericenceReq.setText(mJob.experience);
    binding.etEducationReq.setText(mJob.education);
    binding.etJobDescription.setText(TransUtils.jsonStringToString(mJob.describe));
    // For min 18 and max 35 this shows "18 - 35 岁"; the MinAndMax itself goes into the tag.
    binding.etAgeReq.setText(mJob.age.min + " - " + mJob.age.max + " 岁");
    binding.etAgeReq.setTag(mJob.age);
    binding.etJobSalary.setText(mJob.salary.min + " - " + mJob.salary.max + " 元/月");
    binding.etJobSalary.setTag(mJob.salary);
    // The snapshot is taken after prefill, so an untouched form compares equal in isChanged. The
    // passed job's id carries over because fillJob reads mJob.id before mJob is replaced.
    mJob=fillJob();
  }

  public void setListener() {

    binding.etJobTypes.addTextChangedListener(this);
    binding.etJobName.addTextChangedListener(this);
    binding.etJobSalary.addTextChangedListener(this);
    binding.etVacancies.addTextChangedListener(this);
    binding.etExpericenceReq.addTextChangedListener(this);
    binding.etEducationReq.addTextChangedListener(this);
    binding.etAgeReq.addTextChangedListener(this);
  }




  /** 选择经验需求 */
  public void selectExperience(View view) {
    ChooseReqUtils.chooseExperienceReq(context, new OperationCallback<String>() {
      @Override
      public void onResultReceived(HXError error, String result) {
        binding.etExpericenceReq.setText(result);
      }
    });
  }

  /** 选择学历需求 */
  public void selectEducation(View view) {
    ChooseReqUtils.chooseEducationReq(context, new OperationCallback<String>() {
      @Override
      public void onResultReceived(HXError error, String result) {
        binding.etEducationReq.setText(result);
      }
    });
  }

  public void selectSingleJobType(View view) {
    Intent intent = new Intent(this,SelectJobtypeActivity.class);
    intent.putExtra("jobType",binding.etJobTypes.getText().toString());
    // The chosen JobType comes back in onActivityResult under SELECTE_JOBTYPE.
    startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_JOBTYPE);
  }

  /** 选择薪酬 */
  public void selectSalary(View view) {
    ChooseReqUtils
            .chooseSalary(context, (Job.MinAndMax) binding.etJobSalary.getTag(), new OperationCallback<Job.MinAndMax>() {
              @Override
              public void onResultReceived(HXError error, Job.MinAndMax result) {
                binding.etJobSalary.setText(result.min + " - " + result.max + " 元/月");
                // The tag is replaced so that fillJob sends the numeric range rather than the
                // formatted text.
                binding.etJobSalary.setTag(result);
              }
            });
  }

  /** 选择年龄范围 */
  public void selectAge(View view) {
    ChooseReqUtils.chooseAge(context, (Job.MinAndMax) binding.etAgeReq.getTag(), new OperationCallback<Job.MinAndMax>() {
      @Override
      public void onResultReceived(HXError error, Job.MinAndMax result) {
        binding.etAgeReq.setText(result.min + " - " + result.max + " 岁");
        binding.etAgeReq.setTag(result);
      }
    });
  }

  /** 更新招聘信息 */
  public void publicJob(View view) {
    showProgress("正在提交，请稍候");
    // Built from the current fields, keeping the id from mJob, so an edited job keeps its id.
    Job job = fillJob();
    new Employer().publicJob(context, job, new OperationCallback<Job>() {
      @Override
      public void onResultReceived(HXError error, Job result) {
        dismissProgress();
        if (error != null) {
          ProgressUtil.show(context,error.getReason(context));
        } else {
          // On success the returned job is appended to the cached company's list, which is created
          // on first use. The user is then sent to MainActivity and this screen closes.
          if(User.getInstance().employer.company.publicJobs==null){
            User.getInstance().employer.company.publicJobs=new ArrayList<>();
          }
          User.getInstance().employer.company.publicJobs.add(result);
          Intent intent = new Intent(EditJobActivity.this,MainActivity.class);
          startActivity(intent);
          finish();
        }
      }
    });
  }

  /*將界面輸入的職位信息存到job*/
  private Job fillJob() {
    Job job = new Job();
    job.id=mJob.id;
    job.jobType = (JobType) binding.etJobTypes.getTag();
    job.name = binding.etJobName.getText().toString().trim();
    job.salary = (Job.MinAndMax) binding.etJobSalary.getTag();
    // An empty field counts as 0, which validate reports as a missing number.
    String needNum = binding.etVacancies.getText().toString().trim();
    job.needNum = TextUtils.isEmpty(needNum) ? 0 : Integer.parseInt(needNum);
    job.age = (Job.MinAndMax) binding.etAgeReq.getTag();
    job.experience = binding.etExpericenceReq.getText().toString();
    job.education = binding.etEducationReq.getText().toString();
    // Always false from this form; no field sets it.
    job.salaryNegotiable = false;
    // The description is stored in JSON string form; initData applies the reverse conversion when
    // prefilling.
    job.describe = TransUtils.stringToJsonString(binding.etJobDescription.getText().toString());

    return job;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled selection leaves the job type field unchanged.
    if (resultCode == RESULT_OK) {
      switch (requestCode){
        case Constant.ACTION_SELECTED.SELECTE_JOBTYPE:
          Bundle bundle = data.getExtras();
          JobType type = (JobType) bundle.getSerializable("jobType");
          binding.etJobTypes.setText(type.name);
          binding.etJobTypes.setTag(type);
          break;
      }
    }
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Runs after a change in any watched field. The description is not watched and does not affect
    // the button.
    if (TextUtils.isEmpty(binding.etJobTypes.getText()) || TextUtils.isEmpty(binding.etJobName.getText())
            || TextUtils.isEmpty(binding.etJobSalary.getText()) || TextUtils.isEmpty(binding.etVacancies.getText())
            || TextUtils.isEmpty(binding.etExpericenceReq.getText()) || TextUtils.isEmpty(binding.etEducationReq.getText())
            || TextUtils.isEmpty(binding.etAgeReq.getText())) {
      binding.btPublishJob.setEnabled(false);
    } else {
      binding.btPublishJob.setEnabled(true);
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }

  @Override public void onBackPressed() {
    if(isChanged()){
      // The dialog's callback finishes the activity whatever result value it receives.
      EditPageBackPressUtils.showAlertDialog(context, new OperationCallback<Integer>() {
        @Override public void onResultReceived(HXError error, Integer result) {
          finish();
        }
      });
    }else {
      finish();
    }
  }

  public boolean isChanged(){
    Job job=fillJob();
    Log.v("job",job.toString()+"   2:"+mJob.toString());
      // Equality depends entirely on Job.toString; equal strings count as no change.
      return !job.toString().equals(mJob.toString());
  }
}
