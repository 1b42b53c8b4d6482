// Stand-in for the download library's runtime config (c.c.a.w), as named by NotificationCancelReceiver.
package c.c.a;

public final class w {
    /** The shared config. */
    public static final w a = new w();

    /** Debug flag: when true, callers log errors. */
    public boolean h;
}
