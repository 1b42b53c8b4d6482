/*
 * Click handler keeping a WebActivity; a click calls the activity's onBackPressed, as the hardware
 * back key would.
 */
package app.ui.userhandlers;

import android.view.View;

import com.lin.majiabao.activity.user.WebActivity;

// 网页窗口返回键响应
public class WebBackClickListener implements View.OnClickListener {

    public final WebActivity activity;

    public WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
