package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Wraps the view-ad database. open() must be called before any method that uses database, because
 * it is null until then. Before open(), the insert and update methods return 0 or false, while the
 * query, delete and recreate methods throw.
 */
public final class ViewAdDatabase {
    /**
     * Shared by all instances and read by ViewAdDatabaseHelper when it is built. Every new
     * instance overwrites it.
     */
    static String databasePath;
    private SQLiteDatabase database;
    private final Context context;
    private ViewAdDatabaseHelper helper;

    static
    {
        databasePath = "";
    }

    public ViewAdDatabase(Context context)
    {
        this.context = context;
        // Set before the helper is built, because the helper's constructor reads it for the file
        // name. For example, root "/sdcard/app" gives "/sdcard/app/Data/".
        databasePath = (new StringBuilder(String.valueOf(AppUtils.getStorageRoot()))).append(File.separator).append("Data").append(File.separator).toString();
        AppUtils.log("ViewAdDataBase", (new StringBuilder("path on dB ")).append(databasePath).toString());
        helper = new ViewAdDatabaseHelper(this.context);
    }

    /**
     * Adds a row with current_app_count 0. The helper does not create AdAppPriority, so
     * recreateAppPriorityTable must have run first. Returns the new row id, -1 when the insert
     * itself fails, or 0 when an exception is thrown before it.
     */
    public final long insertAppPriority(int priority, int totalCount)
    {
        long rowId = 0L;
        try{
	        ContentValues values = new ContentValues();
	        values.put("priority", Integer.valueOf(priority));
	        values.put("total_count", Integer.valueOf(totalCount));
	        values.put("current_app_count", Integer.valueOf(0));
	        rowId = database.insert("AdAppPriority", null, values);
        }catch (Exception e) {
        }
        return rowId;
       
    }

    /**
     * Column names here must match the ViewAdInfo definition. name, days, view_from, points,
     * app_points, start_date, end_date, time_slot_from, time_slot_to and path are NOT NULL, so a
     * null for any of them makes the insert return -1. An exception gives 0.
     */
    public final long insertViewAd(int id, 
    							String name, 
    							String url, 
    							String days, 
    							String viewFrom, 
    							int priority, 
    							String points, 
    							String appPoints, 
    							String startDate, 
    							String endDate, 
    							String timeSlotFrom, 
    							String timeSlotTo, 
    							int totalFrequency, 
    							int dailyFrequency, 
    							int dailyUsedFrequency, 
    							int totalUsedFrequency, 
    							String lastUsedDate, 
    							String path, 
    							String bannerPath, 
    							String postAdUrl, 
    							String gratification, 
    							String pcpEnable, 
    							String pcpMsg, 
    							String pcpPoint, 
    							String pcpUrl, 
    							String freeCallTitle, 
    							String appName, 
    							String preAppPoint, 
						        String trackingUrl, 
						        String bannerUrl, 
						        String adDuration, 
						        String adClickable,
						        String shareMessage ,
        						String thumbnailUrl
							    )
    {
    	long rowId = 0L;
    	try{
	        ContentValues contentvalues = new ContentValues();
	        contentvalues.put("id", Integer.valueOf(id));
	        contentvalues.put("name", name);
	        contentvalues.put("url", url);
	        contentvalues.put("days", days);
	        contentvalues.put("view_from", viewFrom);
	        contentvalues.put("priority", Integer.valueOf(priority));
	        contentvalues.put("points", points);
	        contentvalues.put("app_points", appPoints);
	        contentvalues.put("start_date", startDate);
	        contentvalues.put("end_date", endDate);
	        contentvalues.put("time_slot_from", timeSlotFrom);
	        contentvalues.put("time_slot_to", timeSlotTo);
	        contentvalues.put("total_frequency", Integer.valueOf(totalFrequency));
	        contentvalues.put("daily_frequency", Integer.valueOf(dailyFrequency));
	        contentvalues.put("daily_used_frequency", Integer.valueOf(dailyUsedFrequency));
	        contentvalues.put("total_used_frequency", Integer.valueOf(totalUsedFrequency));
	        contentvalues.put("last_used_date", lastUsedDate);
	        contentvalues.put("BannerPath", bannerPath);
	        contentvalues.put("PostAdUrl", postAdUrl);
	        contentvalues.put("gratification", gratification);
	        contentvalues.put("pcp_enable", pcpEnable);
	        contentvalues.put("pcp_msg", pcpMsg);
	        contentvalues.put("pcp_point", pcpPoint);
	        contentvalues.put("pcp_url", pcpUrl);
	        contentvalues.put("free_call_title", freeCallTitle);
	        contentvalues.put("app_name", appName);
	        contentvalues.put("pre_app_point", preAppPoint);
	        
	        contentvalues.put("tracking_url", trackingUrl);
	        contentvalues.put("BannerUrl", bannerUrl);
	        contentvalues.put("ad_duration", adDuration);
	        contentvalues.put("ad_clickable", adClickable);
	        contentvalues.put("share_message", shareMessage);
	        
	        contentvalues.put("thumbnail_url", thumbnailUrl);
	        contentvalues.put("path", path);
	        rowId = database.insert("ViewAdInfo", null, contentvalues);
    	}catch (Exception e) {
		}
        return rowId;
    }

