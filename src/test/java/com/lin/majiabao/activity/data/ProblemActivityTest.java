/*
 * Tests the exam question screen. Static helpers open an exam, wait until the current
 * ProblemFragment has bound all its options, tap option rows, press buttons and find the answer
 * dialog; they accept ProblemOtherActivity too, and the other data tests import them. Tests log a
 * user in, answer questions, and then check the dialog's title and explanation, the favourite and
 * error-book rows stored through DatabaseManager, and paging with the last and next buttons. Each
 * click helper idles the main looper, so its effects are visible before the next assertion.
 */
package com.lin.majiabao.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.ProblemDialog;
import app.exam.db.DatabaseManager;
import app.fragment.ProblemFragment;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.entity.UserEntity;
import com.lin.majiabao.entity.UserProblemEntity;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Exam 1: 1 单选题 (B), 2 多选题 (A,B,C), 3 判断题 (对; options 1 正确 / 0 错误). */
public class ProblemActivityTest extends AppTestCase {

    /** Opens the exam as SectionActivity and ExamFragment do. */
    static ProblemActivity open(long examId) {
        // An exam id of 0 makes the screen finish, while an id with no questions, such as 999,
        // leaves it open and empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemActivity.class)
                .putExtra("key_title", "第一节 期货市场的产生与发展").putExtra("key_exam_id", examId);
        return launch(ProblemActivity.class, intent);
    }

    /** The page on screen, once its options are shown. */
    static ProblemFragment page(FragmentActivity activity) {
        // A page counts as ready only when its child count equals its option count, so taps never
        // hit a half-bound list; requiring more than zero rules out a page whose options are still
        // empty.
        waitUntil(() -> current(activity) != null && current(activity).recyclerView.getChildCount() > 0
                && current(activity).recyclerView.getChildCount() == current(activity).options.size());
        return current(activity);
    }

    static ProblemFragment current(FragmentActivity activity) {
        // page's wait depends on this null to keep polling instead of casting a fragment that does
        // not exist yet.
        if ((activity instanceof ProblemActivity ? ((ProblemActivity) activity).pagerAdapter
                : ((ProblemOtherActivity) activity).pagerAdapter) == null) {
            return null; // the questions are still loading
        }
        // Any activity other than ProblemActivity is cast to ProblemOtherActivity, so only these
        // two types may be passed.
        return activity instanceof ProblemActivity ? (ProblemFragment) ((ProblemActivity) activity).getCurrentFragment()
                : (ProblemFragment) ((ProblemOtherActivity) activity).getCurrentFragment();
    }

