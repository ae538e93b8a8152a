/*
 * Drives the employer's job screens under Robolectric. It covers publishing a job through the
 * publish form's dialogs, listing and hiding jobs on the manage screen, the job page as a seeker
 * and as its owner sees it, and the back guard of the job and company editors. Shops with jobs
 * come from EmployerShopTest.shop, whose answer and pick helpers drive the type picker and the
 * single-choice dialogs, while range here turns the two wheels of the range dialog. After acting,
 * the tests read the job back from the server through employerJobs or job and compare the stored
 * and displayed fields.
 */
package com.obdetix.caijiao;

import static com.obdetix.caijiao.AppRun.click;
import static com.obdetix.caijiao.AppRun.text;
import static com.obdetix.caijiao.AppRun.type;
import static com.obdetix.caijiao.EmployerShopTest.answer;
import static com.obdetix.caijiao.EmployerShopTest.drawn;
import static com.obdetix.caijiao.EmployerShopTest.pick;
import static com.obdetix.caijiao.EmployerShopTest.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.obdetix.caijiao.activies.global.CompanyDetailActivity;
import com.obdetix.caijiao.activies.global.EditCompanyProfileActivity;
import com.obdetix.caijiao.activies.global.EditJobActivity;
import com.obdetix.caijiao.activies.global.FollowedActivity;
import com.obdetix.caijiao.activies.global.JobDetailActivity;
import com.obdetix.caijiao.activies.global.MainActivity;
import com.obdetix.caijiao.activies.global.ManageJobActivity;
import com.obdetix.caijiao.activies.global.PosterActivity;
import com.obdetix.caijiao.activies.global.PublishJobActivity;
import com.obdetix.caijiao.activies.global.WorkEnvImageActivity;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.models.collector.JobTypes;
import com.obdetix.caijiao.models.collector.Jobs;
import com.obdetix.caijiao.utils.TransUtils;
import com.obdetix.caijiao.view.FlowItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The employer's jobs (issue 6): publish, manage, the job page and its editor. */
@RunWith(RobolectricTestRunner.class)
public class EmployerJobsTest {

