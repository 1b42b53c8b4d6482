package app.base;

import app.exam.db.DatabaseManager;
import app.session.SessionState;

import com.lin.majiabao.base.MyApplication;

/**
 * Looks up the user for an account key and stores it in the shared session state.
 */
public class CacheLoadTask implements Runnable {

    public final String key;

    /**
     * The application argument is not kept; only the key is stored.
     */
    public CacheLoadTask(MyApplication application, String key) { this.key = key; }

    @Override
    public void run() {
        // Overwrites the session user, with whatever the lookup returns for this key.
        SessionState.user = DatabaseManager.getInstance().findUserByAccount(key);
    }

}
