/*
 * Keeps a fragment's views in step with the app theme. The fragment joins ThemeManager's listener
 * list when its view is created and leaves it when the view is destroyed. On a theme change it
 * repaints through applyTheme, passing itself as the callback, and onViewReady applies the current
 * theme.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import app.modules.common.base.BaseFragment;
import app.theme.ThemeCallback;
import app.theme.ThemeColor;
import app.theme.ThemeListener;
import app.theme.ThemeManager;

public abstract class BaseBusFragment extends BaseFragment implements ThemeListener, ThemeCallback {

    @Override
    public void onThemeChanged(ThemeColor color) {
        ThemeManager manager = ThemeManager.getInstance();
        manager.applyTheme(getRootView(), manager.getTheme(), this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ThemeManager.getInstance().listeners.remove(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // register once for theme changes
        ThemeManager manager = ThemeManager.getInstance();
        // The contains check stops the fragment from being added twice when its view is created
        // again.
        if (!manager.listeners.contains(this)) {
            manager.listeners.add(this);
        }
    }

    @Override
    public void onViewReady(View view) { onThemeChanged(ThemeManager.getInstance().getTheme()); }

    @Override
    public void apply(ThemeColor theme, Object tag, View view) { }

}
