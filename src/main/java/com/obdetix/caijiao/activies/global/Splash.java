/*
 * Shows the splash screen for two seconds and then opens the next screen. On any launch but the
 * first, it also fetches the stored user's profile. The fetch callback and the timer's onFinish
 * each set a flag and then call the same routing methods. Those methods act only once the timer
 * has finished and the fetch has answered, so whichever of the two comes last does the navigation.
 * On first open no fetch is made and the guide page follows the timer. The activity finishes
 * itself after starting any next screen.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

public class Splash extends BaseActivity {


    /**
     * Set by the fetch callback. Together with isCountDownFinish, these flags let the routing
     * methods act only after both events have happened.
     */
    private boolean isLogined = false;
    private boolean isCountDownFinish = false;
    private boolean isLoginFailed = false;
    /**
     * Starts true and changes only on a successful fetch, so it matters only once isLogined is
     * also true.
     */
    private boolean hasPassword = true;
    private SplashCountDown splashCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initActionBar("彩椒直聘",null,null,false);
        if(!SPUtil.isFirstOpen(this)){
            autoLogin();
        }

        // The interval equals the total length and onTick is empty, so only onFinish, about 2000
        // ms after start, does anything.
        splashCountDown = new SplashCountDown(2000, 2000);
        splashCountDown.start();

    }






    private void autoLogin(){
            User.getInstance().getInfo(this, new OperationCallback() {
                @Override
                public void onResultReceived(HXError error, Object data) {
                    if (error == null) {
                        isLogined = true;
                        hasPassword = User.getInstance().hasPassword;
                        // A role is saved only when none is held yet; jobSeeker or employer is
                        // taken from the fetched user.
                        if(TextUtils.isEmpty(CaijiaoApplication.status)){
                            String status;
                            if(User.getInstance().isJobSeeker){
                                status = "jobSeeker";
                            }else{
                                status = "employer";
                            }
                            SPUtil.saveStatus(Splash.this,status);
                        }
                        goToMainTab();
                    }else{
                        isLoginFailed = true;
                        goToLogin();
                    }
                }
            });

    }

    private void toGuidePage(){
        if(isCountDownFinish){
            startActivity(new Intent(this,GuidePageActivity.class));
            finish();
        }
    }
    private void goToMainTab(){
        Intent intent;
        if(isCountDownFinish && isLogined && hasPassword){
            // An employer with no company yet goes to company completion first; job seekers and
            // employers with a company go to the main screen.
            if(CaijiaoApplication.status.equals("employer") && User.getInstance().employer.company == null){
                intent = new Intent(this, FirstCompleteComActivity.class);
            } else{
                intent = new Intent(this, MainActivity.class);
            }
            startActivity(intent);
            finish();
        }else{
            // A logged-in account without a password is sent to set one instead of the main
            // screen.
            if(isCountDownFinish && isLogined && !hasPassword){
                Intent mIntent = new Intent(this, SetPasswordActivity.class);
                startActivity(mIntent);
                finish();
            }
        }
    }

    private void goToLogin(){
        if(isCountDownFinish && isLoginFailed){
            Intent intent = new Intent(Splash.this, LoginForCodeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onFinish cannot start another screen after this one is gone.
        splashCountDown.cancel();
    }

    class SplashCountDown extends CountDownTimer{

        public SplashCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            isCountDownFinish = true;
            if(SPUtil.isFirstOpen(Splash.this)){
                toGuidePage();
            }else{
                // Both are called because at most one can pass its flag check. Success leaves
                // isLoginFailed false and failure leaves isLogined false. If the fetch has not
                // answered yet, neither acts and the fetch callback routes later.
                goToMainTab();
                goToLogin();
            }
        }
    }

}
