/*
 * Robolectric tests of the chapter tab, plus helpers that the other fragment tests reuse. home
 * launches MainActivity with write permission granted and waits until the home fragment and its
 * three tabs all have views. chapterTab then waits for three chapter rows, and title reads a row's
 * text. One test follows chapter, sections and exam through the started intents. The other checks
 * that a logged-out tap shows the login toast and opens only the login screen.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.activity.MainActivity;
import com.lin.majiabao.activity.data.ProblemActivity;
import com.lin.majiabao.activity.data.SectionActivity;
import com.lin.majiabao.activity.user.LoginActivity;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChapterFragmentTest extends AppTestCase {

    /** The home page of the main screen with its three tabs created. */
    static HomeFragment home() {
        // Granted before launch, so the activity sees the permission as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class);
        // waitUntil polls because the fragment may not yet be attached right after launch.
        waitUntil(() -> find(main.getSupportFragmentManager(), HomeFragment.class) != null);
        HomeFragment home = find(main.getSupportFragmentManager(), HomeFragment.class);
        // Three tabs, each with a view, so every page exists before any row is read.
        waitUntil(() -> home.getChildFragmentManager().getFragments().size() == 3
                && home.getChildFragmentManager().getFragments().stream().allMatch(tab -> tab.getView() != null));
        return home;
    }

    static ChapterFragment chapterTab() {
        ChapterFragment tab = find(home().getChildFragmentManager(), ChapterFragment.class);
        // Three visible rows mean the chapter list has loaded.
        waitUntil(() -> tab.recyclerView.getChildCount() == 3);
        return tab;
    }

    /**
     * Returns the first direct fragment of the type, or null; nested fragments are not searched.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static String title(RecyclerView list, int row) {
        // row is a position among the children on screen, which matches the list position only
        // while the list is not scrolled.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void chapterOpensItsSectionsAndASectionOpensItsExam() {
        // Logged in first, so the taps below open pages instead of the login prompt.
        loggedIn("reader", "secret1");
        ChapterFragment tab = chapterTab();
        assertEquals("第一章 期货市场概述", title(tab.recyclerView, 0));
        assertEquals("第三章 套期保值", title(tab.recyclerView, 2));

        // The second chapter is tapped; Robolectric only records the started intent, so the test
        // launches SectionActivity with it by hand.
        tab.recyclerView.getChildAt(1).performClick();
        Intent toSections = nextStarted();
        assertEquals(SectionActivity.class.getName(), toSections.getComponent().getClassName());
        SectionActivity sections = launch(SectionActivity.class, toSections);
        waitUntil(() -> sections.recyclerView.getChildCount() == 2);
        assertEquals("第二章 期货合约与交易制度",
                ((Toolbar) sections.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("第一节 期货合约", title(sections.recyclerView, 0));

        sections.recyclerView.getChildAt(1).performClick();
        Intent toProblems = nextStarted();
        assertEquals(ProblemActivity.class.getName(), toProblems.getComponent().getClassName());
        assertEquals("第二节 期货交易制度", toProblems.getStringExtra("key_title"));
        // The second section of chapter two carries exam id 4; the default 0 would mean the extra
        // is missing.
        assertEquals(4L, toProblems.getLongExtra("key_exam_id", 0));
    }

    @Test
    public void notLoggedInTapAsksToLogIn() {
        ChapterFragment tab = chapterTab();
        tab.recyclerView.getChildAt(0).performClick();
        assertEquals(string(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Exactly one activity is started: the login screen, and nothing after it.
        assertNull(nextStarted());
    }
}
