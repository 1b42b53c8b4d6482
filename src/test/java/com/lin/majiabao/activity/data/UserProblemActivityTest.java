/*
 * Covers the favourites and error-book list. Helpers store problems for a logged-in user directly
 * through DatabaseManager, open the list with open_type 0 or 1, and wait for the expected row
 * count before reading row titles and check states. Tests check newest-first order and that a tap
 * opens ProblemOtherActivity on that question under the list's title. They also check long-press
 * edit mode with select-all, delete, cancel and back, and that a row bound while editing shows the
 * current edit state. Q2, Q4 and Q9 are the question texts of problems 2, 4 and 9 and identify
 * rows.
 */
package com.lin.majiabao.activity.data;

import static com.lin.majiabao.activity.data.ProblemActivityTest.click;
import static com.lin.majiabao.activity.data.ProblemActivityTest.dialog;
import static com.lin.majiabao.activity.data.ProblemActivityTest.page;
import static com.lin.majiabao.activity.data.ProblemActivityTest.tap;
import static com.lin.majiabao.activity.data.ProblemActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.exam.db.DatabaseManager;
import app.fragment.ProblemFragment;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.entity.UserEntity;
import com.lin.majiabao.entity.UserProblemEntity;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserProblemActivityTest extends AppTestCase {

    static final String Q2 = "下列属于我国境内期货交易所的有（ ）。";
    static final String Q4 = "期货市场规避价格风险的基本手段是（ ）。";
    static final String Q9 = "期货合约是由期货交易所统一制定的标准化合约。";

    /** Stores problems 4, 2, 9 (answered at times 100, 300, 200) the way the answer screen does. */
    static UserEntity userWithStoredProblems(boolean errors) {
        UserEntity user = loggedIn("reader", "secret1");
        // Each pair is a problem id and a time; newest first gives 2 (300), 9 (200), 4 (100), the
        // order the favourites test asserts.
        long[][] stored = {{4, 100}, {2, 300}, {9, 200}};
        for (long[] row : stored) {
            store(user, row[0], row[1], errors);
        }
        return user;
    }

    static void store(UserEntity user, long problemId, long time, boolean error) {
        UserProblemEntity entity = new UserProblemEntity();
        entity.setUserId(user.getId());
        entity.setProblemId(problemId);
        entity.setTime(time);
        // The unique key joins user id and problem id with a comma; for example, user 5 and
        // problem 4 give "5,4".
        entity.setUnique(user.getId() + "," + problemId);
        if (error) {
            DatabaseManager.getInstance().insertError(entity);
        } else {
            DatabaseManager.getInstance().insertCollection(entity);
        }
    }

    /** Opens the screen as the home page's buttons do (0 favourites, 1 error book). */
    static UserProblemActivity open(int openType, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProblemActivity.class)
                .putExtra("open_type", openType);
        UserProblemActivity activity = launch(UserProblemActivity.class, intent);
        // The list is filled after launch, so the wait needs the exact row count the stored data
        // produces.
        waitUntil(() -> activity.recyclerView.getChildCount() == rows);
        return activity;
    }

    static String title(UserProblemActivity activity, int row) {
        return text(activity.recyclerView.getChildAt(row), R.id.tv_title);
    }

    static boolean checked(UserProblemActivity activity, int row) {
        return activity.recyclerView.getChildAt(row).findViewById(R.id.iv_check).isSelected();
    }

    static void longPress(UserProblemActivity activity, int row) {
        activity.recyclerView.getChildAt(row).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapRow(UserProblemActivity activity, int row) {
        activity.recyclerView.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouritesShowNewestFirstAndATapOpensThatQuestion() {
        userWithStoredProblems(false);
        UserProblemActivity activity = open(0, 3);
        assertEquals(Q2, title(activity, 0));
        assertEquals(Q9, title(activity, 1));
        assertEquals(Q4, title(activity, 2));

        // Row 2 is problem 4, the oldest, and the question screen shows it as "3/3", its position
        // within the same list.
        tapRow(activity, 2);
        Intent toQuestion = nextStarted();
        assertEquals(ProblemOtherActivity.class.getName(), toQuestion.getComponent().getClassName());
        ProblemOtherActivity other = launch(ProblemOtherActivity.class, toQuestion);
        assertEquals(string(R.string.collection), toolbarTitle(other));
        ProblemFragment question = page(other);
        assertEquals(Q4, question.problemView.getText().toString());
        assertEquals("3/3", question.progressView.getText().toString());

        tap(question, 1);
        click(other, R.id.tv_confirm);
        View dialog = dialog(other);
        assertEquals(string(R.string.correct_answer), text(dialog, R.id.tv_title));
        // The question is already a favourite, so the dialog hides the collection button, and next
        // is disabled on the last of the three.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_collection).getVisibility());
        assertFalse(dialog.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void deleteNeedsASelectionThenDeletesItAndLeavesEditMode() {
        UserEntity user = userWithStoredProblems(true);
        UserProblemActivity activity = open(1, 3);
        // A long press enters edit mode without selecting any row, so the first delete only shows
        // the please-select toast and all 3 errors remain.
        longPress(activity, 0);
        assertEquals(View.VISIBLE, activity.selectAllView.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());

        click(activity, R.id.tv_delete);
        assertEquals(string(R.string.please_select_the_option_to_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(3, DatabaseManager.getInstance().getErrors(user.getId()).size());

        tapRow(activity, 1);
        assertTrue(checked(activity, 1));
        // Row 0 is tapped twice and ends unselected, so only row 1, problem 9, is deleted, leaving
        // problems 2 and 4.
        tapRow(activity, 0);
        tapRow(activity, 0);
        assertFalse(checked(activity, 0));
        click(activity, R.id.tv_delete);
        waitForToast(string(R.string.delete_success));
        waitUntil(() -> activity.recyclerView.getChildCount() == 2);
        assertFalse(activity.selectionHelper.editing);
        assertEquals(View.GONE, activity.selectAllView.getVisibility());
        assertEquals(Q2, title(activity, 0));
        assertEquals(Q4, title(activity, 1));
        assertEquals(2, DatabaseManager.getInstance().getErrors(user.getId()).size());

        // Row 1 is now problem 4, and the screen opened from the error book carries the error-book
        // tab text as its title.
        tapRow(activity, 1);
        ProblemOtherActivity other = launch(ProblemOtherActivity.class, nextStarted());
        assertEquals(string(R.string.home_tab_text_2), toolbarTitle(other));
        assertEquals(Q4, page(other).problemView.getText().toString());
    }

    static String toolbarTitle(ProblemOtherActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void selectAllSelectsThenClearsEveryRow() {
        userWithStoredProblems(false);
        UserProblemActivity activity = open(0, 3);
        longPress(activity, 2);
        // The first click selects all 3 rows; the second click, with every row selected, clears
        // them.
        click(activity, R.id.iv_select_all);
        assertEquals(3, activity.selectionHelper.selected.size());
        assertTrue(checked(activity, 0) && checked(activity, 1) && checked(activity, 2));
        click(activity, R.id.iv_select_all);
        assertTrue(activity.selectionHelper.selected.isEmpty());
        assertFalse(checked(activity, 0) || checked(activity, 1) || checked(activity, 2));
    }

    @Test
    public void rowsScrolledIntoViewWhileEditingShowTheirOwnCheck() {
        UserEntity user = loggedIn("reader", "secret1");
        // Times run 1 to 30, so problem 30 is row 0 and row 29 is problem 1, which has to be bound
        // after edit mode is already on.
        for (long id = 1; id <= 30; id++) {
            store(user, id, id, false);
        }
        // With no open_type extra the stored favourites still appear, which the wait for children
        // relies on.
        UserProblemActivity activity = launch(UserProblemActivity.class);
        waitUntil(() -> activity.recyclerView.getChildCount() > 0);
        longPress(activity, 0);
        tapRow(activity, 0);
        activity.recyclerView.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        View last = activity.recyclerView.getLayoutManager().findViewByPosition(29);
        // The newly bound row must show the check in edit mode, unselected because only row 0 was
        // tapped, with the arrow hidden.
        assertEquals(View.VISIBLE, last.findViewById(R.id.iv_check).getVisibility());
        assertFalse(last.findViewById(R.id.iv_check).isSelected());
        assertEquals(View.GONE, last.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void cancelAndBackLeaveEditMode() {
        userWithStoredProblems(false);
        UserProblemActivity activity = open(0, 3);
        longPress(activity, 0);
        click(activity, R.id.tv_cancel);
        assertFalse(activity.selectionHelper.editing);
        assertEquals(View.GONE, activity.selectAllView.getVisibility());

        longPress(activity, 0);
        // The first back press only leaves edit mode; the second back press then finishes the
        // screen.
        activity.onBackPressed();
        assertFalse(activity.selectionHelper.editing);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
