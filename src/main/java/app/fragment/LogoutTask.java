/*
 * Deletes the logged-in user's record and, only when that delete reports at least one row, also
 * deletes that user's collections and errors, clears the in-memory session and the stored login
 * preferences, and posts a logout event through PostLogoutRunnable. A result of zero only shows a
 * failure toast.
 */
package app.fragment;

import app.util.AppUtils;

import app.exam.db.DatabaseManager;
import app.session.PreferenceStore;
import app.session.SessionState;

import com.lin.wenhuaqihuo.R;

public class LogoutTask implements Runnable {
    public final LogoutConfirmListener owner;

    public LogoutTask(LogoutConfirmListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        if (DatabaseManager.getInstance().deleteUser(SessionState.user) > 0) {
            AppUtils.showToast(UserFragment.getSuccessActivity(this.owner.fragment), R.string.logout_success);
            // Collections and errors are looked up by SessionState.user's id here, so these two
            // lines must stay before user is set to null below.
            DatabaseManager.getInstance().deleteCollections(DatabaseManager.getInstance().getCollections(SessionState.user.getId()));
            DatabaseManager.getInstance().deleteErrors(DatabaseManager.getInstance().getErrors(SessionState.user.getId()));
            SessionState.loggedIn = false;
            SessionState.user = null;
            PreferenceStore.getInstance().setLoggedIn(false);
            PreferenceStore.getInstance().setUserAccount("");
            // This task is handed to AppUtils.runTask by LogoutConfirmListener, so the event is posted on the
            // UI thread through runOnUiThread.
            UserFragment.getRunUiActivity(this.owner.fragment).runOnUiThread(new PostLogoutRunnable(this));
            return;
        }
        AppUtils.showToast(UserFragment.getFailActivity(this.owner.fragment), R.string.logout_fail);
    }
}
