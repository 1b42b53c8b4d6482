/*
 * User-agreement link span: a tap opens WebActivity with argument 0, using the callback's
 * activity.
 */
package app.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.WelcomeCallback;

import com.lin.majiabao.activity.user.WebActivity;

public class UserAgreementSpan extends ClickableSpan {

    public final AgreementDialog dialog;

    public UserAgreementSpan(AgreementDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View v) {
        AgreementDialog.AgreementDialogCallback callback = AgreementDialog.getCallback(dialog);
        // The callback must be a WelcomeCallback, or the cast throws.
        if (callback != null) WebActivity.start(((WelcomeCallback) callback).activity, 0);
    }
}
