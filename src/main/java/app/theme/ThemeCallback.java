/*
 * ThemeManager.applyTheme calls this for tags it does not recognize, passing the theme, the tag
 * and the view.
 */
package app.theme;

import android.view.View;

/**
 * 主题处理回调，可扩展更多的自定义设置
 */
public interface ThemeCallback {
    void apply(ThemeColor theme, Object tag, View view);
}
