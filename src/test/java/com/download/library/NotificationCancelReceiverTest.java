/*
 * Checks the receiver for the cancel action. A broadcast with a URL under TAG must mark only that
 * URL as cancelled in d_2.a. An empty or missing TAG cancels nothing, and the error log appears
 * only once w.a.h is set. An intent of another action changes nothing. send goes through the real
 * broadcast path, while the last test calls onReceive directly.
 */
package com.download.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import c.c.a.d_2;
import c.c.a.w;

import com.lin.majiabao.AppTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class NotificationCancelReceiverTest extends AppTestCase {

    private static final String ACTION = "com.download.cancelled";

    /**
     * w.a.h is static state that one test sets; resetting it after every test means each later
     * test starts with it false.
     */
    @After
    public void debugOff() {
        w.a.h = false;
    }

    private static void send(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package addresses the broadcast to the app itself; idling the main looper
        // then runs the receiver before send returns.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches only an ERROR entry logged with the action string as its tag and exactly this
     * message, leading space included.
     */
    private static boolean loggedEmptyUrl() {
        return ShadowLog.getLogsForTag(ACTION).stream()
                .anyMatch(l -> l.type == Log.ERROR && " error url empty".equals(l.msg));
    }

    @Test
    public void theBroadcastCancelsThatUrlOnly() {
        d_2.a.enqueue("http://127.0.0.1/a.apk");
        d_2.a.enqueue("http://127.0.0.1/b.apk");
        send(new Intent(ACTION).putExtra("TAG", "http://127.0.0.1/a.apk"));
        assertTrue(d_2.a.isCancelled("http://127.0.0.1/a.apk"));
        assertFalse(d_2.a.isCancelled("http://127.0.0.1/b.apk"));
    }

    @Test
    public void anEmptyTagCancelsNothingAndLogsOnlyInDebug() {
        d_2.a.enqueue("");
        // With w.a.h still false, an empty TAG must neither cancel the queued empty URL nor write
        // the log.
        send(new Intent(ACTION).putExtra("TAG", ""));
        assertFalse(d_2.a.isCancelled(""));
        assertFalse(loggedEmptyUrl());

        w.a.h = true;
        // This intent has no TAG extra at all; with w.a.h now true, the error log is expected.
        send(new Intent(ACTION));
        assertTrue(loggedEmptyUrl());
    }

    @Test
    public void anotherActionIsIgnored() {
        d_2.a.enqueue("http://127.0.0.1/c.apk");
        Intent other = new Intent("com.download.other").putExtra("TAG", "http://127.0.0.1/c.apk");
        // the receiver the manifest registers, handed an intent of another action
        shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof NotificationCancelReceiver)
                .findFirst().get().getBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), other);
        assertFalse(d_2.a.isCancelled("http://127.0.0.1/c.apk"));
    }
}