    /**
     * Robolectric's application, used to build intents and passed to model calls.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void publishedJobIsStoredAndTheEmployerHomeListsSeekersForIt() throws Exception {
        // A name unique to this run, built from the tail of a new phone number, so the employer
        // home can be searched for this seeker alone.
        String name = "陈" + Accounts.newPhone().substring(7);
        // The seeker wants jt8, the id the saved job's type is expected to have below, so the
        // seeker shows up for the job.
        seeker(name, "jt8");
        shop(0);
        PublishJobActivity publish = AppRun.start(new Intent(ctx, PublishJobActivity.class));
        publish.findViewById(R.id.et_job_types).performClick();
        answer(publish, types -> click(types, "厨师长"));
        type(publish, R.id.et_job_name, "行政总厨");
        publish.findViewById(R.id.et_job_salary).performClick();
        // Rows 4 and 8: (3000 - 1000) / 500 = 4 and (5000 - 1000) / 500 = 8.
        range(salaryRow(3000), salaryRow(5000));
        type(publish, R.id.et_vacancies, "2");
        pick(() -> publish.findViewById(R.id.et_expericence_req).performClick(), "1-3年");
        pick(() -> publish.findViewById(R.id.et_education_req).performClick(), "高中/中专");
        publish.findViewById(R.id.et_age_req).performClick();
        // Rows 0 and 22 of the age wheel.
        range(ageRow(18), ageRow(40));
        type(publish, R.id.et_job_description, "和面\n擀面");
        publish.findViewById(R.id.bt_publish_job).performClick();

        // Publishing returns to the main screen, whose title then shows the picked job type.
        MainActivity main = (MainActivity) AppRun.next(publish);
        AppRun.waitFor("the seekers for the job", () -> AppRun.texts(main).contains(name));
        assertEquals("厨师长", AppRun.title(main));
        Job saved = employerJobs().get(0);
        // The description is stored as JSON and turned back to text before comparing; a new job is
        // stored as public.
        assertEquals(Arrays.asList("行政总厨", "jt8", "3000-5000元/月", "18-40岁", "2", "1-3年", "高中/中专", "和面\n擀面", "public"),
                Arrays.asList(saved.name, saved.jobType.id, saved.salary.toDisplaySalary(), saved.age.toDisplayAge(),
                        String.valueOf(saved.needNum), saved.experience, saved.education,
                        TransUtils.jsonStringToString(saved.describe), saved.state));
    }

    @Test
    public void manageJobsListsAllTheShopsJobsAndOpensThemTheirPosterAndPublish() throws Exception {
        Company shop = shop(0, "面点师傅", "切配小工");
        // Hides the second job so the manage list must show the closed label for it.
        Accounts.<Map>call(cb -> User.getInstance().employer.hideJob(ctx, shop.publicJobs.get(1).id, "notPublic", cb));
        MainActivity main = AppRun.start(new Intent(ctx, MainActivity.class));
        main.findViewById(R.id.rl_me).performClick();
        AppRun.waitFor("the me tab", () -> main.findViewById(R.id.tv_manager_job) != null);
        main.findViewById(R.id.tv_manager_job).performClick();
        ManageJobActivity manage = (ManageJobActivity) AppRun.next(main);
        RecyclerView rows = manage.findViewById(R.id.ryview_manage_job);
        AppRun.waitFor("the jobs", () -> rows.getChildCount() == 2);
        assertTrue(AppRun.texts(manage).containsAll(Arrays.asList("切配小工", "1-3年经验", "面点师傅", "职位已关闭")));

        // Row 1 opens the second job created, the hidden one.
        rows.getChildAt(1).performClick();
        Activity job = AppRun.next(manage);
        assertEquals(shop.publicJobs.get(1).id, job.getIntent().getStringExtra("jobId"));
        // The row's right icon opens the poster screen with a URL under the job poster path.
        rows.getChildAt(0).findViewById(R.id.iv_right_icon).performClick();
        Activity poster = AppRun.next(manage);
        assertTrue(poster instanceof PosterActivity);
        assertTrue(poster.getIntent().getStringExtra("poster_url").contains("/assets/files/JobPoster/"));
        AppRun.waitFor("the poster", () -> drawn(poster.findViewById(R.id.iv_poster)));
        manage.findViewById(R.id.tv_publish_job).performClick();
        assertTrue(AppRun.next(manage) instanceof PublishJobActivity);
    }

    @Test
    public void seekerSeesTheJobFollowsAndUnfollowsItAndOpensTheCompany() throws Exception {
        Company shop = shop(2, "面点师傅");
        String jobId = shop.publicJobs.get(0).id;
        seeker("小王", "jt2");
        JobDetailActivity page = jobPage(jobId);
        // The seeker's page must show the job's fields, the company's fields and the follow label.
        assertTrue(AppRun.texts(page).containsAll(Arrays.asList("面点师傅", "(2名)", "3000-5000元/月", "高中/中专", "1-3年经验",
                "18-40岁", "包吃 包住 ", "四川省 成都市 武侯区", "和面，擀面", shop.companyName, "王老板", "店长", "10-20人", "火锅", "关注职位")));
        GridView pictures = page.findViewById(R.id.gridview_work_env);
        // Two work pictures in the grid and a drawn company logo mean the page has loaded its
        // images.
        AppRun.waitFor("the pictures", () -> pictures.getChildCount() == 2 && drawn(page.findViewById(R.id.civ_company_logo)));
        pictures.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        Activity full = AppRun.next(page);
        assertTrue(full instanceof WorkEnvImageActivity);
        AppRun.waitFor("the full picture", () -> drawn(full.findViewById(R.id.imageView)));

        page.findViewById(R.id.bt_follow).performClick();
        AppRun.waitFor("following", () -> "取消关注".equals(text(page, R.id.bt_follow)));
        Activity followed = AppRun.start(new Intent(ctx, FollowedActivity.class));
        AppRun.waitFor("the followed job", () -> AppRun.texts(followed).contains("面点师傅"));
        page.findViewById(R.id.bt_follow).performClick();
        AppRun.waitFor("not following", () -> "关注职位".equals(text(page, R.id.bt_follow)));
        // After unfollowing, the server's copy of the seeker must have no followed jobs.
        assertTrue(Accounts.<User>call(cb -> User.getInstance().getInfo(ctx, cb)).jobSeeker.followJobIds.isEmpty());

        ((View) page.findViewById(R.id.civ_company_logo).getParent()).performClick();
        CompanyDetailActivity company = (CompanyDetailActivity) AppRun.next(page);
        RecyclerView jobs = company.findViewById(R.id.rl_hiring_job);
        AppRun.waitFor("the company's jobs", () -> jobs.getChildCount() == 1);
        jobs.getChildAt(0).performClick();
        assertEquals(jobId, AppRun.next(company).getIntent().getStringExtra("jobId"));
    }

    @Test
    public void ownerEditsTheJobWithItsTypePreselectedTakesItOffAndPutsItBack() throws Exception {
        Company shop = shop(0, "面点师傅");
        String jobId = shop.publicJobs.get(0).id;
        // The owner is still logged in, so the page offers edit and hide buttons.
        JobDetailActivity page = jobPage(jobId);
        page.findViewById(R.id.to_edit_job).performClick();
        EditJobActivity edit = (EditJobActivity) AppRun.next(page);
        // The editor opens with the saved values, with salary and age shown with spaced
        // separators.
        assertEquals(Arrays.asList("面点师", "面点师傅", "3000 - 5000 元/月", "2", "1-3年", "高中/中专", "18 - 40 岁", "和面，擀面"),
                Arrays.asList(text(edit, R.id.et_job_types), text(edit, R.id.et_job_name), text(edit, R.id.et_job_salary),
                        text(edit, R.id.et_vacancies), text(edit, R.id.et_expericence_req), text(edit, R.id.et_education_req),
                        text(edit, R.id.et_age_req), text(edit, R.id.et_job_description)));
        edit.findViewById(R.id.et_job_types).performClick();
        answer(edit, types -> {
            AppRun.waitFor("the types", () -> chip(types, "厨师") != null);
            // The job's current type must come preselected in the picker.
            assertTrue(((FlowItemView) chip(types, "面点师")).IsSelected);
            click(types, "厨师");
        });
        type(edit, R.id.et_job_name, "大厨");
        edit.findViewById(R.id.bt_publish_job).performClick();
        assertTrue(AppRun.next(edit) instanceof MainActivity);
        Job saved = job(jobId);
        // Choosing the other type changes the stored type id to jt1.
        assertEquals(Arrays.asList("大厨", "jt1"), Arrays.asList(saved.name, saved.jobType.id));

        // This button hides the job, and on a hidden job the same button shows the publish label
        // and makes it public again.
        page.findViewById(R.id.bt_delete_job).performClick();
        assertTrue(AppRun.next(page) instanceof ManageJobActivity);
        assertEquals("notPublic", job(jobId).state);
        JobDetailActivity hidden = jobPage(jobId);
        assertEquals("公开职位", text(hidden, R.id.bt_delete_job));
        hidden.findViewById(R.id.bt_delete_job).performClick();
        assertTrue(AppRun.next(hidden) instanceof ManageJobActivity);
        assertEquals("public", job(jobId).state);
    }

    @Test
    public void aJobNameOfOnlySpacesIsRefusedWithItsMessage() throws Exception {
        shop(0);
        PublishJobActivity publish = AppRun.start(new Intent(ctx, PublishJobActivity.class));
        publish.findViewById(R.id.et_job_types).performClick();
        answer(publish, types -> click(types, "面点师"));
        type(publish, R.id.et_job_name, "   ");
        publish.findViewById(R.id.et_job_salary).performClick();
        range(salaryRow(3000), salaryRow(5000));
        type(publish, R.id.et_vacancies, "2");
        pick(() -> publish.findViewById(R.id.et_expericence_req).performClick(), "不限");
        pick(() -> publish.findViewById(R.id.et_education_req).performClick(), "不限学历");
        publish.findViewById(R.id.et_age_req).performClick();
        range(ageRow(18), ageRow(40));
        // The button is enabled, so the refusal comes from checking the blank name, not from a
        // missing field.
        assertTrue(publish.findViewById(R.id.bt_publish_job).isEnabled());
        publish.findViewById(R.id.bt_publish_job).performClick();

        assertEquals("请输入职位名称", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        // Nothing reached the server.
        assertTrue(employerJobs().isEmpty());
    }

    @Test
    public void backFromTheJobAndCompanyEditorsAsksOnlyWhenSomethingChanged() throws Exception {
        Company shop = shop(0, "面点师傅");
        // The editor is fed the Job object itself as an extra, with no lookup by id.
        Intent job = new Intent(ctx, EditJobActivity.class).putExtra("job", shop.publicJobs.get(0));
        // An unchanged editor closes on back without asking.
        backLeaves(AppRun.start(job));
        EditJobActivity editJob = AppRun.start(job);
        type(editJob, R.id.et_vacancies, "3");
        // A changed field makes back ask before closing.
        backAsks(editJob);

        EditCompanyProfileActivity editCompany = AppRun.start(new Intent(ctx, EditCompanyProfileActivity.class));
        // The company form fills in from the server, so the test waits for the name before
        // pressing back.
        AppRun.waitFor("the forms", () -> shop.companyName.equals(text(editCompany, R.id.et_company_name)));
        backLeaves(editCompany);
        EditCompanyProfileActivity changed = AppRun.start(new Intent(ctx, EditCompanyProfileActivity.class));
        AppRun.waitFor("the forms", () -> shop.companyName.equals(text(changed, R.id.et_company_name)));
        type(changed, R.id.et_company_street, "人民南路 2 号");
        backAsks(changed);
    }

    @Test
    public void theJobEditorTakesAnEmptyVacanciesFieldAndOpensWithoutAJob() throws Exception {
        Company shop = shop(0, "面点师傅");
        EditJobActivity edit = AppRun.start(new Intent(ctx, EditJobActivity.class).putExtra("job", shop.publicJobs.get(0)));
        // Clearing the vacancies field still counts as a change.
        type(edit, R.id.et_vacancies, "");
        backAsks(edit);
        // An editor started without a job extra opens and closes on back.
        backLeaves(AppRun.start(new Intent(ctx, EditJobActivity.class)));
    }

    // ---- helpers ----

    /** The wheel rows: salaries run 1000, 1500 ... 30000 and ages 18 ... 50. */
    private static int salaryRow(int salary) {
        return (salary - 1000) / 500;
    }

