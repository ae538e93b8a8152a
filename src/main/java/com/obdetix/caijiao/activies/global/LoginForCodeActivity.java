/*
 * Runs a login by SMS code. A TextWatcher on both fields enables the get-code button when the
 * phone field holds 11 characters and no countdown is running, and enables login when the code
 * field also holds 4 characters. getViCode starts a 60-second countdown and requests a code. login
 * sends the phone and code. The isGetViCode flag is shared by the timer and the watcher so that
 * typing cannot re-enable the button mid-countdown. After a successful login the user goes to
 * MainActivity or SetPasswordActivity, depending on whether a password exists.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityLoginForCodeBinding;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.NetworkUtils;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.StringUtils;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.HashMap;
import java.util.Map;

public class LoginForCodeActivity extends BaseActivity implements TextWatcher {

    private ActivityLoginForCodeBinding binding;
    /**
     * True while the countdown runs; onTextChanged checks it before enabling the get-code button.
     */
    private boolean isGetViCode=false;
    private Context context = this;

    /**
     * Reused on every attempt; put overwrites the "phone" and "code" keys each time.
     */
    private Map<String,String> mMap = new HashMap<>();

    /**
     * Counts 60 seconds and ticks each second. The label uses integer division, e.g. 59400 ms left
     * shows "(59)秒后重发".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            isGetViCode =true;


            binding.btGetVicode.setEnabled(false);
            binding.btGetVicode.setText("(" + millisUntilFinished / 1000 + ")秒后重发");
        }

        @Override
        public void onFinish() {

            // The button is re-enabled only if the phone field still holds 11 characters.
            if (binding.etLoginPhonenum.getText().length() == 11) {
                binding.btGetVicode.setEnabled(true);
            }

            isGetViCode =false;


            binding.btGetVicode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding =  DataBindingUtil.setContentView(this,R.layout.activity_login_for_code);

        initActionBar(getString(R.string.login),null,null);

        ActionBar actionBar = getSupportActionBar();
        // Hides the Up arrow, so this screen offers no back navigation in the action bar.
        actionBar.setDisplayHomeAsUpEnabled(false);

        // Both buttons start disabled until onTextChanged sees valid lengths.
        binding.btLogin.setEnabled(false);

        binding.btLicense.setText(StringUtils.underLinedString(getString(R.string.agreement)));
        binding.btPrivacy.setText(StringUtils.underLinedString(getString(R.string.privacy)));

        binding.btGetVicode.setEnabled(false);

        setListener();
    }

    public void setListener(){
        binding.etLoginVicode.addTextChangedListener(this);
        binding.etLoginPhonenum.addTextChangedListener(this);
    }

    /**
     * 发送验证码
     */
    public void getViCode(View view) {

        if (NetworkUtils.checkNetworkState(context)) {

            // The timer starts before the request is sent, so the button locks immediately.
            countDownTimer.start();

            sendVICode(LoginForCodeActivity.this);

        }else {
            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 验证码登录
     */
    public void login(View view){

        if (NetworkUtils.checkNetworkState(context)){

            // Both values are trimmed before they are sent.
            mMap.put("phone",binding.etLoginPhonenum.getText().toString().trim());
            mMap.put("code",binding.etLoginVicode.getText().toString().trim());

            codeLogin(LoginForCodeActivity.this,mMap);

        } else {
            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
        }

    }


    public void toUserDetail(View view) {
        startActivity(Constant.agreementIntent(this));
    }

    public void onPrivacyClick(View v) {
        startActivity(Constant.privacyIntent(this));
    }

    private void sendVICode(final Context contenxt) {

        User.getInstance().sendCode(contenxt,binding.etLoginPhonenum.getText().toString(), new OperationCallback<User>() {
            @Override
            public void onResultReceived(HXError error, User result) {

                if (error!=null){

                    // A failure shows the server's reason; success only shows a toast.
                    ProgressUtil.show(contenxt,error.getReason(contenxt));

                } else {

                    Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The watcher is attached to both fields, so either edit rechecks both lengths, e.g. an
        // 11-character phone with a 3-character code keeps login disabled.
        if (binding.etLoginPhonenum.getText().length() == 11) {

            if (!isGetViCode) {
                binding.btGetVicode.setEnabled(true);
            }

            if (binding.etLoginVicode.getText().length() == 4) {
                binding.btLogin.setEnabled(true);
            } else {
                binding.btLogin.setEnabled(false);
            }
        } else {
            binding.btGetVicode.setEnabled(false);
            binding.btLogin.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void codeLogin(final Context context, Map<String, String> map) {

        showProgress(getString(R.string.is_login));

        User.getInstance().codeLogin(context, map, new OperationCallback<User>() {
            @Override
            public void onResultReceived(HXError error, User result) {
                // Dismissed first so the indicator closes on both outcomes.
                dismissProgress();

                if (error!=null) {

                    // Shows a fixed error message instead of the server's reason.
                    ProgressUtil.show(context, getString(R.string.tx_error_codelogin));
                } else {

                    // Users without a password are sent to set one; either way this activity
                    // finishes, so Back does not return to the login screen.
                    if (User.getInstance().hasPassword) {

                        Intent intent = new Intent(LoginForCodeActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(LoginForCodeActivity.this, SetPasswordActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks or onFinish from touching the binding after the activity
        // is gone.
        countDownTimer.cancel();
    }

    public void toPasswordLogin(View v){
        Intent intent = new Intent(this,LoginForPasswordActivity.class);
        startActivity(intent);
    }

}
