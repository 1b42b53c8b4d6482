/*
 * Decides what follows the agreement dialog. If agreement is stored in PreferenceStore, the
 * welcome screen starts loading; otherwise the screen closes.
 */
package app.ui;

import app.dialog.AgreementDialog.AgreementDialogCallback;
import app.session.PreferenceStore;

import com.lin.majiabao.activity.WelcomeActivity;

public class WelcomeCallback implements AgreementDialogCallback {

    public final WelcomeActivity activity;

    public WelcomeCallback(WelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void proceedToNext() {
        if (PreferenceStore.getInstance().isAgreed()) {
            WelcomeActivity.startLoadingCallback(this.activity);
        } else {
            // 否则直接关闭页面
            this.activity.finish();
        }
    }

}
