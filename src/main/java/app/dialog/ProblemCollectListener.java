/*
 * Collect button of the answer dialog: it calls onCollect on the callback, which must be set, then
 * closes the dialog.
 */
package app.dialog;

import android.view.View;

public class ProblemCollectListener implements View.OnClickListener {

    public final ProblemDialog dialog;

    public ProblemCollectListener(ProblemDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        ProblemDialog.getCallback(dialog).onCollect();
        dialog.dismissInternal(false, false);
    }

}
