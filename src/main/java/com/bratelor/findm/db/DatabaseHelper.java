/*
 * Opens the app's SQLite file findm.db, at schema version 1, through one shared instance per
 * process. On first creation it builds the messages table, keyed by msgid. The tests null the
 * static instance by reflection to act as a new process, which makes getInstance open the file
 * again.
 */
package com.bratelor.findm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper instance = null;

	private DatabaseHelper(Context context) {
		super(context, "findm.db", null, 1);
	}

	/**
	 * synchronized so two threads asking at once cannot each build a helper.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, so the singleton never
			// holds an Activity alive.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// isReaded is a TEXT column, so the read flag is stored and compared as a string.
		db.execSQL("CREATE TABLE messages (msgid INTEGER PRIMARY KEY, msgtitle TEXT, msgdescription TEXT, time TEXT, isReaded TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
