/*
 * Captures a context, duration and message so a toast can be shown later, when the runnable runs,
 * by passing them on to AppUtils.showToast.
 */
package app.util;

import android.content.Context;


public class ToastRunnable implements Runnable {

    public final Context context;
    public final int duration;
    public final CharSequence message;

    public ToastRunnable(final Context context, final int duration,
                         final CharSequence message) {
        this.context = context;
        this.duration = duration;
        this.message = message;
    }

    @Override
    public void run() {
        AppUtils.showToast(context, duration, message);
    }

}
