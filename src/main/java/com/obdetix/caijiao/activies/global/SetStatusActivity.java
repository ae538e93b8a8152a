/*
 * Lets the user choose between the "jobSeeker" and "employer" account types and routes them
 * onward. onCreate preselects the radio button from the saved status, defaulting to jobSeeker,
 * while set_employer and set_jobseeker only update statusString. setAccountType sends the choice
 * through the User singleton and saves it locally on success. It then opens MainActivity, or, when
 * the chosen role lacks a company or wanted jobs, shows a dialog leading to the screen that
 * supplies it.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivitySetStatusBinding;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.PromptUtil;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

public class SetStatusActivity extends BaseActivity {

    private Context context = this;
    private String statusString;//status 用户选择的账号类型，employer：店主                jobSeeker：普通用户
    private Intent intent = null;
    private ActivitySetStatusBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_status);
        initActionBar(getString(R.string.set_status), null, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        // This default stays when the saved status is the empty string.
        statusString = "jobSeeker";
        if (!(SPUtil.getStatus(context).equals(""))) {
            statusString = SPUtil.getStatus(context);
        }
        // A saved value other than the two known ones leaves both buttons unchecked, and
        // statusString keeps that value.
        if (statusString.equals("jobSeeker")) {
            binding.rbFindJob.setChecked(true);
            binding.rbFindWorker.setChecked(false);
        } else if (statusString.equals("employer")) {
            binding.rbFindWorker.setChecked(true);
            binding.rbFindJob.setChecked(false);
        }
    }

    /**
     * Radio taps change only this field; nothing is sent until setAccountType runs.
     */
    public void set_employer(View view) {
        statusString = "employer";
    }

    public void set_jobseeker(View view) {

        statusString = "jobSeeker";

    }

    public void setAccountType(View view) {
        User.getInstance().setAccountType(context, statusString, new OperationCallback<User>() {
            @Override
            public void onResultReceived(HXError error, User result) {
                if (error != null) {
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    // The status is stored only after the server call succeeds, so a failed call
                    // leaves the previously saved status.
                    SPUtil.saveStatus(context, statusString);
                    if (statusString.equals("employer")) {
                        // An employer without a company is sent on to create one; one with a
                        // company goes straight to MainActivity.
                        if(User.getInstance().employer.company == null) {
                            showEmployerDialog();
                        } else {
                            intent = new Intent(SetStatusActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else if (statusString.equals("jobSeeker")) {
                        // Calls size() on wantToDoJobs, so jobSeeker and its list must be non-null
                        // at this point.
                        if (User.getInstance().jobSeeker.wantToDoJobs.size() == 0) {
                            showJobSeekerDialog();
                        } else {
                            intent = new Intent(SetStatusActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * The dialog's button dismisses it, opens the profile screen and closes this one. The employer
     * version works the same way but opens FirstCompleteComActivity, with its own image and texts.
     */
    private void showJobSeekerDialog() {
        PromptUtil.showProDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(SetStatusActivity.this, UpdateProfileActivity.class));
                finish();
            }
        });
    }

    private void showEmployerDialog() {
        PromptUtil.showProDialog(this, R.drawable.shop_dialog, getString(R.string.tx_welcome_com), getString(R.string.tx_minor_wel_com), getString(R.string.build_shop), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(SetStatusActivity.this, FirstCompleteComActivity.class));
                finish();
            }
        });
    }
}
