/*
 * Main-thread finish of a login: posts AppFlags(true) on the default EventBus so subscribers can
 * react to the login, then starts MainActivity from the login activity.
 */
package app.ui.userhandlers;

import android.content.Intent;

import com.lin.majiabao.activity.MainActivity;
import app.config.AppFlags;

import org.greenrobot.eventbus.EventBus;

// 登录成功的收尾工作
public class LoginSuccessTask implements Runnable {

    // 登录
    public final LoginTask task;

    public LoginSuccessTask(LoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        // 发送一个登录状态变化消息；
        EventBus.getDefault().post(new AppFlags(true));

        // 启动应用程序的主页面
        this.task.activity.startActivity(new Intent(this.task.activity, MainActivity.class));
    }
}
