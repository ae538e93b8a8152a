/*
 * Runs a password reset in three steps: it texts a verification code to a phone number, logs in
 * with that number and code, and then sets the new password typed on the same screen. The screen's
 * TextWatcher enables the get-code and login buttons as the fields are filled, while a 60 second
 * timer stops the code from being requested again too soon. After the login succeeds, setPassword
 * runs from its callback. When the password is set, the app starts SetStatusActivity in a cleared
 * task.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityForgotPasswordBinding;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.NetworkUtils;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.StringUtils;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordActivity extends BaseActivity implements TextWatcher {
    private ActivityForgotPasswordBinding binding;
    /**
     * Field initializers run after the superclass constructor, so this already refers to the
     * activity here.
     */
    private Context context = this;
    /**
     * True while the resend countdown is running, so that onTextChanged does not re-enable the
     * get-code button before the timer's onFinish does.
     */
    private boolean isGetViCode = false;

    /**
     * Reused on every login tap; the phone and code keys are overwritten each time, so no stale
     * values remain.
     */
    private Map<String, String> mMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        initActionBar(getString(R.string.find_password), null, null);
        // Both buttons start disabled; only onTextChanged and the timer's onFinish enable them
        // again.
        binding.btLogin.setEnabled(false);
        binding.btGetVicode.setEnabled(false);
        binding.btLicense.setText(StringUtils.underLinedString(getString(R.string.agreement)));
        setListener();
    }


    /**
     * One watcher serves all three fields, because every check in onTextChanged reads the current
     * text of all of them, whichever field changed.
     */
    public void setListener() {
        binding.etLoginVicode.addTextChangedListener(this);
        binding.etLoginPhonenum.addTextChangedListener(this);
        binding.etLoginPassword.addTextChangedListener(this);
    }

    /**
     * 去用户协议界面
     */
    public void toUserDetail(View view) {
        startActivity(Constant.agreementIntent(this));
    }

    /**
     * 登陆
     */
    public void login(View view) {
        if (NetworkUtils.checkNetworkState(context)) {
            mMap.put("phone", binding.etLoginPhonenum.getText().toString().trim());
            mMap.put("code", binding.etLoginVicode.getText().toString().trim());
            // The password is not sent here; it goes out only after this code login succeeds.
            codeLogin(this, mMap);
        } else {
            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取验证码
     */
    public void getViCode(View view) {
        if (NetworkUtils.checkNetworkState(context)) {
            // The countdown starts before the request goes out and keeps running whatever the
            // result, so a failed send still locks the button for the full minute.
            countDownTimer.start();
            sendVICode(this);
        } else {
            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendVICode(Context contenxt) {
        // Sends the raw field text, not trimmed, whereas login trims the phone number.
        User.getInstance().sendCode(contenxt, binding.etLoginPhonenum.getText().toString(), new OperationCallback<User>() {
            @Override
            public void onResultReceived(HXError error, User element) {
                if (error != null) {
                    ProgressUtil.show(contenxt, error.getReason(contenxt));
                } else {
                    Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Ticks once a second for 60 seconds. The label shows whole seconds left, e.g. 42500 ms left
     * shows (42).
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isGetViCode = true;
            binding.btGetVicode.setEnabled(false);
            binding.btGetVicode.setText("(" + millisUntilFinished / 1000 + ")秒后重发");
        }

        @Override
        public void onFinish() {
            // The button is re-enabled only if the number still has 11 characters, matching the
            // rule in onTextChanged.
            if (binding.etLoginPhonenum.getText().length() == 11) {
                binding.btGetVicode.setEnabled(true);
            }
            isGetViCode = false;
            binding.btGetVicode.setText("获取验证码");
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both buttons depend on an 11-character phone number. Login also needs exactly 4 code
        // characters and a non-empty password, e.g. a 3-character code keeps it disabled.
        if (binding.etLoginPhonenum.getText().length() == 11) {
            if (!isGetViCode) {
                binding.btGetVicode.setEnabled(true);
            }
            if (binding.etLoginVicode.getText().length() == 4 && !TextUtils.isEmpty(binding.etLoginPassword.getText())) {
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

    /**
     * 验证码登陆
     */
    private void codeLogin(Context context, Map<String, String> map) {
        // The progress shown here stays up through setPassword and is dismissed in its callback.
        // On a login error it is dismissed right away.
        showProgress("正在登陆");
        User.getInstance().codeLogin(context, map, new OperationCallback<User>() {
            @Override
            public void onResultReceived(HXError error, User element) {
                if (error != null) {
                    dismissProgress();
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    // Runs only after the code login succeeds, when the session the password
                    // change relies on is in place.
                    setPassword(context, binding.etLoginPassword.getText().toString());
                }
            }
        });
    }

    /**
     * 修改密码
     */
    private void setPassword(Context context, String password) {
        User.getInstance().setPassword(context, password, new OperationCallback<User>() {
            @Override
            public void onResultReceived(HXError error, User element) {
                dismissProgress();
                if (error != null) {
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    Toast.makeText(context, "密码修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ForgotPasswordActivity.this, SetStatusActivity.class);
                    // Clearing the task removes this screen and any earlier ones from the back
                    // stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the views of a destroyed activity.
        countDownTimer.cancel();
    }
}
