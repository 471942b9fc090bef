/*
 * Keeps messages in the messages table of a SQLite database so their read state survives between
 * list loads. One shared instance holds a writable database from DatabaseHelper.
 * insertOrUpdateMessage chooses insert or update by asking hasMessage, and markReadStatus copies
 * stored read flags onto newly loaded messages by matching msgid. The read flag is kept as the
 * text true or false in the isReaded column.
 */
package com.bratelor.findm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratelor.findm.model.UserMessage;
import com.bratelor.findm.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageDbManager {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static MessageDbManager instance = null;
	/**
	 * Overwritten by every getInstance call, but only the context from the first call reaches the
	 * constructor.
	 */
	private static Context appContext;
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	private MessageDbManager(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
		// The database is opened once here and kept for the life of the instance.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Later calls return the existing instance whatever context they pass.
	 */
	public static MessageDbManager getInstance(Context context) {
		appContext = context;
		if (instance == null) {
			instance = new MessageDbManager(appContext);
		}
		return instance;
	}

	public long insertMessage(UserMessage message) {
		ContentValues values;
		long result = -1;
		// Null messages and messages with a negative msgId are logged and skipped, and the result
		// stays -1.
		if (message != null && message.getMsgId() >= 0) {
			values = new ContentValues();
			values.put("msgdescription", message.getDescription());
			values.put("msgid", message.getMsgId());
			// Stored as the strings true or false, which queryMessages compares with true when
			// reading back.
			values.put("isReaded", (message.isReadFlag() ? "true" : "false"));
			values.put("time", message.getTime());
			values.put("msgtitle", message.getTitle());
			// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
			result = database.insert("messages", "", values);
		} else {
			LogUtils.logError("DBManager insertMessage message is null ");
		}

		return result;
	}

	/**
	 * Reads every row of messages into new UserMessage objects in cursor order; an empty table
	 * gives an empty list, never null.
	 */
	public List<UserMessage> queryMessages() {
		UserMessage result;
		List<UserMessage> messages = new ArrayList<UserMessage>();
		String sql = new StringBuilder().append("SELECT * FROM ").append("messages").toString();

		Cursor cursor = database.rawQuery(sql, null);

		// The cursor is closed on both branches, including when it has no rows.
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {

				result = new UserMessage();

				result.setDescription(cursor.getString(cursor.getColumnIndex("msgdescription")));
				result.setMsgId(cursor.getInt(cursor.getColumnIndex("msgid")));
				// Any stored value other than the exact text true reads back as unread.
				result.setReadFlag(cursor.getString(cursor.getColumnIndex("isReaded")).equals("true"));
				result.setTime(cursor.getString(cursor.getColumnIndex("time")));
				result.setTitle(cursor.getString(cursor.getColumnIndex("msgtitle")));

				messages.add(result);
				LogUtils.logDebug("queryMessages " + messages.size() + " " + result.toString());
			}
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
		return messages;
	}

	/**
	 * Copies the stored read flag onto each message whose id is already in the database.
	 */
	public List<UserMessage> markReadStatus(List<UserMessage> messages) {
		// Each incoming message is compared with every stored row, so the work grows with the
		// product of both list sizes. A null or empty list is returned untouched.
		if (messages != null && messages.size() > 0) {
			List<UserMessage> dbMessages = queryMessages();
			for (int i = 0; i < messages.size(); i++) {
				UserMessage message = messages.get(i);
				for (int j = 0; j < dbMessages.size(); j++) {
					UserMessage dbMessage = dbMessages.get(j);
					if (message.getMsgId() == dbMessage.getMsgId()) {
						// Matching is by msgId only. Stored title, time and description are
						// ignored, and messages with no stored row keep the flag they came with.
						message.setReadFlag(dbMessage.isReadFlag());
					}
				}
			}
		}

		// Returns the same list object it was given, changed in place.
		return messages;
	}

	public boolean hasMessage(int msgid) {
		boolean hasRecord = false;
		String sql = new StringBuilder().append("SELECT * FROM ").append("messages").append(" WHERE ")
				.append("msgid").append(" =? ").toString();

		// The id is bound to the ? placeholder as a string argument rather than joined into the
		// SQL text.
		String args[] = { new StringBuilder().append(msgid).toString() };
		Cursor cursor = database.rawQuery(sql, args);
		// One matching row or more counts as present.
		if (cursor != null && cursor.getCount() != 0)
			hasRecord = true;
		if (cursor != null)
			cursor.close();
		return hasRecord;
	}

	public void insertOrUpdateMessage(UserMessage message) {
		if (message != null && message.getMsgId() >= 0) {
			// Because hasMessage decides between update and insert, saving the same msgId twice
			// through this method updates the existing row rather than adding a second one.
			if (hasMessage(message.getMsgId()))
				updateMessage(message);
			else
				insertMessage(message);
		} else {
			LogUtils.logError("DBManager insertOrUpdateMessage message is null ");
		}
	}

	/**
	 * Rewrites every column of each row whose msgid equals the message's id. Callers reach it
	 * after insertOrUpdateMessage's null and id checks.
	 */
	public void updateMessage(UserMessage message) {

		ContentValues values = new ContentValues();
		values.put("msgdescription", message.getDescription());
		values.put("msgid", message.getMsgId());
		values.put("isReaded", (message.isReadFlag() ? "true" : "false"));
		values.put("time", message.getTime());
		values.put("msgtitle", message.getTitle());
		database.update("messages", values, new StringBuilder().append("msgid").append(" = ? ")
				.toString(), new String[] { new StringBuilder().append(message.getMsgId()).toString() });
	}
}
