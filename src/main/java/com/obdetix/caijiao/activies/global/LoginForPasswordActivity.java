/*
 * Runs a phone-and-password login screen. The login button stays disabled until the phone field
 * holds exactly 11 characters and the password field is non-empty. A tap sends both trimmed values
 * in a map to User.getInstance().login. On success it opens MainActivity as a fresh task; on error
 * it shows a message. Side buttons open the forgot-password, agreement and privacy screens.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityLoginForPasswordBinding;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.NetworkUtils;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.StringUtils;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.HashMap;
import java.util.Map;

public class LoginForPasswordActivity extends BaseActivity implements TextWatcher {
    private ActivityLoginForPasswordBinding binding;
    private Context context = this;
    /**
     * Reused on every attempt; each put overwrites the same two keys, so the map never holds more
     * than "phone" and "password".
     */
    private Map<String, String> mMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.password_login), null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_for_password);
        binding.etLoginPhonenum.addTextChangedListener(this);
        binding.etLoginPassword.addTextChangedListener(this);
        // Starts disabled because onTextChanged only runs once a field is edited.
        binding.btLogin.setEnabled(false);
        binding.btLicense.setText(StringUtils.underLinedString(getString(R.string.agreement)));
        binding.btPrivacy.setText(StringUtils.underLinedString(getString(R.string.privacy)));
    }

    /**
     * Overload that does the network call; the public login(View) builds the map and decides
     * whether to reach it.
     */
    private void login(final Context context, Map<String, String> map) {
        showProgress(getString(R.string.is_login));
        User.getInstance().login(context, map, new OperationCallback<User>() {
            @Override
            public void onResultReceived(HXError error, User result) {
                dismissProgress();
                if (error != null) {
                    ProgressUtil.show(context, getString(R.string.tx_error_loginforpwd));
                } else {
                    Intent intent = new Intent(LoginForPasswordActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back in
                    // MainActivity cannot return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so every edit rechecks both lengths. For example, 10
        // phone characters with any password leaves the button disabled, and 11 characters with an
        // empty password does too. Lengths are taken before trimming, so spaces count.
        if (binding.etLoginPhonenum.getText().length() == 11) {
            if (binding.etLoginPassword.getText().length() != 0) {
                binding.btLogin.setEnabled(true);
            } else {
                binding.btLogin.setEnabled(false);
            }
        } else {
            binding.btLogin.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void login(View view) {
        // When checkNetworkState returns false, no request is made and only a short toast appears.
        if (NetworkUtils.checkNetworkState(context)) {
            // Values are trimmed here, although the enable check above counted the untrimmed text.
            mMap.put("phone", binding.etLoginPhonenum.getText().toString().trim());
            mMap.put("password", binding.etLoginPassword.getText().toString().trim());
            login(this, mMap);
        } else {
            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
        }

    }

    public void forgotPassword(View v) {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    public void toUserDetail(View v) {
        startActivity(Constant.agreementIntent(this));
    }

    public void onPrivacyClick(View v) {
        startActivity(Constant.privacyIntent(this));
    }
}
