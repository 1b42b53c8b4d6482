/*
 * Robolectric tests of the web page screen opened from the login screen's agreement and privacy
 * links. They check the toolbar title and loaded page for each link, and that the back key steps
 * back through the page history instead of closing the screen.
 */
package com.lin.majiabao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.lin.majiabao.AppTestCase;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;

public class WebActivityTest extends AppTestCase {

    /** Opens the page behind one of the login screen's links. */
    private static WebActivity open(int link) {
        // Each call launches its own login screen and builds the web screen from the intent the
        // tapped link started.
        launch(LoginActivity.class).findViewById(link).performClick();
        return launch(WebActivity.class, nextStarted());
    }

    @Test
    public void theLinksLoadTheAgreementAndPrivacyPages() {
        WebActivity screen = open(R.id.tv_agreement);
        // Each link sets its own toolbar title as well as the page to load.
        assertEquals(string(R.string.title_agreement), screen.toolbar.getTitle().toString());
        assertEquals("https://pages.example/app/agreement.html", shadowOf(screen.webView).getLastLoadedUrl());
        screen = open(R.id.tv_privacy);
        assertEquals(string(R.string.title_privacy), screen.toolbar.getTitle().toString());
        assertEquals("https://pages.example/app/privacy.html", shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackThroughTheWebHistory() {
        WebActivity screen = open(R.id.tv_agreement);
        // the page engine records the loaded page and a followed link
        shadowOf(screen.webView).pushEntryToHistory("https://pages.example/app/agreement.html");
        shadowOf(screen.webView).pushEntryToHistory("https://pages.example/app/terms-2.html");
        // Both halves of a back press are dispatched, as a real key press sends them.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // With two history entries, back returns to the first one.
        assertEquals("https://pages.example/app/agreement.html", screen.webView.getUrl());
        // The back key was used by the page history, so the screen stays open.
        assertFalse(screen.isFinishing());
    }
}
