/*
 * Static login flag and current user, shared process-wide with no locking and lost when the
 * process ends.
 */
package app.session;

import com.lin.majiabao.entity.UserEntity;

public class SessionState {
    public static boolean loggedIn;
    public static UserEntity user;

}
