/*
 * Dialog callback for a ProblemActivity. Next advances the pager, cancel does nothing, and collect
 * queues a ProblemCollectResultTask through AppUtils.runTask to store the current problem.
 */
package app.ui.activityhandlers;

import app.util.AppUtils;

import com.lin.majiabao.activity.data.ProblemActivity;
import app.dialog.ProblemDialog;

// 答题弹窗的回调
public class ProblemCollectCallback implements ProblemDialog.ProblemDialogCallback {

    // 答题页面
    public final ProblemActivity activity;

    // 构造函数，获取答题对象
    public ProblemCollectCallback(ProblemActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onNext() {

        // 移动到下一页
        ProblemActivity.nextIndex(this.activity);
        // 设置当前页面
        ProblemActivity.getViewPager(this.activity).setCurrentItem(ProblemActivity.getCurrentIndex(this.activity));


    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCollect() {

        // 放一个操作在数据库中，是一个异步的任务
        AppUtils.runTask(new ProblemCollectResultTask(this));
    }
}
