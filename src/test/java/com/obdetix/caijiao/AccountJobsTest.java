/*
 * Robolectric tests that drive the account screens and check both which screen comes next and what
 * the server then holds for the user. A test builds a screen with AppRun.start, types into and
 * clicks its views, then uses AppRun.next, which runs the main looper until the screen starts
 * another activity and then builds that one. Accounts are set up through the Accounts helpers,
 * which call the app's User model and block until its callback answers. The private helpers at the
 * end read the server's copy of the user, restart the app at Splash and click views by their shown
 * text.
 */
package com.obdetix.caijiao;

import static com.obdetix.caijiao.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;

import com.obdetix.caijiao.activies.global.FirstCompleteComActivity;
import com.obdetix.caijiao.activies.global.ForgotPasswordActivity;
import com.obdetix.caijiao.activies.global.LoginForCodeActivity;
import com.obdetix.caijiao.activies.global.LoginForPasswordActivity;
import com.obdetix.caijiao.activies.global.MainActivity;
import com.obdetix.caijiao.activies.global.QAActivity;
import com.obdetix.caijiao.activies.global.SetPasswordActivity;
import com.obdetix.caijiao.activies.global.SetStatusActivity;
import com.obdetix.caijiao.activies.global.SettingsActivity;
import com.obdetix.caijiao.activies.global.Splash;
import com.obdetix.caijiao.activies.global.UpdateProfileActivity;
import com.obdetix.caijiao.activies.global.WebActivity;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The account jobs (issue 3) through the app's screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The Robolectric application, fetched again before each test and passed to every model call
     * and intent.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SPUtil.notIsFirstOpen(context);
        // Tests share one process, so this drops any User left by an earlier test before the next
        // one signs in.
        User.setInstance(null);
    }

    @Test
    public void getCodeWaitsForElevenDigitsAndCountsDown() {
        LoginForCodeActivity login = AppRun.start(new Intent(context, LoginForCodeActivity.class));
        Button getCode = login.findViewById(R.id.bt_get_vicode);
        // This number has ten digits, so the button stays disabled; newPhone gives eleven (139
        // plus eight digits), which enables it.
        type(login, R.id.et_login_phonenum, "1390000000");
        assertFalse(getCode.isEnabled());
        type(login, R.id.et_login_phonenum, Accounts.newPhone());
        assertTrue(getCode.isEnabled());

        // The request answers on another thread, so the toast is awaited by running the looper
        // rather than checked at once.
        getCode.performClick();
        waitForToast("验证码已发送");
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重发"));
        // Advancing the looper clock by 60000 ms runs every countdown tick due in that span; after
        // it the original label and an enabled button are expected back.
        AppRun.pass(60000);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void codeLoginOfANewPhoneCreatesTheUserAndAsksForAPassword() {
        String phone = Accounts.newPhone();
        LoginForCodeActivity login = AppRun.start(new Intent(context, LoginForCodeActivity.class));
        type(login, R.id.et_login_phonenum, phone);
        // smsCode makes its own code request and reads the code from the server's answer, so the
        // typed code is one the server issued for this phone.
        type(login, R.id.et_login_vicode, Accounts.smsCode(context, phone));
        login.findViewById(R.id.bt_login).performClick();

        assertTrue(AppRun.next(login) instanceof SetPasswordActivity);
        // me() reloads the user from the server, so these checks see stored state, not what the
        // screen kept locally.
        User me = me();
        assertEquals(phone, me.username);
        assertFalse(me.hasPassword);
    }

    @Test
    public void firstPasswordIsSavedAndLeadsToTheRoleChoice() {
        // Leaves a signed-in user with no password, the state this screen expects.
        String phone = codeLogin();
        SetPasswordActivity setPassword = AppRun.start(new Intent(context, SetPasswordActivity.class));
        type(setPassword, R.id.et_login_password, "first-pass");
        setPassword.findViewById(R.id.bt_confrim).performClick();

        assertTrue(AppRun.next(setPassword) instanceof SetStatusActivity);
        // passwordLogin returns null when the server refuses, so a non-null user shows the new
        // password was stored.
        assertNotNull(passwordLogin(phone, "first-pass"));
    }

    @Test
    public void jobSeekerRoleLeadsThroughThePromptToTheProfile() {
        codeLogin();
        SetStatusActivity setStatus = AppRun.start(new Intent(context, SetStatusActivity.class));
        // The job radio button is already checked before any click.
        assertTrue(((RadioButton) setStatus.findViewById(R.id.rb_find_job)).isChecked());
        setStatus.findViewById(R.id.rb_find_job).performClick();
        click(setStatus, "确定");

        // Choosing a role raises a dialog; the next screen only starts after its bt_to_next button
        // is pressed.
        clickPrompt(setStatus);
        assertTrue(AppRun.next(setStatus) instanceof UpdateProfileActivity);
        User me = me();
        assertTrue(me.isJobSeeker && me.jobSeeker != null && !me.isEmployer);
        // The role is also kept in shared preferences as the string the server uses.
        assertEquals("jobSeeker", SPUtil.getStatus(context));
    }

    @Test
    public void employerRoleLeadsThroughThePromptToTheCompanyForm() {
        codeLogin();
        SetStatusActivity setStatus = AppRun.start(new Intent(context, SetStatusActivity.class));
        setStatus.findViewById(R.id.rb_find_worker).performClick();
        click(setStatus, "确定");

        clickPrompt(setStatus);
        assertTrue(AppRun.next(setStatus) instanceof FirstCompleteComActivity);
        User me = me();
        // An employer without a company fits the company form coming next.
        assertTrue(me.isEmployer && me.employer != null && me.employer.company == null);
        // A fresh status screen reads the saved role back, so the employer button must now be the
        // checked one.
        SetStatusActivity again = AppRun.start(new Intent(context, SetStatusActivity.class));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_find_worker)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.rb_find_job)).isChecked());
    }

    @Test
    public void passwordLoginFromTheCodeScreenReachesTheMainScreen() {
        String phone = Accounts.newPhone();
        Accounts.signUp(context, phone, "pass-1", "jobSeeker");
        SPUtil.loginOut(context);
        LoginForCodeActivity codeScreen = AppRun.start(new Intent(context, LoginForCodeActivity.class));
        // The local click matches views whose text contains this string and climbs to the first
        // clickable ancestor.
        click(codeScreen, "密码登录");
        // Not checked for its class; it only needs the phone and password fields and the login
        // button used below.
        Activity login = AppRun.next(codeScreen);
        type(login, R.id.et_login_phonenum, phone);
        type(login, R.id.et_login_password, "pass-1");
        login.findViewById(R.id.bt_login).performClick();

        assertTrue(AppRun.next(login) instanceof MainActivity);
        assertEquals(phone, User.getInstance().username);
        assertTrue(SPUtil.getIsLogin(context));
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndLogsInAfterwards() {
        String phone = Accounts.newPhone();
        Accounts.signUp(context, phone, "old-pass", "employer");
        SPUtil.loginOut(context);
        LoginForPasswordActivity passwordScreen = AppRun.start(new Intent(context, LoginForPasswordActivity.class));
        click(passwordScreen, "忘记密码");
        Activity forgot = AppRun.next(passwordScreen);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        type(forgot, R.id.et_login_phonenum, phone);
        // The screen's own request must succeed before the code is fetched; smsCode then requests
        // again, so the typed code is the latest one the server made.
        forgot.findViewById(R.id.bt_get_vicode).performClick();
        waitForToast("验证码已发送");
        type(forgot, R.id.et_login_vicode, Accounts.smsCode(context, phone));
        type(forgot, R.id.et_login_password, "new-pass");
        forgot.findViewById(R.id.bt_login).performClick();

        assertTrue(AppRun.next(forgot) instanceof SetStatusActivity);
        assertNotNull(passwordLogin(phone, "new-pass"));
        // After the reset the old password is refused, so passwordLogin returns null.
        assertNull(passwordLogin(phone, "old-pass"));
    }

    @Test
    public void splashLogsInByItselfAndGoesWhereTheAccountStands() {
        Accounts.signUp(context, Accounts.newPhone(), "pass-1", "jobSeeker");
        // signUp leaves a full job-seeker account signed in, which leads to the main screen.
        assertTrue(splash() instanceof MainActivity);

        codeLogin();
        // A code-only login has no password yet, so Splash sends it to set one.
        assertTrue(splash() instanceof SetPasswordActivity);

        Accounts.signUp(context, Accounts.newPhone(), "pass-1", "employer");
        // An employer with no company is sent to the company form.
        assertTrue(splash() instanceof FirstCompleteComActivity);
    }

    @Test
    public void settingsShowPhoneAndRoleAndSwitchTheRole() {
        String phone = Accounts.newPhone();
        Accounts.signUp(context, phone, "pass-1", "employer");
        SettingsActivity settings = AppRun.start(new Intent(context, SettingsActivity.class));
        // texts() gathers only visible text views, so the phone and the role label must be on
        // screen.
        assertTrue(AppRun.texts(settings).contains(phone));
        assertTrue(AppRun.texts(settings).contains("我要招人"));

        click(settings, "切换身份");
        Activity setStatus = AppRun.next(settings);
        assertTrue(setStatus instanceof SetStatusActivity);
        assertTrue(((RadioButton) setStatus.findViewById(R.id.rb_find_job)).isChecked());
    }

    @Test
    public void loggingOutGoesBackThroughSplashToTheLoginScreen() {
        Accounts.signUp(context, Accounts.newPhone(), "pass-1", "jobSeeker");
        SettingsActivity settings = AppRun.start(new Intent(context, SettingsActivity.class));
        click(settings, "退出登录");

        Activity splash = AppRun.next(settings);
        assertTrue(splash instanceof Splash);
        // 2100 ms lets Splash's delayed start fall due.
        AppRun.pass(2100);
        assertTrue(AppRun.next(splash) instanceof LoginForCodeActivity);
        assertFalse(SPUtil.getIsLogin(context));
    }

    @Test
    public void faqListsTheQuestionsOfTheUsersRole() {
        Accounts.signUp(context, Accounts.newPhone(), "pass-1", "employer");
        QAActivity qa = AppRun.start(new Intent(context, QAActivity.class));
        RecyclerView list = qa.findViewById(R.id.ryview_qa);
        // The adapter is set only once the questions arrive, so the list is read after that.
        AppRun.waitFor("the questions", () -> list.getAdapter() != null);

        List<String> texts = AppRun.texts(qa);
        assertTrue(texts.contains("如何发布职位？"));
        assertTrue(texts.contains("在职位管理中将该职位设为“不公开”，求职者将看不到它。"));
        // A question of the other role must not be listed.
        assertFalse(texts.contains("如何投递职位？"));
        // Fails unless the first row spans the list's width minus its padding.
        AppRun.fillsWidth(list.getChildAt(0));
    }

    @Test
    public void agreementAndPrivacyOpenFromTheLoginScreens() throws IOException {
        LoginForCodeActivity codeScreen = AppRun.start(new Intent(context, LoginForCodeActivity.class));
        codeScreen.findViewById(R.id.bt_license).performClick();
        WebActivity agreement = (WebActivity) AppRun.next(codeScreen);
        assertEquals("用户协议", AppRun.title(agreement));
        // The agreement comes from the server's base URL, the privacy page from a bundled asset.
        assertEquals(Constant.BASE_URL + "/agreement.html", loadedUrl(agreement));

        LoginForPasswordActivity passwordScreen = AppRun.start(new Intent(context, LoginForPasswordActivity.class));
        passwordScreen.findViewById(R.id.bt_privacy).performClick();
        WebActivity privacy = (WebActivity) AppRun.next(passwordScreen);
        assertEquals("隐私政策", AppRun.title(privacy));
        assertEquals("file:///android_asset/privacy.html", loadedUrl(privacy));
        // Opening the asset throws IOException if privacy.html is not bundled, so this proves the
        // loaded URL points at a real file.
        context.getAssets().open("privacy.html").close();
    }

    @Test
    public void wrongCodeOrPasswordShowsAnErrorAndStays() {
        String phone = Accounts.newPhone();
        Accounts.signUp(context, phone, "pass-1", "jobSeeker");
        SPUtil.loginOut(context);
        String code = Accounts.smsCode(context, phone);
        LoginForCodeActivity codeScreen = AppRun.start(new Intent(context, LoginForCodeActivity.class));
        type(codeScreen, R.id.et_login_phonenum, phone);
        // Picks a code that differs from the issued one: "1111" when the server made "0000", else
        // "0000".
        type(codeScreen, R.id.et_login_vicode, code.equals("0000") ? "1111" : "0000");
        codeScreen.findViewById(R.id.bt_login).performClick();
        waitForToast("登录失败，请检查手机号和验证码");
        assertFalse(codeScreen.isFinishing());
        // No screen was started, so the user stays on the login screen.
        assertNull(shadowOf(codeScreen).getNextStartedActivity());

        LoginForPasswordActivity passwordScreen = AppRun.start(new Intent(context, LoginForPasswordActivity.class));
        type(passwordScreen, R.id.et_login_phonenum, phone);
        type(passwordScreen, R.id.et_login_password, "pass-2");
        passwordScreen.findViewById(R.id.bt_login).performClick();
        waitForToast("登录失败，请检查手机号和密码");
        assertFalse(passwordScreen.isFinishing());
        assertFalse(SPUtil.getIsLogin(context));
    }

    @Test
    public void submitButtonsWaitForCompleteInput() {
        LoginForCodeActivity codeScreen = AppRun.start(new Intent(context, LoginForCodeActivity.class));
        type(codeScreen, R.id.et_login_phonenum, Accounts.newPhone());
        // Three digits keep login disabled; a fourth enables it.
        type(codeScreen, R.id.et_login_vicode, "123");
        assertFalse(codeScreen.findViewById(R.id.bt_login).isEnabled());
        type(codeScreen, R.id.et_login_vicode, "1234");
        assertTrue(codeScreen.findViewById(R.id.bt_login).isEnabled());

        ForgotPasswordActivity forgot = AppRun.start(new Intent(context, ForgotPasswordActivity.class));
        type(forgot, R.id.et_login_phonenum, Accounts.newPhone());
        type(forgot, R.id.et_login_vicode, "1234");
        // With a code but no password the reset button stays disabled.
        assertFalse(forgot.findViewById(R.id.bt_login).isEnabled());
        type(forgot, R.id.et_login_password, "p");
        assertTrue(forgot.findViewById(R.id.bt_login).isEnabled());

        SetPasswordActivity setPassword = AppRun.start(new Intent(context, SetPasswordActivity.class));
        type(setPassword, R.id.et_login_password, "p");
        // Typing then clearing checks the button reacts to the text going empty, not only its
        // first state.
        type(setPassword, R.id.et_login_password, "");
        assertFalse(setPassword.findViewById(R.id.bt_confrim).isEnabled());
    }

    @Test
    public void aStoppedServerShowsAnErrorInsteadOfCrashing() throws IOException {
        // Every request is sent through a proxy port nobody listens on, so the connection error
        // reaches a toast while the screen stays open.
        AppRun.withStoppedServer(() -> {
            LoginForCodeActivity login = AppRun.start(new Intent(context, LoginForCodeActivity.class));
            type(login, R.id.et_login_phonenum, Accounts.newPhone());
            login.findViewById(R.id.bt_get_vicode).performClick();
            AppRun.waitFor("an error toast", () -> ShadowToast.getLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
            assertFalse(login.isFinishing());
        });
    }

    @Test
    public void loadingTheUserHandsBackTheUserAsTheServerNowStoresIt() {
        codeLogin();
        // Sets a password on the code-only user, then loads the user; hasPassword must be true in
        // the loaded result.
        Accounts.<User>call(cb -> User.getInstance().setPassword(context, "pass1234", cb));
        User loaded = Accounts.<User>call(cb -> User.getInstance().getInfo(context, cb));
        assertTrue(loaded.hasPassword);
    }

    /** Logs a new phone in by SMS code through the app's model (no password, no role yet). */
    private String codeLogin() {
        String phone = Accounts.newPhone();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", Accounts.smsCode(context, phone));
        // codeLogin, like the other model calls, answers on a callback; Accounts.call blocks until
        // it comes and fails on an error.
        Accounts.<User>call(cb -> User.getInstance().codeLogin(context, params, cb));
        return phone;
    }

    /** The signed-in user as the server now stores it. */
    private User me() {
        // The callback's result is ignored; the refreshed singleton is returned instead.
        Accounts.call(cb -> User.getInstance().getInfo(context, cb));
        return User.getInstance();
    }

    /** The user a password login answers with, or null when the server refuses it. */
    private User passwordLogin(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        // Slot 0 holds the error, slot 1 the user; a callback with both null never ends the wait,
        // which then times out.
        final Object[] answer = new Object[2];
        User.getInstance().login(context, params, (error, user) -> {
            answer[0] = error;
            answer[1] = user;
        });
        AppRun.waitFor("a password login", () -> answer[0] != null || answer[1] != null);
        return (User) answer[1];
    }

    /** Starts the app again at Splash and returns the screen it leads to. */
    private Activity splash() {
        // Started screens queue up app-wide; drop those that an earlier start left unclaimed.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // The loop condition itself removes one queued start per pass; the body has nothing
            // left to do.
            continue;
        }
        Activity splash = AppRun.start(new Intent(context, Splash.class));
        // Runs Splash's delayed start before asking which screen it opened.
        AppRun.pass(2100);
        return AppRun.next(splash);
    }

    /**
     * Waits for the latest dialog to be showing, then presses its bt_to_next button.
     */
    private void clickPrompt(Activity owner) {
        AppRun.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.bt_to_next).performClick();
    }

    /**
     * Matches the latest toast's text exactly.
     */
    private void waitForToast(String text) {
        AppRun.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Unlike AppRun.click this does not wait: it takes the first view whose text contains the
     * string, ignoring case, and walks up to a clickable parent, since labels often sit inside the
     * clickable row.
     */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no view shows " + text, found.isEmpty());
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static String loadedUrl(WebActivity activity) {
        // The URL the WebView's shadow last recorded as loaded.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
