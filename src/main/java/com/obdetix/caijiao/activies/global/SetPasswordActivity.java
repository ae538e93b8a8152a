/*
 * Lets a user set a password, then sends them on to choose an account type. Through the
 * TextWatcher callbacks, the confirm button is enabled only while the password field holds text.
 * setPassword sends that text through the User singleton and, on success, opens SetStatusActivity
 * and closes this screen.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivitySetPasswordBinding;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

public class SetPasswordActivity extends BaseActivity implements TextWatcher {
    private EditText et_login_password;
    private Button bt_confrim;
    private Context mContext = this;
    private ActivitySetPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.set_password), null, null);
        // Turns off the up arrow, so the action bar offers no back navigation on this step.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_password);
        binding.etLoginPassword.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text, even spaces alone, enables the button; clearing the field disables
        // it again.
        if (TextUtils.isEmpty(binding.etLoginPassword.getText().toString())) {
            binding.btConfrim.setEnabled(false);
        } else {
            binding.btConfrim.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * On failure the reason is shown and the user stays on this screen to try again.
     */
    public void setPassword(View view) {
        User.getInstance().setPassword(this, binding.etLoginPassword.getText().toString(), new OperationCallback<User>(){
            @Override
            public void onResultReceived(HXError error, User result){
                if(error != null) {
                    ProgressUtil.show(mContext, error.getReason(mContext));
                } else {

                    Intent intent = new Intent(SetPasswordActivity.this, SetStatusActivity.class);
                    startActivity(intent);
                    finish();
                }
                    }
        });
    }

}
