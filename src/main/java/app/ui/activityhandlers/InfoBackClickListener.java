/*
 * Click handler holding an InfoActivity; any click calls that activity's onBackPressed, so the tap
 * acts like the system back key.
 */
package app.ui.activityhandlers;

import android.view.View;

import com.lin.majiabao.activity.data.InfoActivity;

// 资讯页面返回
public class InfoBackClickListener implements View.OnClickListener {
    public final InfoActivity activity;

    public InfoBackClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
