/*
 * Handles the "com.download.cancelled" broadcast by passing the URL in the "TAG" extra to d_2.a.a.
 * A missing or empty URL, or any thrown error, is only logged, and only when w.a.h is true.
 */
package com.download.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import c.c.a.d_2;
import c.c.a.w;

public class NotificationCancelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.download.cancelled")) {
            // Catching Throwable keeps a failure in the cancel path from crashing the receiver.
            try {
                String url = intent.getStringExtra("TAG");
                if (!TextUtils.isEmpty(url)) {
                    d_2.a.a(url);
                } else {
                    if (w.a.h) {
                        Log.e(action, " error url empty");
                    }
                }
            } catch (Throwable e) {
                if (w.a.h) {
                    e.printStackTrace();
                }
            }
        }
    }
}
