/*
 * Robolectric tests of the login screen. They cover a successful login and what it updates (user
 * centre, session, saved preferences, next screen). They also cover each refusal: agreement not
 * ticked, empty fields, unknown account and wrong password. A test builds a version 1 database by
 * hand to check that a password stored as entered is hashed on upgrade and still works. The last
 * tests cover the clear button and the password eye. store and login are shared with the other
 * user tests.
 */
package com.lin.majiabao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import app.exam.db.DatabaseHelper;
import app.exam.db.DatabaseManager;
import app.fragment.MainScreen;
import app.fragment.UserFragment;
import app.session.SessionState;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.activity.MainActivity;
import com.lin.majiabao.entity.UserEntity;
import com.lin.wenhuaqihuo.R;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class LoginActivityTest extends AppTestCase {
    @Rule
    public final MainScreen main = new MainScreen();

    /**
     * Puts a user straight into the database, skipping the register screen; RegisterActivityTest
     * also uses it to make an account already exist.
     */
    static void store(String account, String password) {
        UserEntity user = new UserEntity();
        user.setAccount(account);
        user.setPassword(password);
        DatabaseManager.getInstance().insertUser(user);
    }

    /** Fills the form, ticks the agreement when asked and taps 登录. */
    static void login(LoginActivity screen, boolean agree, String account, String password) {
        // The tick stays on the screen, so a second attempt on the same screen passes false rather
        // than tapping iv_agree again.
        if (agree) {
            screen.findViewById(R.id.iv_agree).performClick();
        }
        screen.accountInput.setText(account);
        screen.passwordInput.setText(password);
        screen.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void rightPasswordLogsInAndTheUserCentreShowsIt() {
        store("13700000001", "pass01");
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        // Tapping the head area of the user centre opens the login screen; the next line builds it
        // from that started intent.
        page.getView().findViewById(R.id.layout_head).performClick();
        LoginActivity screen = launch(LoginActivity.class, nextStarted());
        login(screen, true, "13700000001", "pass01");
        waitForToast(string(R.string.login_success));
        // The user centre fills in the account only after the login finishes, so this waits for
        // it.
        waitUntil(() -> "13700000001".contentEquals(page.accountView.getText()));
        assertEquals(View.VISIBLE, page.exitLoginView.getVisibility());
        assertTrue(SessionState.loggedIn);
        // The login is also saved in QiHuo_preference under key_login and key_user_account, which
        // MyApplicationTest reads back on the next start.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("QiHuo_preference", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("key_login", false));
        assertEquals("13700000001", prefs.getString("key_user_account", null));
        // The intent for the login screen was taken at the launch above, so this next one is what
        // the login itself started.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theAgreementMustBeTicked() {
        store("13700000002", "pass02");
        login(launch(LoginActivity.class), false, "13700000002", "pass02");
        assertEquals("请同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionState.loggedIn);
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() {
        LoginActivity screen = launch(LoginActivity.class);
        login(screen, true, " ", "pass03");
        assertEquals(string(R.string.account_empty_error), ShadowToast.getTextOfLatestToast());
        // false because the agreement was already ticked by the attempt above on this same screen.
        login(screen, false, "13700000003", " ");
        assertEquals(string(R.string.password_empty_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownAccountToastsAccountNull() {
        // This account is never stored, so the lookup finds nothing.
        login(launch(LoginActivity.class), true, "13700009999", "pass04");
        waitForToast(string(R.string.account_null));
        assertFalse(SessionState.loggedIn);
    }

    @Test
    public void wrongPasswordToastsLoginFail() {
        store("13700000005", "pass05");
        login(launch(LoginActivity.class), true, "13700000005", "pass55");
        waitForToast(string(R.string.login_fail));
        assertFalse(SessionState.loggedIn);
        // A failed login starts no other screen.
        assertNull(nextStarted());
    }

    @Test
    public void aPasswordStoredAsEnteredByVersion1IsHashedOnUpgradeAndStillLogsIn() {
        // The database file is written by hand before the app first opens it, in the old layout
        // with the password column holding plain text.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(DatabaseHelper.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v1.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT, _account TEXT UNIQUE NOT NULL, _password TEXT NOT NULL)");
        v1.execSQL("INSERT INTO user (_account, _password) VALUES ('13700000006', 'pass06')");
        // Marking the file version 1 makes the app's helper treat it as an older database and
        // upgrade it when it next opens it.
        v1.setVersion(1);
        v1.close();
        login(launch(LoginActivity.class), true, "13700000006", "pass06");
        waitForToast(string(R.string.login_success));
        // After the upgrade and login, the stored value no longer contains the plain password.
        assertFalse(DatabaseManager.getInstance().findUserByAccount("13700000006").getPassword().contains("pass06"));
    }

    @Test
    public void clearButtonShowsOnlyWhileTheAccountHasText() {
        LoginActivity screen = launch(LoginActivity.class);
        // The clear button is hidden while the account is empty, shown as soon as it has text, and
        // hidden again once clearing empties it.
        assertEquals(View.GONE, screen.clearButton.getVisibility());
        screen.accountInput.setText("137");
        assertEquals(View.VISIBLE, screen.clearButton.getVisibility());
        screen.clearButton.performClick();
        assertEquals("", screen.accountInput.getText().toString());
        assertEquals(View.GONE, screen.clearButton.getVisibility());
    }

    @Test
    public void eyeTogglesThePasswordVisibility() {
        LoginActivity screen = launch(LoginActivity.class);
        // The password starts masked, and each tap on the eye switches between masked and shown.
        assertTrue(screen.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        screen.hidePasswordToggle.performClick();
        assertTrue(screen.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        screen.hidePasswordToggle.performClick();
        assertTrue(screen.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
