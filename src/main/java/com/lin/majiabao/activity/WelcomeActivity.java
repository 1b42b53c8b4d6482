/*
 * Runs the splash screen: on first run it shows an agreement dialog, and once the user has agreed
 * it starts a spinner, blocks touches and requests a remote config. The static callback methods
 * give the separate callback classes a way into startLoading, loadConfig, startMainActivity and
 * openH5. Both exits start the next screen and then finish this one, so back does not return here.
 * setLoading relies on progressDrawable, which initViews creates before either path can start
 * loading.
 */
package com.lin.majiabao.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.dialog.AgreementDialog;
import app.network.ApiClient;
import app.session.PreferenceStore;
import app.ui.SwitchCallback;
import app.ui.SwitchFailureCallback;
import app.ui.WelcomeCallback;

import app.util.AppUtils;

import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.wenhuaqihuo.R;

/**
 * 引导页
 */
public class WelcomeActivity extends BaseThemeActivity {
    public CircularProgressDrawable progressDrawable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViews(@NonNull View container, Bundle savedInstanceState) {
        // 瀏海屏
        if (Build.VERSION. SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams lp =  window.getAttributes();
            // From API 28, the layout may extend into a cutout on the short screen edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }

        // When started into a task that already has activities below it, the screen closes at once
        // and skips the setup below.
        if (!isTaskRoot()) { // 如果不是一个新的任务栈
            finish(); // 直接结束
            return;
        }

        // loading 圆形进度
        CircularProgressDrawable circularDrawable = new CircularProgressDrawable(this);
        circularDrawable.setStrokeWidth(AppUtils.dpToPx(this, 5.0F)); // 设置宽度
        circularDrawable.setStrokeCap(Paint.Cap.ROUND); // 设置笔尖样式为圆形
        // Each size setter is followed by invalidateSelf so the drawable redraws with the new
        // values.
        circularDrawable.invalidateSelf();
        circularDrawable.setCenterRadius(AppUtils.dpToPx(this, 100.0F)); // 设置半径
        circularDrawable.invalidateSelf();
        int color = getResources().getColor(R.color.theme); // 使用当前主题颜色添加动画
        circularDrawable.setColorSchemeColors(new int[]{color}); // 设置颜色
        progressDrawable = circularDrawable;

        View processProgress = findViewById(R.id.process_progress);
        processProgress.setBackground(circularDrawable);

        // Without prior agreement, loading waits for the dialog, whose callback holds this
        // activity.
        if (PreferenceStore.getInstance().isAgreed()) { // 已经同意过用户协议
            startLoading();
        } else { // 显示用户协议
            AgreementDialog agreementDialog = new AgreementDialog();
            agreementDialog.callback = new WelcomeCallback(this);
            agreementDialog.show(getSupportFragmentManager(), AgreementDialog.class.getSimpleName());
        }
    }

    // ======================================== Method ========================================

    /**
     * 开始加载
     */
    public final void startLoading() {
        // 开启加载动画
        setLoading(true);

        // 获取配置
        // Config is requested first; its callback is what continues the flow to loadConfig,
        // startMainActivity or openH5.
        ApiClient.getInstance().getConfigApi().getConfig().enqueue(new SwitchFailureCallback(this));
    }

    /**
     * 获取开关配置
     */
    public final void loadConfig() {
        ApiClient.getInstance().getSwitchApi().getSwitch().enqueue(new SwitchCallback(this));
    }

    /**
     * 启动首页
     */
    public final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here keeps the splash screen out of the back stack.
        finish();
    }

    /**
     * 启动 H5
     */
    public final void openH5(String url) {
        Intent intent = new Intent(this, H5Activity.class);
        // H5Activity reads the url extra as the address it opens first.
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    /**
     * @param loading 设置加载中
     */
    public void setLoading(boolean loading) {
        if (loading) {
            // FLAG_NOT_TOUCHABLE blocks every touch on the window while loading, so nothing can be
            // tapped until setLoading(false) clears it.
            progressDrawable.start(); // 展示动画
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            progressDrawable.stop(); // 停止动画
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    // ======================================== Callback ========================================

    public static void startLoadingCallback(WelcomeActivity activity) {
        activity.startLoading();
    }

    public static void loadConfigCallback(WelcomeActivity activity) {
        activity.loadConfig();
    }

    public static void startMainCallback(WelcomeActivity activity) {
        activity.startMainActivity();
    }

    public static void openH5Callback(WelcomeActivity activity, String url) {
        activity.openH5(url);
    }
}
