// Compile-only for now: the my-tab issue fills this in.
package com.fenvitix.employee.temp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class DBHelper {
	public DBHelper(Context context) {
	}

	public long insert(ContentValues values, String table) {
		return -1;
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return null;
	}
}
