/*
 * Shows the result of one answered problem: a right or wrong title, the explanation text, and
 * cancel, collect and next buttons. The settings travel in arguments built by newInstance and are
 * read back in onCreateView. Each button's listener calls the matching method on the public
 * callback and then closes the dialog. On the last problem the next button is disabled and grayed,
 * and the current theme is applied to the finished view.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.modules.common.base.BaseDialog;
import app.theme.ThemeManager;

import com.lin.wenhuaqihuo.R;

public class ProblemDialog extends BaseDialog {

    public int type;
    public boolean right;
    public String explain;
    public boolean lastProblem;

    public ProblemDialogCallback callback;

    public interface ProblemDialogCallback {
        void onCancel();
        void onCollect();
        void onNext();
    }

    /**
     * The button listener classes reach the callback through this static accessor.
     */
    public static ProblemDialogCallback getCallback(ProblemDialog dialog) { return dialog.callback; }

    /**
     * Values go into the arguments bundle, which the fragment keeps when it is recreated, unlike
     * plain fields.
     */
    public static ProblemDialog newInstance(int type, boolean right, String explain, boolean lastProblem) {
        ProblemDialog dialog = new ProblemDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        bundle.putBoolean("key_right", right);
        bundle.putString("key_explain",explain);
        bundle.putBoolean("key_last_problem", lastProblem);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Drawable getBackgroundDrawable() { return AppCompatResources.getDrawable(context, R.drawable.shape_white_radius); }

    @Override
    public int getThemeResId() { return R.style.Animation_IOS; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults: type 0, right false, explain null and
        // lastProblem false.
        if (arguments != null) {
            type = arguments.getInt("key_type");
            right = arguments.getBoolean("key_right");
            explain = arguments.getString("key_explain");
            lastProblem = arguments.getBoolean("key_last_problem");
        }
        View root = inflater.inflate(R.layout.dialog_problem, container, false);
        TextView title = root.findViewById(R.id.tv_title);
        TextView content = root.findViewById(R.id.tv_content);
        // right picks both the text and its color: true gives correct_answer in black, false gives
        // wrong_answer in red.
        title.setText(right ? R.string.correct_answer : R.string.wrong_answer);
        title.setTextColor(ContextCompat.getColor(context, right ? R.color.fonts_black_color : R.color.red));
        content.setText(explain);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new ProblemCancelListener(this));
        root.findViewById(R.id.tv_collection).setOnClickListener(new ProblemCollectListener(this));
        TextView next = root.findViewById(R.id.tv_next);
        // A disabled view ignores clicks, so the next listener cannot fire on the last problem.
        next.setEnabled(!lastProblem);
        next.setTextColor(ContextCompat.getColor(context, !lastProblem ? R.color.theme : R.color.gray));
        root.findViewById(R.id.tv_next).setOnClickListener(new ProblemNextListener(this));
        // type 1 shows the collect button, type 2 hides it
        if (type == 1) {
            root.findViewById(R.id.tv_collection).setVisibility(View.VISIBLE);
            root.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        } else if (type == 2) {
            root.findViewById(R.id.tv_collection).setVisibility(View.GONE);
            root.findViewById(R.id.v_line).setVisibility(View.GONE);
        }
        ThemeManager manager = ThemeManager.getInstance();
        manager.applyTheme(root, manager.getTheme(), null);
        return root;
    }

}
