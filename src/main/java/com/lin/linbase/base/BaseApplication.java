package com.lin.linbase.base;

import android.app.Application;

import app.util.ActivityTracker;

/**
 * Base application: hands itself to ActivityTracker first, so everything read through
 * ActivityTracker.application works from the subclass's onCreate on.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Called right after super.onCreate and before any subclass code, so
        // ActivityTracker.application is set early.
        ActivityTracker.getInstance().init(this);
    }

    /**
     * 退出应用：关闭所有 Activity
     */
    public void exitApp() {
        ActivityTracker.getInstance().finishAllActivities();
    }
}
