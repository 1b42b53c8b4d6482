/*
 * Robolectric tests of the application's start-up. onCreate is called again by hand to imitate a
 * new start. A login saved in preferences is restored into SessionState, and without one any
 * session is cleared. The quiz database is copied from the assets only when no copy exists, so a
 * later start never overwrites changes made to the copy.
 */
package com.lin.majiabao.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.exam.db.DatabaseManager;
import app.exam.db.QuizDatabase;
import app.session.SessionState;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.entity.UserEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MyApplicationTest extends AppTestCase {

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * commit writes synchronously, so the values are stored before onCreate reads them.
     */
    private static void savedLogin(boolean login, String account) {
        app().getSharedPreferences("QiHuo_preference", Context.MODE_PRIVATE).edit()
                .putBoolean("key_login", login).putString("key_user_account", account).commit();
    }

    @Test
    public void aSavedLoginComesBackOnTheNextStart() {
        UserEntity user = new UserEntity();
        user.setAccount("alice");
        user.setPassword("secret");
        DatabaseManager.getInstance().insertUser(user);
        savedLogin(true, "alice");

        app().onCreate();
        // The saved user is restored after onCreate returns, so this waits for it.
        waitUntil(() -> SessionState.user != null && "alice".equals(SessionState.user.getAccount()));
        assertTrue(SessionState.loggedIn);
        // The restored user carries the stored, hashed password, which passwordMatches checks
        // against the original.
        assertTrue(DatabaseManager.passwordMatches("secret", SessionState.user.getPassword()));
    }

    @Test
    public void noSavedAccountLeavesNoUser() {
        // A session is set up first, so the test shows onCreate clears it rather than merely never
        // setting it.
        SessionState.user = new UserEntity();
        SessionState.loggedIn = true;
        savedLogin(false, "");

        app().onCreate();
        assertNull(SessionState.user);
        assertFalse(SessionState.loggedIn);
    }

    @Test
    public void theQuizDatabaseIsCopiedOnceAndNeverOverwritten() throws Exception {
        File copy = new File(QuizDatabase.databasePath);
        byte[] asset;
        try (InputStream in = app().getAssets().open("db/qh.sqlite")) {
            asset = in.readAllBytes();
        }
        // A first start: no copy yet (earlier tests share the one external files folder).
        assertTrue(copy.delete());
        // A start with no copy must write the asset byte for byte.
        app().onCreate();
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));

        try {
            // Overwriting the copy stands for answers saved since; the next start must leave it
            // alone.
            Files.write(copy.toPath(), "answers kept".getBytes(StandardCharsets.UTF_8));
            app().onCreate();
            assertEquals("answers kept", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        } finally {
            // The asset is put back so that later tests sharing the folder see the original
            // database.
            Files.write(copy.toPath(), asset);
        }
    }
}
