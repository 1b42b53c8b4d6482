/*
 * Cancel button of the confirm dialog: it calls onCancel and closes only when a callback is set.
 * Otherwise the click does nothing.
 */
package app.dialog;

import android.view.View;

public class SureCancelListener implements View.OnClickListener {

    public final SureDialog dialog;

    public SureCancelListener(SureDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        if (SureDialog.getCallback(dialog) != null) {
            SureDialog.getCallback(dialog).onCancel();
            dialog.dismissInternal(false, false);
        }
    }

}
