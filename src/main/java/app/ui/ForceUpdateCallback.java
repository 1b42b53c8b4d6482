/*
 * Receives download progress and completion for the force-update screen and moves each onto the UI
 * thread, where ProgressUpdater and UpdateFinishRunnable update the activity's views.
 */
package app.ui;

import com.lin.majiabao.activity.ForceUpdateActivity;

public class ForceUpdateCallback implements ForceUpdateActivity.DownloadListener {

    public final ForceUpdateActivity activity;

    public ForceUpdateCallback(final ForceUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Integer progress) {
        activity.runOnUiThread(new ProgressUpdater(this, progress));
    }

    @Override
    public void onFinish() {
        activity.runOnUiThread(new UpdateFinishRunnable(this));
    }

}
