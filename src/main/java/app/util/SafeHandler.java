/*
 * Wraps another handler. Messages are queued on the looper of the thread that built this one, and
 * then each is handed to the target's handleMessage.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

public class SafeHandler extends Handler {

    public Handler target;

    public SafeHandler(final Handler target) {
        super();
        this.target = target;
    }

    @Override
    public void dispatchMessage(final Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (final Exception e) {
            // 忽略分发消息时抛出的异常
        }
    }

    @Override
    public void handleMessage(final Message msg) {
        target.handleMessage(msg);
    }

}
