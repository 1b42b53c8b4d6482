/*
 * Click handler bound to one InfoDetailsActivity; any click on the view it is set on calls that
 * activity's onBackPressed, same as pressing back.
 */
package app.ui.activityhandlers;

import android.view.View;

import com.lin.majiabao.activity.data.InfoDetailsActivity;

// 资讯详情页面的返回点击事件
public class InfoDetailsBackClickListener implements View.OnClickListener {
    public final InfoDetailsActivity activity;

    public InfoDetailsBackClickListener(InfoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    this.activity.onBackPressed();
    }
}
