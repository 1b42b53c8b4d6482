/*
 * Runnable that writes a new password for the session user. When the update reports a changed row,
 * it replaces the session user and closes the activity on the main thread.
 */
package app.ui.userhandlers;

import app.util.AppUtils;

import com.lin.majiabao.activity.user.ChangePasswordActivity;
import com.lin.majiabao.entity.UserEntity;
import com.lin.wenhuaqihuo.R;
import app.exam.db.DatabaseManager;
import app.session.SessionState;

public class ChangePasswordTask implements Runnable {
    public final ChangePasswordActivity activity;
    public final String password;

    // 输入新的密码
    public ChangePasswordTask(ChangePasswordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        // The entity carries only the id, the account and the new password, and it becomes
        // SessionState.user on success.
        UserEntity entity = new UserEntity();
        entity.setId(SessionState.user.getId());
        entity.setAccount(SessionState.user.getAccount());
        entity.setPassword(this.password);

        // 修改成功
        if (DatabaseManager.getInstance().updateUser(entity) > 0) {
            AppUtils.showToast(this.activity, R.string.change_success);
            SessionState.user = entity;
            this.activity.runOnUiThread(new ActivityFinishTask(this));
        }
        else AppUtils.showToast(this.activity, R.string.change_fail);
    }
}
