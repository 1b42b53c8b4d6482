package app.config;

/**
 * The loggedIn argument is accepted but not stored or used.
 */
public class AppFlags {
    public AppFlags(boolean loggedIn) {
    }
}
