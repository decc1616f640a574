/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (android-database-sqlcipher),
 * whose native libraries load only on a device. It does NOT encrypt: every call is handed on to
 * android.database.sqlite.SQLiteDatabase. Only the members the app calls are here.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.Cursor;

public class SQLiteDatabase {

    /** Stands for SQLCipher's cursor factory; the app passes none. */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public void close() {
        db.close();
    }
}
