/*
 * Stores the chosen theme color as JSON of the form {"themeColor": int} under one key of a private
 * SharedPreferences file, and reads it back. loadTheme falls back to the first palette color when
 * nothing is stored or the stored text cannot be parsed. getPresetThemes wraps each palette entry
 * in a new ThemeColor. All storage goes through the application held by ActivityTracker.
 */
package app.theme;

import android.content.Context;
import android.util.Log;

import app.util.ActivityTracker;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从SharedPreferences读取/保存主题配置
 */
public class ThemeFactory {
    private static final String SHARE_PREFERENCE_NAME = "preference_theme";
    private static final String SHARE_PERFERENCE_KEY = "preference_color_theme";
    /**
     * Ten opaque ARGB colors. As Java ints they are negative, for example 0xff006dcc is -16749108,
     * which is the number written into the JSON.
     */
    public static final int[] mPallet = {
            0xff006dcc,
            0xff49afcd,
            0xff5bb75b,
            0xfffaa732,
            0xffda4f49,
            0xff0088cc,
            0xffff6666,
            0xff009966,
            0xff9933ff,
            0xffff9999,
    };

    /**
     * 获取自定义主题（默认为调色板第一个颜色）
     */
    public static ThemeColor loadTheme() {
        String colorThemeJson = ActivityTracker.getInstance().application
                .getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(SHARE_PERFERENCE_KEY, null);
        if (DebugLog.enabled) {
            Log.i("ColorThemeFactory", "loadFromSharedPreference:" + colorThemeJson);
        }
        if (colorThemeJson != null) {
            try {
                JSONObject o = new JSONObject(colorThemeJson);
                ThemeColor theme = new ThemeColor();
                // getInt throws JSONException when the key is missing or not a number, and that
                // drops through to the palette default below.
                theme.color = o.getInt("themeColor");
                return theme;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (DebugLog.enabled) {
            Log.i("ColorThemeFactory", "loadFromSharedPreference:default");
        }
        ThemeColor theme = new ThemeColor();
        theme.color = mPallet[0];
        return theme;
    }

    /**
     * 获取主题颜色
     */
    public static List<ThemeColor> getPresetThemes() {
        // New objects on every call; they still compare equal to a loaded theme with the same
        // color through ThemeColor.equals.
        List<ThemeColor> themes = new ArrayList<>(mPallet.length);
        for (int i = 0; i < mPallet.length; i++) {
            ThemeColor theme = new ThemeColor();
            theme.color = mPallet[i];
            themes.add(theme);
        }
        return themes;
    }

    /**
     * 保存主题颜色
     */
    public static void saveTheme(ThemeColor theme) {
        try {
            // A null theme leaves the stored value unchanged.
            if (theme != null) {
                JSONObject o = new JSONObject();
                o.put("themeColor", theme.color);
                String themeJson = o.toString();
                if (DebugLog.enabled) {
                    Log.i("ColorThemeFactory", "saveToSharedPreference:" + themeJson);
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                ActivityTracker.getInstance().application
                        .getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE)
                        .edit()
                        .putString(SHARE_PERFERENCE_KEY, themeJson)
                        .apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