    /**
     * Every column of AdViewInfo is NOT NULL, so a null argument makes the insert return -1. An
     * exception is logged and gives 0.
     */
    public final long insertAdView(int id, String viewFrom, String points, String viewTime, String viewDuration, String callDuration, String isValid)
    {
    	long rowId = 0L;
        try{	
	        ContentValues contentvalues = new ContentValues();     
	        contentvalues.put("id", Integer.valueOf(id));
	        contentvalues.put("view_from", viewFrom);
	        contentvalues.put("points", points);
	        contentvalues.put("view_duration", viewDuration);
	        contentvalues.put("call_duration", callDuration);
	        contentvalues.put("view_time", viewTime);
	        contentvalues.put("is_valid", isValid);
	        rowId = database.insert("AdViewInfo", null, contentvalues);
        }catch (Exception  e) {
        	AppUtils.log("ViewAdDataBase", e.toString());
		}        
        return rowId;
    }

    public final ViewAdDatabase open()
    {
        // getWritableDatabase creates or upgrades the file on first use. The helper's onCreate or
        // onUpgrade therefore runs here, not in the constructor.
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Returns null when the query fails, so callers must check for null. The caller owns the
     * returned cursor and must close it.
     */
    public final Cursor rawQuery(String query)
    {
    	Cursor cursor = null;
    	try{
	        cursor = database.rawQuery(query, null);
	        return cursor;
    	}catch (Exception e) {
		}
    	return cursor;
    }

    /**
     * Removes by the primary key _id, not by the id column. Returns true when a row was removed.
     * Nothing is caught here, so a failure propagates to the caller.
     */
    public final boolean deleteViewAd(long rowId)
    {
        int count = database.delete("ViewAdInfo", (new StringBuilder("_id=")).append(rowId).toString(), null);
        return count > 0;
    }

    /**
     * Returns true only if a row with that _id was changed. Both a missing row and an exception
     * give false.
     */
    public final boolean updateAppPriority(long rowid, int priority, int totalCount, int currentAppCount)
    {
    	int count = 0;
    	try{
    		ContentValues contentvalues = new ContentValues();
	        contentvalues.put("priority", Integer.valueOf(priority));
	        contentvalues.put("total_count", Integer.valueOf(totalCount));
	        contentvalues.put("current_app_count", Integer.valueOf(currentAppCount));
	        count = database.update("AdAppPriority", contentvalues, (new StringBuilder("_id=")).append(rowid).toString(), null);
    	}catch (Exception e) {
		}
    	
        return count > 0;
    }

    /**
     * Overwrites every column of the row, so pass the current values for fields that should stay
     * the same. The NOT NULL rules of insertViewAd apply, and any failure is reported as false.
     */
    public final boolean updateViewAd(long rowid, 
    		int id, 
    		String name, 
    		String url, 
    		String days, 
    		String viewFrom, 
    		int priority, 
    		String points,  
    		String appPoints, 
    		String startDate, 
    		String endDate, 
    		String timeSlotFrom, 
    		String timeSlotTo, 
    		int totalFrequency, 
    		int dailyFrequency, 
    		int dailyUsedFrequency, 
    		int totalUsedFrequency, 
    		String lastUsedDate, 
    		String path, 
    		String bannerPath, 
    		String postAdUrl, 
    		String gratification, 
    		String pcpEnable, 
    		String pcpMsg, 
    		String pcpPoint, 
    		String pcpUrl, 
    		String freeCallTitle, 
    		String appName, 
    		String preAppPoint, 
	        String trackingUrl, 
	        String bannerUrl, 
	        String adDuration, 
	        String adClickable,
	        String shareMessage, 
	        String thumbnailUrl)
    {
    	int count = 0;
		try{
	    	ContentValues contentvalues = new ContentValues();
	        contentvalues.put("id", Integer.valueOf(id));
	        contentvalues.put("name", name);
	        contentvalues.put("url", url);
	        contentvalues.put("days", days);
	        contentvalues.put("view_from", viewFrom);
	        contentvalues.put("priority", Integer.valueOf(priority));
	        contentvalues.put("points", points);
	        contentvalues.put("app_points", appPoints);
	        contentvalues.put("start_date", startDate);
	        contentvalues.put("end_date", endDate);
	        contentvalues.put("time_slot_from", timeSlotFrom);
	        contentvalues.put("time_slot_to", timeSlotTo);
	        contentvalues.put("total_frequency", Integer.valueOf(totalFrequency));
	        contentvalues.put("daily_frequency", Integer.valueOf(dailyFrequency));
	        contentvalues.put("daily_used_frequency", Integer.valueOf(dailyUsedFrequency));
	        contentvalues.put("total_used_frequency", Integer.valueOf(totalUsedFrequency));
	        contentvalues.put("last_used_date", lastUsedDate);
	        contentvalues.put("BannerPath", bannerPath);
	        contentvalues.put("PostAdUrl", postAdUrl);
	        contentvalues.put("gratification", gratification);
	        contentvalues.put("pcp_enable", pcpEnable);
	        contentvalues.put("pcp_msg", pcpMsg);
	        contentvalues.put("pcp_point", pcpPoint);
	        contentvalues.put("pcp_url", pcpUrl);
	        contentvalues.put("free_call_title", freeCallTitle);
	        contentvalues.put("app_name", appName);
	        contentvalues.put("pre_app_point", preAppPoint);
	        
	        contentvalues.put("tracking_url", trackingUrl);
	        contentvalues.put("BannerUrl", bannerUrl);
	        contentvalues.put("ad_duration", adDuration);
	        contentvalues.put("ad_clickable", adClickable);

	        contentvalues.put("share_message", shareMessage);
	        contentvalues.put("thumbnail_url", thumbnailUrl);
	        
	        contentvalues.put("path", path);
	        
	        count = database.update("ViewAdInfo", contentvalues, (new StringBuilder("_id=")).append(rowid).toString(), null);
		
		}catch (Exception e) {
		}
		
        return count > 0;
    }

    /**
     * Overwrites all seven columns of the row with that _id. Returns false both for no matching
     * row and for any failure.
     */
    public final boolean updateAdView(long rowId, int id, String viewFrom, String points, String viewTime, String viewDuration, String callDuration, String isValid)
    {
    	int count = 0;
    	try{
	        ContentValues contentvalues = new ContentValues();
	        contentvalues.put("id", Integer.valueOf(id));
	        contentvalues.put("view_from", viewFrom);
	        contentvalues.put("points", points);
	        contentvalues.put("view_duration", viewDuration);
	        contentvalues.put("call_duration", callDuration);
	        contentvalues.put("view_time", viewTime);
	        contentvalues.put("is_valid", isValid);
	        count =      database.update("AdViewInfo", contentvalues, (new StringBuilder("_id=")).append(rowId).toString(), null);
    	}catch (Exception e) {
		}
        return count > 0;
    }

    /**
     * Same as rawQuery, but the failure is logged before null is returned.
     */
    public final Cursor rawQueryLogged(String query)
    {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            return cursor;
        }catch (Exception e) {
			AppUtils.log("ViewAdDataBase", e.toString());
		}
        return cursor;
    }

