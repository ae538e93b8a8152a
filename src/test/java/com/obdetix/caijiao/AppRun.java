package com.obdetix.caijiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the app as its host does: runs the main looper while the stand-in server answers, and
 * follows the screens that the app starts.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the steps while every request goes to a stopped server. */
    public static void withStoppedServer(Runnable steps) throws IOException {
        final int port;
        try (ServerSocket stopped = new ServerSocket(0)) {
            port = stopped.getLocalPort();
        }
        // CJWebRequest fixes its URL when loaded, so the stopped server stands as a dead proxy.
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            steps.run();
        } finally {
            ProxySelector.setDefault(before);
        }
    }

    /** Lets the given time pass on the main looper, running what falls due. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts an activity as the system would for this intent, and shows it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for the activity to start another screen, then starts that screen. */
    public static Activity next(final Activity from) {
        final Intent[] started = new Intent[1];
        waitFor("a screen after " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return start(started[0]);
    }

    /** The action bar title, or "" when the screen has none. */
    public static String title(Activity activity) {
        if (activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getSupportActionBar() != null
                && ((AppCompatActivity) activity).getSupportActionBar().getCustomView() != null) {
            TextView custom = ((AppCompatActivity) activity).getSupportActionBar().getCustomView()
                    .findViewById(R.id.actionbar_title);
            return custom.getText().toString();
        }
        if (activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getSupportActionBar() != null
                && ((AppCompatActivity) activity).getSupportActionBar().getTitle() != null) {
            return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
        }
        return activity.getTitle() == null ? "" : activity.getTitle().toString();
    }

    /** Types the text into the edit text with this id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text that the text view with this id shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a text view showing exactly this text, clicks that view and lets the click run. */
    public static void click(Activity activity, String text) {
        View[] found = new View[1];
        waitFor(text, () -> (found[0] = find(activity.getWindow().getDecorView(), TextView.class, text)) != null);
        found[0].performClick();
        pass(10);
    }

    /** Fails unless the row is as wide as the inside of the list that holds it, and shows there. */
    public static void fillsWidth(View row) {
        View list = (View) row.getParent();
        if (list.getWidth() == 0 || row.getWidth() != list.getWidth() - list.getPaddingLeft() - list.getPaddingRight()) {
            throw new AssertionError("a row " + row.getWidth() + " px wide in a list " + list.getWidth() + " px wide");
        }
    }

    /** The first view of that class in the tree, hidden ones included, or null. */
    public static <T extends View> T find(View view, Class<T> cls) {
        return find(view, cls, null);
    }

    /** The first view of that class (a text view showing that text, when given) in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> cls, String text) {
        if (cls.isInstance(view) && (text == null
                || view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
