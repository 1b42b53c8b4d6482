/*
 * Runnable that checks an account and password against the database. On success it records the
 * login in session state and preferences and posts LoginSuccessTask to the main thread; every
 * outcome shows a toast.
 */
package app.ui.userhandlers;

import app.util.AppUtils;

import com.lin.majiabao.activity.user.LoginActivity;
import com.lin.majiabao.entity.UserEntity;
import com.lin.wenhuaqihuo.R;
import app.exam.db.DatabaseManager;
import app.session.PreferenceStore;
import app.session.SessionState;

// 登录
public class LoginTask implements Runnable {

    // 登录界面环境
    public final LoginActivity activity;

    // 登录输入的账户和密码
    public final String account;
    public final String password;

    public LoginTask(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        // 根据账户来获取用户
        UserEntity entity = DatabaseManager.getInstance().findUserByAccount(this.account);
        // No stored account means an unknown user, and account_null is shown.
        if (entity.getAccount() == null) AppUtils.showToast(this.activity, R.string.account_null);
        else if (entity.getPassword() != null && DatabaseManager.passwordMatches(this.password, entity.getPassword())) {
            AppUtils.showToast(this.activity, R.string.login_success);
            SessionState.loggedIn = true;
            // Session state and preferences are set before the success task is posted, so the main
            // page sees the logged-in user.
            SessionState.user = DatabaseManager.getInstance().findUserByAccount(this.account);

            // 标记用户状态是已登录
            PreferenceStore.getInstance().setLoggedIn(true);
            // 标记当前用户的账户
            PreferenceStore.getInstance().setUserAccount(this.account);
            // 回到主线程
            this.activity.runOnUiThread(new LoginSuccessTask(this));
        } else AppUtils.showToast(this.activity, R.string.login_fail);
    }
}
