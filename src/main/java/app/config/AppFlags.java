package app.config;

/**
 * The mockAuth argument is accepted but not stored or used.
 */
public class AppFlags {
    public AppFlags(boolean mockAuth) {
    }
}