    static void tap(ProblemFragment page, int... rows) {
        for (int row : rows) {
            // Rows are clicked and the looper idled one at a time, in the order given, so a
            // repeated row toggles back off.
            page.recyclerView.getChildAt(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The answer dialog's view, or null when none shows. */
    static View dialog(FragmentActivity activity) {
        // The first ProblemDialog among the manager's fragments wins, and its view is returned
        // even if it is still null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProblemDialog) {
                return fragment.getView();
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<UserProblemEntity> errors(UserEntity user) {
        return DatabaseManager.getInstance().getErrors(user.getId());
    }

    @Test
    public void rightAnswerShowsExplanationAndCollectStoresAFavourite() {
        UserEntity user = loggedIn("reader", "secret1");
        ProblemActivity activity = open(1);
        assertEquals("第一节 期货市场的产生与发展", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ProblemFragment first = page(activity);
        assertEquals("单选题", first.typeView.getText().toString());
        assertEquals("1/3", first.progressView.getText().toString());
        assertEquals("世界上第一家现代意义上的期货交易所是（ ）。", first.problemView.getText().toString());
        assertEquals(4, first.recyclerView.getChildCount());

        // Tapping 0 and then 1 on a single-choice question moves the choice to B, so row 0 ends
        // unselected and the answer is right.
        tap(first, 0, 1);
        assertFalse(first.recyclerView.getChildAt(0).findViewById(R.id.iv_check).isSelected());
        click(activity, R.id.tv_confirm);
        View dialog = dialog(activity);
        assertEquals(string(R.string.correct_answer), text(dialog, R.id.tv_title));
        assertTrue(text(dialog, R.id.tv_content).startsWith("1848年成立的芝加哥期货交易所"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_collection).getVisibility());

        dialog.findViewById(R.id.tv_collection).performClick();
        waitForToast(string(R.string.collection_success));
        List<UserProblemEntity> favourites = DatabaseManager.getInstance().getCollections(user.getId());
        assertEquals(1, favourites.size());
        // Problem id 1 is the first question of exam 1.
        assertEquals(1L, favourites.get(0).getProblemId());
        // background tasks run in order: an error-book write for this answer would be done by now
        assertTrue(errors(user).isEmpty());
    }

    @Test
    public void wrongAnswerGoesToTheErrorBook() {
        UserEntity user = loggedIn("reader", "secret1");
        ProblemActivity activity = open(1);
        // Option A is wrong for the single-choice question, and the error-book write happens in
        // the background, hence the wait below.
        tap(page(activity), 0);
        click(activity, R.id.tv_confirm);
        assertEquals(string(R.string.wrong_answer), text(dialog(activity), R.id.tv_title));
        waitUntil(() -> errors(user).size() == 1);
        assertEquals(1L, errors(user).get(0).getProblemId());
    }

    @Test
    public void multipleChoiceTogglesAndAnswersInOptionOrder() {
        loggedIn("reader", "secret1");
        ProblemActivity activity = open(1);
        page(activity);
        click(activity, R.id.tv_next);
        ProblemFragment second = page(activity);
        assertEquals("多选题", second.typeView.getText().toString());
        // Taps 2, 3, 0 and 1 select C, D, A and B, and the second tap on 3 clears D; buildAnswer
        // lists letters in option order, giving "A,B,C" rather than click order.
        tap(second, 2, 3, 0, 1, 3);
        assertEquals("A,B,C", second.buildAnswer());
        click(activity, R.id.tv_confirm);
        assertEquals(string(R.string.correct_answer), text(dialog(activity), R.id.tv_title));
    }

    @Test
    public void trueFalseAnswersAsDuiOrCuo() {
        loggedIn("reader", "secret1");
        ProblemActivity activity = open(1);
        page(activity);
        click(activity, R.id.tv_next);
        click(activity, R.id.tv_next);
        ProblemFragment third = page(activity);
        assertEquals("判断题", third.typeView.getText().toString());
        // Row 1 holds option 0 and builds "错"; tapping row 0 afterwards switches to option 1, the
        // right answer.
        tap(third, 1);
        assertEquals("错", third.buildAnswer());
        tap(third, 0);
        click(activity, R.id.tv_confirm);
        assertEquals(string(R.string.correct_answer), text(dialog(activity), R.id.tv_title));
    }

    @Test
    public void confirmWithNothingChosenAsksForAnAnswer() {
        loggedIn("reader", "secret1");
        ProblemActivity activity = open(1);
        page(activity);
        click(activity, R.id.tv_confirm);
        assertEquals(string(R.string.please_choose_your_answer), ShadowToast.getTextOfLatestToast());
        assertNull(dialog(activity));
    }

    @Test
    public void dialogNextMovesOnAndIsDisabledOnTheLastQuestion() {
        loggedIn("reader", "secret1");
        ProblemActivity activity = open(1);
        tap(page(activity), 1);
        click(activity, R.id.tv_confirm);
        // On question 1 of 3 a later question exists, so next is enabled and moves the pager to
        // "2/3".
        View next = dialog(activity).findViewById(R.id.tv_next);
        assertTrue(next.isEnabled());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", page(activity).progressView.getText().toString());

        // This reaches question 3, the last, where the dialog's next must be disabled.
        click(activity, R.id.tv_next);
        tap(page(activity), 0);
        click(activity, R.id.tv_confirm);
        assertFalse(dialog(activity).findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void lastAndNextStopAtBothEnds() {
        loggedIn("reader", "secret1");
        ProblemActivity activity = open(1);
        page(activity);
        // last on the first page stays at 0, and three presses of next from 0 stop at index 2
        // instead of going past the end.
        click(activity, R.id.tv_last);
        assertEquals(0, activity.viewPager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.tv_next);
        }
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("3/3", page(activity).progressView.getText().toString());
        click(activity, R.id.tv_last);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("多选题", page(activity).typeView.getText().toString());
    }

    @Test
    public void confirmDoesNothingForAnExamWithoutQuestions() {
        // Exam 999 has no questions, so the pager adapter stays null and confirm has nothing to
        // answer.
        ProblemActivity activity = open(999);
        click(activity, R.id.tv_confirm);
        assertNull(dialog(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void examIdZeroClosesTheScreen() {
        assertTrue(open(0).isFinishing());
    }
}
