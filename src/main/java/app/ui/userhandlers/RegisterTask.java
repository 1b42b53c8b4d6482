/*
 * Runnable that inserts a new user with the given account and password. When the insert reports
 * success, it logs that user in through session state and preferences before posting
 * RegisterSuccessTask to the main thread.
 */
package app.ui.userhandlers;

import app.util.AppUtils;

import com.lin.majiabao.activity.user.RegisterActivity;
import com.lin.majiabao.entity.UserEntity;
import com.lin.wenhuaqihuo.R;
import app.exam.db.DatabaseManager;
import app.session.PreferenceStore;
import app.session.SessionState;

public class RegisterTask implements Runnable {
    public final RegisterActivity activity;
    public final String account;
    public final String password;

    public RegisterTask(RegisterActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {

        // 在数据库中存入注册的账户和密码；
        UserEntity entity = new UserEntity();
        entity.setAccount(this.account);
        entity.setPassword(this.password);

        // A count of zero or less shows register_fail and leaves session and preferences
        // unchanged.
        if (DatabaseManager.getInstance().insertUser(entity) > 0) {
            AppUtils.showToast(this.activity, R.string.register_success);
            SessionState.loggedIn = true;

            // The user is read back from the database because the entity built above has no id
            // set.
            SessionState.user = DatabaseManager.getInstance().findUserByAccount(this.account);
            PreferenceStore.getInstance().setLoggedIn(true);

            // 存入输入的账户
            PreferenceStore.getInstance().setUserAccount(this.account);

            // 在主线程，完成注册的响应事件
            this.activity.runOnUiThread(new RegisterSuccessTask(this));
        } else AppUtils.showToast(this.activity, R.string.register_fail);
    }
}
