/*
 * Tests the two exam tabs of the home page, reusing home and title from ChapterFragmentTest.
 * examTab picks the ExamFragment with the matching openType, 0 for past and 1 for mock exams, and
 * waits for two rows. Logged in, both lists show their titles and a mock exam opens the problem
 * screen with its title and id. Logged out, a tap gives the login toast and opens only the login
 * screen.
 */
package app.fragment;

import static app.fragment.ChapterFragmentTest.home;
import static app.fragment.ChapterFragmentTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.activity.data.ProblemActivity;
import com.lin.majiabao.activity.user.LoginActivity;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExamFragmentTest extends AppTestCase {

    /** The past (0) or mock (1) exam tab with its rows loaded. */
    static ExamFragment examTab(HomeFragment home, int openType) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            // openType is what tells the two ExamFragment instances apart, since they share a
            // class.
            if (fragment instanceof ExamFragment && ((ExamFragment) fragment).openType == openType) {
                ExamFragment tab = (ExamFragment) fragment;
                waitUntil(() -> tab.recyclerView.getChildCount() == 2);
                return tab;
            }
        }
        // Fails at once when no tab has that openType, rather than returning null.
        throw new AssertionError("no exam tab " + openType);
    }

    @Test
    public void pastAndMockTabsListTheirExamsAndOpenThem() {
        loggedIn("reader", "secret1");
        HomeFragment home = home();
        ExamFragment past = examTab(home, 0);
        assertEquals("2022年期货基础知识真题", title(past.recyclerView, 0));
        assertEquals("2023年期货基础知识真题", title(past.recyclerView, 1));
        ExamFragment mock = examTab(home, 1);
        assertEquals("期货基础知识模拟试卷（一）", title(mock.recyclerView, 0));

        mock.recyclerView.getChildAt(1).performClick();
        Intent toProblems = nextStarted();
        assertEquals(ProblemActivity.class.getName(), toProblems.getComponent().getClassName());
        assertEquals("期货基础知识模拟试卷（二）", toProblems.getStringExtra("key_title"));
        // The second mock exam row carries exam id 10.
        assertEquals(10L, toProblems.getLongExtra("key_exam_id", 0));
    }

    @Test
    public void notLoggedInTapAsksToLogIn() {
        examTab(home(), 0).recyclerView.getChildAt(0).performClick();
        assertEquals(string(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }
}
