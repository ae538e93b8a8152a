/*
 * Launches the app at Splash, waits out its 2100 ms delay and follows the screen it starts. If
 * that screen holds the guide ViewPager, it pages through every guide page and then swipes on the
 * last page to reach the following screen. Each screen passes through show, which prints its
 * class, title and visible texts and draws the decor view into a numbered PNG under
 * target/screens. Native graphics mode makes the drawing produce real pixels.
 */
package com.obdetix.caijiao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.obdetix.caijiao.activies.global.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as its host does (Robolectric builds CaijiaoApplication from the manifest and
 * launches the launcher activity), follows each screen that comes up, prints it and writes a PNG
 * of it under target/screens. Run by the README's start command; surefire's patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Counts the screenshots, numbering the PNG files in the order the screens came up.
     */
    private int shown;

    @Test
    public void start() throws IOException {
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        show(screen);
        AppRun.pass(2100);
        screen = AppRun.next(screen);
        show(screen);
        View pager = screen.findViewById(R.id.viewpage_guide_page);
        if (pager instanceof ViewPager) {
            ViewPager guide = (ViewPager) pager;
            // Page 0 was captured by the show before this; smoothScroll false jumps straight to
            // each page.
            for (int page = 1; page < guide.getAdapter().getCount(); page++) {
                guide.setCurrentItem(page, false);
                show(screen);
            }
            long now = SystemClock.uptimeMillis();
            // A press at x=400 released at x=300 100 ms later, a leftward drag on the last page;
            // next waits for whatever screen it starts.
            guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
            guide.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 300, 0));
            screen = AppRun.next(screen);
            show(screen);
        }
    }

    private void show(Activity screen) throws IOException {
        // The condition holds at once, so this only runs the main looper once, flushing pending
        // layout and posts.
        AppRun.waitFor("layout", () -> true);
        System.out.println("== " + screen.getClass().getSimpleName() + " | title: " + AppRun.title(screen));
        for (String text : AppRun.texts(screen)) {
            System.out.println("   " + text);
        }
        View root = screen.getWindow().getDecorView();
        // Before layout the size is 0, so 480x800 is used to keep createBitmap from failing.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, (++shown) + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }
}
