/*
 * Robolectric tests of the register screen, opened from the login screen's register link. A valid
 * form stores the account with a hashed password, logs in and starts the main screen. A missing
 * tick, empty fields or a mismatched confirmation are refused before anything is stored. An
 * account that already exists fails and keeps its old password.
 */
package com.lin.majiabao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import app.exam.db.DatabaseManager;
import app.session.SessionState;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.activity.MainActivity;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestCase {

    /** Opens the screen from the login screen's 账号注册 link. */
    private static RegisterActivity open() {
        // Each call launches a new login screen and builds the register screen from the intent its
        // link started.
        launch(LoginActivity.class).findViewById(R.id.tv_register).performClick();
        return launch(RegisterActivity.class, nextStarted());
    }

    /**
     * Fills account, password and confirmation and taps tv_register; the agreement tap happens
     * first, only when agree is true.
     */
    private static void register(RegisterActivity screen, boolean agree, String account, String password, String confirm) {
        if (agree) {
            screen.findViewById(R.id.iv_agree).performClick();
        }
        screen.accountInput.setText(account);
        screen.passwordInput.setText(password);
        screen.confirmPasswordInput.setText(confirm);
        screen.findViewById(R.id.tv_register).performClick();
    }

    @Test
    public void newAccountIsStoredAndLoggedIn() {
        register(open(), true, "13600000001", "pw0001", "pw0001");
        waitForToast(string(R.string.register_success));
        // peekNextStartedActivity leaves the intent in place, so nextStarted below can still take
        // and check it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("13600000001", SessionState.user.getAccount());
        String stored = DatabaseManager.getInstance().findUserByAccount("13600000001").getPassword();
        // The stored password is not the text entered, yet passwordMatches still accepts it.
        assertFalse(stored.contains("pw0001"));
        assertTrue(DatabaseManager.passwordMatches("pw0001", stored));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theAgreementMustBeTicked() {
        register(open(), false, "13600000002", "pw0002", "pw0002");
        assertEquals("请同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // Looking up an account that was never stored gives an entity whose account is null rather
        // than null itself, hence getAccount().
        assertNull(DatabaseManager.getInstance().findUserByAccount("13600000002").getAccount());
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() {
        RegisterActivity screen = open();
        register(screen, true, "", "pw0003", "pw0003");
        assertEquals(string(R.string.account_empty_error), ShadowToast.getTextOfLatestToast());
        // false because the first attempt on this screen already ticked the agreement.
        register(screen, false, "13600000003", "", "");
        assertEquals(string(R.string.password_empty_error), ShadowToast.getTextOfLatestToast());
        assertNull(DatabaseManager.getInstance().findUserByAccount("13600000003").getAccount());
    }

    @Test
    public void aDifferentConfirmationIsRefused() {
        register(open(), true, "13600000004", "pw0004", "pw0040");
        assertEquals(string(R.string.password_confirm_error), ShadowToast.getTextOfLatestToast());
        assertNull(DatabaseManager.getInstance().findUserByAccount("13600000004").getAccount());
    }

    @Test
    public void anExistingAccountToastsRegisterFail() {
        // The account exists before registering, stored with a different password.
        LoginActivityTest.store("13600000005", "old005");
        register(open(), true, "13600000005", "new005", "new005");
        waitForToast(string(R.string.register_fail));
        assertFalse(SessionState.loggedIn);
        // The failed registration leaves the old password in place and starts no screen.
        assertTrue(DatabaseManager.passwordMatches("old005", DatabaseManager.getInstance().findUserByAccount("13600000005").getPassword()));
        assertNull(nextStarted());
    }
}
