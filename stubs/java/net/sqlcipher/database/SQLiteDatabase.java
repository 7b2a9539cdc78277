/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (the library's native code does not
 * load on the JVM): the members the app calls, handed on to android.database.sqlite.SQLiteDatabase.
 * The data is not encrypted.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {
    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new RowCursor(db.rawQuery(sql, selectionArgs));
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    private static final class RowCursor extends CursorWrapper implements Cursor {
        RowCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
