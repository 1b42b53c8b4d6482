/*
 * Back button handler for the theme screen, which hands the click to the activity's normal
 * back-press handling.
 */
package app.ui;

import android.view.View;

import com.lin.majiabao.activity.ThemeActivity;

public class ThemeBackListener implements View.OnClickListener {

    public final ThemeActivity activity;

    public ThemeBackListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 主题页面返回按钮的点击事件
        activity.onBackPressed();
    }

}
