/*
 * Exercises the user page of MainActivity through the MainScreen rule: the logged-out state, rows
 * that need a login, cache clearing, the update and link rows, logout with its confirm dialog,
 * exit login and the push switch. State is prepared before the page opens, through loggedIn, the
 * QiHuo_preference preferences and DatabaseManager. Afterwards it is checked in those same places
 * and in SessionState. sureButton and withStoredProblems are shared by the logout tests: the first
 * opens the confirm dialog, the second stores favourites and errors for an account.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.dialog.SureDialog;
import app.exam.db.DatabaseManager;
import app.session.SessionState;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.activity.user.LoginActivity;
import com.lin.majiabao.activity.user.WebActivity;
import com.lin.majiabao.entity.UserEntity;
import com.lin.majiabao.entity.UserProblemEntity;
import com.lin.wenhuaqihuo.R;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class UserFragmentTest extends AppTestCase {
    @Rule
    public final MainScreen main = new MainScreen();

    /**
     * This is the preference file the tests write key_login, key_user_account and key_push into
     * before opening the page.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QiHuo_preference", Context.MODE_PRIVATE);
    }

    /**
     * Looks the id up inside the fragment's own view, so it must belong to the user page rather
     * than elsewhere in the activity.
     */
    private static void click(UserFragment page, int id) {
        page.getView().findViewById(id).performClick();
    }

    @Test
    public void loggedOutShowsNoAccountAndTheHeadOpensLogin() {
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        assertEquals("未登录", page.accountView.getText().toString());
        assertEquals(View.GONE, page.exitLoginView.getVisibility());
        // With no key_push stored, the switch starts checked; pushSwitchShowsAndSavesThePreference
        // covers a stored false.
        assertTrue(((CompoundButton) page.getView().findViewById(R.id.push_switch)).isChecked());
        click(page, R.id.layout_head);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void passwordAndFeedbackRowsNeedLogin() {
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        for (int row : new int[]{R.id.layout_change_password, R.id.layout_feedback}) {
            // Reset on each pass so the assertion reads the toast from this click, not the one
            // left by the previous row.
            ShadowToast.reset();
            click(page, row);
            assertEquals(string(R.string.please_login), ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3000 zero bytes give 3000 / 1024 = 2.9297, which should be shown rounded to two
            // decimals as 2.93KB.
            out.write(new byte[3000]);
        }
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        assertEquals("2.93KB", page.cacheSizeView.getText().toString());
        click(page, R.id.layout_clear);
        // The whole img folder must be removed, not only the file, and the size label must drop to
        // 0B.
        assertFalse(cached.getParentFile().exists());
        assertEquals("0B", page.cacheSizeView.getText().toString());
        assertEquals(string(R.string.clean_cache), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateToastsAndTheLinksOpenTheWebPages() {
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        click(page, R.id.layout_update);
        assertEquals(string(R.string.latest_version), ShadowToast.getTextOfLatestToast());
        click(page, R.id.tv_agreement);
        Intent agreement = nextStarted();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link passes open_type 0 and the privacy link passes 1; the -1 default
        // would show up if the extra were missing.
        assertEquals(0, agreement.getIntExtra("open_type", -1));
        click(page, R.id.tv_privacy);
        assertEquals(1, nextStarted().getIntExtra("open_type", -1));
    }

    /**
     * Opens the logout dialog and waits until it is the page's only child fragment. It then checks
     * the dialog's title and returns the button with the given id, tv_confirm or tv_cancel.
     */
    private static TextView sureButton(UserFragment page, int id) {
        click(page, R.id.layout_logout);
        waitUntil(() -> page.getChildFragmentManager().getFragments().size() == 1);
        SureDialog dialog = (SureDialog) page.getChildFragmentManager().getFragments().get(0);
        assertEquals(string(R.string.logout), ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        return dialog.getView().findViewById(id);
    }

    @Test
    public void logoutConfirmedDeletesTheAccount() {
        loggedIn("13900000002", "abc123");
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        sureButton(page, R.id.tv_confirm).performClick();
        waitForToast(string(R.string.logout_success));
        waitUntil(() -> "未登录".contentEquals(page.accountView.getText()));
        assertEquals(View.GONE, page.exitLoginView.getVisibility());
        // The lookup still returns an entity after the deletion; a null account on it is how the
        // missing user shows here.
        assertNull(DatabaseManager.getInstance().findUserByAccount("13900000002").getAccount());
        assertNull(SessionState.user);
        // The default of true means this only passes if key_login was written as false, not merely
        // left unset.
        assertFalse(prefs().getBoolean("key_login", true));
    }

    /**
     * Logs the account in and stores each problem id as both a favourite row and an error row. The
     * unique value is the user id and the problem id joined by a comma.
     */
    private static UserEntity withStoredProblems(String account, long... problemIds) {
        UserEntity user = loggedIn(account, "abc123");
        for (long problemId : problemIds) {
            UserProblemEntity entity = new UserProblemEntity();
            entity.setUserId(user.getId());
            entity.setProblemId(problemId);
            entity.setUnique(user.getId() + "," + problemId);
            DatabaseManager.getInstance().insertCollection(entity);
            DatabaseManager.getInstance().insertError(entity);
        }
        return user;
    }

    @Test
    public void logoutDeletesOnlyTheUsersOwnFavouritesAndErrors() {
        // The later loggedIn call leaves the second account as the session user. Logout is
        // therefore expected to clear that account's single favourite and error, while the first
        // account keeps its two of each.
        UserEntity first = withStoredProblems("13900000005", 1, 2);
        UserEntity second = withStoredProblems("13900000006", 3);
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        sureButton(page, R.id.tv_confirm).performClick();
        waitForToast(string(R.string.logout_success));
        DatabaseManager db = DatabaseManager.getInstance();
        // The second account's rows are awaited first, so the counts on the first account are read
        // only after the deletion has happened.
        waitUntil(() -> db.getCollections(second.getId()).isEmpty() && db.getErrors(second.getId()).isEmpty());
        assertEquals(2, db.getCollections(first.getId()).size());
        assertEquals(2, db.getErrors(first.getId()).size());
    }

    @Test
    public void logoutCancelledKeepsTheAccount() {
        loggedIn("13900000003", "abc123");
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        sureButton(page, R.id.tv_cancel).performClick();
        // An empty child fragment list means the dialog has gone; the session and the account row
        // are then checked as unchanged.
        waitUntil(() -> page.getChildFragmentManager().getFragments().isEmpty());
        assertTrue(SessionState.loggedIn);
        assertEquals("13900000003", page.accountView.getText().toString());
        assertNotNull(DatabaseManager.getInstance().findUserByAccount("13900000003").getAccount());
    }

    @Test
    public void exitLoginClearsTheSessionButKeepsTheAccount() {
        loggedIn("13900000004", "abc123");
        // Both keys are set so the test can see exit login overwrite them: key_login becomes false
        // and the account becomes an empty string.
        prefs().edit().putBoolean("key_login", true).putString("key_user_account", "13900000004").commit();
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        click(page, R.id.tv_exit_login);
        waitUntil(() -> "未登录".contentEquals(page.accountView.getText()));
        assertNull(SessionState.user);
        assertFalse(prefs().getBoolean("key_login", true));
        assertEquals("", prefs().getString("key_user_account", null));
        // The stored password is compared through passwordMatches rather than equals. A match with
        // abc123 shows that exit login keeps the account row.
        assertTrue(DatabaseManager.passwordMatches("abc123", DatabaseManager.getInstance().findUserByAccount("13900000004").getPassword()));
    }

    @Test
    public void pushSwitchShowsAndSavesThePreference() {
        prefs().edit().putBoolean("key_push", false).commit();
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        CompoundButton push = page.getView().findViewById(R.id.push_switch);
        assertFalse(push.isChecked());
        // A single click checks the switch and writes true under key_push, with no further step
        // needed.
        push.performClick();
        assertTrue(prefs().getBoolean("key_push", false));
    }
}
