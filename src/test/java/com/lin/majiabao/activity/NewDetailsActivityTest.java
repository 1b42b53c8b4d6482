/*
 * Drives the news details screen under Robolectric. Each test opens the screen with a url extra
 * and then works through the WebView shadow: it reads the last loaded url, feeds a title to the
 * chrome client, asks the web client to handle a link, or replays back presses against a pushed
 * history. open and pressBack are the shared entry points, and all assertions read state through
 * shadowOf without a real page load.
 */
package com.lin.majiabao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.lin.majiabao.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NewDetailsActivityTest extends AppTestCase {

    /**
     * The url goes under the "key_url" extra, and a null url is still put in the intent, which is
     * how noUrlClosesTheScreen reaches the missing-url path.
     */
    private static NewDetailsActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailsActivity.class);
        intent.putExtra("key_url", url);
        return launch(NewDetailsActivity.class, intent);
    }

    /**
     * A full down and up pair is sent so the activity sees a complete back press, not only the
     * down event.
     */
    private static void pressBack(NewDetailsActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheUrlAndShowsThePageTitle() {
        NewDetailsActivity activity = open("http://127.0.0.1/a");
        assertEquals("http://127.0.0.1/a", shadowOf(activity.webView).getLastLoadedUrl());
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "新闻A");
        assertEquals("新闻A", activity.titleView.getText().toString());
    }

    @Test
    public void linksOpenInsideTheDetailsPage() {
        NewDetailsActivity activity = open("http://127.0.0.1/a");
        // True means the client handled the link itself, and the next assertion shows it did so by
        // loading the link in the same WebView.
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1/b"));
        assertEquals("http://127.0.0.1/b", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackThroughTheWebHistoryFirst() {
        NewDetailsActivity activity = open("http://127.0.0.1/a");
        // the user follows a link: Robolectric's WebView keeps the history it is given
        shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1/a");
        shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1/b");
        // With two history entries, the first press is expected to call goBack once and keep the
        // screen open, and the second press is expected to finish it.
        pressBack(activity);
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noUrlClosesTheScreen() {
        assertTrue(open(null).isFinishing());
    }
}
