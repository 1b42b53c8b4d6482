/*
 * Drives ForceUpdateActivity through its download listener: the progress text starts at 0%,
 * follows a progress report sent from another thread, and reads 100% with a full bar once the
 * finish call closes the screen.
 */
package com.lin.majiabao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lin.majiabao.AppTestCase;

import org.junit.Test;

public class ForceUpdateActivityTest extends AppTestCase {

    @Test
    public void showsTheDownloadProgressAndClosesWhenDone() throws Exception {
        ForceUpdateActivity activity = launch(ForceUpdateActivity.class);
        assertEquals("0%", activity.progressText.getText().toString());

        // the downloader reports from its own thread
        Thread download = new Thread(() -> activity.downloadListener.onProgress(42));
        download.start();
        download.join();
        // waitUntil idles the main looper until the text shows, so the check also holds if the
        // update is posted there from the download thread.
        waitUntil(() -> "42%".equals(activity.progressText.getText().toString()));
        assertEquals(42, activity.progressBar.getProgress());
        assertFalse(activity.isFinishing());

        // onFinish is called on the test thread; the screen's closing is then waited for rather
        // than asserted at once.
        activity.downloadListener.onFinish();
        waitUntil(activity::isFinishing);
        assertEquals("100%", activity.progressText.getText().toString());
        assertEquals(100, activity.progressBar.getProgress());
    }
}
