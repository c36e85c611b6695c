package com.jaltezo.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.jaltezo.app.app.App;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.util.SharePre;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the back-end stand-in: a fresh server per test class,
 * found by the app through the JVM proxy settings that App reads when it is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Lets requests still on their way finish while this test's screens are alive, not in the next
     * test, and leaves the process-wide image loader and IM session as a new process has them.
     */
    @After
    public void finishRequests() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) App.getInstance().getAsyncHttpClient().getThreadPool();
        waitFor(() -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        ImageLoader.getInstance().destroy();
        EMChatManager.getInstance().logout();
    }

    /** Idles the main looper, moving its clock on, until the condition holds; fails after 20 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Points the app's http client at a closed port (network down), or back at the stand-in. */
    protected static void offline(boolean off) {
        int port = backend.port();
        if (off) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        App.getInstance().getAsyncHttpClient().setProxy("127.0.0.1", port);
    }

    /** Starts signed in as a user of the stand-in's data, as a login leaves the prefs. */
    protected static void signIn(int userId) {
        SharePre.getInstance().putBoolean("is_login", true);
        SharePre.getInstance().putString("token", backend.tokenFor(userId));
        SharePre.getInstance().putInt("user_id", userId);
        App.getInstance().checkIsLogin();
    }

    /** Creates, starts and resumes an activity with the given intent, as the system would. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app asked to start (from an activity or the app context), or null. */
    protected static Intent nextStarted() {
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    /** Waits for the app to start another activity and launches it with the intent it was given. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        return launch(expected, next[0]);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger drag on a pull-to-refresh view: down the screen at its start, up it at its end. */
    protected static void pull(View view, boolean fromEnd) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dy = fromEnd ? -300 : 300;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Sends a request (with any further key, value strings) as the signed-in user through the app's
     * client and waits for the answer.
     */
    protected static void send(int method, String url, String key, int value, String... more) {
        boolean[] done = new boolean[1];
        HttpHelper h = new HttpHelper().setMethod(method).setUrl(url);
        if (key != null) h.put(key, value);
        for (int i = 0; i + 1 < more.length; i += 2) h.put(more[i], more[i + 1]);
        h.setResponseHandler(new ResponseHandler<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFinished() {
                done[0] = true;
            }
        }).build();
        waitFor(() -> done[0]);
    }
}
