/*
 * Robolectric tests that drive the job seeker's screens through clicks, typed text, dialog choices
 * and wheel drags, then check the widgets and the seeker as read back through the model classes.
 * Each test first creates accounts and data through helpers that call model methods via
 * Accounts.call. It then starts activities with AppRun and follows the intents they start. Screens
 * opened for a result are run by answer, which feeds their result back to the caller; after a
 * screen finishes, backTo resumes the one below it. The User returned by getInstance carries the
 * signed-in account's ids from one step to the next.
 */
package com.obdetix.caijiao;

import static com.obdetix.caijiao.AppRun.text;
import static com.obdetix.caijiao.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.obdetix.caijiao.activies.global.EditPersonPageActivity;
import com.obdetix.caijiao.activies.global.FollowedActivity;
import com.obdetix.caijiao.activies.global.JobSeekerDetailActivity;
import com.obdetix.caijiao.activies.global.MainActivity;
import com.obdetix.caijiao.activies.global.UpdateEducationActivity;
import com.obdetix.caijiao.activies.global.UpdateJobSeekerActivity;
import com.obdetix.caijiao.activies.global.UpdateProfileActivity;
import com.obdetix.caijiao.activies.global.UpdateWorkHistoryActivity;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.Education;
import com.obdetix.caijiao.models.Employer;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.models.WorkHistory;
import com.obdetix.caijiao.models.collector.Results;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.view.FlowItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** The job seeker's screens (issue 5) against the stand-in server, driven as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class SeekerJobsTest {

    /**
     * Robolectric's application context; it builds the Intents the tests start and is passed to
     * each model call.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void basicProfileIsSavedWithItsAvatarAndOpensThePreferences() throws IOException {
        // A fresh seeker account; tapping the avatar asks for the camera, and pickAndCropPhoto
        // answers that request, the chooser and the crop in order.
        Accounts.signUp(app, Accounts.newPhone(), "secret1", "jobSeeker");
        Activity form = AppRun.start(new Intent(app, UpdateProfileActivity.class));
        click(form, R.id.civ_user_avatar);
        pickAndCropPhoto(form);
        type(form, R.id.et_jobseeker_name, "李四");
        click(form, R.id.et_jobseeker_gender);
        pickItem("女");
        click(form, R.id.et_jobseeker_birthday);
        pickDate(1990, 5, 3);
        click(form, R.id.et_jobseeker_hometown);
        // Hometown and address open a picker screen for a result; tapAll taps each level in turn,
        // province, then city, then area for the address.
        answer(form, picker -> tapAll(picker, "湖南省", "长沙市"));
        click(form, R.id.et_jobseeker_address);
        answer(form, picker -> tapAll(picker, "广东省", "广州市", "天河区"));
        // With every other field filled, confirm stays disabled until the street is typed.
        assertFalse(form.findViewById(R.id.bt_confirm).isEnabled());
        type(form, R.id.et_jobseeker_street, "体育西路1号");

        click(form, R.id.bt_confirm);
        // Confirming the profile moves on to the preferences form.
        assertTrue(AppRun.next(form) instanceof UpdateJobSeekerActivity);
        User.Profile stored = storedSeeker().user.profile;
        // The stored age is compared with whole years since the chosen birthday, so a birthday not
        // yet reached this year counts one year fewer.
        assertEquals("李四 女 " + age(1990, 5, 3), stored.name + " " + stored.gender + " " + stored.age);
        assertEquals("湖南省 长沙市 ", stored.hometown.toDisplayString());
        assertEquals("广东省 广州市天河区 体育西路1号", stored.address.toDetailString());
        assertNotNull(stored.picture);
    }

    @Test
    public void preferencesAreSavedAndTheSeekerInMemoryKeepsItsId() {
        String seekerId = Accounts.signUp(app, Accounts.newPhone(), "secret1", "jobSeeker").jobSeeker.id;
        Activity form = AppRun.start(new Intent(app, UpdateJobSeekerActivity.class));
        click(form, R.id.et_jobseeker_salary_req);
        Dialog wheels = ShadowDialog.getLatestDialog();
        // Four rows up on both wheels is expected to give 3000 to 5000, as the next assertion
        // shows.
        spin(wheels.findViewById(R.id.min_salary_wheelpicker), 4);
        spin(wheels.findViewById(R.id.max_salary_wheelpicker), 4);
        wheels.findViewById(R.id.confrim_button).performClick();
        assertEquals("3000 - 5000 元/月", text(form, R.id.et_jobseeker_salary_req));
        fillPreferences(form, "切配", "厨师", "服务员");

        assertTrue(AppRun.next(form) instanceof UpdateWorkHistoryActivity);
        // Saving preferences must keep the in-memory seeker's id and leave its followed job ids
        // non-null.
        assertEquals(seekerId, User.getInstance().jobSeeker.id);
        assertNotNull(User.getInstance().jobSeeker.followJobIds);
        JobSeeker stored = storedSeeker();
        // The stored salary prints without the spaces the form shows; education and state come
        // from fillPreferences, and 3 is the typed work time.
        assertEquals("3000-5000元/月 本科 离职-随时到岗 3", stored.salary.toDisplaySalary() + " "
                + stored.highestEdu + " " + stored.workState + " " + stored.workExperience);
        // Wanted types keep their tap order; the worked type is the first argument passed to
        // fillPreferences.
        assertEquals("[厨师, 服务员] [切配]", names(stored.wantToDoJobs) + " " + names(stored.workedJobs));
    }

    @Test
    public void preferencesLeadToEducationOrToTheMainScreenWhoseMeTabOpensTheOwnPage() {
        seeker("吴一");
        Activity form = AppRun.start(new Intent(app, UpdateJobSeekerActivity.class));
        fillPreferences(form, "切配", "收银员");
        // With 收银员 among the wanted types the next screen is the education form; with 服务员 instead,
        // the main screen follows.
        assertTrue(AppRun.next(form) instanceof UpdateEducationActivity);

        form = AppRun.start(new Intent(app, UpdateJobSeekerActivity.class));
        fillPreferences(form, "切配", "服务员");
        Activity main = AppRun.next(form);
        assertTrue(main instanceof MainActivity);
        // The me tab needs time to show before its detail row can be tapped; the own page then
        // loads the name asynchronously.
        click(main, R.id.rl_me);
        AppRun.pass(100);
        click(main, R.id.rl_me_detail);
        Activity page = AppRun.next(main);
        AppRun.waitFor("the own page", () -> text(page, R.id.tv_jobseeker_name).equals("吴一"));
        // The wanted types are shown with a trailing space after each name.
        assertEquals("服务员 ", text(page, R.id.tv_expected_post));
    }

    @Test
    public void workHistoriesAreAddedEditedAndListedNewestFirst() {
        Activity edit = editPage(seeker("王五"));
        // Periods are counted in years from now: five to three years ago, then two years ago to
        // this year.
        addWorkHistory(edit, -5, -3, "厨师", "老王饭店", "炒菜");
        addWorkHistory(edit, -2, 0, "厨师长", "新荣记", "管后厨");

        // The match is on the whole text, so only the older history's 厨师 label is hit, not 厨师长,
        // and its form opens already filled.
        tap(edit.getWindow().getDecorView(), "厨师");
        Activity form = AppRun.next(edit);
        assertEquals("老王饭店", text(form, R.id.et_workhistory_company));
        type(form, R.id.et_workhistory_company, "老王大饭店");
        click(form, R.id.bt_confirm);
        // Confirming the edit closes the form; the edit page must be resumed to reload its lists.
        backTo(edit, form);

        assertEquals(2, storedSeeker().workHistories.size());
        List<String> page = AppRun.texts(ownPage());
        // The newer history must appear above the older one, and the edited company name must show
        // on the own page.
        assertTrue(page.toString(), page.indexOf("厨师长·新荣记") < page.indexOf("厨师·老王大饭店"));
        assertTrue(page.contains("炒菜"));
    }

    @Test
    public void educationsAreAddedAndEdited() {
        Activity edit = editPage(seeker("赵六"));
        // First school ten to seven years ago, second seven to three years ago.
        addEducation(edit, -10, -7, "一中", "理科");
        addEducation(edit, -7, -3, "川大", "烹饪");

        tap(edit.getWindow().getDecorView(), "一中");
        Activity form = AppRun.next(edit);
        assertEquals("理科", text(form, R.id.et_education_major));
        type(form, R.id.et_education_major, "文科");
        click(form, R.id.bt_confirm);
        backTo(edit, form);

        List<Education> stored = storedSeeker().educations;
        assertEquals(2, stored.size());
        // Storage keeps 一中 first with its edited major, while the page lists the newer 川大 above
        // it; 本科 is the degree addEducation picks.
        assertEquals("一中 文科 本科", stored.get(0).school + " " + stored.get(0).major + " " + stored.get(0).education);
        List<String> page = AppRun.texts(ownPage());
        assertTrue(page.toString(), page.indexOf("川大") < page.indexOf("一中"));
    }

    @Test
    public void ownPageShowsTheStoredSeekerAndItsEditsAreSaved() throws IOException {
        String seekerId = seeker("钱七").jobSeeker.id;
        // 400 days times 86,400,000 ms is 34,560,000,000, beyond the int range, so the long
        // literal 400L keeps the product from overflowing.
        Date begin = new Date(System.currentTimeMillis() - 400L * 86400000);
        // Built from JSON with both dates as millisecond strings; the content carries its own
        // quote marks, yet the page is expected to show 做包子 bare.
        WorkHistory history = json("{jobName:'面点师',company:'包子铺',workContents:'\"做包子\"',beginAt:'"
                + begin.getTime() + "',endAt:'" + System.currentTimeMillis() + "'}", WorkHistory.class);
        // Saves the history on the server before the own page is opened, so the page loads it.
        Accounts.<Map<String, Object>>call(cb -> history.editWorkHistory(app, cb));
        Activity page = ownPage();
        List<String> texts = AppRun.texts(page);
        SimpleDateFormat month = new SimpleDateFormat("yyyy.MM");
        // Values from seeker(): state, two years' experience, education, age from the 1995-01-01
        // birthday, hometown, salary and wanted type, followed by the history's month range and
        // its title and content.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("在职-考虑机会", "2年工作经验", "大专",
                age(1995, 1, 1) + "岁", "籍贯：四川省成都市", "3000-5000元/月", "服务员 ",
                month.format(begin) + "-" + month.format(new Date()), "面点师·包子铺", "做包子")));

        click(page, R.id.edit_company_main_page);
        Activity edit = AppRun.next(page);
        // The edit form fills in asynchronously; the birthday field shows the stored date in
        // yyyy-MM-dd.
        AppRun.waitFor("the form", () -> text(edit, R.id.et_jobseeker_name).equals("钱七"));
        assertEquals("1995-01-01", text(edit, R.id.et_jobseeker_birthday));
        type(edit, R.id.et_jobseeker_name, "钱八");
        click(edit, R.id.et_jobseeker_workstate);
        pickItem("离职-随时到岗");
        click(edit, R.id.et_jobseeker_birthday);
        pickDate(1990, 5, 3);
        click(edit, R.id.civ_user_avatar);
        pickAndCropPhoto(edit);
        // Saving on this page goes through the options menu item button_save rather than a confirm
        // button.
        shadowOf(edit).clickMenuItem(R.id.button_save);

        backTo(page, edit);
        // Only after the edit page finishes and the own page resumes does the page show the new
        // name.
        AppRun.waitFor("the new name", () -> text(page, R.id.tv_jobseeker_name).equals("钱八"));
        assertTrue(AppRun.texts(page).containsAll(Arrays.asList(age(1990, 5, 3) + "岁", "离职-随时到岗")));
        JobSeeker stored = storedSeeker();
        // Saving the edits must update the existing seeker, not create another one.
        assertEquals(seekerId, stored.id);
        assertNotNull(stored.user.profile.picture);
    }

    @Test
    public void backOnTheEditPageAsksBeforeDroppingChanges() {
        Activity edit = editPage(seeker("孙九"));
        // With nothing changed, back closes the page at once without a dialog.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());

        edit = editPage(User.getInstance());
        type(edit, R.id.et_jobseeker_name, "孙十");
        edit.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.pass(10);
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the screen to close", edit::isFinishing);
        assertEquals("孙九", storedSeeker().user.profile.name);
    }

    @Test
    public void employerFollowsAndUnfollowsTheSeekerFromTheHomeList() {
        // The tail of a new phone number, from index 7 on, lets this seeker's row be told apart in
        // the employer's list.
        String name = "周" + Accounts.newPhone().substring(7);
        String seekerId = seeker(name).jobSeeker.id;
        employerWithJob("招服务员", "jt4");
        AppCompatActivity main = AppRun.start(new Intent(app, MainActivity.class));
        // The action bar's custom selector chooses which of the employer's jobs the home list
        // matches seekers against.
        main.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_select).performClick();
        pickItem("招服务员");
        tapInList(main, name);
        Activity page = AppRun.next(main);
        // The follow button's label shows the follow state once the page has loaded it from the
        // server.
        AppRun.waitFor("the page", () -> text(page, R.id.bt_follow).equals("关注TA"));

        click(page, R.id.bt_follow);
        AppRun.waitFor("following", () -> text(page, R.id.bt_follow).equals("取消关注"));
        Activity followed = AppRun.start(new Intent(app, FollowedActivity.class));
        tapInList(followed, name);
        // The followed list opens the seeker's page with their id as the jobSeekerId extra.
        assertEquals(seekerId, AppRun.next(followed).getIntent().getStringExtra("jobSeekerId"));

        click(page, R.id.bt_follow);
        AppRun.waitFor("unfollowing", () -> text(page, R.id.bt_follow).equals("关注TA"));
        // Reloads the employer's info so followUserIds reflects the server after unfollowing.
        Accounts.call(cb -> User.getInstance().getInfo(app, cb));
        assertFalse(User.getInstance().employer.followUserIds.contains(seekerId));
    }

    @Test
    public void wheelsKeepTheMaxAboveTheMinAndRefuseAReversedPeriod() {
        Accounts.signUp(app, Accounts.newPhone(), "secret1", "jobSeeker");
        Activity form = AppRun.start(new Intent(app, UpdateJobSeekerActivity.class));
        click(form, R.id.et_jobseeker_salary_req);
        Dialog wheels = ShadowDialog.getLatestDialog();
        // Ten rows up on the minimum, then the maximum one up and one back down, ends at 6000 for
        // both, so the maximum never falls below the minimum.
        spin(wheels.findViewById(R.id.min_salary_wheelpicker), 10);
        spin(wheels.findViewById(R.id.max_salary_wheelpicker), 1);
        spin(wheels.findViewById(R.id.max_salary_wheelpicker), -1);
        wheels.findViewById(R.id.confrim_button).performClick();
        assertEquals("6000 - 6000 元/月", text(form, R.id.et_jobseeker_salary_req));

        Activity history = AppRun.start(new Intent(app, UpdateWorkHistoryActivity.class));
        click(history, R.id.et_workhistory_time);
        Dialog period = ShadowDialog.getLatestDialog();
        // Dragging the end year two rows down gives a period that ends before it starts; confirm
        // is refused, the dialog stays and the field stays empty.
        spin(period.findViewById(R.id.end_year_wheelpicker), -2);
        period.findViewById(R.id.confrim_button).performClick();
        assertTrue(period.isShowing());
        assertEquals("", text(history, R.id.et_workhistory_time));
        // A second confirm is accepted and shows this month to this month, as the assertion
        // expects.
        period.findViewById(R.id.confrim_button).performClick();
        String month = new SimpleDateFormat("yyyy.MM").format(new Date());
        assertEquals(month + " 至 " + month, text(history, R.id.et_workhistory_time));
    }

    @Test
    public void jobTypePickerTakesAtMostFiveDistinctTypesAndDropsRemovedOnes() {
        Accounts.signUp(app, Accounts.newPhone(), "secret1", "jobSeeker");
        Activity form = AppRun.start(new Intent(app, UpdateJobSeekerActivity.class));
        click(form, R.id.et_jobseeker_want_job);
        answer(form, picker -> {
            View catalog = picker.findViewById(R.id.rv_flow_child_layout);
            // Gives the catalog's chips time to lay out before their width is read.
            AppRun.pass(20);
            TextView chip = AppRun.find(catalog, FlowItemView.class, "厨师");
            // The chip's text area, its width less both paddings, must be wide enough for the
            // label to be drawn in full.
            assertTrue(chip.getWidth() - chip.getTotalPaddingLeft() - chip.getTotalPaddingRight() >= chip.getPaint().measureText("厨师"));
            for (String type : new String[] {"厨师", "切配", "面点师", "服务员", "收银员", "传菜员"}) {
                tap(catalog, type);
            }
            // Six taps against a limit of five: the sixth, 传菜员, is refused with a toast and the
            // count stays at 5/5.
            assertEquals("最多选择5个", ShadowToast.getTextOfLatestToast());
            assertEquals("已选择 5/5", text(picker, R.id.tv_select_num));
            // Tapping 厨师 in the selected row removes it, freeing one slot.
            tap(picker.findViewById(R.id.fl_selected_flow), "厨师");
            assertEquals("已选择 4/5", text(picker, R.id.tv_select_num));
            tap(catalog, "切配");
            // Tapping an already chosen type is refused with its own toast rather than being added
            // twice.
            assertEquals("已经选过了", ShadowToast.getTextOfLatestToast());
            click(picker, R.id.edit_company_main_page);
        });
        // The field lists the remaining four types in tap order, each followed by a space.
        assertEquals("切配 面点师 服务员 收银员 ", text(form, R.id.et_jobseeker_want_job));
    }

    @Test
    public void employerWhoViewsAFollowedSeekerStillFollowsThem() {
        String seekerId = seeker("郑一").jobSeeker.id;
        employerWithJob("招服务员", "jt4");
        // The employer follows first, then views the seeker; viewing must not drop the follow.
        Accounts.<Map<String, Object>>call(cb -> new Employer().followSeeker(app, seekerId, cb));
        Accounts.call(cb -> Results.getInstance().viewSeeker(app, seekerId, cb));
        Accounts.call(cb -> User.getInstance().getInfo(app, cb));
        assertTrue(User.getInstance().employer.followUserIds.contains(seekerId));
    }

    @Test
    public void savingTheOwnPageWhileTheServerIsDownShowsTheErrorAndStays() throws IOException {
        Activity edit = editPage(seeker("冯一"));
        AppRun.withStoppedServer(() -> {
            shadowOf(edit).clickMenuItem(R.id.button_save);
            // The error toast carries the connection failure text, and the edit screen must stay
            // open.
            AppRun.waitFor("an error toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Connection refused"));
            assertFalse(edit.isFinishing());
        });
    }

    @Test
    public void aFailedLoadClosesTheSpinnerOnTheOwnPageAndTheEditPage() {
        seeker("郑一");
        for (Class<?> screen : Arrays.asList(JobSeekerDetailActivity.class, EditPersonPageActivity.class)) {
            // An id the server does not know; both screens must show its error and close their
            // loading dialog.
            Activity page = AppRun.start(new Intent(app, screen).putExtra("jobSeekerId", "no-such-seeker"));
            AppRun.waitFor("the error", () -> "求职者不存在".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
            // Clears the toast so the next screen's wait sees a new error and not this one.
            ShadowToast.reset();
        }
    }

    @Test
    public void workedJobTypesAddedLaterShowOnTheOwnPage() {
        seeker("冯二");
        WorkHistory history = json("{jobName:'面点师',company:'包子铺',workContents:'\"做包子\"',beginAt:'"
                + (System.currentTimeMillis() - 400L * 86400000) + "',endAt:'" + System.currentTimeMillis() + "'}", WorkHistory.class);
        Accounts.<Map<String, Object>>call(cb -> history.editWorkHistory(app, cb));
        Activity page = ownPage();
        // seeker() stores no worked types, so the worked-type line starts hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tv_work_experience).getVisibility());

        JobSeeker prefs = json("{salary:{min:3000,max:5000},highestEdu:'大专',workState:'在职-考虑机会',workExperience:2,"
                + "wantToDoJobs:[{jobTypeId:'jt4',name:'服务员',catalog:'前厅'}],workedJobs:[{jobTypeId:'jt3',name:'面点师',catalog:'后厨'}]}", JobSeeker.class);
        // Adds the worked type 面点师 on the server while the page is open.
        Accounts.<Map<String, Object>>call(cb -> prefs.updateJobSeeker(app, cb));
        // Resuming the page makes it reload, which is when the new worked type shows.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        AppRun.waitFor("the worked types", () -> text(page, R.id.tv_work_experience).equals("面点师 "));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_work_experience).getVisibility());
    }

    @Test
    public void anEmptyWorkTimeOnTheEditPageCountsAsNoYears() {
        Activity edit = editPage(seeker("褚三"));
        // Clearing the work time counts as a change, so back brings up the confirm dialog.
        type(edit, R.id.et_jobseeker_worktime, "");
        edit.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(edit).clickMenuItem(R.id.button_save);
        AppRun.waitFor("the screen to close", edit::isFinishing);
        // Saving with the empty field stores zero years of experience.
        assertEquals(0, storedSeeker().workExperience);
    }

    @Test
    public void afterACameraDenialTheAvatarAsksAgainAndCropsACameraPhoto() {
        seeker("卫四");
        // Robolectric's package manager reports that a camera rationale should be shown, which is
        // the state after one denial.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        for (Activity screen : Arrays.asList(AppRun.start(new Intent(app, UpdateProfileActivity.class)), editPage(User.getInstance()))) {
            // Camera denied: the avatar tap must request the permission again.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
            click(screen, R.id.civ_user_avatar);
            assertNotNull(screen.getClass().getSimpleName(), shadowOf(screen).getLastRequestedPermission());
            // Pops the permission dialog's intent so the next getNextStartedActivity returns what
            // the avatar tap starts after the grant.
            shadowOf(screen).getNextStartedActivity(); // the system's permission dialog

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            click(screen, R.id.civ_user_avatar);
            // Returns an OK result to the camera capture the granted tap started.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
            // The screen started after the camera result must carry a data Uri whose last segment
            // starts with IMG_.
            assertTrue(shadowOf(screen).getNextStartedActivity().getData().getLastPathSegment().startsWith("IMG_"));
        }
    }

    // ---- accounts and stored data, through the app's models ----

    /** A logged-in job seeker with a profile and preferences (wanting 服务员). */
    private User seeker(String name) {
        // Each seeker gets a new phone number, so accounts from different tests do not collide.
        Accounts.signUp(app, Accounts.newPhone(), "secret1", "jobSeeker");
        JobSeeker prefs = json("{salary:{min:3000,max:5000},highestEdu:'大专',workState:'在职-考虑机会',workExperience:2,"
                + "wantToDoJobs:[{jobTypeId:'jt4',name:'服务员',catalog:'前厅'}],workedJobs:[]}", JobSeeker.class);
        Accounts.<Map<String, Object>>call(cb -> prefs.updateJobSeeker(app, cb));
        // Local midnight of 1995-01-01 in epoch milliseconds; tests compare ages against age(1995,
        // 1, 1) from this date.
        long born = LocalDate.of(1995, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        User.Profile profile = json("{name:'" + name + "',gender:'男',birthday:'" + born + "',hometown:{province:'四川省',"
                + "city:'成都市'},address:{province:'广东省',city:'深圳市',area:'南山区',street:''}}", User.Profile.class);
        // The updated User from the profile callback is returned, so callers can read
        // jobSeeker.id.
        return Accounts.<User>call(cb -> User.getInstance().updateProfile(app, profile, cb));
    }

    /** A logged-in employer with a company and one public job of this type. */
    private void employerWithJob(String jobName, String jobTypeId) {
        Accounts.signUp(app, Accounts.newPhone(), "secret1", "employer");
        // Company details are saved before the job is published.
        Company company = json("{name:'好味',industry:'中餐',staffNum:'5-10人',welfare:['包吃']}", Company.class);
        Accounts.<Boolean>call(cb -> company.updateCompany(app, cb));
        Job job = json("{name:'" + jobName + "',jobType:{_id:'" + jobTypeId + "'},salary:{min:3000,max:4000},needNum:2,"
                + "experience:'不限',education:'不限学历',age:{min:18,max:40}}", Job.class);
        Accounts.<Job>call(cb -> new Employer().publicJob(app, job, cb));
        // Reloads the employer's info after publishing, so the User instance holds the new job.
        Accounts.call(cb -> User.getInstance().getInfo(app, cb));
    }

    /** The signed-in seeker as the server stores it. */
    private JobSeeker storedSeeker() {
        String id = User.getInstance().jobSeeker.id;
        // Reads the seeker back from the server by the id the signed-in User holds.
        return Accounts.<JobSeeker>call(cb -> new JobSeeker().getJobSeekerDetail(app, id, cb));
    }

    private static <T> T json(String json, Class<T> type) {
        // Gson parses leniently, so the single quotes and unquoted names in the test JSON are
        // accepted.
        return new Gson().fromJson(json, type);
    }

    private static int age(int year, int month, int day) {
        // Whole years only: from 1990-05-03, on May 2 of a later year the result is one below the
        // difference in years.
        return Period.between(LocalDate.of(year, month, day), LocalDate.now()).getYears();
    }

    private static String names(List<JobSeeker.JobSeekerJobType> types) {
        List<String> names = new ArrayList<>();
        for (JobSeeker.JobSeekerJobType type : types) {
            names.add(type.name);
        }
        // List.toString gives the bracketed form, such as [厨师, 服务员], that the assertions compare.
        return names.toString();
    }

    // ---- screens ----

    /** The signed-in seeker's own page, as the me tab opens it. */
    private Activity ownPage() {
        Activity page = AppRun.start(new Intent(app, JobSeekerDetailActivity.class)
                .putExtra("jobSeekerId", User.getInstance().jobSeeker.id));
        // The page counts as loaded once the name is non-empty; the pause then lets its lists fill
        // in.
        AppRun.waitFor("the page", () -> !text(page, R.id.tv_jobseeker_name).isEmpty());
        AppRun.pass(100);
        return page;
    }

    private Activity editPage(User user) {
        Activity edit = AppRun.start(new Intent(app, EditPersonPageActivity.class)
                .putExtra("jobSeekerId", user.jobSeeker.id));
        // The edit form counts as ready once the name field is filled from the server.
        AppRun.waitFor("the form", () -> !text(edit, R.id.et_jobseeker_name).isEmpty());
        return edit;
    }

    /** The screen above finished: Android brings the one below back to the front. */
    private static void backTo(Activity below, Activity above) {
        AppRun.waitFor("the screen to close", above::isFinishing);
        // Robolectric does not resume the lower activity when one finishes, so onResume is called
        // here as Android would.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
        AppRun.pass(100);
    }

    /** Fills the preference form (worked type, wanted types, education, state, years) and confirms. */
    private static void fillPreferences(Activity form, String worked, String... wanted) {
        click(form, R.id.et_jobseeker_education);
        pickItem("本科");
        click(form, R.id.et_jobseeker_want_job);
        answer(form, picker -> {
            tapAll(picker, wanted);
            click(picker, R.id.edit_company_main_page);
        });
        click(form, R.id.et_jobseeker_worked_job);
        answer(form, picker -> {
            tapAll(picker, worked);
            click(picker, R.id.edit_company_main_page);
        });
        click(form, R.id.et_jobseeker_workstate);
        pickItem("离职-随时到岗");
        // Opens the salary wheels only when the field is empty and confirms them at their starting
        // rows.
        if (text(form, R.id.et_jobseeker_salary_req).isEmpty()) {
            click(form, R.id.et_jobseeker_salary_req);
            ShadowDialog.getLatestDialog().findViewById(R.id.confrim_button).performClick();
        }
        // Typed last, just before confirm, so this value is what the form saves.
        type(form, R.id.et_jobseeker_worktime, "3");
        click(form, R.id.bt_confirm);
    }

    /** Adds a work history from the edit page; years are counted from now (0 = this year). */
    private static void addWorkHistory(Activity edit, int from, int to, String job, String company, String content) {
        click(edit, R.id.tv_add_work_ex);
        Activity form = AppRun.next(edit);
        pickPeriod(form, R.id.et_workhistory_time, from, to);
        click(form, R.id.et_workhistory_industry);
        // The industry list dialog appears only after it loads, so the wait is for an AlertDialog
        // to be the latest dialog.
        AppRun.waitFor("the industries", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        pickItem("中餐");
        type(form, R.id.et_workhistory_job_name, job);
        type(form, R.id.et_workhistory_company, company);
        // Confirm stays disabled until the work content is typed.
        assertFalse(form.findViewById(R.id.bt_confirm).isEnabled());
        type(form, R.id.et_workhistory_work_content, content);
        click(form, R.id.bt_confirm);
        backTo(edit, form);
    }

    private static void addEducation(Activity edit, int from, int to, String school, String major) {
        click(edit, R.id.tv_add_education_ex);
        Activity form = AppRun.next(edit);
        pickPeriod(form, R.id.et_education_time, from, to);
        click(form, R.id.et_education_obatained_degree);
        pickItem("本科");
        type(form, R.id.et_education_school, school);
        type(form, R.id.et_education_major, major);
        click(form, R.id.bt_confirm);
        backTo(edit, form);
    }

    private static void pickPeriod(Activity form, int field, int from, int to) {
        click(form, field);
        Dialog wheels = ShadowDialog.getLatestDialog();
        // from and to are rows dragged on the year wheels; negative values drag down toward
        // earlier years.
        spin(wheels.findViewById(R.id.start_year_wheelpicker), from);
        spin(wheels.findViewById(R.id.end_year_wheelpicker), to);
        wheels.findViewById(R.id.confrim_button).performClick();
    }

    // ---- what a user does ----

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Clicks the entry with this label in the list dialog on top. */
    private static void pickItem(String label) {
        // Only the latest dialog is searched, so the list dialog must be the last one shown.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are compared by their String form, whatever their type.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Clicks position i with a null view, passing i as the row id as well.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label + " in the dialog");
    }

    /** Sets the date dialog on top (month 1 to 12) and confirms it. */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0, so the 1 to 12 month is lowered by one.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Drags a wheel up by this many rows (down when negative), as a finger does. */
    private static void spin(View wheel, int rows) {
        // One row is 18sp times 2.2 cut to whole pixels; at a density of 1 that is 39.6, so 39,
        // and four rows move the finger from y 300 to 144.
        float row = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                wheel.getResources().getDisplayMetrics()) * 2.2f);
        long now = SystemClock.uptimeMillis();
        // Down, move and up at 0, 50 and 100 ms after now, all at x 10, so the drag ends where the
        // move left it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 300 - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 300 - rows * row, 0));
    }

    /** Runs the screen started for a result, lets {@code use} work it, and hands its result back. */
    private static void answer(Activity screen, Consumer<Activity> use) {
        // Takes the intent the screen just started, removing it from the started queue, so answer
        // must run right after the click that starts it.
        Intent request = shadowOf(screen).getNextStartedActivity();
        Activity started = AppRun.start(request);
        use.accept(started);
        // The picker must have finished, or its result would not be final.
        assertTrue(started.isFinishing());
        // Hands the picker's result code and data to the caller's onActivityResult under the
        // original request.
        shadowOf(screen).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /**
     * Answers as Android does: the user allows the camera, picks a gallery photo in the chooser and
     * crops its square.
     */
    private void pickAndCropPhoto(Activity screen) throws IOException {
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        // The avatar tap must have asked for the camera first.
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(screen).getNextStartedActivity(); // the system's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Replays the grant into the screen, which then opens the image chooser.
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A 300 by 200 red bitmap, compressed to JPEG, is what the content resolver serves for the
        // picked Uri.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The uptime suffix gives each picked photo its own Uri.
        Uri picked = Uri.parse("content://media/external/images/media/" + SystemClock.uptimeMillis());
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The screen chooses the crop output file; the test writes the cropped image there as a
        // cropper would.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A centred square: (300 - 200) / 2 = 50 pixels from the left, 200 wide and high.
            Bitmap.createBitmap(photo, 50, 0, 200, 200).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File saved = Constant.getSaveFileRoot(app);
        // Counts files in the save folder first; a missing folder counts as zero.
        int before = saved.list() == null ? 0 : saved.list().length;
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // The crop is done once the screen has written one more file than before into the save
        // folder.
        AppRun.waitFor("the compressed avatar", () -> saved.list() != null && saved.list().length > before);
    }

    private static void tapAll(Activity screen, String... texts) {
        for (String text : texts) {
            // Each label is searched for from the decor view, so levels of a picker are tapped one
            // after another.
            tap(screen.getWindow().getDecorView(), text);
        }
    }

    /** Waits for a view showing this text under root and clicks it, or the row that holds it. */
    private static void tap(View root, String text) {
        // A one-element array because the lambda can only capture effectively final locals.
        View[] hit = new View[1];
        AppRun.waitFor(text, () -> {
            // Lets queued work run before each search, so views created late can still be found.
            AppRun.pass(20);
            hit[0] = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
            return hit[0] != null;
        });
        // Climbs from the label to the nearest view with a click listener, so a label inside a row
        // clicks the row.
        while (!hit[0].hasOnClickListeners()) {
            hit[0] = (View) hit[0].getParent();
        }
        hit[0].performClick();
    }

    /** Scrolls the screen's list, which loads further pages, until a row shows this text; clicks it. */
    private static void tapInList(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        AppRun.waitFor(text, () -> {
            AppRun.pass(50);
            // The text counts only if the whole text matches and the view and all its parents are
            // visible.
            boolean shown = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null;
            if (!shown) {
                // Each round scrolls the first visible RecyclerView 2000 pixels down, which loads
                // further pages until the row shows.
                find(root, v -> v instanceof RecyclerView).scrollBy(0, 2000);
            }
            return shown;
        });
        tap(root, text);
    }

    private static View find(View view, Predicate<View> match) {
        // INVISIBLE or GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        // Depth-first and in child order, so the first match in layout order is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), match);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
