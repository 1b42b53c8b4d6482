/*
 * Runnable that, when run, inserts a user record with a fixed account and password through the
 * shared DatabaseManager instance.
 */
package app.ui;

import app.exam.db.DatabaseManager;

import com.lin.majiabao.activity.MainActivity;
import com.lin.majiabao.entity.UserEntity;

public class AutoLoginRunnable implements Runnable {

    public AutoLoginRunnable(MainActivity mainActivity) {
    }

    @Override
    public void run() {
        // 插入数据
        UserEntity user = new UserEntity();
        user.setAccount("demo_user");
        user.setPassword("PASSWORD_PLACEHOLDER");

        DatabaseManager.getInstance().insertUser(user);
    }
}
