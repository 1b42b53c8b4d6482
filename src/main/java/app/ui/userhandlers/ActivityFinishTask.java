/*
 * Runnable that finishes the activity of the given ChangePasswordTask; it is posted to the main
 * thread after a successful change.
 */
package app.ui.userhandlers;

public class ActivityFinishTask implements Runnable {
    public final ChangePasswordTask task;

    public ActivityFinishTask(ChangePasswordTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.finish();
    }
}
