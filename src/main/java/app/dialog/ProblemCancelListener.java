/*
 * Cancel button of the answer dialog: it calls onCancel on the callback, which must be set before
 * a click, then closes the dialog.
 */
package app.dialog;

import android.view.View;

public class ProblemCancelListener implements View.OnClickListener {

    public final ProblemDialog dialog;

    public ProblemCancelListener(ProblemDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        ProblemDialog.getCallback(dialog).onCancel();
        dialog.dismissInternal(false, false);
    }

}
