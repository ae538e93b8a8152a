/*
 * Second onboarding step: it collects the manager's name, gender and position and saves them
 * through User.updateProfile. The save button is enabled only while all three fields are
 * non-empty. After a successful save, a dialog leads on to PublishJobActivity and closes this
 * screen.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityFirstCompanyManagerBinding;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.ChooseReqUtils;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.PromptUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

public class FirstCompleteManagerActivity extends BaseActivity implements TextWatcher {
  private ActivityFirstCompanyManagerBinding binding;
  private Context context = this;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActionBar(getString(R.string.employer_personal_profile), null,null);
    // As in the company step, up navigation is turned off.
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_first_company_manager);

    // These three fields are the ones that onTextChanged checks.
    binding.etManagerPosition.addTextChangedListener(this);
    binding.etManagerName.addTextChangedListener(this);
    binding.etManagerGender.addTextChangedListener(this);
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    if(TextUtils.isEmpty(binding.etManagerName.getText())||TextUtils.isEmpty(binding.etManagerGender.getText())
            ||TextUtils.isEmpty(binding.etManagerPosition.getText())){
      binding.btSaveManagerData.setEnabled(false);
    }else {
      binding.btSaveManagerData.setEnabled(true);
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }

  /**
   * 选择性别
   */
  public void selectGender(View view) {
    ChooseReqUtils.chooseGenderReq(this, new OperationCallback<String>() {
      @Override
      public void onResultReceived(HXError error, String result) {
        // The gender field is filled only with the text returned by this callback.
        binding.etManagerGender.setText(result);
      }
    });
  }

  private User.Profile fillUser(){
    // A new Profile with trimmed values for these three fields only; its other fields keep their
    // defaults.
    User.Profile profile=new User.Profile();
    profile.name=binding.etManagerName.getText().toString().trim();
    profile.gender=binding.etManagerGender.getText().toString().trim();
    profile.position=binding.etManagerPosition.getText().toString().trim();
    return profile;
  }
  public void updateProfile(View view){
    showProgress("正在上传");
    User.getInstance().updateProfile(context, fillUser(), new OperationCallback<User>() {
      @Override public void onResultReceived(HXError error, User result) {
        dismissProgress();
        if(error!=null){
          ProgressUtil.show(context,error.getReason(context));
        }else {
          // The dialog is shown only after a successful update; on error the reason is shown and
          // the user stays on this screen.
          showDialog();
        }
      }
    });

  }

  private void showDialog(){
    PromptUtil.showProDialog(context, R.drawable.job_dialog, "店铺已入驻彩椒", "发现职位，发现餐饮人才", "发布第一个职位", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(FirstCompleteManagerActivity.this, PublishJobActivity.class));
        // This screen finishes, so going back from the publish screen does not return here.
        finish();
      }
    });
  }
}
