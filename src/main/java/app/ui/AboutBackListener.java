/*
 * Back button handler for the about screen, which routes the click through the activity's normal
 * back-press handling.
 */
package app.ui;

import android.view.View;

import com.lin.majiabao.activity.AboutActivity;

public class AboutBackListener implements View.OnClickListener {

    public final AboutActivity activity;

    public AboutBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    // 返回按钮的点击事件
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
