/*
 * Robolectric tests of the feedback screen: text reached from the user centre is submitted with a
 * success toast and closes the screen, while blank text only shows the hint as a toast.
 */
package com.lin.majiabao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.fragment.MainScreen;
import app.fragment.UserFragment;

import com.lin.majiabao.AppTestCase;
import com.lin.wenhuaqihuo.R;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTestCase {
    @Rule
    public final MainScreen main = new MainScreen();

    @Test
    public void textIsSubmittedAndTheScreenCloses() {
        // The user is logged in before the user centre is opened; the blank-text test launches the
        // screen directly without one.
        loggedIn("13400000001", "pw0001");
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        page.getView().findViewById(R.id.layout_feedback).performClick();
        FeedbackActivity screen = launch(FeedbackActivity.class, nextStarted());
        screen.feedbackInput.setText("题目解析再详细些");
        screen.findViewById(R.id.tv_submit).performClick();
        // Asserted right after the click, so submitting completes within it.
        assertEquals(string(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blankTextIsRefused() {
        FeedbackActivity screen = launch(FeedbackActivity.class);
        screen.feedbackInput.setText("   ");
        screen.findViewById(R.id.tv_submit).performClick();
        // Spaces only count as blank, and the refusal reuses the hint text.
        assertEquals(string(R.string.feedback_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
