/*
 * Robolectric tests of the change-password screen. One opens it from the user centre, saves a new
 * password and proves the change by logging in with it on a fresh login screen. The other checks
 * that blank or mismatched entries are refused and leave the stored password as it was.
 */
package com.lin.majiabao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.exam.db.DatabaseManager;
import app.fragment.MainScreen;
import app.fragment.UserFragment;

import com.lin.majiabao.AppTestCase;
import com.lin.wenhuaqihuo.R;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends AppTestCase {
    @Rule
    public final MainScreen main = new MainScreen();

    /**
     * Sets both fields before tapping tv_change, so each call is one full attempt; one screen can
     * take several attempts in a row.
     */
    private static void change(ChangePasswordActivity screen, String password, String confirm) {
        screen.passwordView.setText(password);
        screen.confirmPasswordView.setText(confirm);
        screen.findViewById(R.id.tv_change).performClick();
    }

    @Test
    public void newPasswordIsSavedAndLogsIn() {
        loggedIn("13500000001", "old001");
        UserFragment page = main.open(R.id.navigation_center, UserFragment.class);
        page.getView().findViewById(R.id.layout_change_password).performClick();
        // The screen is built from the intent the tap on layout_change_password started, so the
        // navigation is covered too.
        ChangePasswordActivity screen = launch(ChangePasswordActivity.class, nextStarted());
        change(screen, "new001", "new001");
        // The toast and the finish are waited for rather than asserted at once, unlike the refused
        // cases below.
        waitForToast(string(R.string.change_success));
        waitUntil(screen::isFinishing);
        // Logging in with the new password proves it was stored.
        LoginActivityTest.login(launch(LoginActivity.class), true, "13500000001", "new001");
        waitForToast(string(R.string.login_success));
    }

    @Test
    public void emptyOrDifferentPasswordsAreRefused() {
        loggedIn("13500000002", "old002");
        ChangePasswordActivity screen = launch(ChangePasswordActivity.class);
        // A lone space must give the empty-password toast, so input of only spaces counts as
        // empty.
        change(screen, " ", " ");
        assertEquals(string(R.string.password_empty_error), ShadowToast.getTextOfLatestToast());
        change(screen, "new002", "new020");
        assertEquals(string(R.string.password_confirm_error), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Stored passwords are not kept as entered (see the register tests), so the untouched old
        // one is checked through passwordMatches.
        assertTrue(DatabaseManager.passwordMatches("old002", DatabaseManager.getInstance().findUserByAccount("13500000002").getPassword()));
    }
}
