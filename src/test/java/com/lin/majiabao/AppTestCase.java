package com.lin.majiabao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.exam.db.DatabaseManager;
import app.network.ApiClient;
import app.session.SessionState;
import app.theme.ThemeManager;
import app.util.ActivityTracker;
import app.util.MainThreadHandler;

import com.lin.majiabao.entity.UserEntity;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: Robolectric has started MyApplication as Android does; the app's
 * singletons and ApiClient's url settings are dropped after each test, since Robolectric gives
 * every test a new application.
 * No test reaches an outside host: HTTP(S) to any host but this machine goes through a local proxy
 * that answers 404 (the news request, the banner images, the config and switch requests).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    /** Started once and never stopped, so a request still under way when its test ends finds it. */
    private static MockWebServer outside;

    /**
     * This runs before every test, so each test's application starts behind the same proxy.
     */
    @Before
    public void keepOffOutsideHosts() throws IOException {
        if (outside == null) {
            outside = new MockWebServer();
            outside.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Every request, whatever its host or path, gets 404.
                    return new MockResponse().setResponseCode(404);
                }
            });
            // Port 0 takes any free port on this machine.
            outside.start(InetAddress.getByName("127.0.0.1"), 0);
        }
        // The JDK's default proxy selector reads these properties. Its default non-proxy list
        // keeps requests to this machine direct, so local MockWebServers are still reached.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(outside.getPort()));
        }
    }

    @After
    public void dropSingletons() {
        // URLs a test set are cleared, so the next test starts from the app's defaults.
        System.clearProperty("api.switch.url");
        System.clearProperty("api.config.url");
        System.clearProperty("api.news.url");
        // These are nulled, so the next getInstance builds each singleton again for that test's
        // new application.
        DatabaseManager.instance = null;
        ThemeManager.instance = null;
        ApiClient.instance = null;
        ActivityTracker.instance = null;
        MainThreadHandler.instance = null;
        // The session goes back to logged out.
        SessionState.user = null;
        SessionState.loggedIn = false;
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is 10 seconds. The condition is checked right after each idle, so it passes as
        // soon as the posted work has run.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                // The sleep gives worker threads time to finish and post to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates an activity for the intent and brings it to the resumed state. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for a toast with this text (toasts may come from background tasks). */
    public static void waitForToast(String text) {
        // Only the latest toast counts, and while none has been shown the text is null and never
        // matches.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Stores an account and logs it in the way LoginTask does. */
    public static UserEntity loggedIn(String account, String password) {
        UserEntity user = new UserEntity();
        user.setAccount(account);
        user.setPassword(password);
        DatabaseManager.getInstance().insertUser(user);
        SessionState.loggedIn = true;
        // The returned user is read back from the database, not the object built above.
        SessionState.user = DatabaseManager.getInstance().findUserByAccount(account);
        return SessionState.user;
    }
}
