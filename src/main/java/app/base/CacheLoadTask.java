package app.base;

import app.exam.db.DatabaseManager;
import app.session.SessionState;

import com.lin.majiabao.base.MyApplication;

/**
 * Looks up the user for an account and stores it in the shared session state.
 */
public class CacheLoadTask implements Runnable {

    public final String account;

    /**
     * The application argument is not kept; only the account is stored.
     */
    public CacheLoadTask(MyApplication application, String account) { this.account = account; }

    @Override
    public void run() {
        // Overwrites the session user, with whatever the lookup returns for this account.
        SessionState.user = DatabaseManager.getInstance().findUserByAccount(account);
    }

}
