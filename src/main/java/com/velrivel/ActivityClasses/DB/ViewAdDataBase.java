/*
 * Stores ad definitions, ad view records and app priority counters in three tables of one SQLite
 * database, opened through an SQLiteOpenHelper subclass. The constructor only builds the helper.
 * open() must run before any other member, because every table method goes through the db field
 * that open() sets. Each table has methods to insert, delete by row id, read all rows, update by
 * row id, run a raw query, and drop and recreate the table. Insert, update and raw-query methods
 * catch every exception and return 0, false or null, while delete and table-reset methods let
 * exceptions reach the caller.
 */
package com.velrivel.ActivityClasses.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.velrivel.ActivityClasses.CollectionFunctions;

import java.io.File;

public class ViewAdDataBase
{
	public static final String DATABASE_NAME = "viewAdmAdDatabase.db";
	/**
	 * Appends the suffix that SQLite uses for its rollback journal file, giving
	 * "viewAdmAdDatabase.db-journal".
	 */
	public static final String DATABASE_JOURNAL_NAME = DATABASE_NAME + "-journal";
	public static final String AD_DATABASE_TABLE = "ViewAdInfo";
	public static final String ADVIEW_DATABASE_TABLE = "AdViewInfo";
	public static final String AD_APP_PRIORITY_DATABASE_TABLE = "AdAppPriority";
	
	private static String DATABASE_FILE_PATH = "";
	
	/**
	 * SQLiteOpenHelper compares this with the version stored in the database file: a new file gets
	 * onCreate, and a file with a lower stored version gets onUpgrade.
	 */
	private static final int DATABASE_VERSION = 4;

	// Key to get the rowID column
	private static final String ROWID = BaseColumns._ID;

	private static final String TAG = "ViewAdDataBase";

	/**
	 * Owns the open connection; close() releases it through this helper.
	 */
	private DatabaseHelper DBHelper;
	/**
	 * Null until open() runs, so any table method called before open() fails; insert, update and
	 * raw-query methods then return 0, false or null instead of throwing.
	 */
	private SQLiteDatabase db;
	private final Context ct;

	// Table for ViewAdInfo
	private static final String AD_DATABASE_CREATE = "create table if not exists "
			+ AD_DATABASE_TABLE + " (" +
					"" +                ROWID + " integer primary key autoincrement, " +          
					"" +                "id INTEGER NOT NULL, " +
					"" +                "name TEXT NOT NULL, " +
					"" +                "url TEXT, " +
					"" +                "days TEXT NOT NULL, " +
					"" +                "view_from TEXT NOT NULL, " +
					"" +                "priority INTEGER NOT NULL, " +
					"" +                "points TEXT NOT NULL, " +
					"" +                "app_points TEXT NOT NULL, " +
					"" +                "start_date TEXT NOT NULL, " +
					"" +                "end_date TEXT NOT NULL, " +
					"" +                "time_slot_from TEXT NOT NULL, " +
					"" +                "time_slot_to TEXT NOT NULL, " +
					"" +                "total_frequency INTEGER NOT NULL, " +
					"" +                "daily_frequency INTEGER NOT NULL, " +
					"" +                "daily_used_frequency INTEGER NOT NULL, " +
					"" +                "total_used_frequency INTEGER NOT NULL, " +
					"" +                "last_used_date TEXT, " +
					"" +                "BannerPath TEXT, " +
					"" +                "PostAdUrl TEXT, " +
					"" +                "gratification TEXT, " +
					"" +                "pcp_enable TEXT, " +
					"" +                "pcp_msg TEXT, " +
					"" +                "pcp_point TEXT, " +
					"" +                "pcp_url TEXT, " +
					"" +                "free_call_title TEXT, " +
					"" +                "app_name TEXT, " +
					"" +			   "pre_app_point TEXT, "+
					"" +				"tracking_url TEXT, "+
					"" +                "BannerUrl TEXT, " +
					"" +                "ad_duration TEXT, " +
					"" +                "ad_clickable TEXT, " +
					"" +                "share_message TEXT, " +
					"" +                "thumbnail_url TEXT, " +
					"" +                "footer_message TEXT, " +
					"" +                "header_message TEXT, " +
					"" +                "mad_title TEXT, " +
					"" +                "ad_type TEXT, " +
					"" +                "browse_type TEXT, " +
					"" +                "path TEXT NOT NULL" + ");";
	
	
	// Table for AdViewInfo
		private static final String ADVIEW_DATABASE_CREATE = "create table if not exists "
				+ ADVIEW_DATABASE_TABLE + " (" +
						"" +                ROWID + " integer primary key autoincrement, " +          
						"" +                "id INTEGER NOT NULL, " +
						"" +                "points TEXT NOT NULL, " +
						"" +                "view_from TEXT NOT NULL, " +
						"" +                "is_valid TEXT NOT NULL, " +
						"" +                "view_duration TEXT NOT NULL, " +
						"" +                "call_duration TEXT NOT NULL, " +
						"" +                "ad_skip TEXT NOT NULL, " +
						"" +                "view_time TEXT NOT NULL" + ");";
	
