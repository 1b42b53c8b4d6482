/*
 * Keeps the consent flag, user account, login flag and push flag in one private SharedPreferences
 * file, which is opened again on each call through the application object held by ActivityTracker,
 * so this class caches nothing. Setters use apply(), which updates the in-memory copy at once and
 * writes to disk in the background, so a getter called right after sees the new value.
 * BaseActivity.onCreate initializes ActivityTracker with the application, so calls made before any
 * such activity is created cannot rely on it.
 */
package app.session;

import android.content.Context;

import app.util.ActivityTracker;

public class PreferenceStore {

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built object.
     */
    public static volatile PreferenceStore instance;


    public void setAgreed(boolean agreed){
        ActivityTracker.getInstance().application.getSharedPreferences("QiHuo_preference",Context.MODE_PRIVATE)
                .edit().putBoolean("key_agree",agreed).apply();
    }

    public boolean isAgreed(){
        return ActivityTracker.getInstance().application.getSharedPreferences("QiHuo_preference",Context.MODE_PRIVATE).getBoolean("key_agree",false);
    }

    public String getUserAccount(){
        return ActivityTracker.getInstance().application.getSharedPreferences("QiHuo_preference",Context.MODE_PRIVATE).getString("key_user_account","");
    }

    public boolean isLoggedIn(){
        return ActivityTracker.getInstance().application.getSharedPreferences("QiHuo_preference",Context.MODE_PRIVATE).getBoolean("key_login",false);
    }

    public boolean isPushEnabled(){
        // Push defaults to enabled, unlike the other flags, which default to false.
        return ActivityTracker.getInstance().application.getSharedPreferences("QiHuo_preference",Context.MODE_PRIVATE).getBoolean("key_push",true);
    }

    public void setUserAccount(String userAccount){
        ActivityTracker.getInstance().application.getSharedPreferences("QiHuo_preference",Context.MODE_PRIVATE)
                .edit().putString("key_user_account",userAccount).apply();
    }

    public void setLoggedIn(boolean loggedIn){
        ActivityTracker.getInstance().application.getSharedPreferences("QiHuo_preference",Context.MODE_PRIVATE)
                .edit().putBoolean("key_login",loggedIn).apply();
    }

    public void setPushEnabled(boolean pushEnabled){
        ActivityTracker.getInstance().application.getSharedPreferences("QiHuo_preference",Context.MODE_PRIVATE)
                .edit().putBoolean("key_push",pushEnabled).apply();
    }

    public static PreferenceStore getInstance(){
        if (instance == null){
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }
}
