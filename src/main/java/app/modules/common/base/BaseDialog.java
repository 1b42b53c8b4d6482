/*
 * The order of lifecycle steps matters. onAttach stores the context, and onCreate sets the
 * no-title style with the subclass theme before the dialog is built. onStart runs once the dialog
 * exists, and there the outside-touch rule and the background are applied.
 */
package app.modules.common.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Base dialog: takes its style from getThemeResId(), its window background from
 * getBackgroundDrawable(), and closes on an outside touch unless isCancelableOutside() says no.
 */
public class BaseDialog extends DialogFragment {

    public Context context;

    public boolean isCancelableOutside() {
        return true;
    }

    /**
     * 0 leaves the no-title style on the default dialog theme.
     */
    public int getThemeResId() {
        return 0;
    }

    public Drawable getBackgroundDrawable() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it runs here
        // rather than in onStart.
        setStyle(STYLE_NO_TITLE, getThemeResId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() must be non-null here, as it is when the fragment is shown as a dialog.
        getDialog().setCanceledOnTouchOutside(isCancelableOutside());
        Drawable background = getBackgroundDrawable();
        if (background != null) {
            getDialog().getWindow().setBackgroundDrawable(background);
        }
    }

    /**
     * fromOnDismiss is not read. allowStateLoss picks dismissAllowingStateLoss, which does not
     * throw once the host's state has been saved.
     */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }
}