    /**
     * Closes the handle opened by open(). open() must be called again before any further use.
     */
    public final void close()
    {
        helper.close();
    }

    /**
     * The order here fixes the cursor indexes: _id is index 0 and path is index 34.
     */
    public final Cursor queryViewAd()
    {
        return database.query("ViewAdInfo", new String[]{
            "_id", "id", "name", "url", "days", "view_from", "priority", "points", "app_points", "start_date", 
            "end_date", "time_slot_from", "time_slot_to", "total_frequency", "daily_frequency", "daily_used_frequency", "total_used_frequency", "last_used_date", "BannerPath", "PostAdUrl", 
            "gratification", 
            "pcp_enable", "pcp_msg", "pcp_point", "pcp_url", "free_call_title", "app_name", "pre_app_point",
            
	        "tracking_url", 
	        "BannerUrl", 
	        "ad_duration", 
	        "ad_clickable", 
	        "share_message", 
	        "thumbnail_url", 
	        "path"
        }, null, null, null, null, null);
    }

    /**
     * Same as rawQuery: returns null on failure and logs nothing.
     */
    public final Cursor rawQuerySilent(String query)
    {
    	Cursor cursor = null;
    	try{
    		cursor = database.rawQuery(query, null);
    	}catch (Exception e) {
		}
        return cursor;
    }

