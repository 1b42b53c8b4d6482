/*
 * Routes the details page back button to the activity's back-press handling, so the button and the
 * system back key behave alike.
 */
package app.ui;

import android.view.View;

import com.lin.majiabao.activity.NewDetailsActivity;

// 详情页面的返回按钮的点击事件
public class NewDetailsBackListener implements View.OnClickListener {

    public final NewDetailsActivity activity;

    public NewDetailsBackListener(NewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 交给 Activity 的 onBackPressed 处理
        activity.onBackPressed();
    }

}
