/*
 * Robolectric tests of the start flow. Each test builds Splash, lets 2100 ms pass through
 * AppRun.pass, and then checks the next activity with AppRun.next. The first test starts with the
 * first-open flag unset and leaves the guide from its last page. The second clears that flag
 * before Splash is created and expects code login straight away.
 */
package com.obdetix.caijiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.obdetix.caijiao.activies.global.GuidePageActivity;
import com.obdetix.caijiao.activies.global.LoginForCodeActivity;
import com.obdetix.caijiao.activies.global.Splash;
import com.obdetix.caijiao.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshStartShowsTheGuideAndLeavingItOpensCodeLogin() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        AppRun.pass(2100);
        Activity guide = AppRun.next(splash);
        assertTrue(guide instanceof GuidePageActivity);
        ViewPager pager = guide.findViewById(R.id.viewpage_guide_page);
        assertEquals(3, pager.getAdapter().getCount());

        // The pager jumps to the last of its three pages without animation. The touch below then
        // drags 100 px leftward, from x 400 to 300 at the same y, past that last page, and the
        // test expects this swipe to leave the guide.
        pager.setCurrentItem(2, false);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 300, 0));

        assertTrue(AppRun.next(guide) instanceof LoginForCodeActivity);
        // Leaving the guide must also have cleared the first-open flag that it started with.
        assertFalse(SPUtil.isFirstOpen(guide));
    }

    @Test
    public void startWithoutTokenAfterTheGuideOpensCodeLogin() {
        // The flag is cleared before Splash is built, so this start should skip the guide and go
        // straight to code login.
        SPUtil.notIsFirstOpen(RuntimeEnvironment.getApplication());
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        AppRun.pass(2100);
        assertTrue(AppRun.next(splash) instanceof LoginForCodeActivity);
    }
}
