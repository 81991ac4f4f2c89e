package com.velrivel.ActivityClasses.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.Util.NotificationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app notifications shown by InAppNotification, kept in the app's own database folder.
 */
public class NotificationDataBaseHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "mAdCallNotification.db";
	public static final String NOTIFICATION_TABLE = "new_notification_table";
	private static final int DATABASE_VERSION = 1;
	private static final String ROWID = BaseColumns._ID;
	private static final String TAG = "NotificationDataBaseHelper";

	private static final String NOTIFICATION_TABLE_CREATE = "create table if not exists "
			+ NOTIFICATION_TABLE
			+ " ("
			+ ROWID
			+ " integer primary key autoincrement, "
			+ "title" + " TEXT, "
			+ "message" + " TEXT, "
			+ "date" + " TEXT, "
			+ "link" + " TEXT, "
			+ "image" + " TEXT, "
			+ "seen" + " TEXT);";

	public NotificationDataBaseHelper(Context mContext) {
		super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NOTIFICATION_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Stores the notification as a new row of TableName.
	 */
	public void insertNotification(NotificationModel model, String TableName) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues insertValue = new ContentValues();
			insertValue.put("title", model.getTitle());
			insertValue.put("message", model.getMessage());
			insertValue.put("date", model.getDate());
			insertValue.put("link", model.getLink());
			insertValue.put("image", model.getImage());
			insertValue.put("seen", model.getSeen());
			db.insert(TableName, null, insertValue);
			db.close();
		} catch (Exception e) {
			CollectionFunctions.ShowLog(TAG, "insertNotification: " + e);
		}
	}

	/**
	 * Every row of TableName, oldest first.
	 */
	public List<NotificationModel> getAllContacts(String TableName) {
		List<NotificationModel> list = new ArrayList<NotificationModel>();
		Cursor c = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			c = db.query(TableName, new String[] { ROWID, "title", "message", "date", "link", "image", "seen" },
					null, null, null, null, ROWID);
			while (c.moveToNext()) {
				list.add(new NotificationModel(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
						c.getString(4), c.getString(5), c.getString(6)));
			}
		} catch (Exception e) {
			CollectionFunctions.ShowLog(TAG, "getAllContacts: " + e);
		} finally {
			if (c != null)
				c.close();
		}
		return list;
	}

	/**
	 * Removes the row the notification was read from.
	 */
	public void deleteContact(NotificationModel model) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.delete(NOTIFICATION_TABLE, ROWID + " = ?", new String[] { String.valueOf(model.getID()) });
			db.close();
		} catch (Exception e) {
			CollectionFunctions.ShowLog(TAG, "deleteContact: " + e);
		}
	}
}
