/*
 * Tests H5Activity, which loads its url extra into a WebView held in the container view and asks
 * for storage and camera permissions. The splash test runs WelcomeActivity against a local
 * MockWebServer whose two queued replies answer the config and switch requests, then follows the
 * started intent into the H5 page. The other tests cover the request for both permissions with
 * code 80, which rationale text shows, the app settings dialog after a denial, and back stepping
 * through web history before the activity closes.
 */
package com.lin.majiabao.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lin.majiabao.AppTestCase;
import com.lin.wenhuaqihuo.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

public class H5ActivityTest extends AppTestCase {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String URL = "http://127.0.0.1/h5/index.html";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The page to load is passed as the url extra.
     */
    private static H5Activity open(String url) {
        return launch(H5Activity.class, new Intent(app(), H5Activity.class).putExtra("url", url));
    }

    /**
     * The WebView is taken as the first child of the container view.
     */
    private static WebView webView(H5Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    @Test
    public void theSplashSwitchOpensItsUrlInTheH5Page() throws Exception {
        // Both permissions are granted up front, so the H5 page asks for nothing, which the last
        // assertion checks.
        shadowOf(app()).grantPermissions(STORAGE, CAMERA);
        WelcomeActivityTest.agreedBefore();
        MockWebServer server = new MockWebServer();
        // MockWebServer hands out queued replies in the order requests arrive, so the second
        // request gets the reply that carries the URL.
        server.enqueue(new MockResponse().setBody("{\"status\":1}"));
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"url\":\"" + URL + "\"}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Both properties point at paths on the same server; the base class clears them after each
        // test.
        System.setProperty("api.config.url", WelcomeActivityTest.url(server, "/config/"));
        System.setProperty("api.switch.url", WelcomeActivityTest.url(server, "/switch/"));
        try {
            Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
            WelcomeActivity splash = launch(WelcomeActivity.class, launch);
            Intent next = WelcomeActivityTest.nextScreen();
            assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
            // The splash finishes itself once it has started the H5 page.
            assertTrue(splash.isFinishing());

            H5Activity h5 = launch(H5Activity.class, next);
            // The WebView shadow records the last URL loaded, which must be the one from the
            // switch reply.
            assertEquals(URL, shadowOf(webView(h5)).getLastLoadedUrl());
            assertNull(shadowOf(h5).getLastRequestedPermission());
        } finally {
            // Shutting down in finally frees the port even when an assertion fails.
            server.shutdown();
        }
    }

    @Test
    public void missingPermissionAsksForBothWithCode80() {
        // Only storage is granted, yet the request still names both permissions, storage first,
        // with code 80.
        shadowOf(app()).grantPermissions(STORAGE);
        H5Activity activity = open(URL);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(80, request.requestCode);
        assertArrayEquals(new String[]{STORAGE, CAMERA}, request.requestedPermissions);
    }

    @Test
    public void theRationaleNamesStorageWhenCameraIsGrantedElseCamera() {
        // Both rationales are set to show and neither permission is granted, so the first dialog
        // names the camera.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        open(URL);
        assertEquals(string(R.string.permission_camera_ask), rationaleShown());

        // A second activity is opened with the camera granted; its rationale names storage, and
        // its positive button asks for both permissions again under code 80.
        shadowOf(app()).grantPermissions(CAMERA);
        H5Activity activity = open(URL);
        assertEquals(string(R.string.permission_storage_ask), rationaleShown());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(80, request.requestCode);
        assertArrayEquals(new String[]{STORAGE, CAMERA}, request.requestedPermissions);
    }

    /**
     * Idles the main looper so a posted dialog is shown, then reads the message of the latest
     * AlertDialog.
     */
    private static String rationaleShown() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void denialOpensTheAppSettingsDialogWithCode80() {
        // Nothing is granted, so the request is made at launch.
        H5Activity activity = open(URL);
        // the system's permission screen, started by the request; the user denies both
        assertEquals(80, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The result is delivered directly, as the system would after the user denies both.
        activity.onRequestPermissionsResult(80, new String[]{STORAGE, CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The denial opens EasyPermissions' AppSettingsDialogHolderActivity for result, under the
        // same code 80.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(80, settings.requestCode);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                settings.intent.getComponent().getClassName());

        // back from the settings screen with the permissions granted: checked again, nothing more asked
        shadowOf(app()).grantPermissions(STORAGE, CAMERA);
        // receiveResult feeds the settings result back to the activity; with both permissions now
        // granted it neither asks again nor closes.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backStepsThroughWebHistoryBeforeClosing() {
        shadowOf(app()).grantPermissions(STORAGE, CAMERA);
        H5Activity activity = open(URL);
        WebView webView = webView(activity);
        // the page was shown, then a link in it was followed
        shadowOf(webView).pushEntryToHistory(URL);
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/h5/next.html");

        // The first back goes back one web page, to the first URL, and leaves the activity open.
        pressBack(activity);
        assertEquals(URL, webView.getUrl());
        assertFalse(activity.isFinishing());

        // With no web history left, back finishes the activity.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends down then up, as the device does, then idles the main looper so back handling posted
     * there runs.
     */
    private static void pressBack(H5Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
