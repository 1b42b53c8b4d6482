/*
 * Main-thread finish of a registration, the same as after login: posts AppFlags(true) on the
 * default EventBus for subscribers, then opens MainActivity from the register activity.
 */
package app.ui.userhandlers;

import android.content.Intent;

import com.lin.majiabao.activity.MainActivity;
import app.config.AppFlags;

import org.greenrobot.eventbus.EventBus;

// 注册成功的收尾工作
public class RegisterSuccessTask implements Runnable {

    // 注册的任务
    public final RegisterTask task;

    public RegisterSuccessTask(RegisterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 发送一个状态变化的信息，促使接受消息的 页面发生变化
        EventBus.getDefault().post(new AppFlags(true));
        // 注册窗口，转换到应用的主页面
        this.task.activity.startActivity(new Intent(this.task.activity, MainActivity.class));
    }
}
