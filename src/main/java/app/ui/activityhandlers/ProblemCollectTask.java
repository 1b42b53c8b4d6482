/*
 * Runnable that records the problem now shown in a ProblemActivity in the error table through
 * insertError, for the logged-in user and stamped with the current time.
 */
package app.ui.activityhandlers;

import com.lin.majiabao.activity.data.ProblemActivity;
import com.lin.majiabao.entity.UserProblemEntity;
import app.exam.db.DatabaseManager;
import app.session.SessionState;

public class ProblemCollectTask implements Runnable {
    public final ProblemActivity activity;

    public ProblemCollectTask(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserProblemEntity entity = new UserProblemEntity();
        entity.setUserId(SessionState.user.getId());
        entity.setProblemId(ProblemActivity.getCurrentProblem(this.activity).getId());
        entity.setTime(System.currentTimeMillis());
        // Uses the same "userId,problemId" key as a collection entry; the insert's result is
        // ignored, so no message follows.
        entity.setUnique(SessionState.user.getId() + "," + ProblemActivity.getCurrentProblem(this.activity).getId());
        DatabaseManager.getInstance().insertError(entity);
    }
}
