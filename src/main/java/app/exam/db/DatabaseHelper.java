/*
 * Creates and upgrades the SQLite file that holds users, collected problems and error problems.
 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is below
 * the one passed to super. The user table's password column is filled through
 * DatabaseManager.hashPassword.
 */
package app.exam.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "qihuobao.db";

    public DatabaseHelper(Context context) {
        // The version is 2, so a file still at version 1 is passed through onUpgrade on its first
        // open.
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user (" +
                "  _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  _account TEXT UNIQUE NOT NULL," +
                "  _password TEXT NOT NULL)");
        // The collection and error tables have the same columns; the UNIQUE _unique column is what
        // DatabaseManager's conflict-replace inserts and list deletions key on.
        db.execSQL("CREATE TABLE IF NOT EXISTS collection (" +
                "  _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  _userid INTEGER NOT NULL," +
                "  _problemid INTEGER NOT NULL," +
                "  _time INTEGER NOT NULL," +
                "  _unique TEXT UNIQUE NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS error (" +
                "  _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  _userid INTEGER NOT NULL," +
                "  _problemid INTEGER NOT NULL," +
                "  _time INTEGER NOT NULL," +
                "  _unique TEXT UNIQUE NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 kept each password as entered; it is replaced by its salted hash.
        Cursor cursor = db.query("user", new String[]{"_id", "_password"}, null, null, null, null, null);
        // Each row gets a fresh random salt, so the stored text differs even for equal passwords.
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            values.put("_password", DatabaseManager.hashPassword(cursor.getString(1)));
            db.update("user", values, "_id = ?", new String[]{cursor.getString(0)});
        }
        cursor.close();
    }

}
