/*
 * Keeps the app's local SQLite store of ad records, offers, view logs, priority counters, SDK
 * entries, like points and content-view logs, with insert, update, delete, list and whole-table
 * reset methods for each table. Each DataBase instance builds a nested SQLiteOpenHelper that
 * creates every table on first use and, after a version bump, replays column additions and
 * create-if-missing statements. Callers construct the object, call open() to get the writable
 * handle that every other method uses, then call close() when done. Insert, update and raw-query
 * methods catch exceptions and report failure through their return value, while the row-delete,
 * list and table-reset methods let exceptions reach the caller.
 */
package com.velrivel.ActivityClasses.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.velrivel.ActivityClasses.CollectionFunctions;

import java.io.File;

/**
 * Thin wrapper over one SQLiteDatabase handle; the handle is only set by open(), so no query or
 * write method can be used on a freshly constructed instance.
 */
public class DataBase {
	/**
	 * Static, so it is shared by all instances and overwritten by each constructor call with the
	 * same computed folder path.
	 */
	static private String DATABASE_FILE_PATH = "";
	public static final String DATABASE_NAME = "mAdCall.db";
	/**
	 * Name of the rollback journal file SQLite keeps beside the database file.
	 */
	public static final String DATABASE_JOURNAL_NAME = "mAdCall.db-journal";
	public static final String AD_DATABASE_TABLE = "AdInfo";
	public static final String OFFER_DATABASE_TABLE = "OfferInfo";
	public static final String AD_SDK_DATABASE_TABLE = "sdkInfo";
	public static final String APP_AD_LIKE_TABLE = "LikeTable";
	public static final String ADVIEW_DATABASE_TABLE = "AdViewInfo";
	public static final String CONTENT_DATABASE_TABLE = "ContentViewInfo";
	public static final String AD_DIAL_PRIORITY_DATABASE_TABLE = "AdDialPriority";
	public static final String AD_APP_PRIORITY_DATABASE_TABLE = "AdAppPriority";

	/**
	 * SQLiteOpenHelper compares this with the version stored in the database file and calls
	 * onUpgrade when the stored one is lower, so raising it is what triggers the migration block
	 * below.
	 */
	private static final int DATABASE_VERSION =5;

	/**
	 * Per-view log of ads; unlike AdInfo, the ad's "id" here is not unique, so one ad can have
	 * many view rows, each keyed by its own _ID.
	 */
	private static final String ADVIEW_DATABASE_CREATE = "create table if not exists "
			+ ADVIEW_DATABASE_TABLE
			+ " ("
			+ BaseColumns._ID
			+ " integer primary key autoincrement, "
			+ "id"
			+ " INTEGER NOT NULL, "
			+ "points"
			+ " TEXT NOT NULL, "
			+ "view_from"
			+ " TEXT NOT NULL, "
			+ "is_valid"
			+ " TEXT NOT NULL, "
			+ "view_duration"
			+ " TEXT NOT NULL, "
			+ "call_duration"
			+ " TEXT NOT NULL, "
			+ "app_name"
			+ " TEXT, "
			+ "ad_skip"
			+ " TEXT, "
			+ "view_time" + " TEXT NOT NULL);";

	/**
	 * Full current AdInfo schema, already containing every column the ALTER statements below add,
	 * so a fresh install built by onCreate never needs them. NOT NULL text columns such as name,
	 * days, start_date and path make an insert fail if the matching argument is null.
	 */
	private static final String AD_DATABASE_CREATE = "create table if not exists "
			+ AD_DATABASE_TABLE
			+ " ("
			+ BaseColumns._ID
			+ " integer primary key autoincrement, "
			+ "id"
			+ " INTEGER NOT NULL, "

			+ "name"
			+ " TEXT NOT NULL, "
			+ "url"
			+ " TEXT, "
			+ "days"
			+ " TEXT NOT NULL, "
			+ "view_from"
			+ " TEXT NOT NULL, "
			+ "priority"
			+ " INTEGER NOT NULL, "

			+ "points"
			+ " TEXT NOT NULL, "
			+ "app_points"
			+ " TEXT NOT NULL, "
			+ "start_date"
			+ " TEXT NOT NULL, "
			+ "end_date"
			+ " TEXT NOT NULL, "
			+ "time_slot_from"
			+ " TEXT NOT NULL, "

			+ "time_slot_to"
			+ " TEXT NOT NULL, "
			+ "total_frequency"
			+ " INTEGER NOT NULL, "
			+ "daily_frequency"
			+ " INTEGER NOT NULL, "
			+ "daily_used_frequency"
			+ " INTEGER NOT NULL, "
			+ "total_used_frequency"
			+ " INTEGER NOT NULL, "

			+ "last_used_date"
			+ " TEXT, "
			+ "BannerPath"
			+ " TEXT, "
			+ "PostAdUrl"
			+ " TEXT, "
			+ "gratification"
			+ " TEXT, "
			+ "pcp_url"
			+ " TEXT, "

			+ "pcp_point"
			+ " TEXT, "
			+ "pcp_enable"
			+ " TEXT, "
			+ "BannerUrl"
			+ " TEXT, "
			+ "tracking_url"
			+ " TEXT, "
			+ "app_name" + " TEXT, " + "pre_app_point" 
			+ " TEXT, " + "free_call_title" + " TEXT, "
			+ "pcp_msg" + " TEXT, "
			+ "ad_duration" + " TEXT, "
			+ "ad_clickable" + " TEXT, "
			+ "share_message" + " TEXT," 
			+ "mad_title" + " TEXT, "
			+ "ad_type" + " TEXT, "
			+ "browse_type" + " TEXT, "
			+ "footer_message" + " TEXT, "
			+ "header_message" + " TEXT, "
			+ "install_package_name" + " TEXT, "
			+ "thumbnail_url" + " TEXT, "
			+ "ad_view" + " TEXT, "
			+ "path"
			+ " TEXT NOT NULL);";