	// Table for AdAppPriority
		private static final String AD_APP_PRIORITY_DATABASE_CREATE = "create table if not exists "
				+ AD_APP_PRIORITY_DATABASE_TABLE + " (" +
						"" +                ROWID + " integer primary key autoincrement, " +          
						"" +                "priority INTEGER NOT NULL, " +
						"" +                "total_count INTEGER NOT NULL, " +
						"" +                "current_app_count INTEGER NOT NULL" + ");";
						
		/**
		 * Each ALTER statement adds a single column that the create statement above already
		 * contains, so it fails with a duplicate-column error on a file created with the full
		 * schema; onUpgrade swallows that error.
		 */
		private static final String AD_VIEW_ALTER_TABLE7 = "alter table "
			+ AD_DATABASE_TABLE + " ADD COLUMN ad_duration TEXT;";

		private static final String AD_VIEW_ALTER_TABLE8 = "alter table "
			+ AD_DATABASE_TABLE + " ADD COLUMN ad_clickable TEXT;";
		
		private static final String AD_VIEW_ALTER_TABLE9 = "alter table "
			+ AD_DATABASE_TABLE + " ADD COLUMN share_message TEXT;";

		private static final String AD_VIEW_ALTER_TABLE10 = "alter table "
			+ AD_DATABASE_TABLE + " ADD COLUMN thumbnail_url TEXT;";
		
		private static final String AD_VIEW_ALTER_TABLE11 = "alter table "
			+ AD_DATABASE_TABLE + " ADD COLUMN footer_message TEXT;";

		private static final String AD_VIEW_ALTER_TABLE12 = "alter table "
			+ AD_DATABASE_TABLE + " ADD COLUMN header_message TEXT;";
		
		private static final String AD_VIEW_ALTER_TABLE13 = "alter table "
			+ AD_DATABASE_TABLE + " ADD COLUMN mad_title TEXT;";
		
		private static final String AD_VIEW_ALTER_TABLE14 = "alter table "
			+ AD_DATABASE_TABLE + " ADD COLUMN ad_type TEXT;";
		
		private static final String AD_VIEW_ALTER_TABLE15 = "alter table "
			+ AD_DATABASE_TABLE + " ADD COLUMN browse_type TEXT;";
		
