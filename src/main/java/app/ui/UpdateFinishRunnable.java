/*
 * Runs on the UI thread when the download ends.
 */
package app.ui;

import com.lin.majiabao.activity.ForceUpdateActivity;

public class UpdateFinishRunnable implements Runnable {

    public final ForceUpdateCallback owner;

    public UpdateFinishRunnable(final ForceUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Progress is forced to 100 even if the last reported value was lower, so the screen shows
        // completion before the activity handles it.
        owner.activity.progressBar.setProgress(100);
        owner.activity.progressText.setText("100%");
        ForceUpdateActivity.onDownloadComplete(owner.activity);
    }

}
