/*
 * Drives the main screen, and the screens it opens, under Robolectric against the server that the
 * app's models reach. It covers tabs and swipes, the home lists for job seekers and employers, the
 * home filter, search and its history, the followed lists, the me tab, the courses tab and the
 * redirects for unfinished accounts. Accounts are made by the private helpers employer, seeker,
 * publish and profile, which call the models and then refresh the User singleton with getInfo, so
 * a screen sees the account signed up last. Rows are read by scrolling each into view with row,
 * and a row's tag holds the Job or JobSeeker it shows. pool is static, so its 21 seekers are
 * shared by every test that needs many.
 */
package com.obdetix.caijiao;

import static com.obdetix.caijiao.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.obdetix.caijiao.activies.global.CompanyDetailActivity;
import com.obdetix.caijiao.activies.global.FirstCompleteComActivity;
import com.obdetix.caijiao.activies.global.FollowedActivity;
import com.obdetix.caijiao.activies.global.JobDetailActivity;
import com.obdetix.caijiao.activies.global.JobSeekerDetailActivity;
import com.obdetix.caijiao.activies.global.MainActivity;
import com.obdetix.caijiao.activies.global.ManageJobActivity;
import com.obdetix.caijiao.activies.global.PosterActivity;
import com.obdetix.caijiao.activies.global.PublishJobActivity;
import com.obdetix.caijiao.activies.global.QAActivity;
import com.obdetix.caijiao.activies.global.SearchActivity;
import com.obdetix.caijiao.activies.global.SettingsActivity;
import com.obdetix.caijiao.activies.global.UpdateProfileActivity;
import com.obdetix.caijiao.activies.global.WebActivity;
import com.obdetix.caijiao.activies.training.CJReactActivity;
import com.obdetix.caijiao.fragment.EmployerHomeFragment;
import com.obdetix.caijiao.fragment.EmptyJobListFragment;
import com.obdetix.caijiao.fragment.ReactFragment;
import com.obdetix.caijiao.fragment.SearchFlowFragment;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.Employer;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.models.collector.JobTypes;
import com.obdetix.caijiao.utils.CaijiaoNavigator;
import com.obdetix.caijiao.utils.TransUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** 21 job seekers who want 传菜员 (jt6): enough for three pages of 10. Made once per run. */
    private static List<String> pool;
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * A seeker wanting jt3 sees the home titled 面点师 with a search icon. The me tab drops the icon,
     * two swipes back pass 消息 and then 培训课程, and the home button returns to the first title.
     */
    @Test
    public void tabsFollowTheBottomBarAndSwipesWithTitleAndSearchIcon() {
        seeker("小王", "jt3");
        MainActivity main = AppRun.start(new Intent(ctx, MainActivity.class));
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        assertEquals("面点师", AppRun.title(main));
        assertTrue(main.findViewById(R.id.to_search).isShown());

        // Tapping a bottom-bar entry starts a pager scroll, which settle runs to its end.
        main.findViewById(R.id.rl_me).performClick();
        settle(pager);
        assertEquals("我的", AppRun.title(main));
        // The me tab removes the search icon view entirely, so findViewById gives null rather than
        // a hidden view.
        assertNull(main.findViewById(R.id.to_search));
        // -1 moves the finger right, one page back each time: from me to messages, then to
        // courses, matching the tab order given at page.
        swipe(pager, -1);
        assertEquals("消息", AppRun.title(main));
        swipe(pager, -1);
        assertEquals("培训课程", AppRun.title(main));
        main.findViewById(R.id.rl_home).performClick();
        settle(pager);
        assertEquals("面点师", AppRun.title(main));
        main.findViewById(R.id.to_search).performClick();
        assertTrue(AppRun.next(main) instanceof SearchActivity);
    }

    /**
     * Eleven jobs are published in order, 面点1 to 面点11, and the seeker's home shows ten per page,
     * newest first.
     */
    @Test
    public void seekerHomeListsJobsNewestFirstPagesRefreshesAndOpensDetail() {
        employer("面点坊");
        List<String> jobs = publish("jt3", IntStream.rangeClosed(1, 11).mapToObj(i -> "面点" + i).toArray(String[]::new));
        seeker("小李", "jt3");
        MainActivity main = AppRun.start(new Intent(ctx, MainActivity.class));
        RecyclerView list = list(main);
        AppRun.waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // Newest first: row 0 holds jobs.get(10), which is 面点11.
        assertEquals(jobs.get(10), ((Job) row(list, 0).getTag()).id);
        AppRun.fillsWidth(row(list, 0));
        // Each poll scrolls to the end until the second page has been added. Its only job, at row
        // 10, is the oldest, jobs.get(0).
        AppRun.waitFor("the next page", () -> {
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() > 10;
        });
        assertEquals(jobs.get(0), ((Job) row(list, 10).getTag()).id);

        // A pull ends in the layout calling the fragment's onRefresh (after an animation that
        // Robolectric never draws), so the listener is called as the layout would.
        ((SwipeRefreshLayout.OnRefreshListener) page(main, 0)).onRefresh();
        // A refresh drops the list back to the first page of ten.
        AppRun.waitFor("the first page again", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(jobs.get(10), ((Job) row(list, 0).getTag()).id);
        // Row 1 is the second newest job, jobs.get(9), and its id goes to the detail screen.
        row(list, 1).performClick();
        Activity detail = AppRun.next(main);
        assertTrue(detail instanceof JobDetailActivity);
        assertEquals(jobs.get(9), detail.getIntent().getStringExtra("jobId"));
    }

    /**
     * The employer's only job is of type jt6, so its home lists the pool's 21 seekers who want
     * jt6; the test scrolls until the last of them shows.
     */
    @Test
    public void employerHomeListsSeekersWhoWantTheJobsTypeAndOpensOne() {
        List<String> seekers = pool();
        employer("传菜馆");
        publish("jt6", "传菜");
        MainActivity main = AppRun.start(new Intent(ctx, MainActivity.class));
        assertEquals("传菜", AppRun.title(main));
        RecyclerView list = list(main);
        // 求职者20 is the last name the pool makes.
        AppRun.waitFor("the last page", () -> {
            list.scrollBy(0, 100000);
            return AppRun.texts(main).contains("求职者20");
        });
        // containsAll allows other seekers in the list, while the set comparison fails if any
        // seeker is listed twice.
        List<String> ids = seekerIds(list);
        assertTrue(ids.containsAll(seekers));
        assertEquals(ids.size(), new HashSet<>(ids).size());

        int at = ids.indexOf(seekers.get(0));
        AppRun.fillsWidth(row(list, at));
        TextView salary = row(list, at).findViewById(R.id.tv_salary);
        // Pool seekers set no salary, and their row shows 面议, laid out wide enough for the whole
        // text.
        assertEquals("面议", salary.getText().toString());
        assertTrue(salary.getWidth() >= salary.getPaint().measureText("面议"));
        row(list, at).performClick();
        Activity detail = AppRun.next(main);
        assertTrue(detail instanceof JobSeekerDetailActivity);
        assertEquals(seekers.get(0), detail.getIntent().getStringExtra("jobSeekerId"));
    }

    /**
     * A seeker wanting jt1 and jt2 gets a home titled by the first type, 厨师; the filter then
     * switches to 切配 and afterwards to all jobs.
     */
    @Test
    public void seekerFilterPicksAWantedTypeOrAllJobs() {
        employer("切配行");
        String chopping = publish("jt2", "切配工").get(0);
        String waiter = publish("jt4", "服务员").get(0);
        seeker("小赵", "jt1", "jt2");
        MainActivity main = AppRun.start(new Intent(ctx, MainActivity.class));
        assertEquals("厨师", AppRun.title(main));
        RecyclerView list = list(main);

        choose(main, "切配");
        assertEquals("切配", AppRun.title(main));
        // Only the jt2 job fits 切配. Across all jobs, the 服务员 job was published last, so it is the
        // newest and comes first.
        AppRun.waitFor("切配 jobs", () -> list.getAdapter().getItemCount() > 0 && ((Job) row(list, 0).getTag()).id.equals(chopping));
        choose(main, "所有职位");
        assertEquals("所有职位", AppRun.title(main));
        AppRun.waitFor("all jobs", () -> list.getAdapter().getItemCount() > 0 && ((Job) row(list, 0).getTag()).id.equals(waiter));
    }

    /**
     * The employer publishes 厨师长 and then 店长, and the home starts titled by the later one. The
     * filter switches to 厨师长, whose seekers include the seeker signed up first.
     */
    @Test
    public void employerFilterPicksOneOfItsPublicJobs() {
        // The seeker is signed up before the employer, so the employer is the signed-in account
        // when the screen starts.
        String chef = seeker("想当厨师长", "jt8");
        employer("双岗店");
        publish("jt8", "厨师长");
        publish("jt7", "店长");
        MainActivity main = AppRun.start(new Intent(ctx, MainActivity.class));
        assertEquals("店长", AppRun.title(main));
        RecyclerView list = list(main);

        choose(main, "厨师长");
        assertEquals("厨师长", AppRun.title(main));
        AppRun.waitFor("the seekers who want 厨师长", () -> {
            list.scrollBy(0, 100000);
            return AppRun.texts(main).contains("想当厨师长");
        });
        assertTrue(seekerIds(list).contains(chef));
    }

    /**
     * Searches for a key found only in this test's company name and checks the results, then uses
     * the history chips and the clear button across two search screens.
     */
    @Test
    public void searchListsCompaniesAndJobsKeepsAndClearsHistory() {
        // Part of a fresh phone number makes a key that no other company name holds.
        String key = "K" + Accounts.newPhone().substring(5);
        employer("鲜面馆" + key);
        List<String> jobs = publish("jt1", "拉面师傅", "刀削面师傅");
        seeker("小钱", "jt1");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        EditText input = search.findViewById(R.id.actionbar_search);
        input.setText(key);
        // onEditorAction with IME_NULL starts the search, as an enter key would.
        input.onEditorAction(EditorInfo.IME_NULL);
        AppRun.waitFor("the results", () -> AppRun.texts(search).contains("鲜面馆" + key));
        List<String> texts = AppRun.texts(search);
        // The first seven texts are the company heading, the company, its manager line, and then
        // the two jobs, newest first, each followed by its salary text.
        assertEquals(Arrays.asList("相关公司", "鲜面馆" + key, "王老板 店长",
                "刀削面师傅", "3000-5000元/月", "拉面师傅", "3000-5000元/月"), texts.subList(0, 7));
        RecyclerView jobList = search.findViewById(R.id.ryview_result_job);
        assertEquals(2, jobList.getAdapter().getItemCount());
        // Newest first puts the first published job, jobs.get(0), at row 1.
        assertEquals(jobs.get(0), ((Job) row(jobList, 1).getTag()).id);

        // Cancel empties the field and returns to the chip page, whose history now lists the key.
        shadowOf(search).clickMenuItem(R.id.cancel);
        AppRun.pass(10);
        assertEquals("", input.getText().toString());
        assertTrue(AppRun.texts(search).containsAll(Arrays.asList("热门公司", key)));
        chip(search, "服务员").performClick();
        AppRun.waitFor("the results for 服务员", () -> !AppRun.texts(search).contains("热门公司"));
        // Destroying the screen before opening a new one shows that the history outlives the
        // screen.
        controller.pause().stop().destroy();

        SearchActivity again = AppRun.start(new Intent(ctx, SearchActivity.class));
        texts = AppRun.texts(again);
        // The history lies between the 清除 and 取消 texts, newest first: 服务员, then the key.
        assertEquals(Arrays.asList("服务员", key), texts.subList(texts.indexOf("清除") + 1, texts.indexOf("取消")));
        chip(again, key).performClick();
        AppRun.waitFor("the results from the history", () -> AppRun.texts(again).contains("鲜面馆" + key));
        chip(again, "清除").performClick();
        // 清除 leaves no chips in the history layout.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.fl_search_history)).getChildCount());
    }

    /**
     * A seeker follows two jobs and sees them in follow order; then an employer follows the 21
     * pool seekers and pages through them.
     */
    @Test
    public void followedListsShowASeekersJobsAndAnEmployersSeekersByPage() {
        employer("关注店");
        List<String> jobs = publish("jt5", "收银A", "收银B");
        seeker("小孙", "jt5");
        for (String job : jobs) {
            Accounts.<Map>call(cb -> new JobSeeker().followJob(ctx, job, cb));
        }
        Activity followed = fromMeTab(R.id.tv_favorite_job);
        assertEquals("关注职位", AppRun.title(followed));
        RecyclerView list = find(followed.getWindow().getDecorView(), RecyclerView.class);
        // The followed-jobs list holds exactly the two followed jobs.
        AppRun.waitFor("the followed jobs", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(jobs, Arrays.asList(((Job) row(list, 0).getTag()).id, ((Job) row(list, 1).getTag()).id));
        AppRun.fillsWidth(row(list, 1));

        List<String> seekers = pool();
        employer("关注求职者店");
        for (String seeker : seekers) {
            Accounts.<Map<String, Object>>call(cb -> new Employer().followSeeker(ctx, seeker, cb));
        }
        Activity followedSeekers = fromMeTab(R.id.tv_favorite);
        assertEquals("关注的求职者", AppRun.title(followedSeekers));
        RecyclerView seekerList = find(followedSeekers.getWindow().getDecorView(), RecyclerView.class);
        // With ten per page, 21 seekers need three pages; each poll scrolls to the end to load the
        // next page.
        AppRun.waitFor("three pages", () -> {
            seekerList.scrollBy(0, 100000);
            return seekerList.getAdapter().getItemCount() >= 21;
        });
        // The list must be exactly the pool, in follow order.
        assertEquals(seekers, seekerIds(seekerList));
        AppRun.fillsWidth(row(seekerList, 0));
    }

    /**
     * Shows the me tab of a seeker and then of an employer, checking each header and the screen
     * and extras each entry opens.
     */
    @Test
    public void meTabShowsEachRolesHeaderAndEntriesOpenTheirScreens() {
        String seekerId = seeker("小周", "jt1");
        MainActivity main = meTab();
        assertTrue(AppRun.texts(main).containsAll(Arrays.asList("个人主页", "小周")));
        // opens returns the started intent, so extras such as the seeker id can be checked.
        assertEquals(seekerId, opens(main, R.id.rl_me_detail, JobSeekerDetailActivity.class).getStringExtra("jobSeekerId"));
        opens(main, R.id.tv_favorite_job, FollowedActivity.class);
        opens(main, R.id.tv_settings, SettingsActivity.class);
        opens(main, R.id.tv_qa, QAActivity.class);
        assertEquals("用户协议", opens(main, R.id.tv_agreement, WebActivity.class).getStringExtra("pageTitle"));
        assertEquals("隐私政策", opens(main, R.id.tv_privacy, WebActivity.class).getStringExtra("pageTitle"));
        assertEquals("Orders", opens(main, R.id.tv_training, CJReactActivity.class).getStringExtra("page"));

        employer("周记");
        // A new employer is now signed in, so a fresh main screen shows the company header.
        main = meTab();
        assertTrue(AppRun.texts(main).containsAll(Arrays.asList("周记", "公司主页")));
        String companyId = User.getInstance().employer.company.companyId;
        assertEquals(companyId, opens(main, R.id.rl_me_detail, CompanyDetailActivity.class).getStringExtra("companyId"));
        opens(main, R.id.iv_addjob, PublishJobActivity.class);
        opens(main, R.id.tv_manager_job, ManageJobActivity.class);
        opens(main, R.id.tv_favorite, FollowedActivity.class);
        assertTrue(opens(main, R.id.tv_poster, PosterActivity.class).getStringExtra("poster_url").contains("/ShopPoster/"));
    }

    /**
     * The courses tab hosts a ReactFragment whose navigator module hides and shows the action bar,
     * and back finishes the screen. The me tab's training entry opens the React screen on Orders.
     */
    @Test
    public void coursesTabShowsTheReactPageAndHandsBackBackToTheScreen() {
        seeker("小吴", "jt1");
        MainActivity main = AppRun.start(new Intent(ctx, MainActivity.class));
        main.findViewById(R.id.layout_course).performClick();
        settle(main.findViewById(R.id.main_view_pager));
        assertEquals("培训课程", AppRun.title(main));
        ReactFragment course = (ReactFragment) page(main, 1);
        // The React view's first TextView must begin with TrainingApp.
        assertTrue(find(course.getView(), TextView.class).getText().toString().startsWith("TrainingApp"));

        CaijiaoNavigator navigator = navigator(course);
        navigator.hideActionBar();
        AppRun.pass(10);
        // pass(10) runs the queued work before the action bar is checked.
        assertFalse(main.getSupportActionBar().isShowing());
        navigator.showActionBar();
        AppRun.pass(10);
        assertTrue(main.getSupportActionBar().isShowing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        CJReactActivity training = (CJReactActivity) fromMeTab(R.id.tv_training);
        assertEquals("培训课程", AppRun.title(training));
        assertTrue(AppRun.texts(training).stream().anyMatch(text -> text.contains("defaultScreen: Orders")));
        training.onBackPressed();
        assertTrue(training.isFinishing());
    }

    /**
     * A seeker with no wanted types is sent to profile update, and an employer without a company
     * to shop setup. An employer whose company has no jobs sees the empty home until a job is
     * published, and sees it again once that job is hidden.
     */
    @Test
    public void unfinishedAccountsGoToTheirSetupAndAnEmployerWithoutJobsSeesTheEmptyHomeTillItPublishes() {
        // With no type ids, the seeker saves an empty wanted list.
        seeker("没选职位");
        assertEquals(UpdateProfileActivity.class.getName(), startedFromMain());
        Accounts.signUp(ctx, Accounts.newPhone(), "123456", "employer");
        // A signed-up employer that has not yet saved a company.
        assertEquals(FirstCompleteComActivity.class.getName(), startedFromMain());

        employer("空店");
        // Built with setup so that pause and resume can later run on this same screen.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        assertTrue(page(main, 0) instanceof EmptyJobListFragment);
        assertTrue(AppRun.texts(main).contains("您还没有发布职位"));

        // Back on this screen after publishing, and after hiding the only job again.
        String job = publish("jt5", "收银").get(0);
        // pause then resume makes the screen check again, now with one public job, and it switches
        // to the employer home.
        shown.pause().resume();
        AppRun.pass(20);
        assertTrue(page(main, 0) instanceof EmployerHomeFragment);
        assertFalse(AppRun.texts(main).contains("您还没有发布职位"));
        // Hiding the only job, and then refreshing the singleton with getInfo, leaves the employer
        // with no public jobs.
        Accounts.<Map>call(cb -> User.getInstance().employer.hideJob(ctx, job, "notPublic", cb));
        Accounts.<User>call(cb -> User.getInstance().getInfo(ctx, cb));
        shown.pause().resume();
        AppRun.pass(20);
        assertTrue(AppRun.texts(main).contains("您还没有发布职位"));
    }

    /**
     * Enter on an empty field must keep the chip page and add nothing to the history.
     */
    @Test
    public void anEmptyKeywordStartsNoSearch() {
        seeker("小郑", "jt1");
        SearchActivity search = AppRun.start(new Intent(ctx, SearchActivity.class));
        EditText input = search.findViewById(R.id.actionbar_search);
        input.onEditorAction(EditorInfo.IME_NULL);
        // pass(500) gives a search, had one started, time to show its results.
        AppRun.pass(500);
        assertTrue(AppRun.texts(search).contains("热门公司"));
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.fl_search_history)).getChildCount());
    }

    /**
     * Runs the same search twice on one screen, going back in between, and checks that the
     * company's job list has a single item decoration.
     */
    @Test
    public void aSecondSearchKeepsOneDividerInACompanysJobs() {
        String key = "K" + Accounts.newPhone().substring(5);
        employer("二搜店" + key);
        publish("jt1", "拉面师傅");
        seeker("小冯", "jt1");
        SearchActivity search = AppRun.start(new Intent(ctx, SearchActivity.class));
        EditText input = search.findViewById(R.id.actionbar_search);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_NULL);
        AppRun.waitFor("the results", () -> !AppRun.texts(search).contains("热门公司"));
        // The second search runs on this same screen after back.
        search.onBackPressed();
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_NULL);
        AppRun.waitFor("the results again", () -> !AppRun.texts(search).contains("热门公司"));
        RecyclerView jobs = find(row(search.findViewById(R.id.ryview_result_company), 0), RecyclerView.class);
        assertEquals(1, jobs.getItemDecorationCount());
    }

    /**
     * A seeker with a maximum salary of 5000 and no minimum set must show 薪资 0-5000元/月 on the
     * employer's home.
     */
    @Test
    public void employerHomeShowsASeekersSalaryFromZero() {
        String id = seeker("零起薪", "jt7");
        JobSeeker pay = new JobSeeker();
        // The wanted types are taken from the signed-in seeker and sent along with the salary.
        pay.wantToDoJobs = User.getInstance().jobSeeker.wantToDoJobs;
        // Only max is set; min is left as new MinAndMax makes it.
        pay.salary = new Job.MinAndMax();
        pay.salary.max = 5000;
        Accounts.<Map<String, Object>>call(cb -> pay.updateJobSeeker(ctx, cb));
        employer("零薪店");
        publish("jt7", "副店长");
        MainActivity main = AppRun.start(new Intent(ctx, MainActivity.class));
        RecyclerView list = list(main);
        AppRun.waitFor("the seeker", () -> {
            list.scrollBy(0, 100000);
            return AppRun.texts(main).contains("零起薪");
        });
        TextView salary = row(list, seekerIds(list).indexOf(id)).findViewById(R.id.tv_salary);
        assertEquals("薪资 0-5000元/月", salary.getText().toString());
    }

    // ---- helpers ----

    /** The screen MainActivity sends to from onCreate; it finishes there, so Android runs no onResume. */
    private String startedFromMain() {
        // Only create runs. The screen must finish there, and the next started intent names where
        // it sent the account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).create().get();
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A fresh main screen moved to the me tab, with the pager scroll run to its end.
     */
    private MainActivity meTab() {
        MainActivity main = AppRun.start(new Intent(ctx, MainActivity.class));
        main.findViewById(R.id.rl_me).performClick();
        settle(main.findViewById(R.id.main_view_pager));
        return main;
    }

    /**
     * Taps an entry on the me tab and starts the screen it opened.
     */
    private Activity fromMeTab(int entry) {
        MainActivity main = meTab();
        main.findViewById(entry).performClick();
        return AppRun.next(main);
    }

    /** Clicks an entry and returns the intent of the screen it opens, checking the screen. */
    private static Intent opens(Activity from, int id, Class<?> screen) {
        from.findViewById(id).performClick();
        // Each getNextStartedActivity call takes one intent off the queue, so the wait ends with
        // the first intent started after the click.
        Intent[] next = new Intent[1];
        AppRun.waitFor("a screen after a click", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the home filter from the action bar title and picks an entry. */
    private static void choose(MainActivity main, String entry) {
        // The title's actionbar_select view opens the filter dialog. Every item equal to the entry
        // text is clicked, so an entry that is not found clicks nothing.
        main.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_select).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (entry.equals(items.getItemAtPosition(i))) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        AppRun.pass(10);
    }

    /** A text on the search screen's chip page (hot companies, hot jobs, history, 清除). */
    private static View chip(SearchActivity search, String text) {
        // Every SearchFlowFragment is searched; a later match replaces an earlier one, and null
        // means none matched.
        View found = null;
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            found = fragment instanceof SearchFlowFragment ? find(fragment.getView(), TextView.class, text) : found;
        }
        return found;
    }

    /** The "navigator" native module of the fragment's React instance, as JS would reach it. */
    private static CaijiaoNavigator navigator(ReactFragment course) {
        // The fragment's private reactInstanceManager field is read by reflection to reach its
        // native modules.
        ReactInstanceManager manager = ReflectionHelpers.getField(course, "reactInstanceManager");
        for (NativeModule module : manager.getNativeModules()) {
            if (module.getName().equals("navigator")) {
                return (CaijiaoNavigator) module;
            }
        }
        throw new AssertionError("no navigator module");
    }

    /** Robolectric draws no frames, so the pager's scroll animation is run to its end by hand. */
    private static void settle(ViewPager pager) {
        // pass(1000) lets the scroll run its time out. computeScroll then brings the pager to its
        // scroller's position, and pass(10) runs what the page change queued.
        AppRun.pass(1000);
        pager.computeScroll();
        AppRun.pass(10);
    }

    /** Drags the pager with a finger moving left (1: next page) or right (-1: previous page). */
    private static void swipe(ViewPager pager, int direction) {
        long now = SystemClock.uptimeMillis();
        // The finger moves from x 400 to 400 - 300·direction: 1 ends at 100, a leftward drag to
        // the next page, and -1 ends at 700, a rightward drag to the previous one.
        int from = 400, to = 400 - direction * 300;
        // A down, two moves (halfway, then to the end) and an up, 20 ms apart, all at y 300.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, to, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, to, 300, 0));
        settle(pager);
    }

    /** The fragment of a tab: 0 home, 1 courses, 2 messages, 3 me. */
    private static Fragment page(MainActivity main, int tab) {
        // The pager's adapter hands back the fragment at that tab index, so its view and type can
        // be checked.
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    /**
     * The home tab's RecyclerView, the list that both roles see.
     */
    private static RecyclerView list(MainActivity main) {
        return find(page(main, 0).getView(), RecyclerView.class);
    }

    /** The row at that position, scrolled into view; its tag is the item it shows. */
    private static View row(RecyclerView list, int position) {
        // pass(20) lets the scroll lay the row out, since findViewHolderForAdapterPosition finds
        // only laid-out rows.
        list.scrollToPosition(position);
        AppRun.pass(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Every row is scrolled into view in adapter order, so the ids come in the order the list
     * shows them.
     */
    private static List<String> seekerIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(((JobSeeker) row(list, i).getTag()).id);
        }
        return ids;
    }

    /**
     * Made on the first call only: 21 seekers named 求职者0 to 求职者20, each wanting jt6, with ids in
     * sign-up order.
     */
    private List<String> pool() {
        if (pool == null) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < 21; i++) {
                ids.add(seeker("求职者" + i, "jt6"));
            }
            pool = ids;
        }
        return pool;
    }

    /** Signs up an employer (王老板, 店长) with a company of that name. */
    private void employer(String company) {
        // The company has no address or logo; getInfo then brings the singleton's employer and
        // company up to date.
        Accounts.signUp(ctx, Accounts.newPhone(), "123456", "employer");
        profile("王老板", "店长");
        Company c = new Company();
        c.companyName = company;
        c.companyType = "餐饮";
        c.staffNum = "5人以下";
        c.companyBenifit = new ArrayList<>(Arrays.asList("包吃"));
        Accounts.<Boolean>call(cb -> c.updateCompany(ctx, cb));
        Accounts.<User>call(cb -> User.getInstance().getInfo(ctx, cb));
    }

    /** Publishes jobs of one type as the signed-in employer, as the publish screen sends them; returns their ids. */
    private List<String> publish(String jobTypeId, String... names) {
        List<String> ids = new ArrayList<>();
        for (String name : names) {
            // The description goes through TransUtils.stringToJsonString first, as the publish
            // screen does; the experience and education texts are fixed.
            Job job = Accounts.job(name, jobTypeId, "不限", "不限学历", TransUtils.stringToJsonString("认真负责"));
            // The id comes from the Job that the publish call hands back.
            ids.add(Accounts.<Job>call(cb -> new Employer().publicJob(ctx, job, cb)).id);
        }
        Accounts.<User>call(cb -> User.getInstance().getInfo(ctx, cb));
        return ids;
    }

    /** Signs up a job seeker with a name, a birthday and the wanted job types; returns its id. */
    private String seeker(String name, String... jobTypeIds) {
        Accounts.signUp(ctx, Accounts.newPhone(), "123456", "jobSeeker");
        profile(name, null);
        JobSeeker seeker = new JobSeeker();
        seeker.wantToDoJobs = new ArrayList<>();
        // Job types are fetched from the server only when the JobTypes singleton holds none yet.
        List<JobType> types = JobTypes.getInstance().jobTypes != null ? JobTypes.getInstance().jobTypes
                : Accounts.<List<JobType>>call(cb -> JobTypes.getInstance().jobTypes(ctx, cb));
        // Ids with no matching type are skipped, and no ids at all leaves the wanted list empty.
        for (String id : jobTypeIds) {
            for (JobType type : types) {
                if (type.id.equals(id)) {
                    seeker.wantToDoJobs.add(JobTypes.jobTpye2JobSeekerJobTpye(type));
                }
            }
        }
        Accounts.<Map<String, Object>>call(cb -> seeker.updateJobSeeker(ctx, cb));
        Accounts.<User>call(cb -> User.getInstance().getInfo(ctx, cb));
        // The id is read after getInfo has refreshed the singleton.
        return User.getInstance().jobSeeker.id;
    }

    /**
     * Saves a name, a position, a fixed birthday and 男 for the signed-in user; seekers pass a null
     * position.
     */
    private void profile(String name, String position) {
        User.Profile profile = new User.Profile();
        profile.name = name;
        profile.position = position;
        profile.birthday = "631152000000";
        profile.gender = "男";
        Accounts.<User>call(cb -> User.getInstance().updateProfile(ctx, profile, cb));
    }
}
