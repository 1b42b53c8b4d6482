// Stand-in for the download library's downloader (c.c.a.d_2), as named by NotificationCancelReceiver.
package c.c.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps a record of downloads by url: true once cancelled. No networking. */
public final class d_2 {
    /** The shared downloader. */
    public static final d_2 a = new d_2();

    private final Map<String, Boolean> cancelledByUrl = new ConcurrentHashMap<>();

    /** Registers a running download for url (again running if it was cancelled before). */
    public void enqueue(String url) {
        cancelledByUrl.put(url, Boolean.FALSE);
    }

    /** Cancels the running download for url; returns false if none was running. Other urls are untouched. */
    public boolean a(String url) {
        return cancelledByUrl.replace(url, Boolean.FALSE, Boolean.TRUE);
    }

    /** True if a download for url was registered and then cancelled. */
    public boolean isCancelled(String url) {
        return Boolean.TRUE.equals(cancelledByUrl.get(url));
    }
}
