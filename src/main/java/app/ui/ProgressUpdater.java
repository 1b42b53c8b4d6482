/*
 * Runs on the UI thread to show one download percentage as text and on the progress bar.
 */
package app.ui;

public class ProgressUpdater implements Runnable {

    public final ForceUpdateCallback owner;
    public final Integer progress;

    public ProgressUpdater(final ForceUpdateCallback owner, final Integer progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.activity.progressText.setText(progress + "%");
        // A progress of 42 shows "42%" and sets the bar to 42.
        owner.activity.progressBar.setProgress(progress);
    }

}
