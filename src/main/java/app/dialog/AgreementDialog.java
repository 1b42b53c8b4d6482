/*
 * Shows the agreement text with two clickable link ranges and cancel and OK buttons, and it cannot
 * be closed by tapping outside. The link spans open web pages. The buttons use separate listener
 * classes that reach back through the public callback field. The buttons and dismiss all call
 * proceedToNext when a callback is set, then close with dismissInternal(false, false).
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.modules.common.base.BaseDialog;

import com.lin.wenhuaqihuo.R;

public class AgreementDialog extends BaseDialog {

    public interface AgreementDialogCallback {
        void proceedToNext();
    }

    public AgreementDialogCallback callback;

    /**
     * The span classes read the callback field through this static accessor.
     */
    public static AgreementDialogCallback getCallback(AgreementDialog dialog) { return dialog.callback; }

    @Override
    public boolean isCancelableOutside() { return false; }

    @Override
    public int getThemeResId() { return R.style.Animation_IOS; }

    @Override
    public Drawable getBackgroundDrawable() { return AppCompatResources.getDrawable(context, R.drawable.shape_white_radius); }

    @Override
    public void dismiss() {
        // Any dismiss, not only a button press, tells the callback first, so the caller moves on
        // however the dialog closes.
        if (callback != null) callback.proceedToNext();
        dismissInternal(false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_agreement, container, false);
        TextView content = root.findViewById(R.id.tv_content);
        String string = context.getString(R.string.agreement_tips);
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        UserAgreementSpan agreementSpan = new UserAgreementSpan(this);
        PrivacyPolicySpan policySpan = new PrivacyPolicySpan(this);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#32A4DF"));
        // Two separate color span objects are needed, because setting one span instance again on
        // the same text moves it instead of adding a second copy.
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#32A4DF"));
        // fixed character ranges of the two links inside agreement_tips
        builder.setSpan(agreementSpan, 84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(policySpan, 91, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both ranges get size 40 in pixels, bold and the blue color. The ends are exclusive, so
        // 84 to 90 covers six characters, and the string must be at least 97 characters long.
        builder.setSpan(new AbsoluteSizeSpan(40), 84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(40), 91, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 91, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span1, 84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, 91, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);
        // LinkMovementMethod makes the ClickableSpans respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        root.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        root.findViewById(R.id.tv_ok).setOnClickListener(new ConfirmClickListener(this));
        return root;
    }

}
