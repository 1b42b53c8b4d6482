/*
 * Keeps each subclass activity registered as a ThemeManager listener from onCreate until
 * onDestroy. It reapplies the manager's current theme to the content view once the view is ready
 * and again on every change notification. The activity passes itself to applyTheme as the third
 * argument, and its own apply does nothing.
 */
package com.lin.majiabao.base;

import android.os.Bundle;
import android.view.View;

import app.theme.ThemeCallback;
import app.theme.ThemeColor;
import app.theme.ThemeListener;
import app.theme.ThemeManager;

import com.lin.linbase.base.BaseActivity;

public abstract class BaseThemeActivity extends BaseActivity implements ThemeListener, ThemeCallback {

    @Override
    public void onThemeChanged(ThemeColor themeColor) {
        ThemeManager instance = ThemeManager.getInstance();
        // The themeColor argument is ignored, and the theme is read from the manager instead.
        instance.applyTheme(getContentView(), instance.getTheme(), this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ThemeManager instance = ThemeManager.getInstance();
        // The contains check prevents duplicate registration if onCreate runs twice on the same
        // instance.
        if (!instance.listeners.contains(this)) {
            instance.listeners.add(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.getInstance().listeners.remove(this);
    }

    @Override
    public void onViewReady(View view) {
        onThemeChanged(ThemeManager.getInstance().getTheme());
    }

    @Override
    public void apply(ThemeColor themeColor, Object tag, View view) {
    }
}
