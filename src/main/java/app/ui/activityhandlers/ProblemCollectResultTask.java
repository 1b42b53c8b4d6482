/*
 * Runnable that saves the problem now shown in the callback's activity as a collection for the
 * logged-in user, then shows a success or failure toast based on the count the insert returns.
 */
package app.ui.activityhandlers;

import app.util.AppUtils;

import com.lin.majiabao.activity.data.ProblemActivity;
import com.lin.majiabao.entity.UserProblemEntity;
import com.lin.wenhuaqihuo.R;
import app.exam.db.DatabaseManager;
import app.session.SessionState;

public class ProblemCollectResultTask implements Runnable {
    public final ProblemCollectCallback callback;

    public ProblemCollectResultTask(ProblemCollectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        UserProblemEntity entity = new UserProblemEntity();
        entity.setUserId(SessionState.user.getId());
        entity.setProblemId(ProblemActivity.getCurrentProblem(this.callback.activity).getId());
        entity.setTime(System.currentTimeMillis());
        // The unique key joins user id and problem id with a comma, so user 7 and problem 42 give
        // "7,42".
        entity.setUnique(SessionState.user.getId() + "," + ProblemActivity.getCurrentProblem(this.callback.activity).getId());
        // A count above zero shows collection_success; zero or less shows collection_fail.
        AppUtils.showToast(this.callback.activity, DatabaseManager.getInstance().insertCollection(entity) > 0 ? R.string.collection_success : R.string.collection_fail);
    }
}
