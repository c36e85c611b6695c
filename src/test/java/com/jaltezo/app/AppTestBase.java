package com.jaltezo.app;

import android.os.Looper;

import com.jaltezo.app.app.App;
import com.jaltezo.app.util.SharePre;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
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

    /** Starts signed in as a user of the stand-in's data, as a login leaves the prefs. */
    protected static void signIn(int userId) {
        SharePre.getInstance().putBoolean("is_login", true);
        SharePre.getInstance().putString("token", backend.tokenFor(userId));
        SharePre.getInstance().putInt("user_id", userId);
        App.getInstance().checkIsLogin();
    }
}
