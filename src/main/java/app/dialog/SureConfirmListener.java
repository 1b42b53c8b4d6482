/*
 * Confirm button of the confirm dialog: when a callback is set it calls logout and closes the
 * dialog. With no callback the click is ignored.
 */
package app.dialog;

import android.view.View;

public class SureConfirmListener implements View.OnClickListener {

    public final SureDialog dialog;

    public SureConfirmListener(SureDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        if (SureDialog.getCallback(dialog) != null) {
            SureDialog.getCallback(dialog).logout();
            dialog.dismissInternal(false, false);
        }
    }

}
