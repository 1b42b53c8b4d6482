/*
 * Main-thread step after a delete: it leaves the selection helper's editing mode, then reloads the
 * activity's data so the list shows what remains.
 */
package app.ui.activityhandlers;

import com.lin.majiabao.activity.data.UserProblemActivity;

public class UserProblemDeleteFinishTask implements Runnable {
    public final UserProblemDeleteTask task;

    public UserProblemDeleteFinishTask(UserProblemDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UserProblemActivity.getSelectionHelper(this.task.activity).setEditing(false);
        UserProblemActivity.reloadData(this.task.activity);
    }
}
