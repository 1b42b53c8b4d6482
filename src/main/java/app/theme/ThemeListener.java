/*
 * Receives the ThemeColor after a theme change; ThemeManager holds a public list of these.
 */
package app.theme;

/**
 * 主题监听器
 */
public interface ThemeListener {
    void onThemeChanged(ThemeColor theme);
}
