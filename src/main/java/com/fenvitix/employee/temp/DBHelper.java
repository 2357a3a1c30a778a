/*
 * Opens the local SQLite database at version 1 and creates the info table, with an autoincrement
 * id and a name column, the first time it is opened. insert and rawQuery pass straight through to
 * the writable and readable database.
 */
package com.fenvitix.employee.temp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库，表info(name)
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "employee.db";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet, so installs that already have the
		// file never see changes here while the version stays 1.
		db.execSQL("create table info(_id integer primary key autoincrement, name text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insert(ContentValues values, String table) {
		// Returns the new row id, or -1 when SQLite rejects the row, as SQLiteDatabase.insert
		// does.
		return getWritableDatabase().insert(table, null, values);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		// The caller owns the returned Cursor and must close it.
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}
}
