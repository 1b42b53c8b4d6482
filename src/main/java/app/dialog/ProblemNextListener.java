/*
 * Next button of the answer dialog: it calls onNext on the callback, which must be set, then
 * closes the dialog.
 */
package app.dialog;

import android.view.View;

public class ProblemNextListener implements View.OnClickListener {

   public final ProblemDialog dialog;

    public ProblemNextListener(ProblemDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        ProblemDialog.getCallback(dialog).onNext();
        dialog.dismissInternal(false, false);
    }

}
