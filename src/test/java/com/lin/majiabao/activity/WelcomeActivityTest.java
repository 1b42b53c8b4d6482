/*
 * Tests the splash screen's agreement dialog and its startup network flow against a MockWebServer
 * on the loopback host. Before each test the server starts on a free port, and the config and
 * switch base urls are pointed at it through system properties. Tests queue JSON or error
 * responses, start the activity as the launcher would, and then wait for the next started activity
 * and inspect the recorded requests. agreedBefore writes, and agreed reads, the "key_agree" flag
 * in "QiHuo_preference"; a test that should skip the dialog must call agreedBefore before start.
 */
package com.lin.majiabao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dialog.AgreementDialog;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.activity.user.WebActivity;
import com.lin.wenhuaqihuo.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

public class WelcomeActivityTest extends AppTestCase {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointApiAtServer() throws Exception {
        // Port 0 lets the server take any free port, and url builds addresses from getPort
        // afterwards.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The tests below expect the config and switch requests to use these bases and check the
        // paths /config/switch and /switch/switch; deadUrl overrides replace them for single
        // tests.
        System.setProperty("api.config.url", url(server, "/config/"));
        System.setProperty("api.switch.url", url(server, "/switch/"));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The server's url on 127.0.0.1 (MockWebServer.url names it by host name). */
    static String url(MockWebServer server, String path) {
        // The path is appended as given, so "/config/" keeps its trailing slash and the request
        // path comes out as /config/switch.
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    /** As Android's launcher starts the app. */
    private static WelcomeActivity start() {
        // The package's launch intent gives the activity the launcher's action and category
        // instead of a bare explicit intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return launch(WelcomeActivity.class, launch);
    }

    private static DialogFragment dialog(WelcomeActivity activity) {
        // The dialog is looked up by a tag equal to AgreementDialog's simple class name, and null
        // means it has not been added yet.
        return (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AgreementDialog.class.getSimpleName());
    }

    private static View dialogView(WelcomeActivity activity, int id) {
        // The wait covers both the fragment and its Dialog, because the dialog's views exist only
        // once the Dialog has been created.
        waitUntil(() -> dialog(activity) != null && dialog(activity).getDialog() != null);
        return dialog(activity).getDialog().findViewById(id);
    }

    static void agreedBefore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("QiHuo_preference",
                Context.MODE_PRIVATE).edit().putBoolean("key_agree", true).commit();
    }

    private static boolean agreed() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QiHuo_preference",
                Context.MODE_PRIVATE).getBoolean("key_agree", false);
    }

    /** The next screen the splash opens (it comes after a network answer). */
    static Intent nextScreen() {
        // peekNextStartedActivity leaves the intent queued, so nextStarted can still take it after
        // the wait, which covers the delay until the network answers.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    private static String deadUrl() throws Exception {
        // A server is started and shut down at once so that nothing listens on the returned port,
        // and requests to it are expected to fail.
        MockWebServer dead = new MockWebServer();
        dead.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = url(dead, "/");
        dead.shutdown();
        return url;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Test
    public void firstStartShowsTheAgreementDialog() throws Exception {
        WelcomeActivity activity = start();
        waitUntil(() -> dialog(activity) != null);
        assertNotNull(dialog(activity).getDialog());
        assertTrue(dialog(activity).getDialog().isShowing());
        // The pause gives any stray background request time to reach the server before the test
        // asserts that none was made.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.getRequestCount());
        assertNull(nextStarted());
    }

    @Test
    public void agreeRemembersItAndLoadsThroughTheConfig() throws Exception {
        // A config status of 0 is expected to lead straight to MainActivity with no switch
        // request, which the request count of 1 below confirms.
        server.enqueue(json("{\"status\":0}"));
        WelcomeActivity activity = start();
        dialogView(activity, R.id.tv_ok).performClick();
        assertTrue(agreed());

        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the GET carries the Content-Type header and a timestamp query from TimestampInterceptor
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("/config/switch", request.getRequestUrl().encodedPath());
        assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type"));
        // The timestamp is in milliseconds, and anything within a minute of now passes.
        long timestamp = Long.parseLong(request.getRequestUrl().queryParameter("timestamp"));
        assertTrue(Math.abs(System.currentTimeMillis() - timestamp) < 60000);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void declineClosesTheSplash() throws Exception {
        WelcomeActivity activity = start();
        dialogView(activity, R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(agreed());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.getRequestCount());
        assertNull(nextStarted());
    }

    @Test
    public void theTwoLinksOpenTheAgreementAndPrivacyPages() {
        WelcomeActivity activity = start();
        TextView content = (TextView) dialogView(activity, R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        String[] links = {"《用户协议》", "《隐私政策》"};
        for (int page = 0; page < 2; page++) {
            // Adding one moves inside the bracketed title, so a one-character getSpans range finds
            // only that link's span; an indexOf of -1 would give 0 and fail the span count.
            int at = text.toString().indexOf(links[page]) + 1;
            ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(content);
            Intent next = nextStarted();
            assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
            // Link 0 opens with open_type 0 and link 1 with open_type 1, and the default of -1
            // would show that the extra is missing.
            assertEquals(page, next.getIntExtra("open_type", -1));
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startAfterAgreeingSkipsTheDialogAndAsksTheSwitch() throws Exception {
        agreedBefore();
        // A config status of 1 makes the app go on to ask the switch, and a switch answer with
        // status 0 and a url still ends on MainActivity here.
        server.enqueue(json("{\"status\":1}"));
        server.enqueue(json("{\"status\":0,\"url\":\"http://127.0.0.1/h5\"}"));
        WelcomeActivity activity = start();
        Intent next = nextScreen();
        assertNull(dialog(activity));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/config/switch", server.takeRequest(1, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals("/switch/switch", server.takeRequest(1, TimeUnit.SECONDS).getRequestUrl().encodedPath());
    }

    @Test
    public void failedConfigRequestOpensTheMainScreen() throws Exception {
        agreedBefore();
        System.setProperty("api.config.url", deadUrl());
        WelcomeActivity activity = start();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorStatusesFromTheConfigOrTheSwitchOpenTheMainScreen() {
        agreedBefore();
        // After a config 500 no switch request follows, so the first start uses one request and
        // the second uses config plus switch, giving 3 in all.
        server.enqueue(new MockResponse().setResponseCode(500));
        start();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());

        server.enqueue(json("{\"status\":1}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        start();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void failedSwitchRequestOpensTheMainScreen() throws Exception {
        agreedBefore();
        server.enqueue(json("{\"status\":1}"));
        // Only the config request reaches the live server, so the count stays at 1 while the
        // switch call fails.
        System.setProperty("api.switch.url", deadUrl());
        start();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(1, server.getRequestCount());
    }
}
