/*
 * A two-button confirm dialog whose title and message come from arguments under key_title and
 * key_message. Cancel maps to onCancel and confirm maps to logout on the public callback. Both go
 * through listener classes that close the dialog only when a callback is present. The current
 * theme is applied to the built view.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.modules.common.base.BaseDialog;
import app.theme.ThemeManager;

import com.lin.wenhuaqihuo.R;

public class SureDialog extends BaseDialog {

    public interface SureDialogCallback {
        void logout();

        void onCancel();
    }

    public String title;
    public String message;

    public SureDialogCallback callback;

    /**
     * The two listener classes reach the callback through this static accessor.
     */
    public static SureDialogCallback getCallback(SureDialog dialog) { return dialog.callback; }

    @Override
    public int getThemeResId() { return R.style.Animation_Warning; }

    @Override
    public Drawable getBackgroundDrawable() { return AppCompatResources.getDrawable(context, R.drawable.shape_white_radius); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Callers must put key_title and key_message into the arguments; missing arguments or keys
        // leave both texts null.
        if (arguments != null) {
            title = arguments.getString("key_title");
            message = arguments.getString("key_message");
        }
        View root = inflater.inflate(R.layout.dialog_sure, container, false);
        TextView titleView = root.findViewById(R.id.tv_title);
        TextView content = root.findViewById(R.id.tv_content);
        titleView.setText(title);
        content.setText(message);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new SureCancelListener(this));
        root.findViewById(R.id.tv_confirm).setOnClickListener(new SureConfirmListener(this));
        ThemeManager manager = ThemeManager.getInstance();
        manager.applyTheme(root, manager.getTheme(), null);
        return root;
    }

}