		/**
		 * The only ALTER statement that targets AdViewInfo instead of ViewAdInfo.
		 */
		private static final String AD_VIEW_ALTER_TABLE16 = "alter table "
			+ ADVIEW_DATABASE_TABLE + " ADD COLUMN ad_skip TEXT;";

	
	public ViewAdDataBase(Context mContext)
	{
		ct = mContext;
		// The field is static, so building any instance overwrites the path for all instances; the
		// value is the internal storage path followed by separator, "Data" and a trailing
		// separator.
		DATABASE_FILE_PATH = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Data" +File.separator ;
		DBHelper = new DatabaseHelper(ct);
	}
	/**
	 * Only the database name goes to SQLiteOpenHelper, so the file is created in the app's default
	 * database directory.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper
	{

		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME , null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// Both statements share one try, so if the first fails the second is skipped and the
			// error is dropped silently.
			try
			{
				db.execSQL(AD_DATABASE_CREATE);
				db.execSQL(ADVIEW_DATABASE_CREATE);
			}
			catch (Exception e)
			{
			}
		}

		
		/**
		 * The default SQLiteOpenHelper.onDowngrade throws, so this empty override lets a build
		 * with a lower DATABASE_VERSION open a newer file and leave its schema as it is.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
				// Do nothing.
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		
			// Every ALTER statement runs whatever oldVersion is, so an upgrade from any earlier
			// version attempts all ten columns.
			if(newVersion > oldVersion)
			{
				// Each ALTER has its own try so a column that already exists, which fails with a
				// duplicate-column error, does not stop the remaining columns from being added.
				try
				{
					db.execSQL(AD_VIEW_ALTER_TABLE7);
				}
				catch (Exception e)
				{
				
				}
				try
				{
					db.execSQL(AD_VIEW_ALTER_TABLE8);
				}
				catch (Exception e)
				{
				
				}
				try
				{
					db.execSQL(AD_VIEW_ALTER_TABLE9);
				}
				catch (Exception e)
				{
				
				}
				try
				{
					db.execSQL(AD_VIEW_ALTER_TABLE10);
				}
				catch (Exception e)
				{
				
				}
				try
				{
					db.execSQL(AD_VIEW_ALTER_TABLE11);
				}
				catch (Exception e)
				{
				
				}
				try
				{
					db.execSQL(AD_VIEW_ALTER_TABLE12);
				}
				catch (Exception e)
				{
				
				}
				try
				{
					db.execSQL(AD_VIEW_ALTER_TABLE13);
				}
				catch (Exception e)
				{
				
				}
				try
				{
					db.execSQL(AD_VIEW_ALTER_TABLE14);
				}
				catch (Exception e)
				{
				
				}
				try
				{
					db.execSQL(AD_VIEW_ALTER_TABLE15);
				}
				catch (Exception e)
				{
				
				}
				try
				{
					db.execSQL(AD_VIEW_ALTER_TABLE16);
				}
				catch (Exception e)
				{
				
				}
			}
		}
	}

	// Opens the database
	public ViewAdDataBase open() throws SQLException
	{
		// getWritableDatabase creates the file or runs onCreate, onUpgrade or onDowngrade as
		// needed before returning. Returning this allows new ViewAdDataBase(ctx).open() as a
		// single expression.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// Closes the database
	public void close()
	{
		// The db field still refers to the closed database afterwards, so open() must be called
		// again before further use.
		DBHelper.close();
	}

	// Insert a new Ad Item
	public long InsertAdItem(int AdId,String AdName,String AdUrl,String AdDays,String AdViewFrom,int AdPriority,String AdPoints,
			String AdAppPoint,String StartDate,String EndDate,String TimeSlotFrom,String TimeSlotTo,int TotalFreq,int DailyFreq,
			int DailyUsedFreq,int TotalUsedFreq,String LastDate,String Path,String BannerPath,String PostAdUrl,String Gratification,String pcp_enable,String pcp_msg,String pcp_point
			,String pcp_url,String Freecalltitle,String app_name,String pre_App_point,String tracking_url,String banner_url,String Ad_duration,String Ad_clickable,String share_msg,String thumbnail_url,String ad_msg,String ad_header_msg,String mad_title,String ad_type,String browse_type) 
	{
		// The returned row id is -1 when SQLiteDatabase.insert rejects the row, for example when a
		// null reaches a NOT NULL column such as name or path. It is 0 when an exception is
		// thrown, for example when open() was not called.
		try
		{
			ContentValues insertValue = new ContentValues();

			// A null String value is stored as SQL NULL, which only the nullable columns accept.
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
			
			insertValue.put("pcp_enable", pcp_enable);
			insertValue.put("pcp_msg", pcp_msg);
			insertValue.put("pcp_point", pcp_point);
			insertValue.put("pcp_url", pcp_url);
			insertValue.put("free_call_title", Freecalltitle);
			
			insertValue.put("app_name", app_name);      
			insertValue.put("pre_app_point", pre_App_point);
			insertValue.put("tracking_url", tracking_url);
			insertValue.put("BannerUrl", banner_url);
			insertValue.put("ad_duration", Ad_duration);
			
			insertValue.put("ad_clickable", Ad_clickable);
			insertValue.put("share_message", share_msg);
			insertValue.put("thumbnail_url", thumbnail_url);
			// ad_msg is stored in footer_message and ad_header_msg in header_message; the column
			// names differ from the parameter names.
			insertValue.put("footer_message", ad_msg);
			insertValue.put("header_message", ad_header_msg);

			insertValue.put("mad_title", mad_title);
			insertValue.put("ad_type", ad_type);
			insertValue.put("browse_type", browse_type);
			
			// Path goes to the path column, which is NOT NULL, so a null here makes the whole
			// insert fail.
			insertValue.put("path", Path);		
			
			return db.insert(AD_DATABASE_TABLE, null, insertValue);
		}
		catch (Exception e)
		{
		}
		return 0;
	}

	// Deletes a particular Ad Item
	public boolean deleteAdItem(long rowId)
	{
		// The '=' char is appended to the column name string, giving a clause such as "_id=5" for
		// rowId 5. Returns true when at least one row was removed; exceptions are not caught here.
		return db.delete(AD_DATABASE_TABLE, ROWID + '=' + rowId, null) > 0;
	}

	// Retrieves all the Ad Items
	public Cursor getAllAdItems()
	{
		// Columns come back in the listed order, so cursor index 0 is _id, 1 is id and 39 is path.
		// Rows have no ordering clause, and the caller must close the cursor.
		return db.query(AD_DATABASE_TABLE, new String[] { ROWID, "id", "name", "url", "days", "view_from", "priority", "points","app_points", "start_date","end_date", "time_slot_from", "time_slot_to", "total_frequency", "daily_frequency", "daily_used_frequency", "total_used_frequency", "last_used_date", "BannerPath", "PostAdUrl", "gratification", "pcp_enable", "pcp_msg", "pcp_point", "pcp_url", "free_call_title", "app_name", "pre_app_point", "tracking_url","BannerUrl", "ad_duration", "ad_clickable", "share_message", "thumbnail_url", "footer_message", "header_message", "mad_title", "ad_type", "browse_type" , "path" }, null, null, null, null,null);		
	}

	// Updates an Ad Item
	public boolean UpdateAdItem(long rowId,int AdId,String AdName,String AdUrl,String AdDays,String AdViewFrom,int AdPriority,String AdPoints,
			String AdAppPoint,String StartDate,String EndDate,String TimeSlotFrom,String TimeSlotTo,int TotalFreq,int DailyFreq,
			int DailyUsedFreq,int TotalUsedFreq,String LastDate,String Path,String BannerPath,String PostAdUrl,String Gratification,String pcp_enable,String pcp_msg,String pcp_point
			,String pcp_url,String Freecalltitle,String app_name,String pre_App_point,String tracking_url,String banner_url,String Ad_duration,String Ad_clickable,String share_msg,String thumbnail_url,String ad_msg,String ad_header_msg,String mad_title,String ad_type,String browse_type) 
	{
		// Every column is overwritten, so callers must pass the current values for any fields they
		// do not mean to change.
		boolean isSuccess = false;

		try
		{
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
			
			insertValue.put("pcp_enable", pcp_enable);
			insertValue.put("pcp_msg", pcp_msg);
			insertValue.put("pcp_point", pcp_point);
			insertValue.put("pcp_url", pcp_url);
			insertValue.put("free_call_title", Freecalltitle);
			
			
			insertValue.put("app_name", app_name);      
			insertValue.put("pre_app_point", pre_App_point);
			insertValue.put("tracking_url", tracking_url);
			insertValue.put("BannerUrl", banner_url);
			insertValue.put("ad_duration", Ad_duration);
			
			insertValue.put("ad_clickable", Ad_clickable);
			insertValue.put("share_message", share_msg);
			insertValue.put("thumbnail_url", thumbnail_url);
			insertValue.put("footer_message", ad_msg);
			insertValue.put("header_message", ad_header_msg);


			insertValue.put("mad_title", mad_title);
			insertValue.put("ad_type", ad_type);
			insertValue.put("browse_type", browse_type);
					
			insertValue.put("path", Path);
			
			// Returns false both when no row has this _id and when an exception is thrown, so the
			// caller cannot tell these two cases apart.
			if (db.update(AD_DATABASE_TABLE, insertValue, ROWID + '=' + rowId,
					null) > 0)
				isSuccess = true;
			else
				isSuccess = false;
		}
		catch (Exception e)
		{
		}
		return isSuccess;
	}
	
	
	// Runs a raw query against the database
	public Cursor QueryFireAtAd(String Query)
	{
		Cursor c = null;
		try
		{
			// No bind arguments are passed, so any values must already be written into the query
			// text. The query is not restricted to the ViewAdInfo table.
			c = db.rawQuery(Query, null);	
		}
		catch (Exception e)
		{
		}
		// Null when the query threw, so callers must check for null before using the cursor.
		return c;
	}
	
	// Drops and recreates the ViewAdInfo table
			public void DeleteAdInfoTable()
			{
				
				// The drop must come first: the create statement uses "if not exists", so on its
				// own it would leave the existing rows in place. Dropping also removes the table's
				// AUTOINCREMENT counter, so new row ids start again from 1.
				db.execSQL("DROP TABLE IF EXISTS " + AD_DATABASE_TABLE);
				db.execSQL(AD_DATABASE_CREATE);
				
			}
			
			
	
// Insert a new Ad View Item
	public long InsertAdViewItem(int AdId,String ViewFrom,String AdPoints,String  ViewTime,String AdDuration ,String CallDuration,String isValid,String skip) 
	{
		// Every column of AdViewInfo is NOT NULL, so a null for any String argument makes the
		// insert return -1.
		try
		{
			ContentValues insertValue = new ContentValues();

			insertValue.put("id", AdId);
			insertValue.put("view_from", ViewFrom);
			insertValue.put("points", AdPoints);
			// AdDuration is stored in view_duration, and the parameter order differs from the
			// column order in the schema.
			insertValue.put("view_duration", AdDuration);
			insertValue.put("call_duration", CallDuration);
			
			insertValue.put("view_time", ViewTime);
			insertValue.put("ad_skip", skip);
			insertValue.put("is_valid", isValid);
			
			return db.insert(ADVIEW_DATABASE_TABLE, null, insertValue);
		}
		catch (Exception e)
		{
		}
		return 0;
	}

	// Deletes a particular Ad View Item
	public boolean deleteAdViewItem(long rowId)
	{
		// Builds the same "_id=<rowId>" clause as deleteAdItem and returns true when at least one
		// row was removed.
		return db.delete(ADVIEW_DATABASE_TABLE, ROWID + '=' + rowId, null) > 0;
	}

	// Retrieves all the  Ad View Items
	public Cursor getAllAdViewItems()
	{
		// Cursor indexes follow this list rather than the schema order: 0 is _id, 1 is id, 2 is
		// view_from, 6 is view_time, 7 is ad_skip and 8 is is_valid.
		return db.query(ADVIEW_DATABASE_TABLE, new String[] { ROWID, "id",  "view_from",  "points", "view_duration", "call_duration", "view_time", "ad_skip", "is_valid" }, null, null, null, null,null);		
	}

	// Updates a  Ad View Item
	public boolean UpdateAdViewItem(long rowId,int AdId,String ViewFrom,String AdPoints,String  ViewTime,String AdDuration ,String CallDuration,String isValid,String skip) 
	{
		// Returns false both when no row has this _id and when an exception is thrown.
		boolean isSuccess = false;

		try
		{
			ContentValues insertValue = new ContentValues();

			insertValue.put("id", AdId);
			insertValue.put("view_from", ViewFrom);
			insertValue.put("points", AdPoints);
			insertValue.put("view_duration", AdDuration);
			insertValue.put("call_duration", CallDuration);
			
			insertValue.put("view_time", ViewTime);
			insertValue.put("ad_skip", skip);
			insertValue.put("is_valid", isValid);
			
			// All eight data columns are replaced, so unchanged fields must be passed with their
			// current values.
			if (db.update(ADVIEW_DATABASE_TABLE, insertValue, ROWID + '=' + rowId,
					null) > 0)
				isSuccess = true;
			else
				isSuccess = false;
		}
		catch (Exception e)
		{
		}
		return isSuccess;
	}
	// Runs a raw query against the database
	public Cursor QueryFireAtAdView(String Query)
	{
		Cursor c = null;
		try
		{
			// Behaves the same as QueryFireAtAd: there are no bind arguments, any table can be
			// queried, and the result is null on failure.
			c = db.rawQuery(Query, null);	
		}
		catch (Exception e)
		{
		}
		return c;
	}
	
	// Drops and recreates the AdViewInfo table
	public void DeleteAdViewTable()
	{
		
		// Drops before recreating for the same reason as DeleteAdInfoTable; this empties the view
		// history and restarts its row ids.
		db.execSQL("DROP TABLE IF EXISTS " + ADVIEW_DATABASE_TABLE);
		db.execSQL(ADVIEW_DATABASE_CREATE);
		
	}
	
// Insert a new Ad App Priority Item
public long InsertAdAppPriorityItem(int AdPriority,int total,int CurrentAppCount) 
{
	// Returns the new row id, -1 if SQLite rejects the row, or 0 if an exception is thrown, for
	// example when open() was not called.
	try
	{
		ContentValues insertValue = new ContentValues();
	
		insertValue.put("priority", AdPriority);
		insertValue.put("total_count", total);
		insertValue.put("current_app_count", CurrentAppCount);
		
		// All three values are ints, so the NOT NULL constraints cannot be broken by null
		// arguments here.
		return db.insert(AD_APP_PRIORITY_DATABASE_TABLE, null, insertValue);
	}
	catch (Exception e)
	{
	}
	return 0;
}

// Deletes a particular Ad App Priority Item
public boolean deleteAdAppPriorityItem(long rowId)
{
	// Builds a clause such as "_id=3" and returns true when at least one row was removed;
	// exceptions reach the caller.
	return db.delete(AD_APP_PRIORITY_DATABASE_TABLE, ROWID + '=' + rowId, null) > 0;
}

// Retrieves all the  Ad App Priority Items
public Cursor getAllAdAppPriorityItems()
{
	// Cursor index 0 is _id, 1 is priority, 2 is total_count and 3 is current_app_count.
	return db.query(AD_APP_PRIORITY_DATABASE_TABLE, new String[] { ROWID, "priority",  "total_count",  "current_app_count" }, null, null, null, null,null);		
}

// Updates a  Ad App Priority Item
public boolean UpdateAdAppPriorityItem(long rowId,int AdPriority,int total,int CurrentAppCount) 
{
	// Stays false when no row has this _id or when the update throws.
	boolean isSuccess = false;

	try
	{
		ContentValues insertValue = new ContentValues();

		insertValue.put("priority", AdPriority);
		insertValue.put("total_count", total);
		insertValue.put("current_app_count", CurrentAppCount);
					
		// Replaces all three counters of the row at once.
		if (db.update(AD_APP_PRIORITY_DATABASE_TABLE, insertValue, ROWID + '=' + rowId,
				null) > 0)
			isSuccess = true;
		else
			isSuccess = false;
	}
	catch (Exception e)
	{
	}
	return isSuccess;
}
// Runs a raw query against the database
public Cursor QueryFireAtAdAppPriority(String Query)
{
	Cursor c = null;
	try
	{
		// Same behaviour as the other raw-query methods: no bind arguments, any table can be
		// queried, and the result is null when the query throws.
		c = db.rawQuery(Query, null);	
	}
	catch (Exception e)
	{
	}
	return c;
}

// Drops and recreates the AdAppPriority table
public void DeleteAdAppPriorityTable()
{
	
	// The table name goes into the SQL text, so dropping and then running the create statement
	// always leaves an empty AdAppPriority table with the full schema.
	db.execSQL("DROP TABLE IF EXISTS " + AD_APP_PRIORITY_DATABASE_TABLE);
	db.execSQL(AD_APP_PRIORITY_DATABASE_CREATE);
	
}
}
