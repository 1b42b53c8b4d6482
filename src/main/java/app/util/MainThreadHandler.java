/*
 * Lazily creates one shared Handler bound to the main looper, so messages and runnables posted to
 * it run on the main thread whichever thread posts them.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

// 单例模式的一种简单实现
public class MainThreadHandler {

    // 考虑到同步问题使用 volatile
    public volatile static MainThreadHandler instance;
    // 运行在主线程中的一个handler
    public Handler mainHandler;

    public MainThreadHandler() {
        // 使用主线程的 Looper
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static MainThreadHandler getInstance() {
        if (instance == null) {
            synchronized (MainThreadHandler.class) {
                if (instance == null) {
                    instance = new MainThreadHandler();
                }
            }
        }
        return instance;
    }

}