    /**
     * Maps an age to its wheel row; 40 gives 22.
     */
    private static int ageRow(int age) {
        return age - 18;
    }

    /** Turns the two wheels of the range dialog on screen to these rows and confirms. */
    private static void range(int min, int max) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(R.id.min_salary_wheelpicker)).setSelectedItemPosition(min);
        ((WheelPicker) dialog.findViewById(R.id.max_salary_wheelpicker)).setSelectedItemPosition(max);
        dialog.findViewById(R.id.confrim_button).performClick();
    }

    /**
     * The type picker's chip is found as the TextView with this text in the window.
     */
    private static View chip(Activity types, String name) {
        return AppRun.find(types.getWindow().getDecorView(), TextView.class, name);
    }

    /**
     * Back must close the editor at once, with no dialog.
     */
    private static void backLeaves(Activity editor) {
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    /** Back asks to drop the changes and stays; confirming leaves. */
    private static void backAsks(Activity editor) {
        editor.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The dialog is open and the editor is still there until the choice is made.
        assertFalse(editor.isFinishing());
        ((android.support.v7.app.AlertDialog) ask).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRun.pass(10);
        assertTrue(editor.isFinishing());
    }

    private JobDetailActivity jobPage(String jobId) {
        JobDetailActivity page = AppRun.start(new Intent(ctx, JobDetailActivity.class).putExtra("jobId", jobId));
        // An empty job name means the page has not loaded yet.
        AppRun.waitFor("the job", () -> !text(page, R.id.tv_job_name).isEmpty());
        return page;
    }

    private Job job(String id) {
        // Fetched from the server each time, so it shows the state after the screen's action.
        return Accounts.call(cb -> new Job().getJob(ctx, id, cb));
    }

    private List<Job> employerJobs() {
        // The logged-in employer's jobs as the server stores them.
        return Accounts.call(cb -> new Jobs(3001).employerJobs(ctx, cb));
    }

    /** A logged-in job seeker with this name who wants these job types. */
    private void seeker(String name, String... jobTypeIds) {
        Accounts.signUp(ctx, Accounts.newPhone(), "123456", "jobSeeker");
        User.Profile profile = new User.Profile();
        profile.name = name;
        Accounts.<User>call(cb -> User.getInstance().updateProfile(ctx, profile, cb));
        JobSeeker seeker = new JobSeeker();
        seeker.wantToDoJobs = new ArrayList<>();
        // Keeps only the server's job types whose ids were asked for, converted to the seeker's
        // type entries.
        for (JobType type : Accounts.<List<JobType>>call(cb -> JobTypes.getInstance().jobTypes(ctx, cb))) {
            if (Arrays.asList(jobTypeIds).contains(type.id)) {
                seeker.wantToDoJobs.add(JobTypes.jobTpye2JobSeekerJobTpye(type));
            }
        }
        // Saved from a new JobSeeker object holding only the wanted types.
        Accounts.<Map<String, Object>>call(cb -> seeker.updateJobSeeker(ctx, cb));
        // Reloads the logged-in user so later screens see the saved profile.
        Accounts.<User>call(cb -> User.getInstance().getInfo(ctx, cb));
    }
}
