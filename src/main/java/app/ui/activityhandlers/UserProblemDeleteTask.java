/*
 * Runnable that deletes the given items from the collection or error table of a
 * UserProblemActivity, shows a toast for the outcome, then hands the UI refresh to the main
 * thread.
 */
package app.ui.activityhandlers;

import app.util.AppUtils;

import com.lin.majiabao.activity.data.UserProblemActivity;
import com.lin.wenhuaqihuo.R;
import app.exam.db.DatabaseManager;

import java.util.List;

// 用户删除问题的任务
public class UserProblemDeleteTask implements Runnable {

    // 打开类型为0时删除收藏，否则删除错题
    public final UserProblemActivity activity;
    public final List items;

    public UserProblemDeleteTask(UserProblemActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        int n;
        // Open type 0 picks collections; any other value picks errors.
        if (UserProblemActivity.getOpenType(this.activity) == 0) n = DatabaseManager.getInstance().deleteCollections(this.items);
        else n = DatabaseManager.getInstance().deleteErrors(this.items);

        AppUtils.showToast(this.activity, n > 0 ? R.string.delete_success : R.string.delete_fail);
        // The refresh runs whether or not anything was deleted.
        this.activity.runOnUiThread(new UserProblemDeleteFinishTask(this));
    }
}
