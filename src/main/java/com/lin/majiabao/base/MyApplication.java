/*
 * Sets up process-wide state when the application starts. It turns debug logging off and copies
 * that flag into ActivityTracker, then restores the logged-in flag from PreferenceStore. When no
 * account is stored it clears the session user; otherwise it runs a CacheLoadTask for that
 * account. Last, it copies the quiz database from assets.
 */
package com.lin.majiabao.base;

import app.util.AppUtils;

import app.util.ActivityTracker;
import app.util.DebugLog;
import app.exam.db.QuizDatabase;
import app.session.PreferenceStore;
import app.session.SessionState;
import app.base.CacheLoadTask;

import com.lin.linbase.base.BaseApplication;

public class MyApplication extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.enabled = false;
        ActivityTracker.getInstance().debug = DebugLog.enabled;
        SessionState.loggedIn = PreferenceStore.getInstance().isLoggedIn();
        String userAccount = PreferenceStore.getInstance().getUserAccount();
        // An empty stored account means no one is signed in, so the session user is cleared rather
        // than loaded.
        if (userAccount.equals("")) {
            SessionState.user = null;
        } else {
            AppUtils.runTask(new CacheLoadTask(this, userAccount));
        }
        QuizDatabase.getInstance().copyDatabaseFromAssets();
    }
}
