/*
 * Robolectric tests of the home page. The banner caption and indicator follow the page, and each
 * banner page opens InfoActivity with its position. The three content tabs show chapters, past
 * exams and mock exams. The favourites and error-book buttons open UserProblemActivity when logged
 * in, and otherwise show a short login toast and open login. Screens helpers fetch the fragment
 * and the pages shown by the pagers.
 */
package app.fragment;

import static com.lin.majiabao.Screens.fragment;
import static com.lin.majiabao.Screens.page;
import static com.lin.majiabao.Screens.shownPage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.activity.MainActivity;
import com.lin.majiabao.activity.data.InfoActivity;
import com.lin.majiabao.activity.data.UserProblemActivity;
import com.lin.majiabao.activity.user.LoginActivity;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTestCase {


    /**
     * Unlike ChapterFragmentTest.home, this grants no permission and waits for nothing; it takes
     * the HomeFragment through Screens.fragment.
     */
    private static HomeFragment home() {
        MainActivity activity = launch(MainActivity.class);
        return fragment(activity.getSupportFragmentManager(), HomeFragment.class);
    }

    @Test
    public void bannerCaptionAndIndicatorFollowThePageAndATapOpensItsInfo() {
        HomeFragment home = home();
        assertEquals(3, home.indicator.circleCount);
        String[] captions = {"考试动态", "考试大纲", "辅导资料"};
        // Going 0, 1, 2 and back to 0 checks that caption and indicator also follow a move back to
        // the first page.
        for (int position : new int[]{0, 1, 2, 0}) {
            // false turns off smooth scrolling so the page changes at once; idling the main looper
            // then runs whatever the change posted before the checks.
            home.bannerPager.setCurrentItem(position, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(captions[position], home.titleView.getText().toString());
            assertEquals(position, home.indicator.selectPosition);

            page(home.bannerPager, position).performClick();
            Intent info = nextStarted();
            assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
            // open_type equals the banner position; -1 is the default when the extra is absent.
            assertEquals(position, info.getIntExtra("open_type", -1));
        }
    }

    @Test
    public void threeTabsHoldChaptersPastExamsAndMockExams() {
        HomeFragment home = home();
        int[] titles = {R.string.home_tab_text_3, R.string.home_tab_text_4, R.string.home_tab_text_5};
        assertEquals(3, home.tabLayout.getTabCount());
        // Going from the last tab down makes every click a real change of tab, since the first tab
        // is selected at start.
        for (int i = 2; i >= 0; i--) {
            assertEquals(string(titles[i]), home.tabLayout.getTabAt(i).getText().toString());
            home.tabLayout.getTabAt(i).view.performClick();
            Object shown = shownPage(home.contentPager, home.getChildFragmentManager());
            if (i == 0) {
                assertEquals(ChapterFragment.class, shown.getClass());
            } else {
                assertEquals(ExamFragment.class, shown.getClass());
                assertEquals(i - 1, ((ExamFragment) shown).openType); // 0 past, 1 mock exams
            }
        }
    }

    @Test
    public void favouritesAndErrorBookOpenTheUsersProblemsWhenLoggedIn() {
        loggedIn("reader", "secret1");
        HomeFragment home = home();
        int[] buttons = {R.id.tv_collection, R.id.tv_error};
        // type is both the button's index and the expected open_type: 0 for favourites, 1 for the
        // error book.
        for (int type = 0; type < 2; type++) {
            home.getView().findViewById(buttons[type]).performClick();
            Intent problems = nextStarted();
            assertEquals(UserProblemActivity.class.getName(), problems.getComponent().getClassName());
            assertEquals(type, problems.getIntExtra("open_type", -1));
        }
        // No toast at all while logged in.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void favouritesAndErrorBookAskForLoginWhenLoggedOut() {
        HomeFragment home = home();
        int[] buttons = {R.id.tv_collection, R.id.tv_error};
        for (int button : buttons) {
            // Toasts are reset per button, so the latest toast checked belongs to this click.
            ShadowToast.reset();
            home.getView().findViewById(button).performClick();
            assertEquals(string(R.string.please_login), ShadowToast.getTextOfLatestToast());
            assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }
}
