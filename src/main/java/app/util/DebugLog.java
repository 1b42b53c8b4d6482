/*
 * Writes debug messages under one tag, but only while the static enabled switch is on.
 */
package app.util;

import android.util.Log;

public class DebugLog {
    // 是否需要进行调试
    public static boolean enabled = false;

    public static void log(final String logMsg) {
        if (enabled) {
            Log.d("myLog", logMsg);
        }
    }
}
