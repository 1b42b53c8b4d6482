/*
 * Handles the agreement dialog's cancel button. It tells the callback, if one is set, and closes
 * the dialog without recording agreement.
 */
package app.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final AgreementDialog dialog;

    public CancelClickListener(AgreementDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        AgreementDialog.AgreementDialogCallback callback = dialog.callback;
        if (callback != null) callback.proceedToNext();
        dialog.dismissInternal(false, false);
    }

}
