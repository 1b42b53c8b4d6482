/*
 * Gives the app one shared, reference-counted handle to the database from DatabaseHelper, plus
 * create, read, update and delete calls for users, collected problems and error problems. Every
 * data method pairs one acquire with one release in a finally block, so the connection stays open
 * while any call is running. Writes run inside a transaction that commits only when
 * setTransactionSuccessful is reached. Failures are printed and turn into a 0 count or an empty
 * result instead of reaching the caller. Passwords are stored as salted PBKDF2 hashes, and
 * passwordMatches checks input against them.
 */
package app.exam.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.util.ActivityTracker;

import app.util.AppUtils;

import com.lin.majiabao.entity.UserEntity;
import com.lin.majiabao.entity.UserProblemEntity;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DatabaseManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built manager
     * to other threads.
     */
    public static volatile DatabaseManager instance;
    public SQLiteDatabase database;
    /**
     * The helper takes ActivityTracker's application at construction, so that application must
     * already be set when getInstance first runs.
     */
    public final DatabaseHelper helper = new DatabaseHelper(ActivityTracker.getInstance().application);
    /**
     * Counts acquire calls not yet matched by release; the database is opened on 0 to 1 and handed
     * to AppUtils.close on 1 to 0.
     */
    public AtomicInteger openCount = new AtomicInteger();

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * The user table keeps "salt:hash" instead of the password as entered: PBKDF2 over the
     * password with a random salt, both in Base64.
     */
    public static String hashPassword(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // 16 random bytes become 24 Base64 characters; with the 32-byte hash as 44 characters, the
        // stored text is 24 + 1 + 44 = 69 characters.
        return hashPassword(password, Base64.encodeToString(salt, Base64.NO_WRAP));
    }

    /**
     * The salt is everything before the first ':' of the stored value, and the password is hashed
     * again with it for an exact string comparison; stored must contain ':'.
     */
    public static boolean passwordMatches(String password, String stored) {
        return stored.equals(hashPassword(password, stored.substring(0, stored.indexOf(':'))));
    }

    /**
     * The PBKDF2 salt is the bytes of the Base64 salt text, not the decoded bytes, which lets
     * passwordMatches pass the stored prefix back in unchanged. It runs 10000 iterations and
     * yields a 256-bit key.
     */
    private static String hashPassword(String password, String salt) {
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                    new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 256)).getEncoded();
            return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing PBKDF2 algorithm or a rejected key spec is rethrown unchecked, so callers
            // need no checked-exception handling.
            throw new IllegalStateException(e);
        }
    }

    // Reference-counted: the database is opened by the first user and closed by the last one.
    public final synchronized SQLiteDatabase acquire() {
        // Only the first concurrent user opens the database; later callers get the same object
        // until the count returns to zero.
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public final synchronized void release() {
        // Synchronized with acquire, so a close and a new open cannot interleave on the database
        // field.
        if (openCount.decrementAndGet() == 0) {
            AppUtils.close(null, database);
        }
    }

    public int insertUser(UserEntity entity) {
        int count = 0;
        if (entity == null) {
            return 0;
        }
        SQLiteDatabase db = null;
        try {
            db = acquire();
            // The transaction is begun after acquire succeeds; if acquire throws, db stays null
            // and the finally block skips endTransaction.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("_account", entity.getAccount());
            // The password from the entity is hashed here, so getPassword must return it as
            // entered.
            values.put("_password", hashPassword(entity.getPassword()));
            // insert returns -1 when a row is rejected, for example a duplicate _account under the
            // UNIQUE constraint, so count stays 0.
            if (db.insert("user", null, values) != -1) {
                count++;
            }
            // Reached only when nothing above threw; endTransaction in finally then commits,
            // otherwise it rolls back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            // Runs on every path after acquire, keeping openCount balanced.
            release();
        }
        return count;
    }

    public int updateUser(UserEntity entity) {
        int count = 0;
        if (entity == null) {
            return 0;
        }
        SQLiteDatabase db = null;
        try {
            db = acquire();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("_id", Long.valueOf(entity.getId()));
            values.put("_account", entity.getAccount());
            // The password is re-hashed with a new salt, so an entity loaded by findUserByAccount,
            // which holds the stored salt:hash, would have that hash hashed again if passed back
            // unchanged.
            values.put("_password", hashPassword(entity.getPassword()));
            // Returns 1 when a row with the entity's id exists, 0 when none matches or the update
            // fails.
            if (db.update("user", values, "_id = ?", new String[]{String.valueOf(entity.getId())}) > 0) {
                count++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return count;
    }

    public int deleteUser(UserEntity entity) {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            db = acquire();
            db.beginTransaction();
            // A null entity is not checked first; the exception from getId is caught and 0 is
            // returned.
            if (db.delete("user", "_id = ?", new String[]{String.valueOf(entity.getId())}) > 0) {
                count++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return count;
    }

    public UserEntity findUserByAccount(String account) {
        // With no matching account the entity is returned with its fields unset, not null. Because
        // _account is UNIQUE, at most one row matches, so the loop runs at most once.
        UserEntity entity = new UserEntity();
        String sql = "SELECT * FROM user WHERE _account == ?";
        Cursor cursor = null;
        try {
            // The database is read through acquire without a transaction; release in finally still
            // balances this call.
            cursor = acquire().rawQuery(sql, new String[]{account});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    entity.setAccount(cursor.getString(cursor.getColumnIndex("_account")));
                    entity.setPassword(cursor.getString(cursor.getColumnIndex("_password")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is handed to AppUtils.close before release so it is dealt with before the
            // reference count can drop to zero.
            AppUtils.close(cursor, null);
            release();
        }
        return entity;
    }

    public int insertCollection(UserProblemEntity entity) {
        int count = 0;
        if (entity == null) {
            return 0;
        }
        SQLiteDatabase db = null;
        try {
            db = acquire();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("_userid", entity.getUserId());
            values.put("_problemid", entity.getProblemId());
            values.put("_time", entity.getTime());
            values.put("_unique", entity.getUnique());
            // CONFLICT_REPLACE means a row with the same _unique is removed and the new one
            // inserted, so collecting the same item again refreshes _time and gets a new _id;
            // either way count is 1.
            if (db.insertWithOnConflict("collection", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                count++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return count;
    }

    public int deleteCollectionById(long id) {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            db = acquire();
            db.beginTransaction();
            // Deletes by the row id, while deleteCollections matches on _unique.
            if (db.delete("collection", "_id = ?", new String[]{String.valueOf(id)}) > 0) {
                count++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return count;
    }

    public int deleteCollections(List<UserProblemEntity> entities) {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            db = acquire();
            db.beginTransaction();
            // All deletions run in one transaction and commit together; count is the number of
            // entities whose _unique matched a row, so an entity whose row is already gone adds
            // nothing.
            for (UserProblemEntity entity : entities) {
                if (db.delete("collection", "_unique = ?", new String[]{entity.getUnique()}) > 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return count;
    }

    public List<UserProblemEntity> getCollections(long userId) {
        List<UserProblemEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Newest first: rows are ordered by _time descending, and only the given user's rows
            // are returned; the list is empty on no rows or on failure.
            cursor = acquire().rawQuery("SELECT * FROM collection WHERE _userid=? ORDER BY _time DESC", new String[]{String.valueOf(userId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UserProblemEntity entity = new UserProblemEntity();
                    entity.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                    entity.setUserId(cursor.getLong(cursor.getColumnIndex("_userid")));
                    entity.setProblemId(cursor.getLong(cursor.getColumnIndex("_problemid")));
                    entity.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
                    entity.setUnique(cursor.getString(cursor.getColumnIndex("_unique")));
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(cursor, null);
            release();
        }
        return list;
    }

    public int insertError(UserProblemEntity entity) {
        int count = 0;
        if (entity == null) {
            return 0;
        }
        SQLiteDatabase db = null;
        try {
            db = acquire();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("_userid", entity.getUserId());
            values.put("_problemid", entity.getProblemId());
            values.put("_time", entity.getTime());
            values.put("_unique", entity.getUnique());
            // Same replace-on-_unique behaviour as insertCollection, applied to the error table.
            if (db.insertWithOnConflict("error", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                count++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return count;
    }

    public int deleteErrorById(long id) {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            db = acquire();
            db.beginTransaction();
            if (db.delete("error", "_id = ?", new String[]{String.valueOf(id)}) > 0) {
                count++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return count;
    }

    public int deleteErrors(List<UserProblemEntity> entities) {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            db = acquire();
            db.beginTransaction();
            // As in deleteCollections: one transaction for the whole list, counting matched rows.
            for (UserProblemEntity entity : entities) {
                if (db.delete("error", "_unique = ?", new String[]{entity.getUnique()}) > 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return count;
    }

    public List<UserProblemEntity> getErrors(long userId) {
        List<UserProblemEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Same mapping as getCollections, read from the error table, newest _time first.
            cursor = acquire().rawQuery("SELECT * FROM error WHERE _userid=? ORDER BY _time DESC", new String[]{String.valueOf(userId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UserProblemEntity entity = new UserProblemEntity();
                    entity.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                    entity.setUserId(cursor.getLong(cursor.getColumnIndex("_userid")));
                    entity.setProblemId(cursor.getLong(cursor.getColumnIndex("_problemid")));
                    entity.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
                    entity.setUnique(cursor.getString(cursor.getColumnIndex("_unique")));
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(cursor, null);
            release();
        }
        return list;
    }

}