	/**
	 * Each AD_PCP_ALTER statement adds one column to AdInfo or AdViewInfo for databases created
	 * from an older schema; on a database that already has the column SQLite rejects it as a
	 * duplicate, which onUpgrade ignores.
	 */
	private static final String AD_PCP_ALTER_TABLE7 = "alter table AdInfo ADD COLUMN ad_duration TEXT;";

	private static final String AD_PCP_ALTER_TABLE8 = "alter table AdInfo ADD COLUMN ad_clickable TEXT;";

	private static final String AD_PCP_ALTER_TABLE9 = "alter table AdInfo ADD COLUMN share_message TEXT;";
	private static final String AD_PCP_ALTER_TABLE10 = "alter table AdInfo ADD COLUMN mad_title TEXT;";
	private static final String AD_PCP_ALTER_TABLE11 = "alter table AdInfo ADD COLUMN ad_type TEXT;";
	private static final String AD_PCP_ALTER_TABLE12 = "alter table AdInfo ADD COLUMN browse_type TEXT;";
	private static final String AD_PCP_ALTER_TABLE13 = "alter table AdInfo ADD COLUMN footer_message TEXT;";
	private static final String AD_PCP_ALTER_TABLE14 = "alter table AdInfo ADD COLUMN header_message TEXT;";
	private static final String AD_PCP_ALTER_TABLE15 = "alter table AdInfo ADD COLUMN thumbnail_url TEXT;";
	private static final String AD_PCP_ALTER_TABLE16 = "alter table AdInfo ADD COLUMN install_package_name TEXT;";
	private static final String AD_PCP_ALTER_TABLE17 = "alter table AdInfo ADD COLUMN ad_view TEXT;";
	
	/**
	 * Brings older AdViewInfo tables up to the ad_skip column that ADVIEW_DATABASE_CREATE already
	 * declares.
	 */
	private static final String AD_PCP_ALTER_TABLE18 = "alter table AdViewInfo ADD COLUMN ad_skip TEXT;";
	

	/**
	 * The "if not exists" clause lets this same statement run both from onCreate and from
	 * onUpgrade without failing when the table is already present.
	 */
	private static final String APP_AD_LIKE_TABLE_CREATE = "create table if not exists "
			+ APP_AD_LIKE_TABLE + " (" + BaseColumns._ID
			+ " integer primary key autoincrement, " + "id"
			+ " INTEGER NOT NULL, " + "app_name" + " TEXT, " + "LikePoints"
			+ " TEXT);";

	private static final String OFFER_DATABASE_CREATE = "create table if not exists "
			+ OFFER_DATABASE_TABLE
			+ " ("
			+ BaseColumns._ID
			+ " integer primary key autoincrement, "
			+ "id"
			+ " INTEGER NOT NULL, "
			+ "name"
			+ " TEXT NOT NULL, "
			+ "sequence"
			+ " TEXT, "
			+ "points"
			+ " TEXT NOT NULL, "
			+ "icon_url"
			+ " TEXT, "
			+ "title"
			+ " TEXT, "
			+ "message"
			+ " TEXT, "
			+ "path"
			+ " TEXT NOT NULL);";
	
	/**
	 * Holds content-clip viewing records; all four data columns are NOT NULL, so a null argument
	 * to InsertContentViewItem makes the insert fail.
	 */
	private static final String CONTENT_DATABASE_CREATE = "create table if not exists "
			+ CONTENT_DATABASE_TABLE
			+ " ("
			+ BaseColumns._ID
			+ " integer primary key autoincrement, "
			+ "clip_id"
			+ " TEXT NOT NULL, "
			+ "view_duration"
			+ " TEXT NOT NULL, "
			+ "total_duration"
			+ " TEXT NOT NULL, "
			+ "view_time"
			+ " TEXT NOT NULL);";

	/**
	 * Adds the message column to OfferInfo for databases whose offer table predates it;
	 * OFFER_DATABASE_CREATE already includes it.
	 */
	private static final String OFFER_ALTER_TABLE = "alter table " + OFFER_DATABASE_TABLE + " ADD COLUMN message TEXT;";

	/**
	 * Stores priority and point as TEXT, unlike the integer priority columns of AdInfo and the two
	 * priority tables, so callers that sort or compare them must convert.
	 */
	private static final String AD_SDK_DATABASE_CREATE = "create table if not exists "
			+ AD_SDK_DATABASE_TABLE
			+ " ("
			+ BaseColumns._ID
			+ " integer primary key autoincrement, "
			+ "id"
			+ " INTEGER NOT NULL, "
			+ "name"
			+ " TEXT, "
			+ "enable"
			+ " TEXT, "
			+ "priority"
			+ " TEXT, "
			+ "point" + " TEXT, " + "sdk_message" + " TEXT, " + "tracking_url" + " TEXT);";

	/**
	 * Holds counter rows pairing a priority with a total and a current dial count;
	 * AD_APP_PRIORITY_DATABASE_CREATE has the same shape with an app count instead.
	 */
	private static final String AD_DIAL_PRIORITY_DATABASE_CREATE = "create table if not exists "
			+ AD_DIAL_PRIORITY_DATABASE_TABLE
			+ " ("
			+ BaseColumns._ID
			+ " integer primary key autoincrement, "
			+ "priority"
			+ " INTEGER NOT NULL, "
			+ "total_count"
			+ " INTEGER NOT NULL, "
			+ "current_dial_count" + " INTEGER NOT NULL);";

