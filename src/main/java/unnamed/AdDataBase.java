/*
 * Stores ad, offer, ad-view, priority-counter and error records in one SQLite file whose folder
 * comes from AppUtils.getBasePath() plus "Data". The constructor sets the shared static dataPath
 * and then builds AdDatabaseHelper, which reads that path to name the file. open() must be called
 * next, since every insert, query, update, create and delete goes through the database field it
 * fills. Inserts and updates put values under the column names of the create statements and
 * swallow exceptions, returning 0 or false, while the named-table queries and the deletes let
 * exceptions reach the caller. Each create method drops and rebuilds one table, wiping its rows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class AdDataBase
{
	/**
	 * Folder of the database file, ending in a separator. It is static so AdDatabaseHelper can
	 * read it while it is being constructed, and each new AdDataBase overwrites it for all
	 * instances.
	 */
	static String dataPath;
    private final Context context;
    private AdDatabaseHelper helper;
    private SQLiteDatabase database;

    /**
     * Gives the field a non-null value before any constructor has run.
     */
    static
    {
        dataPath = "";
    }

    public AdDataBase(Context appContext)
    {
        context = appContext;
        // For example, if getBasePath() returns "/sdcard/app" and the separator is "/", dataPath
        // becomes "/sdcard/app/Data/", and the helper then names the file
        // "/sdcard/app/Data/mAdDatabase.db".
        dataPath = (new StringBuilder()).append(AppUtils.getBasePath()).append(File.separator).append("Data").append(File.separator).toString();
        AppUtils.log("DataBase", (new StringBuilder()).append("path on dB ").append(dataPath).toString());
        // Must come after dataPath is assigned, because the helper's constructor reads
        // AdDataBase.dataPath to build the file name; the file itself is opened only by open().
        helper = new AdDatabaseHelper(context);
    }

    /**
     * Adds one AdInfo row and returns its new _id. It returns -1 when SQLite rejects the row, for
     * example when a null name breaks a NOT NULL column, and 0 when an exception escapes, such as
     * when open() was never called. The argument order puts path before bannerPath, unlike the
     * column order in queryAdInfo.
     */
    public final long insertAdInfo(int id, String name, String url, String days, String viewFrom, int priority, String points, String appPoints, String startDate, String endDate, String timeSlotFrom, 
            String timeSlotTo, int totalFrequency, int dailyFrequency, int dailyUsedFrequency, int totalUsedFrequency, String lastUsedDate, String path, 
            String bannerPath, String postAdUrl, String gratification)
    {
        long rowId;
        // 0 stays the result if anything below throws; autoincrement _id values start at 1, so 0
        // never names a row.
        rowId = 0L;
        try
        {
            ContentValues contentvalues;
            contentvalues = new ContentValues();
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
            contentvalues.put("path", path);
            // The null second argument is the nullColumnHack, which is not needed here because the
            // values are never empty.
            rowId = database.insert("AdInfo", null, contentvalues);
        }
        catch(Exception exception)
        {
        }
        return rowId;
    }

    /**
     * Adds one OfferInfo row. name, points and path are NOT NULL in that table, so a null in any
     * of them makes insert return -1, while an unopened database gives 0.
     */
    public final long insertOfferInfo(int id, String name, String sequence, String points, String iconUrl, String path)
    {
        long rowId;
        rowId = 0L;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("name", name);
            contentvalues.put("sequence", sequence);
            contentvalues.put("points", points);
            contentvalues.put("icon_url", iconUrl);
            contentvalues.put("path", path);
            rowId = database.insert("OfferInfo", null, contentvalues);
        }
        catch(Exception exception)
        {
        }
        return rowId;
    }

    /**
     * Adds one AdViewInfo row. All seven value columns of that table are NOT NULL, so every String
     * argument must be non-null to get a row id above 0.
     */
    public final long insertAdViewInfo(int id, String viewFrom, String points, 
            String viewTime, String viewDuration, String callDuration, String isValid)
    {
        long rowId;
        rowId = 0L;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("view_from", viewFrom);
            contentvalues.put("points", points);
            contentvalues.put("view_duration", viewDuration);
            contentvalues.put("call_duration", callDuration);
            contentvalues.put("view_time", viewTime);
            contentvalues.put("is_valid", isValid);
            rowId = database.insert("AdViewInfo", null, contentvalues);
        }
        catch(Exception exception)
        {
            // Only this insert logs its failure; the exception text goes to AppUtils.log under
            // "DataBase" before 0 is returned.
            AppUtils.log("DataBase", exception.toString());
        }
        return rowId;
    }

    /**
     * Records one AppError row, where type and description must be non-null. id is always stored,
     * because the parameter is a primitive int, even though the column allows null.
     */
    public final long insertAppError(String type, int id, int code, String description)
    {
        long rowId;
        rowId = 0L;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("type", type);
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("code", Integer.valueOf(code));
            contentvalues.put("description", description);
            rowId = database.insert("AppError", null, contentvalues);
        }
        catch(Exception exception)
        {
        }
        return rowId;
    }

    /**
     * Creates an AdAppPriority row whose current_app_count starts at 0; updateAppPriority later
     * writes a new count to it by _id.
     */
    public final long insertAppPriority(int priority, int totalCount)
    {
        long rowId;
        rowId = 0L;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("priority", Integer.valueOf(priority));
            contentvalues.put("total_count", Integer.valueOf(totalCount));
            contentvalues.put("current_app_count", Integer.valueOf(0));
            rowId = database.insert("AdAppPriority", null, contentvalues);
        }
        catch(Exception exception)
        {
        }
        return rowId;
    }

    /**
     * Works like insertAppPriority but for AdDialPriority, with current_dial_count starting at 0
     * and later set by updateDialPriority.
     */
    public final long insertDialPriority(int priority, int totalCount)
    {
        long rowId;
        rowId = 0L;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("priority", Integer.valueOf(priority));
            contentvalues.put("total_count", Integer.valueOf(totalCount));
            contentvalues.put("current_dial_count", Integer.valueOf(0));
            rowId = database.insert("AdDialPriority", null, contentvalues);
        }
        catch(Exception exception)
        {
        }
        return rowId;
    }

    /**
     * Must run before every other method except close, because it fills the database field they
     * use. On first use, getWritableDatabase creates the tables through AdDatabaseHelper.onCreate.
     * It returns this so it can be chained onto the constructor.
     */
    public final AdDataBase open()
    {
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Runs any SQL and returns its cursor, or null when rawQuery throws, for example before
     * open(). Callers must check for null and close the cursor.
     */
    public final Cursor queryRaw(String sql)
    {
        Cursor cursor;
        cursor = null;
        try
        {
            cursor = database.rawQuery(sql, null);
        }
        catch(Exception exception)
        {
        }
        return cursor;
    }

    /**
     * Returns every AdInfo row with no filter or order. Callers that read by index rely on this
     * array, where 0 is _id, 18 is BannerPath and 21 is path. The call is not wrapped in try, so
     * an exception reaches the caller.
     */
    public final Cursor queryAdInfo()
    {
        String columns[] = new String[22];
        columns[0] = "_id";
        columns[1] = "id";
        columns[2] = "name";
        columns[3] = "url";
        columns[4] = "days";
        columns[5] = "view_from";
        columns[6] = "priority";
        columns[7] = "points";
        columns[8] = "app_points";
        columns[9] = "start_date";
        columns[10] = "end_date";
        columns[11] = "time_slot_from";
        columns[12] = "time_slot_to";
        columns[13] = "total_frequency";
        columns[14] = "daily_frequency";
        columns[15] = "daily_used_frequency";
        columns[16] = "total_used_frequency";
        columns[17] = "last_used_date";
        columns[18] = "BannerPath";
        columns[19] = "PostAdUrl";
        columns[20] = "gratification";
        columns[21] = "path";
        return database.query("AdInfo", columns, null, null, null, null, null);
    }

    /**
     * Returns all OfferInfo rows, with columns at indexes 0 (_id) to 6 (path) in the order listed
     * below.
     */
    public final Cursor queryOfferInfo()
    {
        String columns[] = new String[7];
        columns[0] = "_id";
        columns[1] = "id";
        columns[2] = "name";
        columns[3] = "sequence";
        columns[4] = "points";
        columns[5] = "icon_url";
        columns[6] = "path";
        return database.query("OfferInfo", columns, null, null, null, null, null);
    }

    /**
     * Returns all AdViewInfo rows. The cursor follows this projection, so view_from is at index 2
     * and points at index 3, even though the table declares points first.
     */
    public final Cursor queryAdViewInfo()
    {
        String columns[] = new String[8];
        columns[0] = "_id";
        columns[1] = "id";
        columns[2] = "view_from";
        columns[3] = "points";
        columns[4] = "view_duration";
        columns[5] = "call_duration";
        columns[6] = "view_time";
        columns[7] = "is_valid";
        return database.query("AdViewInfo", columns, null, null, null, null, null);
    }

    /**
     * Closes the helper and, with it, the open database. The database field still refers to the
     * closed object, so open() is needed before any further use.
     */
    public final void close()
    {
        helper.close();
    }

    /**
     * Overwrites every AdInfo column of the row whose _id equals rowId and returns true only if a
     * row matched; for rowId 7 the where clause is "_id=7". Any exception, including a NOT NULL
     * violation, gives false.
     */
    public final boolean updateAdInfo(long rowId, int id, String name, String url, String days, String viewFrom, int priority, String points, String appPoints, String startDate, String endDate, String timeSlotFrom, 
            String timeSlotTo, int totalFrequency, int dailyFrequency, int dailyUsedFrequency, int totalUsedFrequency, String lastUsedDate, String path, 
            String bannerPath, String postAdUrl, String gratification)
    {
        boolean flag;
        flag = false;
        try
        {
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
            contentvalues.put("path", path);
            // update returns the number of changed rows; since _id is the primary key, that count
            // is 0 or 1 here.
            if (database.update("AdInfo", contentvalues, (new StringBuilder()).append("_id=").append(rowId).toString(), null) > 0)
                flag = true;
        }
        catch(Exception exception)
        {
        }
		return flag;
    }

    /**
     * Rewrites the OfferInfo row whose _id is rowId; false means either there is no such row or an
     * exception was thrown.
     */
    public final boolean updateOfferInfo(long rowId, int id, String name, String sequence, String points, String iconUrl, String path)
    {
        boolean flag;
        flag = false;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("name", name);
            contentvalues.put("sequence", sequence);
            contentvalues.put("points", points);
            contentvalues.put("icon_url", iconUrl);
            contentvalues.put("path", path);
            if (database.update("OfferInfo", contentvalues, (new StringBuilder()).append("_id=").append(rowId).toString(), null) > 0)
                flag = true;
        }
        catch(Exception exception)
        {
        }
		return flag;
    }

    /**
     * Rewrites the AdViewInfo row whose _id is rowId; because every column in that table is NOT
     * NULL, a null String argument makes it return false.
     */
    public final boolean updateAdViewInfo(long rowId, int id, String viewFrom, String points, String viewTime, String viewDuration, String callDuration, 
            String isValid)
    {
        boolean flag;
        flag = false;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("view_from", viewFrom);
            contentvalues.put("points", points);
            contentvalues.put("view_duration", viewDuration);
            contentvalues.put("call_duration", callDuration);
            contentvalues.put("view_time", viewTime);
            contentvalues.put("is_valid", isValid);
            if (database.update("AdViewInfo", contentvalues, (new StringBuilder()).append("_id=").append(rowId).toString(), null) > 0)
                flag = true;
        }
        catch(Exception exception)
        {
        }
		return flag;
    }

    /**
     * Sets all three counters of one AdAppPriority row, including current_app_count, which
     * insertAppPriority starts at 0.
     */
    public final boolean updateAppPriority(long rowId, int priority, int totalCount, int currentAppCount)
    {
        boolean flag;
        flag = false;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("priority", Integer.valueOf(priority));
            contentvalues.put("total_count", Integer.valueOf(totalCount));
            contentvalues.put("current_app_count", Integer.valueOf(currentAppCount));
            if (database.update("AdAppPriority", contentvalues, (new StringBuilder()).append("_id=").append(rowId).toString(), null) > 0)
                flag = true;
        }
        catch(Exception exception)
        {
        }
		return flag;
    }

    /**
     * Works like updateAppPriority, for the AdDialPriority row whose _id is rowId.
     */
    public final boolean updateDialPriority(long rowId, int priority, int totalCount, int currentDialCount)
    {
        boolean flag;
        flag = false;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("priority", Integer.valueOf(priority));
            contentvalues.put("total_count", Integer.valueOf(totalCount));
            contentvalues.put("current_dial_count", Integer.valueOf(currentDialCount));
            if (database.update("AdDialPriority", contentvalues, (new StringBuilder()).append("_id=").append(rowId).toString(), null) > 0)
                flag = true;
        }
        catch(Exception exception)
        {
        }
      return flag;
    }

    /**
     * Same as queryRaw, except that the caught exception is logged under "DataBase" before null is
     * returned.
     */
    public final Cursor queryRawLogged(String sql)
    {
        Cursor cursor;
        cursor = null;
        try
        {
            cursor = database.rawQuery(sql, null);
        }
        catch(Exception exception)
        {
            AppUtils.log("DataBase", exception.toString());
        }
        return cursor;
    }

    /**
     * Runs the SQL exactly as queryRaw does and returns null on any exception.
     */
    public final Cursor queryRawQuiet(String sql)
    {
        Cursor cursor;
        cursor = null;
        try
        {
            cursor = database.rawQuery(sql, null);
        }
        catch(Exception exception)
        {
        }
        return cursor;
    }

    /**
     * Runs the SQL exactly as queryRaw does and returns null on any exception.
     */
    public final Cursor queryRawSafe(String sql)
    {
        Cursor cursor;
        cursor = null;
        try
        {
            cursor = database.rawQuery(sql, null);
        }
        catch(Exception exception)
        {
        }
        return cursor;
    }

    /**
     * Runs the SQL exactly as queryRaw does and returns null on any exception.
     */
    public final Cursor queryRawChecked(String sql)
    {
        Cursor cursor;
        cursor = null;
        try
        {
            cursor = database.rawQuery(sql, null);
        }
        catch(Exception exception)
        {
        }
        return cursor;
    }

    /**
     * Runs the SQL exactly as queryRaw does and returns null on any exception.
     */
    public final Cursor queryRawSilent(String sql)
    {
        Cursor cursor;
        cursor = null;
        try
        {
            cursor = database.rawQuery(sql, null);
        }
        catch(Exception exception)
        {
        }
        return cursor;
    }

    /**
     * Drops and recreates AdInfo, so every stored ad and its used-frequency counts are lost. It
     * uses the same statement as AdDatabaseHelper.onCreate, so both paths give the same columns.
     */
    public final void createAdInfoTable()
    {
        // Dropping first means the following create always runs, so the table takes this column
        // layout even if an older layout existed.
        database.execSQL("DROP TABLE IF EXISTS AdInfo");
        String createSql = "create table if not exists AdInfo (_id integer primary key autoincrement, id INTEGER NOT NULL, name TEXT NOT NULL, url TEXT, days TEXT NOT NULL, view_from TEXT NOT NULL, priority INTEGER NOT NULL, points TEXT NOT NULL, app_points TEXT NOT NULL, start_date TEXT NOT NULL, end_date TEXT NOT NULL, time_slot_from TEXT NOT NULL, time_slot_to TEXT NOT NULL, total_frequency INTEGER NOT NULL, daily_frequency INTEGER NOT NULL, daily_used_frequency INTEGER NOT NULL, total_used_frequency INTEGER NOT NULL, last_used_date TEXT, BannerPath TEXT, PostAdUrl TEXT, gratification TEXT, path TEXT NOT NULL);";
        database.execSQL(createSql);
    }

    /**
     * Drops and recreates OfferInfo with the same statement as the helper, discarding all rows.
     */
    public final void createOfferInfoTable()
    {
        database.execSQL("DROP TABLE IF EXISTS OfferInfo");
        String createSql = "create table if not exists OfferInfo (_id integer primary key autoincrement, id INTEGER NOT NULL, name TEXT NOT NULL, sequence TEXT, points TEXT NOT NULL, icon_url TEXT, path TEXT NOT NULL);";
        database.execSQL(createSql);
    }

    /**
     * Drops and recreates AdViewInfo, discarding every recorded view.
     */
    public final void createAdViewInfoTable()
    {
        database.execSQL("DROP TABLE IF EXISTS AdViewInfo");
        String createSql = "create table if not exists AdViewInfo (_id integer primary key autoincrement, id INTEGER NOT NULL, points TEXT NOT NULL, view_from TEXT NOT NULL, is_valid TEXT NOT NULL, view_duration TEXT NOT NULL, call_duration TEXT NOT NULL, view_time TEXT NOT NULL);";
        database.execSQL(createSql);
    }

    /**
     * Drops and recreates AdAppPriority, losing all priority rows and their current counts.
     */
    public final void createAdAppPriorityTable()
    {
        database.execSQL("DROP TABLE IF EXISTS AdAppPriority");
        String createSql = "create table if not exists AdAppPriority (_id integer primary key autoincrement, priority INTEGER NOT NULL, total_count INTEGER NOT NULL, current_app_count INTEGER NOT NULL);";
        database.execSQL(createSql);
    }

    /**
     * Drops and recreates AdDialPriority, losing all priority rows and their current counts.
     */
    public final void createAdDialPriorityTable()
    {
        database.execSQL("DROP TABLE IF EXISTS AdDialPriority");
        String createSql = "create table if not exists AdDialPriority (_id integer primary key autoincrement, priority INTEGER NOT NULL, total_count INTEGER NOT NULL, current_dial_count INTEGER NOT NULL);";
        database.execSQL(createSql);
    }

    /**
     * Drops and recreates AppError, discarding every logged error row.
     */
    public final void createAppErrorTable()
    {
        database.execSQL("DROP TABLE IF EXISTS AppError");
        String createSql = "create table if not exists AppError (_id integer primary key autoincrement, type TEXT NOT NULL, id INTEGER, code INTEGER NOT NULL, description TEXT NOT NULL);";
        database.execSQL(createSql);
    }

    /**
     * Removes the AdInfo row whose _id is rowId and returns true only if a row was removed. The
     * call is not wrapped in try, so an unopened or closed database raises an exception to the
     * caller.
     */
    public final boolean deleteAdInfo(long rowId)
    {
        boolean flag = false;
        int deletedRows = database.delete("AdInfo", (new StringBuilder()).append("_id=").append(rowId).toString(), null);
        if (deletedRows > 0)
            flag = true;
		return flag;
    }

    /**
     * Works like deleteAdInfo, for the OfferInfo row whose _id is rowId.
     */
    public final boolean deleteOfferInfo(long rowId)
    {
        boolean flag = false;
        int deletedRows = database.delete("OfferInfo", (new StringBuilder()).append("_id=").append(rowId).toString(), null);
        if (deletedRows > 0)
            flag = true;
		return flag;
    }
}
