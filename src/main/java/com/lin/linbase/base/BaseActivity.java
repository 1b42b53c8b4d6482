/*
 * Template for activities: onCreate initializes ActivityTracker and lets a subclass stop setup. It
 * then styles the status bar, inflates getLayoutId and calls initViews and onViewReady, in that
 * order. runAsync hands this Runnable to AppUtils.runTask; run calls loadData on that task's
 * thread and posts the result to the UI thread through LoadedDataRunnable. The destroyed flag, set
 * by finish and onDestroy, backs isDestroyed.
 */
package com.lin.linbase.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.base.LoadedDataRunnable;
import app.util.ActivityTracker;
import androidx.appcompat.app.AppCompatDelegate;
import app.util.AppUtils;

public abstract class BaseActivity extends AppCompatActivity implements Runnable {

    static {
        // Runs once when the class loads, before any subclass instance exists, so vector drawables
        // from resources work in every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public boolean destroyed;
    public View contentView;

    public boolean shouldInterceptCreate(Bundle savedInstanceState) {
        return false;
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().init(getApplication());
        // Returning true skips everything below: no layout is set, contentView stays null and
        // initViews is never called.
        if (shouldInterceptCreate(savedInstanceState)) {
            return;
        }
        destroyed = false;
        if (isTranslucentStatusBar()) {
            // On API 22 and up the bar is drawn transparent with the layout extending under it;
            // older versions fall back to the translucent flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        contentView = getLayoutInflater().inflate(getLayoutId(), null);
        if (contentView != null) {
            setContentView(contentView);
        }
        initViews(contentView, savedInstanceState);
        onViewReady(contentView);
    }

    public boolean isTranslucentStatusBar() {
        return true;
    }

    public void onViewReady(View view) {

    }

    public abstract void initViews(View view, Bundle savedInstanceState);

    public abstract int getLayoutId();

    @Override
    public void finish() {
        super.finish();
        destroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        // Reports true as soon as finish() runs, earlier than the platform's own check, which
        // becomes true only after onDestroy.
        return destroyed;
    }

    public View getContentView() {
        return contentView;
    }

    public void runAsync() {
        AppUtils.runTask(this);
    }

    public Object loadData() {
        return null;
    }

    public void onDataLoaded(Object data) {
    }

    @Override
    public void run() {
        Object data = loadData();
        runOnUiThread(new LoadedDataRunnable(this, data));
    }

    @CallSuper
    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
