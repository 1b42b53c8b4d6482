/*
 * Handles the side menu. The theme, about and share items close the drawer of the hosting
 * MainActivity before acting, while exit asks the application to shut down. initView also attaches
 * a BannerSizeListener to the banner container, so the banner gets a 16:9 height after its first
 * layout.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.base.BaseBusFragment;

import com.lin.majiabao.activity.AboutActivity;
import com.lin.majiabao.activity.MainActivity;
import com.lin.majiabao.activity.ThemeActivity;
import com.lin.majiabao.base.MyApplication;
import com.lin.wenhuaqihuo.R;

public class MenuFragment extends BaseBusFragment implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.menu_theme:

                ((MainActivity) activity).closeDrawer();

                intent = new Intent(activity, ThemeActivity.class);
                startActivity(intent,null);
                break;
            case R.id.menu_about:

                ((MainActivity) activity).closeDrawer();

                intent = new Intent(activity, AboutActivity.class);
                startActivity(intent,null);
                break;
            case R.id.menu_share:

                ((MainActivity) activity).closeDrawer();

                // Shares through the system chooser, using the share title as both the subject and
                // the chooser title.
                shareInfo(activity);

                break;
            case R.id.menu_exit:
                ((MyApplication) activity.getApplication()).exitApp();
                break;
        }
    }


    /**
     * 系统分享
     */
    private void shareInfo(Context context) {
        // Any exception, such as no app accepting ACTION_SEND, is caught and only printed, so a
        // failed share does nothing visible.
        try {
            String title = context.getString(R.string.share_title);
            String content = context.getString(R.string.share_content);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            context.startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu;
    }


    @Override
    public void initView(final View view, LayoutInflater inflater, Bundle savedInstanceState) {
        view.findViewById(R.id.menu_theme).setOnClickListener(this);
        view.findViewById(R.id.menu_about).setOnClickListener(this);
        view.findViewById(R.id.menu_share).setOnClickListener(this);
        view.findViewById(R.id.menu_exit).setOnClickListener(this);

        final ViewGroup container = view.findViewById(R.id.layout_banner);
        ViewTreeObserver observer = container.getViewTreeObserver();
        // The width is unknown until layout, so sizing waits for the first global layout pass,
        // after which the listener removes itself.
        observer.addOnGlobalLayoutListener(new BannerSizeListener(this, container));

    }
}