	private static final String AD_APP_PRIORITY_DATABASE_CREATE = "create table if not exists "
			+ AD_APP_PRIORITY_DATABASE_TABLE
			+ " ("
			+ BaseColumns._ID
			+ " integer primary key autoincrement, "
			+ "priority"
			+ " INTEGER NOT NULL, "
			+ "total_count"
			+ " INTEGER NOT NULL, "
			+ "current_app_count" + " INTEGER NOT NULL);";

	/**
	 * Used as the key in every where-clause of the row-level update and delete methods, so they
	 * all address rows by the autoincrement primary key rather than by the "id" column.
	 */
	private static final String ROWID = BaseColumns._ID;
	private static final String TAG = "DataBase";

	/**
	 * Creates and migrates the schema; SQLiteOpenHelper calls onCreate or onUpgrade lazily, on the
	 * first getWritableDatabase call made from open().
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Only the file name is passed, so Android places the database in the app's default
		 * databases directory.
		 */
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);

		}

		/**
		 * All eight create statements share one try block, so if one throws, the tables after it
		 * in this list are not created and the error is silently dropped.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(AD_DATABASE_CREATE);
				db.execSQL(OFFER_DATABASE_CREATE);
				db.execSQL(ADVIEW_DATABASE_CREATE);
				db.execSQL(AD_APP_PRIORITY_DATABASE_CREATE);
				db.execSQL(AD_DIAL_PRIORITY_DATABASE_CREATE);
				db.execSQL(APP_AD_LIKE_TABLE_CREATE);
				db.execSQL(AD_SDK_DATABASE_CREATE);
				db.execSQL(CONTENT_DATABASE_CREATE);
			} catch (Exception e) {
			}

		}

		/**
		 * Runs every migration step whenever the version rises, whatever the old version was. Each
		 * step has its own try block so that a step failing, for example an ALTER on a column that
		 * already exists, does not stop the later steps; create statements are no-ops for tables
		 * already present.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (newVersion > oldVersion) {
				try {
					// Offer table column first; the AdInfo ALTERs follow, and their order does not
					// matter because each adds an independent nullable column.
					db.execSQL(OFFER_ALTER_TABLE);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_PCP_ALTER_TABLE7);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_PCP_ALTER_TABLE8);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_PCP_ALTER_TABLE9);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_PCP_ALTER_TABLE10);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_PCP_ALTER_TABLE11);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_PCP_ALTER_TABLE12);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_PCP_ALTER_TABLE13);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_PCP_ALTER_TABLE14);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_PCP_ALTER_TABLE15);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_PCP_ALTER_TABLE16);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_PCP_ALTER_TABLE17);
				} catch (Exception e) {
				}
				// The like, SDK and content tables may be missing entirely from older databases,
				// so they are created here as well as in onCreate.
				try {
					db.execSQL(APP_AD_LIKE_TABLE_CREATE);
				} catch (Exception e) {
				}
				try {
					db.execSQL(AD_SDK_DATABASE_CREATE);
				} catch (Exception e) {
				}
				try {
					db.execSQL(CONTENT_DATABASE_CREATE);
				} catch (Exception e) {
				}
				try {
					// Runs last, after the create statements, though its table AdViewInfo is not
					// among those created here.
					db.execSQL(AD_PCP_ALTER_TABLE18);
				} catch (Exception e) {
				}
				
			}
		}

		/**
		 * Overriding with an empty body replaces SQLiteOpenHelper's default downgrade behaviour,
		 * which throws; opening with a lower version keeps the existing schema as is.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Only handed to the helper; not used after construction.
	 */
	private final Context ct;

	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	/**
	 * Computes the shared folder path and builds the helper but does not open the database. The
	 * slash check avoids a doubled separator: a base of "dir/" becomes "dir/Data/" and a base of
	 * "dir" becomes "dir" plus separator plus "Data/", so both give the same result.
	 */
	public DataBase(Context mContext) {
		ct = mContext;
		String temp = CollectionFunctions.getIntenalSDCardPath();
		// Asks the shared utility to create the base folder in internal storage before the path
		// string is built.
		CollectionFunctions.CreateDirinInternalStorage("");
		if (temp.endsWith("/")) {
			DATABASE_FILE_PATH = temp + "Data" + File.separator;
		} else {

			DATABASE_FILE_PATH = temp + File.separator + "Data"
					+ File.separator;

		}
		DBHelper = new DatabaseHelper(ct);
	}

	/**
	 * Must be called before any other method, since every query and write goes through the handle
	 * assigned here; returns this so construction and opening can be chained.
	 */
	public DataBase open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper also closes the handle from open(); the instance can be reopened by
	 * calling open() again.
	 */
	public void close() {
		DBHelper.close();
	}


	/**
	 * Maps each argument to its AdInfo column and inserts one new row, returning the new _ID.
	 * SQLiteDatabase.insert returns -1 when SQLite rejects the row, for example a null in a NOT
	 * NULL column such as path, while an exception thrown anywhere in the block leaves the result
	 * at 0, so callers can tell the two cases apart.
	 */
	public long InsertAdItem(int AdId, String AdName, String AdUrl,
			String AdDays, String AdViewFrom, int AdPriority, String AdPoints,
			String AdAppPoint, String StartDate, String EndDate,
			String TimeSlotFrom, String TimeSlotTo, int TotalFreq,
			int DailyFreq, int DailyUsedFreq, int TotalUsedFreq,
			String LastDate, String Path, String BannerPath, String PostAdUrl,
			String Gratification, String PcpPoints, String PcpEnable,
			String PcpUrl, String PcpMsg, String FreeCallTitle,
			String BannerUrl, String TrackingUrl, String AppName,
			String PreAppPoints, String ad_duration, String ad_clickable,
			String share_message, String mad_title, String ad_type,String browse_type,String ad_msg,String ad_header_msg,String adthumb_url,String install_pck,String ad_view) {
		long val = 0;
		try {
			
			// Int arguments such as priority and the four frequency counters go into INTEGER
			// columns; every other argument is stored as text.
			ContentValues insertValue = new ContentValues();
			insertValue.put("id", AdId);
			insertValue.put("name", AdName);
			insertValue.put("url", AdUrl);
			insertValue.put("days", AdDays);
			insertValue.put("view_from", AdViewFrom);
			insertValue.put("priority", AdPriority);
			insertValue.put("points", AdPoints);
			insertValue.put("app_points", AdAppPoint);
			insertValue.put("start_date", StartDate);
			insertValue.put("end_date", EndDate);
			insertValue.put("time_slot_from", TimeSlotFrom);
			insertValue.put("time_slot_to", TimeSlotTo);
			insertValue.put("total_frequency", TotalFreq);
			insertValue.put("daily_frequency", DailyFreq);
			insertValue.put("daily_used_frequency", DailyUsedFreq);
			insertValue.put("total_used_frequency", TotalUsedFreq);
			insertValue.put("last_used_date", LastDate);
			insertValue.put("BannerPath", BannerPath);
			insertValue.put("PostAdUrl", PostAdUrl);
			insertValue.put("gratification", Gratification);
			insertValue.put("path", Path);
			insertValue.put("pcp_enable", PcpEnable);
			insertValue.put("pcp_point", PcpPoints);
			insertValue.put("pcp_url", PcpUrl);
			insertValue.put("ad_duration", ad_duration);
			insertValue.put("ad_clickable", ad_clickable);
			insertValue.put("share_message", share_message);
			insertValue.put("mad_title", mad_title);
			insertValue.put("ad_type", ad_type);
			insertValue.put("browse_type", browse_type);
			// The parameter names differ from the columns here: ad_msg fills footer_message,
			// ad_header_msg fills header_message, install_pck fills install_package_name and
			// adthumb_url fills thumbnail_url.
			insertValue.put("footer_message", ad_msg);
			insertValue.put("header_message", ad_header_msg);
			insertValue.put("install_package_name", install_pck);
			insertValue.put("thumbnail_url", adthumb_url);
			insertValue.put("ad_view", ad_view);
			
			
			insertValue.put("pcp_msg", PcpMsg);
			insertValue.put("free_call_title", FreeCallTitle);
			insertValue.put("BannerUrl", BannerUrl);
			insertValue.put("tracking_url", TrackingUrl);
			insertValue.put("app_name", AppName);
			insertValue.put("pre_app_point", PreAppPoints);
			val = db.insert(AD_DATABASE_TABLE, null, insertValue);
		} catch (Exception e) {

		}
		return val;
	}

	/**
	 * Deletes by _ID; rowId is a long concatenated straight into the where-clause, and the method
	 * returns true only if a row with that _ID existed.
	 */
	public boolean deleteAdItem(long rowId) {
		return db.delete(AD_DATABASE_TABLE, ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Returns every AdInfo row unfiltered and unordered, so rows come back in SQLite's storage
	 * order. Columns follow this projection, not the create order: _ID is index 0, id 1, name 2,
	 * and pcp_msg is last at index 41 of 42, so callers reading by index must match this list.
	 */
	public Cursor getAllAdItems() {

		return db
				.query(AD_DATABASE_TABLE,
						new String[] { ROWID, "id", "name", "url", "days",
								"view_from", "priority", "points",
								"app_points", "start_date", "end_date",
								"time_slot_from", "time_slot_to",
								"total_frequency", "daily_frequency",
								"daily_used_frequency", "total_used_frequency",
								"last_used_date", "BannerPath", "PostAdUrl",
								"gratification", "path", "pcp_enable",
								"pcp_point", "pcp_url", "free_call_title",
								"BannerUrl", "tracking_url", "app_name",
								"pre_app_point", "ad_duration", "ad_clickable",
								"share_message", "mad_title", "ad_type","browse_type", "footer_message",
								"header_message","install_package_name","thumbnail_url","ad_view","pcp_msg"}, null, null, null, null,
						null);
	}

	/**
	 * Overwrites every data column of the row whose _ID equals rowId with the given values, using
	 * the same column mapping as InsertAdItem. Returns true only when at least one row matched; a
	 * constraint failure, such as a null for a NOT NULL column, is caught and reported as false.
	 */
	public boolean UpdateAdItem(long rowId, int AdId, String AdName,
			String AdUrl, String AdDays, String AdViewFrom, int AdPriority,
			String AdPoints, String AdAppPoint, String StartDate,
			String EndDate, String TimeSlotFrom, String TimeSlotTo,
			int TotalFreq, int DailyFreq, int DailyUsedFreq,
			int TotalUsedFreq, String LastDate, String Path,
			String BannerPath, String PostAdUrl, String Gratification,
			String PcpPoints, String PcpEnable, String PcpUrl, String PcpMsg,
			String FreeCallTitle, String BannerUrl, String TrackingUrl,
			String AppName, String PreAppPoints, String ad_duration,
			String ad_clickable, String share_message, String mad_title,
			String ad_type,String browse_type,String ad_msg,String ad_header_msg,String adthumb_url,String install_pck,String ad_view) {
		boolean isSuccess = false;
		try {

			ContentValues insertValue = new ContentValues();
			insertValue.put("id", AdId);
			insertValue.put("name", AdName);
			insertValue.put("url", AdUrl);
			insertValue.put("days", AdDays);
			insertValue.put("view_from", AdViewFrom);
			insertValue.put("priority", AdPriority);
			insertValue.put("points", AdPoints);
			insertValue.put("app_points", AdAppPoint);
			insertValue.put("start_date", StartDate);
			insertValue.put("end_date", EndDate);
			insertValue.put("time_slot_from", TimeSlotFrom);
			insertValue.put("time_slot_to", TimeSlotTo);
			insertValue.put("total_frequency", TotalFreq);
			insertValue.put("daily_frequency", DailyFreq);
			insertValue.put("daily_used_frequency", DailyUsedFreq);
			insertValue.put("total_used_frequency", TotalUsedFreq);
			insertValue.put("last_used_date", LastDate);
			insertValue.put("BannerPath", BannerPath);
			insertValue.put("PostAdUrl", PostAdUrl);
			insertValue.put("gratification", Gratification);
			insertValue.put("path", Path);
			insertValue.put("pcp_enable", PcpEnable);
			insertValue.put("pcp_point", PcpPoints);
			insertValue.put("pcp_url", PcpUrl);
			insertValue.put("ad_duration", ad_duration);
			insertValue.put("ad_clickable", ad_clickable);
			insertValue.put("share_message", share_message);
			insertValue.put("mad_title", mad_title);
			insertValue.put("ad_type", ad_type);
			insertValue.put("browse_type", browse_type);
			insertValue.put("footer_message", ad_msg);
			insertValue.put("header_message", ad_header_msg);
			insertValue.put("install_package_name", install_pck);
			insertValue.put("thumbnail_url", adthumb_url);
			insertValue.put("ad_view", ad_view);
			
			insertValue.put("pcp_msg", PcpMsg);
			insertValue.put("free_call_title", FreeCallTitle);
			insertValue.put("BannerUrl", BannerUrl);
			insertValue.put("tracking_url", TrackingUrl);
			insertValue.put("app_name", AppName);
			insertValue.put("pre_app_point", PreAppPoints);

			// Update returns the count of affected rows, which is 0 when no row has this _ID,
			// giving false.
			if (db.update(AD_DATABASE_TABLE, insertValue, ROWID + "=" + rowId,
					null) > 0) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		} catch (Exception e) {
		}

		return isSuccess;
	}


	/**
	 * Drops and recreates AdInfo from the current create statement, so it both empties the table
	 * and resets it to the full column set regardless of earlier migrations.
	 */
	public void DeleteAdInfoTable() {
		db.execSQL("DROP TABLE IF EXISTS " + AD_DATABASE_TABLE);

		db.execSQL(AD_DATABASE_CREATE);
	}

	/**************************** OFFER TABLE *****************************/

	public long InsertOfferItem(int OfferId, String OfferName,
			String OfferSequ, String OfferPoints, String OfferUrl, String Path,
			String Title, String message) {
		// Returns the new _ID, -1 if SQLite rejects the row (name, points and path are NOT NULL),
		// or 0 if an exception was thrown.
		long val = 0;
		try {
			ContentValues insertValue = new ContentValues();
			insertValue.put("id", OfferId);
			insertValue.put("sequence", OfferSequ);
			insertValue.put("name", OfferName);
			insertValue.put("points", OfferPoints);
			// The OfferUrl argument is stored in the icon_url column.
			insertValue.put("icon_url", OfferUrl);
			insertValue.put("path", Path);
			insertValue.put("title", Title);
			insertValue.put("message", message);
			val = db.insert(OFFER_DATABASE_TABLE, null, insertValue);
		} catch (Exception e) {

		}
		return val;
	}

	/**
	 * True only when a row with that _ID existed and was removed.
	 */
	public boolean deleteOfferItem(long rowId) {
		return db.delete(OFFER_DATABASE_TABLE, ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Projection order is _ID, id, name, sequence, points, icon_url, title, message, path, so path
	 * is index 8 though the create statement declares it after message.
	 */
	public Cursor getAllOfferItems() {
		return db.query(OFFER_DATABASE_TABLE, new String[] { ROWID, "id",
				"name", "sequence", "points", "icon_url", "title", "message",
				"path" }, null, null, null, null, null);
	}

	/**
	 * Replaces every data column of the offer whose _ID equals rowId; returns true only if that
	 * row existed and no exception was thrown.
	 */
	public boolean UpdateOfferItem(long rowId, int OfferId, String OfferName,
			String OfferSeq, String OfferPoints, String OfferUrl, String Path,
			String Title, String message) {
		boolean isSuccess = false;
		try {
			ContentValues insertValue = new ContentValues();
			insertValue.put("id", OfferId);
			insertValue.put("name", OfferName);
			insertValue.put("sequence", OfferSeq);
			insertValue.put("points", OfferPoints);
			insertValue.put("icon_url", OfferUrl);
			insertValue.put("path", Path);
			insertValue.put("title", Title);
			insertValue.put("message", message);
			if (db.update(OFFER_DATABASE_TABLE, insertValue, ROWID + "=" + rowId, null) > 0) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		} catch (Exception e) {
		}

		return isSuccess;
	}

	/**
	 * Empties OfferInfo by dropping and recreating it, which also restores the message column if
	 * it was missing.
	 */
	public void DeleteOfferTable() {
		db.execSQL("DROP TABLE IF EXISTS " + OFFER_DATABASE_TABLE);
		db.execSQL(OFFER_DATABASE_CREATE);
	}

	/**************************** Ad ViewInfo TABLE *****************************/

	public long InsertAdViewItem(int AdId, String ViewFrom, String AdPoints,
			String ViewTime, String AdDuration, String CallDuration,
			String isValid,String AppName,String skip) {
		// Inserts one view log row and returns its _ID, -1 on a rejected row or 0 on an exception.
		// The AdDuration argument goes into view_duration; view_from, points, view_duration,
		// call_duration, is_valid and view_time are NOT NULL.
		long val = 0;
		try {
			ContentValues insertValue = new ContentValues();
			insertValue.put("id", AdId);
			insertValue.put("view_from", ViewFrom);
			insertValue.put("points", AdPoints);
			insertValue.put("view_duration", AdDuration);
			insertValue.put("call_duration", CallDuration);
			insertValue.put("view_time", ViewTime);
			insertValue.put("is_valid", isValid);
			insertValue.put("app_name",AppName);
			insertValue.put("ad_skip",skip);
			val = db.insert(ADVIEW_DATABASE_TABLE, null, insertValue);
		} catch (Exception e) {

		}
		return val;
	}

	/**
	 * True only when a view row with that _ID existed.
	 */
	public boolean deleteAdViewItem(long rowId) {
		return db.delete(ADVIEW_DATABASE_TABLE, ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Column order: _ID 0, id 1, view_from 2, points 3, view_duration 4, call_duration 5,
	 * view_time 6, app_name 7, ad_skip 8, is_valid 9, which differs from the create order.
	 */
	public Cursor getAllAdViewItems() {
		return db.query(ADVIEW_DATABASE_TABLE, new String[] { ROWID, "id",
				"view_from", "points", "view_duration", "call_duration",
				"view_time", "app_name","ad_skip","is_valid" }, null, null, null, null, null);
	}

	/**
	 * Same column mapping as InsertAdViewItem, applied to the row whose _ID equals rowId; true
	 * only when one or more rows changed.
	 */
	public boolean UpdateAdViewItem(long rowId, int AdId, String ViewFrom,
			String AdPoints, String ViewTime, String AdDuration,
			String CallDuration, String isValid,String AppName,String skip) {
		boolean isSuccess = false;
		try {
			ContentValues insertValue = new ContentValues();
			insertValue.put("id", AdId);
			insertValue.put("view_from", ViewFrom);
			insertValue.put("points", AdPoints);
			insertValue.put("view_duration", AdDuration);
			insertValue.put("call_duration", CallDuration);
			insertValue.put("view_time", ViewTime);
			insertValue.put("is_valid", isValid);
			insertValue.put("app_name",AppName);
			insertValue.put("ad_skip",skip);
			if (db.update(ADVIEW_DATABASE_TABLE, insertValue, ROWID + "=" + rowId, null) > 0) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}

	/**
	 * Drops and recreates AdViewInfo, discarding all logged views.
	 */
	public void DeleteAdViewTable() {
		db.execSQL("DROP TABLE IF EXISTS " + ADVIEW_DATABASE_TABLE);
		db.execSQL(ADVIEW_DATABASE_CREATE);
	}

	/**************************** Ad AppPriority TABLE *****************************/

	public long InsertAdAppPriorityItem(int AdPriority, int total,
			int CurrentAppCount) {
		// Adds one counter row and returns its _ID; all three columns are NOT NULL integers, and
		// since the arguments are primitive ints they can never be null.
		long val = 0;
		try {
			ContentValues insertValue = new ContentValues();
			insertValue.put("priority", AdPriority);
			insertValue.put("total_count", total);
			insertValue.put("current_app_count", CurrentAppCount);
			val = db.insert(AD_APP_PRIORITY_DATABASE_TABLE, null, insertValue);
		} catch (Exception e) {

		}
		return val;
	}

	/**
	 * True only when a counter row with that _ID existed.
	 */
	public boolean deleteAdAppPriorityItem(long rowId) {
		return db.delete(AD_APP_PRIORITY_DATABASE_TABLE, ROWID + "=" + rowId,
				null) > 0;
	}

	/**
	 * Returns _ID, priority, total_count and current_app_count for every row, unfiltered.
	 */
	public Cursor getAllAdAppPriorityItems() {
		return db.query(AD_APP_PRIORITY_DATABASE_TABLE, new String[] { ROWID,
				"priority", "total_count", "current_app_count" }, null, null,
				null, null, null);
	}

	/**
	 * Rewrites all three counters of the row with that _ID; returns false if no row matched.
	 */
	public boolean UpdateAdAppPriorityItem(long rowId, int AdPriority, int total,
			int CurrentAppCount) {
		boolean isSuccess = false;
		try {
			ContentValues insertValue = new ContentValues();

			insertValue.put("priority", AdPriority);
			insertValue.put("total_count", total);
			insertValue.put("current_app_count", CurrentAppCount);

			if (db.update(AD_APP_PRIORITY_DATABASE_TABLE, insertValue, ROWID
					+ "=" + rowId, null) > 0) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}

	/**
	 * Drops and recreates the app-priority table, leaving it empty.
	 */
	public void DeleteAdAppPriorityTable() {
		db.execSQL("DROP TABLE IF EXISTS " + AD_APP_PRIORITY_DATABASE_TABLE);
		db.execSQL(AD_APP_PRIORITY_DATABASE_CREATE);
	}

	/**************************** Ad DialPriority TABLE *****************************/
	public long InsertAdDialPriorityItem(int AdPriority, int total,
			int CurrentDailCount) {
		// Same pattern as InsertAdAppPriorityItem, but the third value goes into
		// current_dial_count.
		long val = 0;
		try {
			ContentValues insertValue = new ContentValues();
			insertValue.put("priority", AdPriority);
			insertValue.put("total_count", total);
			insertValue.put("current_dial_count", CurrentDailCount);
			val = db.insert(AD_DIAL_PRIORITY_DATABASE_TABLE, null, insertValue);
		} catch (Exception e) {

		}
		return val;
	}

	/**
	 * True only when a dial-priority row with that _ID existed.
	 */
	public boolean deleteAdDialPriorityItem(long rowId) {
		return db.delete(AD_DIAL_PRIORITY_DATABASE_TABLE, ROWID + "=" + rowId,
				null) > 0;
	}

	/**
	 * Column order is _ID, priority, total_count, current_dial_count.
	 */
	public Cursor getAllAdDialPriorityItems() {
		return db.query(AD_DIAL_PRIORITY_DATABASE_TABLE, new String[] { ROWID,
				"priority", "total_count", "current_dial_count" }, null, null,
				null, null, null);
	}

	/**
	 * Rewrites all three counters of the row with that _ID; returns false if no row matched or an
	 * exception was thrown.
	 */
	public boolean UpdateAdDialPriorityItem(long rowId, int AdPriority, int total,
			int CurrentDailCount) {
		boolean isSuccess = false;
		try {
			ContentValues insertValue = new ContentValues();

			insertValue.put("priority", AdPriority);
			insertValue.put("total_count", total);
			insertValue.put("current_dial_count", CurrentDailCount);

			if (db.update(AD_DIAL_PRIORITY_DATABASE_TABLE, insertValue, ROWID
					+ "=" + rowId, null) > 0) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}

	/**
	 * Drops and recreates the dial-priority table, leaving it empty.
	 */
	public void DeleteAdDialPriorityTable() {
		db.execSQL("DROP TABLE IF EXISTS " + AD_DIAL_PRIORITY_DATABASE_TABLE);
		db.execSQL(AD_DIAL_PRIORITY_DATABASE_CREATE);
	}
	
	/**************************** sdkPcpInfo TABLE *****************************/
	public long InsertsdkPcpItem(int sdkId, String name, String enable, String priority,String point,String sdk_msg,String tracking_url) {
		// Every data column of sdkInfo except id is nullable, so only an exception yields 0 here;
		// a successful insert returns the new _ID.
		long val = 0;
		try {
			ContentValues insertValue = new ContentValues();
			insertValue.put("id", sdkId);
			insertValue.put("name", name);
			insertValue.put("enable", enable);
			insertValue.put("priority", priority);
			insertValue.put("point", point);
			insertValue.put("sdk_message", sdk_msg);
			insertValue.put("tracking_url", tracking_url);
			
			val = db.insert(AD_SDK_DATABASE_TABLE, null, insertValue);
		} catch (Exception e) {

		}
		return val;
	}

	/**
	 * True only when an SDK row with that _ID existed.
	 */
	public boolean deleteSdkPcpItem(long rowId) {
		return db.delete(AD_SDK_DATABASE_TABLE, ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Column order is _ID, id, name, enable, priority, point, sdk_message, tracking_url, matching
	 * the create order.
	 */
	public Cursor getAllSdkPcpItems() {
		return db.query(AD_SDK_DATABASE_TABLE, new String[] { ROWID, "id", "name", "enable","priority", "point", "sdk_message","tracking_url" }, null, null, null, null, null);
	}

	/**
	 * Replaces all seven data columns of the SDK row whose _ID equals rowId; returns true only
	 * when a row changed.
	 */
	public boolean UpdatesdkPcpItem(long rowId, int sdkId, String name, String enable, String priority,String point,String sdk_msg,String tracking_url) {
		boolean isSuccess = false;
		try {
			ContentValues insertValue = new ContentValues();
			insertValue.put("id", sdkId);
			insertValue.put("name", name);
			insertValue.put("enable", enable);
			insertValue.put("priority", priority);
			insertValue.put("point", point);
			insertValue.put("sdk_message", sdk_msg);
			insertValue.put("tracking_url", tracking_url);
			
			if (db.update(AD_SDK_DATABASE_TABLE, insertValue, ROWID + "=" + rowId, null) > 0) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		} catch (Exception e) {
		}

		return isSuccess;
	}
	/**
	 * Runs the caller's SQL text as given, with no bind arguments, against the whole database, not
	 * only the SDK table. Returns null if the statement throws, so callers must null-check before
	 * reading the cursor.
	 */
	public Cursor QueryFireAtSdkPcp(String Query) {
		Cursor c = null;
		try {
			c = db.rawQuery(Query, null);
		} catch (Exception e) {
		}
		return c;
	}
	
	/**
	 * Drops and recreates sdkInfo, leaving it empty.
	 */
	public void DeleteSdkPcpInfoTable() {
		db.execSQL("DROP TABLE IF EXISTS " + AD_SDK_DATABASE_TABLE);
		db.execSQL(AD_SDK_DATABASE_CREATE);
	}
	/**************************** AppLikeTableInfo TABLE ******************************/
	public long InsertAppAdLikeTable(int Id, String Name, int Like) {
		// Like is an int but LikePoints is declared TEXT, so SQLite's text affinity stores it as
		// its decimal string, for example 5 becomes "5".
		long val = 0;
		try {
			ContentValues insertValue = new ContentValues();
			insertValue.put("id", Id);
			insertValue.put("app_name", Name);
			insertValue.put("LikePoints",	Like);
			
			val = db.insert(APP_AD_LIKE_TABLE, null, insertValue);
			
		} catch (Exception e) {

		}
		return val;
	}
	
	/**
	 * Deletes one row by _ID exactly like deleteAppAdLikeItem; the no-argument overload with the
	 * same name drops the whole table instead.
	 */
	public boolean DeleteAppAdLikeTableInfoTable(long rowId) {
		return db.delete(APP_AD_LIKE_TABLE, ROWID + "=" + rowId, null) > 0;
	}
	
	public boolean deleteAppAdLikeItem(long rowId) {
		return db.delete(APP_AD_LIKE_TABLE, ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Column order is _ID, id, app_name, LikePoints.
	 */
	public Cursor getAllAppAdLikeTable() {
		return db.query(APP_AD_LIKE_TABLE, new String[] { ROWID, "id", "app_name","LikePoints"}, null, null, null, null, null);
	}

	/**
	 * Rewrites id, app_name and LikePoints of the row with that _ID; unlike the other update
	 * methods, a caught exception is written to the log before false is returned.
	 */
	public boolean UpdateAppAdLikeTable(long rowId, int Id, String Name, int like) {
		boolean isSuccess = false;
		try {
			ContentValues insertValue = new ContentValues();
			insertValue.put("id", Id);
			insertValue.put("app_name", Name);
			insertValue.put("LikePoints",	like);
			
			if (db.update(APP_AD_LIKE_TABLE, insertValue, ROWID + "=" + rowId, null) > 0) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		} catch (Exception e) {
			Log.i("Mylog", "pcp ex "+e);
		}
		return isSuccess;
	}
	/**
	 * Drops and recreates LikeTable; this is the overload chosen when no row id is passed.
	 */
	public void DeleteAppAdLikeTableInfoTable() {
		db.execSQL("DROP TABLE IF EXISTS " + APP_AD_LIKE_TABLE);
		db.execSQL(APP_AD_LIKE_TABLE_CREATE);
	}
	
	/**
	 * Same behaviour as QueryFireAtSdkPcp: raw SQL with no bind arguments, and null when the
	 * statement throws.
	 */
	public Cursor QueryFireAtLikeCounter(String Query) {
		Cursor c = null;
		try {
			c = db.rawQuery(Query, null);
		} catch (Exception e) {
		}
		return c;
	}
	
	
	/**************************** Qerry fire  ******************************/
	public Cursor QueryFire(String Query) {
		Cursor c = null;
		try {
			c = db.rawQuery(Query, null);
		} catch (Exception e) {
		}
		return c;
	}
	
	/**************************** ContentViewInfo TABLE *****************************/

	public long InsertContentViewItem(String viewDuration,String viewTime,String clipId,String total_duration) {
		// Argument order differs from column order: viewDuration comes first but clipId is the
		// third argument. Returns the new _ID, -1 if SQLite rejects the row, or 0 on an exception.
		long val = 0;
		try {
			ContentValues insertValue = new ContentValues();
			insertValue.put("clip_id", clipId);
			insertValue.put("view_duration", viewDuration);
			insertValue.put("total_duration", total_duration);
			insertValue.put("view_time", viewTime);
			val = db.insert(CONTENT_DATABASE_TABLE, null, insertValue);
		} catch (Exception e) {

		}
		return val;
	}

	/**
	 * True only when a content-view row with that _ID existed.
	 */
	public boolean deleteContentViewItem(long rowId) {
		return db.delete(CONTENT_DATABASE_TABLE, ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Column order is _ID, clip_id, view_duration, total_duration, view_time.
	 */
	public Cursor getAllContentViewItems() {
		return db.query(CONTENT_DATABASE_TABLE, new String[] { ROWID, "clip_id", "view_duration", "total_duration",
				"view_time"}, null, null, null, null, null);
	}

	/**
	 * Rewrites all four data columns of the row with that _ID; a null argument violates NOT NULL
	 * and is caught and reported as false.
	 */
	public boolean UpdateContentViewItem(long rowId, String viewDuration,String viewTime,String clipId,String totalduration) {
		boolean isSuccess = false;
		try {
			ContentValues insertValue = new ContentValues();
			
			insertValue.put("clip_id", clipId);
			insertValue.put("view_duration", viewDuration);
			insertValue.put("total_duration", totalduration);
			insertValue.put("view_time", viewTime);
			if (db.update(CONTENT_DATABASE_TABLE, insertValue, ROWID + "=" + rowId, null) > 0) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}
	/**
	 * Same raw-query behaviour as QueryFire, returning null when the SQL throws.
	 */
	public Cursor QueryFireAtContentView(String Query){
		Cursor c = null;
		try {
			c = db.rawQuery(Query, null);
		} catch (Exception e) {
		}
		return c;
	}
	
	/**
	 * Drops and recreates ContentViewInfo, discarding every stored content view.
	 */
	public void DeleteContentViewTable() {
		db.execSQL("DROP TABLE IF EXISTS " + CONTENT_DATABASE_TABLE);
		db.execSQL(CONTENT_DATABASE_CREATE);
	}
}
