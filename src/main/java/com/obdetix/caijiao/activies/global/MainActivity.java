/*
 * Hosts the main tabbed screen: a ViewPager with a home page chosen by CaijiaoApplication.status,
 * a React course page, messages and a "me" page. onCreate sends users whose role data is
 * incomplete to a setup screen; otherwise it opens the chat client if none exists. onResume swaps
 * the home page by role and by how many public jobs the employer's company has, and the adapter's
 * id and position overrides make the pager drop the replaced page. Scrolling recolours the tab
 * bar, rebuilds the action bar and toggles the search menu through isOpen. Back presses and
 * permission results on the course page are forwarded to the React side.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityMainBinding;
import com.obdetix.caijiao.fragment.EmployerHomeFragment;
import com.obdetix.caijiao.fragment.EmptyJobListFragment;
import com.obdetix.caijiao.fragment.JobSeekerHomeFragment;
import com.obdetix.caijiao.fragment.MeFragment;
import com.obdetix.caijiao.fragment.MessageFragment;
import com.obdetix.caijiao.fragment.ReactFragment;
import com.obdetix.caijiao.models.CustomUserProvider;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.ChooseReqUtils;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener, DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private ActivityMainBinding binding;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private EmptyJobListFragment employerEmptyHomeFragment = new EmptyJobListFragment();
    private EmployerHomeFragment employerHomeFragment = new EmployerHomeFragment();
    private JobSeekerHomeFragment jobSeekerHomeFragment = new JobSeekerHomeFragment();
    private MessageFragment messageFragment = new MessageFragment();
    private MeFragment meFragment = new MeFragment();
    /**
     * Created in configViewPager, not at declaration, because it needs a parameter bundle.
     */
    private ReactFragment courseFragment;
    private Context context = MainActivity.this;
    /**
     * Holds at most one pending permission callback from the React side;
     * onRequestPermissionsResult delivers it once.
     */
    private PermissionListener listener;


    /**
     * Action-bar click handler used while the home page is showing. It opens a chooser, stores the
     * chosen name, id and job id through SPUtil, rebuilds the bar with the stored name, and
     * reloads the home page.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ChooseReqUtils.mainActivityChooseCondition(context, new OperationCallback<Map<String, Object>>() {
                @Override
                public void onResultReceived(HXError error, Map<String, Object> result) {
                    //返回的是searchName和ID
                    SPUtil.saveHomeSearchName(context, (String) result.get("HomeSearchName"));
                    SPUtil.saveHomeSearchId(context, (String) result.get("HomeSearchId"));
                    SPUtil.saveHomeSearchedJobId(context, (String) result.get("HomeSearchedJobId"));

                    // mListener is passed again so the rebuilt bar stays clickable and reopens the
                    // chooser.
                    initActionBar(SPUtil.getHomeSearchName(context), true, mListener, false);


                    // The status string decides which of the two home pages reloads and scrolls to
                    // the top; any other status reloads neither.
                    if (CaijiaoApplication.status.equals("employer")) {
                        employerHomeFragment.onRefresh();
                        employerHomeFragment.scrollToTop();
                    } else if (CaijiaoApplication.status.equals("jobSeeker")) {
                        jobSeekerHomeFragment.onRefresh();
                        jobSeekerHomeFragment.scrollToTop();
                    }
                }
            });
        }
    };

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu was never inflated, which happens for any status
        // other than "jobSeeker" (see onCreateOptionsMenu).
        if (menu.findItem(R.id.to_search) != null) {
            menu.findItem(R.id.to_search).setVisible(isOpen);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Read by onPrepareOptionsMenu. onPageScrolled sets it true only on page 0 and then calls
     * invalidateOptionsMenu, so the search item shows only on the home tab.
     */
    public boolean isOpen = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (CaijiaoApplication.status.equals("jobSeeker")) {
            getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.to_search:
                toSearchPage();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void toSearchPage() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate has built the adapter in configViewPager; changeHomeFragment calls
        // notifyDataSetChanged on that adapter.
        changeHomeFragment();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //搜索栏
        initActionBar(SPUtil.getHomeSearchName(context), true, mListener, false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        //如果采购的类型在user中找不到的话就跳回去选择类型
        if (User.getInstance().jobSeeker == null && User.getInstance().employer == null) {
            startActivity(new Intent(this, SetStatusActivity.class));
            finish();
        } else if (CaijiaoApplication.status.equals("jobSeeker") && User.getInstance().jobSeeker.wantToDoJobs.size() == 0 && User.getInstance().jobSeeker.user == null) {
            startActivity(new Intent(this, UpdateProfileActivity.class));
            finish();
        } else if (CaijiaoApplication.status.equals("employer") && User.getInstance().employer.company == null) {
            startActivity(new Intent(this, FirstCompleteComActivity.class));
            finish();
        } else {
            // The chat client is opened only when ChatKit holds none, so recreating this screen
            // does not open a second one.
            if (LCChatKit.getInstance().getClient() == null) {
                openIMClient();
            }
        }
        // Runs after every branch, including the redirect branches that called finish().
        configViewPager();
    }

    /**
     * Fills mFragmentList in a fixed order (0 home, 1 course, 2 messages, 3 me) that onClick and
     * onPageScrolled index by number.
     */
    private void configViewPager() {
        //初始化fragment
        Bundle params = new Bundle();
        // Passed to the React page so its own navigation bar is hidden beneath this activity's
        // action bar.
        params.putBoolean("hideNavBar", true);
        courseFragment = ReactFragment.getInstance("", params);

        // Any status other than "employer" starts on the job-seeker home page; changeHomeFragment
        // may replace slot 0 on resume.
        if (CaijiaoApplication.status.equals("employer")) {
            mFragmentList.add(0, employerHomeFragment);
        } else {
            mFragmentList.add(0, jobSeekerHomeFragment);
        }
        mFragmentList.add(1, courseFragment);
        mFragmentList.add(2, messageFragment);
        mFragmentList.add(3, meFragment);
        setListener();
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            // A home page that changeHomeFragment took out is dropped, and the one put in its
            // place is found under its own id.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return mFragmentList.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter tags each fragment by this id. Deriving it from the
                // fragment object means the page swapped into slot 0 gets a new id, instead of the
                // adapter reusing the fragment already stored under position 0.
                return mFragmentList.get(position).hashCode();
            }
        };
        binding.mainViewPager.setAdapter(mFragmentPagerAdapter);
        binding.mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Clears every tab first, so only the case below stays highlighted.
                resetButton();
                switch (position) {
                    case 0:
                        binding.buttonHome.setImageResource(R.drawable.home);
                        binding.tvHome.setTextColor(getResources().getColor(R.color.main_color_red));
                        initActionBar(SPUtil.getHomeSearchName(context), true, mListener, false);
                        isOpen = true;
                        invalidateOptionsMenu();
                        break;
                    case 1:
                        binding.buttonCourse.setImageResource(R.drawable.tab_course_l);
                        binding.tvCourse.setTextColor(getResources().getColor(R.color.main_color_red));
                        // The course page passes null for the last flag, unlike the other tabs.
                        initActionBar("培训课程", false, null, null);
                        isOpen = false;
                        invalidateOptionsMenu();
                        break;
                    case 2:
                        binding.buttonMessage.setImageResource(R.drawable.message);
                        binding.tvMessage.setTextColor(getResources().getColor(R.color.main_color_red));
                        initActionBar(getString(R.string.message), false, null, false);
                        isOpen = false;
                        invalidateOptionsMenu();
                        break;
                    case 3:
                        binding.buttonMe.setImageResource(R.drawable.me);
                        binding.tvMe.setTextColor(getResources().getColor(R.color.main_color_red));
                        initActionBar(getString(R.string.me), false, null, false);
                        isOpen = false;
                        invalidateOptionsMenu();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Keeps slot 0 matched to the current role. For example, an employer whose company has 0
     * public jobs gets the empty-list page; after a job is published, the next resume sees 1 job
     * and swaps in employerHomeFragment. getItemPosition then reports the removed page as
     * POSITION_NONE.
     */
    private void changeHomeFragment() {
        if (CaijiaoApplication.status.equals("jobSeeker")) {
            if (!mFragmentList.get(0).equals(jobSeekerHomeFragment)) {
                // Remove-then-insert at index 0 keeps the other three pages at positions 1 to 3.
                mFragmentList.remove(0);
                mFragmentList.add(0, jobSeekerHomeFragment);
            }
        } else if (CaijiaoApplication.status.equals("employer")) {
            if (User.getInstance().employer.company.publicJobs.size() == 0) {
                if (!mFragmentList.get(0).equals(employerEmptyHomeFragment)) {
                    mFragmentList.remove(0);
                    mFragmentList.add(0, employerEmptyHomeFragment);
                }
            } else if (CaijiaoApplication.status.equals("employer") && User.getInstance().employer.company.publicJobs.size() > 0) {
                if (!mFragmentList.get(0).equals(employerHomeFragment)) {
                    mFragmentList.remove(0);
                    mFragmentList.add(0, employerHomeFragment);
                }
            }
        }
        //刷新界面
        mFragmentPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 登陆 IMClient
     */
    private void openIMClient() {
        // Stays empty when the status is neither role, which skips opening and logs a failure.
        String IMId = "";
        if (CaijiaoApplication.status.equals("jobSeeker")) {
            // Registers the current user with the chat user provider so chat views can show the
            // name and picture. Job seekers use their profile picture; employers use the company
            // logo and company name.
            CustomUserProvider.getInstance().addPartUsers(new LCChatKitUser(User.getInstance().jobSeeker.id, User.getInstance().profile.name, ImageItem.avatar(User.getInstance().profile.picture), ""));
            IMId = User.getInstance().jobSeeker.id;
        } else if (CaijiaoApplication.status.equals("employer")) {
            CustomUserProvider.getInstance().addPartUsers(new LCChatKitUser(User.getInstance().employer.id, User.getInstance().profile.name, ImageItem.logo(User.getInstance().employer.company.logo), User.getInstance().employer.company.companyName));
            IMId = User.getInstance().employer.id;
        }
        if (!TextUtils.isEmpty(IMId)) {
            // The client is opened under the role's id (jobSeeker.id or employer.id), so each role
            // has its own chat identity.
            LCChatKit.getInstance().open(IMId, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (e != null) {
                        ProgressUtil.show(context, e.getMessage());
                    } else {
                        Log.v("openedGetSortList",String.valueOf(LCIMConversationItemCache.getInstance().getSortedConversationList().size()));
                        final List<AVIMConversation> localConversationList = LCIMConversationItemCache.getInstance().getSortedConversationList();
                        // An empty local conversation cache triggers a server query; otherwise the
                        // message page is only refreshed from the cache.
                        if (localConversationList.size() == 0) {
                            getConversationFromServer(avimClient);
                        } else {
                            messageFragment.updateConversationList();
                        }
                    }
                }
            });
        } else {
            Log.v("openIMClient", "failed");
        }
    }

    private void getConversationFromServer(AVIMClient avimClient) {
        final AVIMConversationQuery query = avimClient.getQuery();
        // The server query returns at most 10 conversations.
        query.limit(10);
        query.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(final List<AVIMConversation> list, AVIMException e) {
                if (e != null) {
                    ProgressUtil.show(context, e.getMessage());
                } else {
                    Log.v("conversationList.size", String.valueOf(list.size()));
                    //缓存会话并刷新会话列表
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //缓存会话
                            for (final AVIMConversation avimConversation : list) {
                                avimConversation.fetchInfoInBackground(new AVIMConversationCallback() {
                                    @Override
                                    public void done(AVIMException e) {
                                        // The id is cached before the error check, so it is stored
                                        // even when fetching its details failed.
                                        LCIMConversationItemCache.getInstance().insertConversation(avimConversation.getConversationId());
                                        if (e != null) {
                                            e.printStackTrace();
                                        } else {
                                            // Runs once for each successful fetch; 3 conversations
                                            // can refresh the list up to 3 times.
                                            messageFragment.updateConversationList();
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Routes all four tab containers to this activity's onClick.
     */
    public void setListener() {
        binding.rlHome.setOnClickListener(this);
        binding.rlMessage.setOnClickListener(this);
        binding.rlMe.setOnClickListener(this);
        binding.layoutCourse.setOnClickListener(this);
    }

    protected void resetButton() {
        binding.buttonHome.setImageResource(R.drawable.homedefault);
        binding.buttonMessage.setImageResource(R.drawable.messagedefault);
        binding.buttonMe.setImageResource(R.drawable.medefault);
        binding.buttonCourse.setImageResource(R.drawable.course);
        binding.tvHome.setTextColor(getResources().getColor(R.color.text_color_light));
        binding.tvMessage.setTextColor(getResources().getColor(R.color.text_color_light));
        binding.tvMe.setTextColor(getResources().getColor(R.color.text_color_light));
        binding.tvCourse.setTextColor(getResources().getColor(R.color.text_color_light));
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to pager indexes in the same order as mFragmentList.
        switch (v.getId()) {
            case R.id.rl_home:
                binding.mainViewPager.setCurrentItem(0);
                break;
            case R.id.layout_course:
                binding.mainViewPager.setCurrentItem(1);
                break;
            case R.id.rl_message:
                binding.mainViewPager.setCurrentItem(2);
                break;
            case R.id.rl_me:
                binding.mainViewPager.setCurrentItem(3);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // On the course page, back goes to the React fragment. The React side can call
        // invokeDefaultOnBackPressed to fall through to normal back handling.
        if (binding.mainViewPager.getCurrentItem() == 1) {
            courseFragment.onBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly, so the course-page check above is skipped and control does not
        // bounce back to React.
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The M key opens the React developer menu from any tab.
        if (keyCode == KeyEvent.KEYCODE_M) {
            courseFragment.showReactDevOptions();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // A new request replaces any listener still waiting.
        this.listener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Cleared after one delivery so later results do not reach a stale listener.
            listener = null;
        }
    }

}
