/*
 * Click handler for a ProblemOtherActivity; every click on its view runs the activity's
 * onBackPressed, so the control behaves like the back key.
 */
package app.ui.activityhandlers;

import android.view.View;

import com.lin.majiabao.activity.data.ProblemOtherActivity;

// 返回点击事件
public class ProblemOtherBackClickListener implements View.OnClickListener {
    public final ProblemOtherActivity activity;

    public ProblemOtherBackClickListener(ProblemOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
