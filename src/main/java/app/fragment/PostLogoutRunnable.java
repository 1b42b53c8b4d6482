/*
 * Posts an AppFlags(false) event on the default EventBus; the LogoutTask passed in is not kept.
 */
package app.fragment;

import app.config.AppFlags;

import org.greenrobot.eventbus.EventBus;

public class PostLogoutRunnable implements Runnable {
    public PostLogoutRunnable(LogoutTask task) {
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new AppFlags(false));
    }
}