    /**
     * Deletes every stored ad. The new definition must stay identical to the one in
     * ViewAdDatabaseHelper.onCreate, or the two paths produce different schemas.
     */
    public final void recreateViewAdTable()
    {
        database.execSQL("DROP TABLE IF EXISTS ViewAdInfo");
        database.execSQL("create table if not exists ViewAdInfo (_id integer primary key autoincrement, "
        		+ "id INTEGER NOT NULL, "
        		+ "name TEXT NOT NULL, "
        		+ "url TEXT, "

        		+ "days TEXT NOT NULL, "
        		+ "view_from TEXT NOT NULL, "
        		+ "priority INTEGER NOT NULL, "
        		
        		+ "points TEXT NOT NULL, "
        		+ "app_points TEXT NOT NULL, "
        		+ "start_date TEXT NOT NULL, "
        		
        		+ "end_date TEXT NOT NULL, "
        		+ "time_slot_from TEXT NOT NULL, "
        		+ "time_slot_to TEXT NOT NULL, "

        		+ "total_frequency INTEGER NOT NULL, "
        		+ "daily_frequency INTEGER NOT NULL, "
        		+ "daily_used_frequency INTEGER NOT NULL, "
        		
        		+ "total_used_frequency INTEGER NOT NULL, "
        		+ "last_used_date TEXT, "
        		+ "BannerPath TEXT, "

        		+ "PostAdUrl TEXT, "
        		+ "gratification TEXT, "
        		+ "pcp_enable TEXT, "
        		
        		+ "pcp_msg TEXT, "
        		+ "pcp_point TEXT, "
        		+ "pcp_url TEXT, "
        		+ "free_call_title TEXT, "
        		+ "app_name TEXT, "
        		+ "pre_app_point TEXT, "
        		
        		+ "tracking_url TEXT, "
        		+ "BannerUrl TEXT, "
        		+ "ad_duration TEXT, "
        		
        		+ "ad_clickable TEXT, "
        		+ "share_message TEXT, "
        		+ "thumbnail_url TEXT, "
        		+ "path TEXT NOT NULL);");
    }

    public final Cursor queryAdView()
    {
        return database.query("AdViewInfo", new String[] {
            "_id", "id", "view_from", "points", "view_duration", "call_duration", "view_time", "is_valid"
        }, null, null, null, null, null);
    }

    /**
     * Deletes every stored view record before recreating the table empty.
     */
    public final void recreateAdViewTable()
    {
        database.execSQL("DROP TABLE IF EXISTS AdViewInfo");
        database.execSQL("create table if not exists AdViewInfo (_id integer primary key autoincrement, id INTEGER NOT NULL, points TEXT NOT NULL, view_from TEXT NOT NULL, is_valid TEXT NOT NULL, view_duration TEXT NOT NULL, call_duration TEXT NOT NULL, view_time TEXT NOT NULL);");
    }

    /**
     * This is the only place AdAppPriority is created, and it deletes any rows already there.
     */
    public final void recreateAppPriorityTable()
    {
        database.execSQL("DROP TABLE IF EXISTS AdAppPriority");
        database.execSQL("create table if not exists AdAppPriority (_id integer primary key autoincrement, priority INTEGER NOT NULL, total_count INTEGER NOT NULL, current_app_count INTEGER NOT NULL);");
    }
}
