/*
 * Drives the app under Robolectric through chat between a job seeker and an employer. Each test
 * creates fresh accounts, then opens activities and clicks their views. Chat state lives in
 * singletons that outlive a test instance: the LCChatKit client, the ChatKit conversation cache,
 * ChatRecords.chatRecordCache and the CustomUserProvider user list. restartApp models a relaunch
 * that keeps the local conversation list, and newDevice models a fresh install that also empties
 * it. The account helpers log in the account they create, so whichever of employerWithJobs, seeker
 * or login ran last decides who acts next on screen.
 */
package com.obdetix.caijiao;

import static com.obdetix.caijiao.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.obdetix.caijiao.activies.global.IMConversationActivity;
import com.obdetix.caijiao.activies.global.JobDetailActivity;
import com.obdetix.caijiao.activies.global.JobSeekerDetailActivity;
import com.obdetix.caijiao.activies.global.MainActivity;
import com.obdetix.caijiao.activies.global.SetStatusActivity;
import com.obdetix.caijiao.activies.global.SettingsActivity;
import com.obdetix.caijiao.activies.global.Splash;
import com.obdetix.caijiao.models.ChatRecord;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.CustomUserProvider;
import com.obdetix.caijiao.models.Employer;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.models.collector.ChatRecords;
import com.obdetix.caijiao.view.CircleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Issue 7: chat between seekers and employers, the messages tab and chat records. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Robolectric's application, used to build intents and passed to every model call.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Resets the singleton chat state an earlier test may have left behind.
        newDevice();
    }

    @Test
    public void signingInToChatFillsAnEmptyLocalListAndLoggingOutClearsIt() {
        // Created before the seeker, so the seeker created next becomes the logged-in user.
        Job job = employerWithJobs("王经理", "厨师长").get(0);
        User seeker = seeker("小李");
        // A null text opens the conversation without sending anything.
        seekerChats(job, null);
        // Wipes the device so the main screen has to rebuild the local list from the chat server
        // after login.
        newDevice();

        start(MainActivity.class);
        AppRun.waitFor("the local list", () -> conversations().size() == 1);
        // Starting the main screen signs in to chat as the seeker's jobSeeker id, not the user id.
        assertEquals(seeker.jobSeeker.id, LCChatKit.getInstance().getCurrentUserId());
        // The record cache was emptied by newDevice, so it must be filled again by opening this
        // chat.
        seekerChats(job, null);
        assertFalse(ChatRecords.chatRecordCache.isEmpty());

        SettingsActivity settings = start(SettingsActivity.class);
        // The Button that find returns from the settings content is clicked as the logout action;
        // it must empty the record cache, close the client and clear the local list.
        find(settings.findViewById(android.R.id.content), Button.class).performClick();
        assertTrue(ChatRecords.chatRecordCache.isEmpty());
        assertTrue(AppRun.next(settings) instanceof Splash);
        assertNull(LCChatKit.getInstance().getClient());
        assertTrue(conversations().isEmpty());
    }

    @Test
    public void seekerStartsAChatAboutAJobFromItsCard() {
        Job job = employerWithJobs("王经理", "厨师长").get(0);
        // Read now, because signing up the seeker replaces the user held by User.getInstance().
        String employerId = User.getInstance().employer.id;
        seeker("小李");

        // Built with a controller rather than start(), so the same activity can be paused and
        // resumed at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup();
        // Tab 0 holds the seeker's job cards; the seeker's wanted type jt1 matches the job's type.
        RecyclerView list = find(page(main.get(), 0), RecyclerView.class);
        AppRun.waitFor("the job card", () -> list.getChildCount() > 0);
        View card = list.getChildAt(0);
        assertEquals("厨师长", ((TextView) card.findViewById(R.id.tv_job_name)).getText().toString());
        card.findViewById(R.id.bt_go_to_chat).performClick();

        IMConversationActivity chat = (IMConversationActivity) AppRun.next(main.get());
        // The title is the employer's profile name and position joined by a space, as set by
        // profile().
        AppRun.waitFor("the employer's name", () -> AppRun.title(chat).equals("王经理 店长"));
        send(chat, "您好，厨师长还招吗？");
        TextView banner = banner(chat);
        AppRun.waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
        assertEquals("沟通职位：厨师长", banner.getText().toString());
        // The server record, keyed by employer and seeker ids, must carry the job the chat was
        // started from.
        assertEquals(job.id, chatRecord(employerId, User.getInstance().jobSeeker.id).jobId);

        // Clicking the banner opens that job's page with its id as the jobId extra.
        banner.performClick();
        Activity detail = AppRun.next(chat);
        assertTrue(detail instanceof JobDetailActivity);
        assertEquals(job.id, detail.getIntent().getStringExtra("jobId"));

        // Pause and resume make the card list reload, after which the chat button shows its label
        // for a job already chatted about.
        main.pause().resume();
        AppRun.waitFor("the card's new label", () -> ((TextView) list.getChildAt(0).findViewById(R.id.bt_go_to_chat))
                .getText().toString().equals("继续沟通"));
    }

    @Test
    public void employerStartsAChatWithASeekerAboutTheChosenJob() {
        // Created first, so the employer created next is the logged-in user on the main screen.
        String seekerId = seeker("小李").jobSeeker.id;
        employerWithJobs("王经理", "厨师长", "切配工");
        MainActivity main = start(MainActivity.class);
        // The action bar selector opens a dialog listing the employer's jobs; the test expects the
        // first job at index 1.
        main.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_select).performClick();
        AlertDialog jobs = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("厨师长", jobs.getListView().getAdapter().getItem(1));
        // The job picked here is the one the employer's next chat is about, as the banner and
        // record checks below confirm.
        jobs.getListView().performItemClick(null, 1, 1);

        JobSeekerDetailActivity detail = AppRun.start(new Intent(context, JobSeekerDetailActivity.class)
                .putExtra("jobSeekerId", seekerId));
        Button toChat = detail.findViewById(R.id.bt_to_chat);
        AppRun.waitFor("the seeker's page", () -> toChat.isShown());
        toChat.performClick();
        IMConversationActivity chat = (IMConversationActivity) AppRun.next(detail);
        AppRun.waitFor("the seeker's name", () -> AppRun.title(chat).equals("小李"));
        send(chat, "明天来面试吧");
        AppRun.waitFor("the banner", () -> banner(chat).isShown());
        assertEquals("沟通职位：厨师长", banner(chat).getText().toString());
        assertEquals("厨师长", chatRecord(User.getInstance().employer.id, seekerId).jobName);

        // Reopening the seeker's page with the same intent must show the continue label on the
        // button.
        JobSeekerDetailActivity again = AppRun.start(detail.getIntent());
        assertEquals("继续沟通", ((Button) again.findViewById(R.id.bt_to_chat)).getText().toString());
    }

    @Test
    public void theMessagesTabListsTheConversationsAndReopensThem() throws IOException {
        Job job = employerWithJobs("王经理", "厨师长").get(0);
        // Gives the company a logo, so the seeker's messages row can show it through Glide.
        ImageItem logo = new ImageItem();
        logo.setImagePath(picture().getPath());
        Accounts.<String>call(cb -> logo.updataLogo(context, "", cb));
        seeker("小李");
        seekerChats(job, "你好");
        // Keeps the local list but drops the memory caches, so the row must fetch the peer's name
        // and logo again.
        restartApp();

        MainActivity main = start(MainActivity.class);
        // Tab 2 is the messages tab; the helper waits for one row with a name.
        View row = messagesRows(main, 1).getChildAt(0);
        assertEquals(Arrays.asList("王经理 店长", "你好"), texts(row));
        CircleImageView avatar = find(row, CircleImageView.class);
        AppRun.waitFor("the company logo", () -> avatar.getDrawable() instanceof GlideDrawable);
        row.performClick();

        IMConversationActivity chat = (IMConversationActivity) AppRun.next(main);
        AppRun.waitFor("the banner", () -> banner(chat).isShown());
        assertEquals("沟通职位：厨师长", banner(chat).getText().toString());
        AppRun.waitFor("the messages", () -> messages(chat).getCount() == 1);
        // Each message reads as sender label, colon and text, and the seeker's own message carries
        // the self label.
        assertEquals("我: 你好", messages(chat).getItemAtPosition(0));
    }

    @Test
    public void thePeerFindsTheMessageInItsMessagesTabAndAnswers() {
        Job job = employerWithJobs("王经理", "厨师长").get(0);
        // Captured before seeker() replaces the current user.
        String employerPhone = User.getInstance().username;
        String seekerPhone = seeker("小李").username;
        seekerChats(job, "厨师长还招吗？");

        // The employer logs in and the device is wiped, so its list comes from the server only.
        login(employerPhone);
        newDevice();
        MainActivity main = start(MainActivity.class);
        View row = messagesRows(main, 1).getChildAt(0);
        assertEquals(Arrays.asList("小李", "厨师长还招吗？"), texts(row));
        row.performClick();
        IMConversationActivity chat = (IMConversationActivity) AppRun.next(main);
        AppRun.waitFor("the message", () -> messages(chat).getCount() == 1);
        // For the employer the message is labelled with the seeker's name.
        assertEquals("小李: 厨师长还招吗？", messages(chat).getItemAtPosition(0));
        send(chat, "还招，明天来面试");

        // Switches back to the seeker on a wiped device, whose row must show the reply as its last
        // message.
        login(seekerPhone);
        newDevice();
        RecyclerView seekerRows = messagesRows(start(MainActivity.class), 1);
        assertEquals(Arrays.asList("王经理 店长", "还招，明天来面试"), texts(seekerRows.getChildAt(0)));
    }

    @Test
    public void theMessagesTabShowsEachConversationWithItsOwnPeerNewestFirst() {
        Job cook = employerWithJobs("王经理", "厨师长").get(0);
        // A second employer becomes the current user; both jobs stay on the server.
        Job waiter = employerWithJobs("张老板", "服务员").get(0);
        seeker("小李");
        seekerChats(cook, "厨师长还招吗？");
        seekerChats(waiter, "服务员还招吗？");
        restartApp();

        // The later chat, with the second employer, must be listed first.
        RecyclerView rows = messagesRows(start(MainActivity.class), 2);
        assertEquals(Arrays.asList("张老板 店长", "服务员还招吗？"), texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("王经理 店长", "厨师长还招吗？"), texts(rows.getChildAt(1)));
    }

    @Test
    public void switchingRoleClosesTheChatAndClearsTheLocalList() {
        Job job = employerWithJobs("王经理", "厨师长").get(0);
        seeker("小李");
        seekerChats(job, "你好");
        assertEquals(1, conversations().size());
        assertFalse(ChatRecords.chatRecordCache.isEmpty());

        // Here the chat is not closed by logout but by leaving for the role screen.
        SettingsActivity settings = start(SettingsActivity.class);
        ((View) settings.findViewById(R.id.tv_settings_status).getParent()).performClick();
        assertTrue(AppRun.next(settings) instanceof SetStatusActivity);
        assertNull(LCChatKit.getInstance().getClient());
        assertTrue(conversations().isEmpty());
        assertTrue(ChatRecords.chatRecordCache.isEmpty());
    }

    @Test
    public void lookupsAnswerWhenTheServerHasNoChatRecordOrNoSuchPeer() {
        employerWithJobs("王经理", "厨师长");
        String employerId = User.getInstance().employer.id;
        String seekerId = seeker("小李").jobSeeker.id;
        // No chat has happened between these two, so the lookup yields null.
        assertNull(chatRecord(employerId, seekerId));

        List<List<LCChatKitUser>> answers = new ArrayList<>();
        // An id with no matching user must still reach the callback, with an empty list rather
        // than null.
        CustomUserProvider.getInstance().fetchProfiles(Arrays.asList("no-such-employer"), (users, e) -> answers.add(users));
        AppRun.waitFor("the profiles", () -> !answers.isEmpty());
        assertTrue(answers.get(0).isEmpty());
    }

    // ---- the app's state and its users ----

    /** A fresh install: no chat client, an empty local list and no cached records or profiles. */
    private void newDevice() {
        restartApp();
        // The local cache lists conversation ids, hence the cast to String.
        for (Object id : conversations()) {
            LCIMConversationItemCache.getInstance().deleteConversation((String) id);
        }
    }

    /** The app started again on this device: the local list stays, memory caches are gone. */
    private void restartApp() {
        // The close result is ignored.
        LCChatKit.getInstance().close((client, e) -> { });
        ChatRecords.chatRecordCache.clear();
        // Dropping the cached profiles forces peers' names and avatars to be fetched again.
        CustomUserProvider.getInstance().getAllUsers().clear();
    }

    private List conversations() {
        return LCIMConversationItemCache.getInstance().getSortedConversationList();
    }

    /** A new employer (logged in) with a company and these public jobs, newest last. */
    private List<Job> employerWithJobs(String name, String... jobNames) {
        // A new phone number per call gives each test its own account.
        Accounts.signUp(context, Accounts.newPhone(), "pass1234", "employer");
        // The position is shown after the name in the peer's title, e.g. name then a space then
        // this position.
        profile(name, "店长");
        Company company = new Company();
        company.companyName = name + "的饭店";
        company.companyType = "中餐";
        company.staffNum = "10-50人";
        company.companyBenifit = new ArrayList<>(Arrays.asList("五险一金"));
        Accounts.<Boolean>call(cb -> company.updateCompany(context, cb));
        List<Job> jobs = new ArrayList<>();
        for (String jobName : jobNames) {
            // The description is passed as a JSON string literal, hence the escaped quotes.
            Job job = Accounts.job(jobName, "jt1", "1-3年", "不限", "\"炒菜\"");
            job.salary = Accounts.range(5000, 8000);
            job.age = Accounts.range(20, 40);
            job.needNum = 1;
            // Each job goes through the server, and the returned Job with its id is kept in the
            // order given.
            jobs.add(Accounts.<Job>call(cb -> new Employer().publicJob(context, job, cb)));
        }
        // Reloads the logged-in user after the company and jobs were saved.
        Accounts.<User>call(cb -> User.getInstance().getInfo(context, cb));
        return jobs;
    }

    /** A new job seeker (logged in) who wants cook jobs. */
    private User seeker(String name) {
        Accounts.signUp(context, Accounts.newPhone(), "pass1234", "jobSeeker");
        // A null position leaves the seeker's title as the name alone.
        profile(name, null);
        JobSeeker.JobSeekerJobType type = new JobSeeker.JobSeekerJobType();
        // The same type id employerWithJobs gives its jobs, so those jobs match what this seeker
        // wants.
        type.jobTypeId = "jt1";
        type.name = "厨师";
        type.catalog = "后厨";
        JobSeeker seeker = User.getInstance().jobSeeker;
        seeker.wantToDoJobs = new ArrayList<>(Arrays.asList(type));
        Accounts.<Map<String, Object>>call(cb -> seeker.updateJobSeeker(context, cb));
        // Returns the singleton, which stays this seeker until another sign-up or login.
        return User.getInstance();
    }

    private void profile(String name, String position) {
        User.Profile profile = new User.Profile();
        profile.name = name;
        profile.position = position;
        profile.gender = "男";
        Accounts.<User>call(cb -> User.getInstance().updateProfile(context, profile, cb));
    }

    private void login(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The password every sign-up in this class uses.
        params.put("password", "pass1234");
        Accounts.<User>call(cb -> User.getInstance().login(context, params, cb));
    }

    // ---- the screens ----

    private <T extends Activity> T start(Class<T> screen) {
        return AppRun.start(new Intent(context, screen));
    }

    /**
     * The logged-in seeker opens the main screen, then the job's page, opens the chat with its
     * employer and writes the text (none when null).
     */
    private void seekerChats(Job job, String text) {
        // The main screen is what signs in to chat here, so it is opened only when no client
        // exists.
        if (LCChatKit.getInstance().getClient() == null) {
            start(MainActivity.class);
        }
        JobDetailActivity detail = AppRun.start(new Intent(context, JobDetailActivity.class).putExtra("jobId", job.id));
        Button toChat = detail.findViewById(R.id.bt_to_chat);
        AppRun.waitFor("the job's page", () -> toChat.isShown());
        toChat.performClick();
        Activity chat = AppRun.next(detail);
        // Waiting for the banner makes sure the conversation is ready before anything is sent.
        AppRun.waitFor("the banner", () -> banner(chat).isShown());
        if (text != null) {
            send(chat, text);
        }
    }

    /** Shows the main screen's tab at this index and returns the tab's view once made. */
    private View page(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        // Jumps without animation to the page.
        pager.setCurrentItem(index, false);
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        // The fragment's view appears only after the page is selected, so the test waits for it.
        AppRun.waitFor("the tab", () -> tab.getView() != null);
        return tab.getView();
    }

    /** The messages tab's list, once it shows this many conversations with their peers' names. */
    private RecyclerView messagesRows(MainActivity main, int count) {
        RecyclerView list = (RecyclerView) page(main, 2);
        // A name in the last row means the peers' profiles have loaded; with a count of 2 the
        // check looks at row 1.
        AppRun.waitFor(count + " conversations", () -> list.getChildCount() == count
                && !texts(list.getChildAt(count - 1)).get(0).isEmpty());
        return list;
    }

    /** The name and last message a row of the messages tab shows. */
    private List<String> texts(View row) {
        // The parent of the row's first TextView holds the name as child 0 and the last message as
        // child 1.
        ViewGroup texts = (ViewGroup) find(row, TextView.class).getParent();
        return Arrays.asList(((TextView) texts.getChildAt(0)).getText().toString(),
                ((TextView) texts.getChildAt(1)).getText().toString());
    }

    /** A picture in the app's folder, as a camera would have left it. */
    private File picture() throws IOException {
        // nanoTime keeps the file name distinct between calls.
        File file = new File(context.getExternalFilesDir(null), "IMG_" + System.nanoTime() + ".jpg");
        // A blank 200 by 200 RGB image written as JPEG, enough for the logo upload.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private ChatRecord chatRecord(String employerId, String jobSeekerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("employerId", employerId);
        params.put("jobSeekerId", jobSeekerId);
        // Yields null when the two have never chatted, as the last test checks.
        return Accounts.<ChatRecord>call(cb -> ChatRecords.getInstance().chatRecordById(context, params, cb));
    }

    /** Writes and sends the text in an open conversation. */
    private void send(Activity chat, String text) {
        ListView messages = messages(chat);
        // Counted before typing, so the wait can tell the new message arrived; a count of 0 means
        // waiting for 1.
        int before = messages.getCount();
        find(chat.findViewById(android.R.id.content), EditText.class).setText(text);
        // The Button that find returns from the conversation content is clicked as send.
        find(chat.findViewById(android.R.id.content), Button.class).performClick();
        AppRun.waitFor("the message sent", () -> messages.getCount() == before + 1);
    }

    private ListView messages(Activity chat) {
        // The ListView that find returns from the conversation content holds the messages.
        return find(chat.findViewById(android.R.id.content), ListView.class);
    }

    private TextView banner(Activity chat) {
        // The TextView that find returns from the conversation content is taken as the job banner.
        return find(chat.findViewById(android.R.id.content), TextView.class);
    }
}
