/*
 * Dialog callback for a ProblemOtherActivity in which only next does anything: it bumps the stored
 * index, then moves the pager to that index.
 */
package app.ui.activityhandlers;

import com.lin.majiabao.activity.data.ProblemOtherActivity;
import app.dialog.ProblemDialog;

// 答题弹窗的回调
public class ProblemOtherCallback implements ProblemDialog.ProblemDialogCallback {
    public final ProblemOtherActivity activity;

    public ProblemOtherCallback(ProblemOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext() {
        ProblemOtherActivity.nextIndex(this.activity);
        // Reading the index after nextIndex makes the pager show the page that was just advanced
        // to.
        ProblemOtherActivity.getViewPager(this.activity).setCurrentItem(ProblemOtherActivity.getCurrentIndex(this.activity));
    }

    @Override
    public void onCancel() {
    }

    // 不使用收藏功能
    @Override
    public void onCollect() {
    }
}
