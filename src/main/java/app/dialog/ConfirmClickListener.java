/*
 * Handles the agreement dialog's OK button. It records agreement in PreferenceStore, then tells
 * the callback if one is set and closes the dialog.
 */
package app.dialog;

import android.view.View;

import app.session.PreferenceStore;

public class ConfirmClickListener implements View.OnClickListener {

    public final AgreementDialog dialog;

    public ConfirmClickListener(AgreementDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        // The flag is stored even when no callback is set.
        PreferenceStore.getInstance().setAgreed(true);
        AgreementDialog.AgreementDialogCallback callback = dialog.callback;
        if (callback != null) callback.proceedToNext();
        dialog.dismissInternal(false, false);
    }

}
