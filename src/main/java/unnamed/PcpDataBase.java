/*
 * Keeps ad-offer, like, offer-title, app-ad-view and SDK records in a SQLite database reached
 * through PcpDatabaseHelper, in a folder built from AppUtils.getBasePath() plus "Data". The
 * constructor sets the static dataPath and then builds the helper. open() must run before every
 * other method except close, because they use the database field it fills. Inserts and updates put
 * values under the column names from the create statements and swallow exceptions, returning 0 or
 * false, while named-table queries and deletes let exceptions reach the caller. Each create method
 * drops and rebuilds one table, losing its rows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class PcpDataBase
{
	/**
	 * Folder of the database file, ending in a separator. It is static, separate from
	 * AdDataBase.dataPath, and overwritten by every new PcpDataBase.
	 */
	static String dataPath;
    private final Context context;
    private PcpDatabaseHelper helper;
    private SQLiteDatabase database;

    static
    {
        dataPath = "";
    }

    public PcpDataBase(Context appContext)
    {
        context = appContext;
        // For example, a base path "/x" becomes "/x/Data/" where the separator is "/".
        dataPath = (new StringBuilder(String.valueOf(AppUtils.getBasePath()))).append(File.separator).append(
				"Data").append(File.separator).toString();
        AppUtils.log("PcpDataBase", (new StringBuilder()).append("path on dB ").append(dataPath).toString());
        // Created only after dataPath holds the new folder.
        helper = new PcpDatabaseHelper(context);
    }

    /**
     * Adds one AdPcpInfo row and returns its _id, -1 if SQLite rejects it, or 0 if an exception is
     * thrown. Only id is NOT NULL in that table, so any String argument may be null. The argument
     * order puts pcpPoint before pcpEnable, unlike the column order in queryAdPcpInfo.
     */
    public final long insertAdPcpInfo(int id, String pcpPoint, String pcpEnable, String pcpUrl, String pcpMsg, String freeCallTitle, String bannerUrl, String trackingUrl, String appName, 
            String preAppPoint, String adView, String adDuration, String adClickable, String shareMessage, 
            String madTitle, String adType, String browseType)
    {
        long rowId;
        rowId = 0L;
        try
        {
            ContentValues contentvalues;
            contentvalues = new ContentValues();
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("pcp_enable", pcpEnable);
            contentvalues.put("pcp_point", pcpPoint);
            contentvalues.put("pcp_url", pcpUrl);
            contentvalues.put("ad_view", adView);
            contentvalues.put("ad_duration", adDuration);
            contentvalues.put("ad_clickable", adClickable);
            contentvalues.put("share_message", shareMessage);
            contentvalues.put("mad_title", madTitle);
            contentvalues.put("ad_type", adType);
            contentvalues.put("browse_type", browseType);
            contentvalues.put("pcp_msg", pcpMsg);
            contentvalues.put("free_call_title", freeCallTitle);
            contentvalues.put("BannerUrl", bannerUrl);
            contentvalues.put("tracking_url", trackingUrl);
            contentvalues.put("app_name", appName);
            contentvalues.put("pre_app_point", preAppPoint);
            rowId = database.insert("AdPcpInfo", null, contentvalues);
        }
        catch(Exception exception)
        {
        }
        return rowId;
    }

    /**
     * Adds an AppAdViewTable row pairing an id with an app name; returns the new _id, or 0 on an
     * exception.
     */
    public final long insertAppAdView(int id, String appName)
    {
        long rowId;
        rowId = 0L;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("app_name", appName);
            rowId = database.insert("AppAdViewTable", null, contentvalues);
        }
        catch(Exception exception)
        {
        }
        return rowId;
    }

    /**
     * Adds a LikeTable row with the app name and integer LikePoints; queryLike reads these rows
     * and deleteLike removes them by _id.
     */
    public final long insertLike(int id, String appName, int likePoints)
    {
        long rowId;
        rowId = 0L;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("app_name", appName);
            contentvalues.put("LikePoints", Integer.valueOf(likePoints));
            rowId = database.insert("LikeTable", null, contentvalues);
        }
        catch(Exception exception)
        {
        }
        return rowId;
    }

    /**
     * Adds an OfferTitleTable row; updateOfferTitle and deleteOfferTitle later address it by the
     * returned _id.
     */
    public final long insertOfferTitle(int id, String title, String message)
    {
        long rowId;
        rowId = 0L;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("title", title);
            contentvalues.put("message", message);
            rowId = database.insert("OfferTitleTable", null, contentvalues);
        }
        catch(Exception exception)
        {
        }
        return rowId;
    }

    /**
     * Adds an sdkInfo row. priority and point are stored as text, so ordering by them in SQL
     * compares strings, and "10" sorts before "9".
     */
    public final long insertSdkInfo(int id, String name, String enable, String priority, String point, String sdkMessage, String trackingUrl)
    {
        long rowId;
        rowId = 0L;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("name", name);
            contentvalues.put("enable", enable);
            contentvalues.put("priority", priority);
            contentvalues.put("point", point);
            contentvalues.put("sdk_message", sdkMessage);
            contentvalues.put("tracking_url", trackingUrl);
            rowId = database.insert("sdkInfo", null, contentvalues);
        }
        catch(Exception exception)
        {
        }
        return rowId;
    }

    /**
     * Fills the database field the other methods use, so it must run before them; returns this for
     * chaining.
     */
    public final PcpDataBase open()
    {
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Runs any SQL and returns its cursor, or null if rawQuery throws, for example before open().
     * Callers must check for null and close the cursor.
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
     * Returns every LikeTable row with _id, id, app_name and LikePoints at indexes 0 to 3;
     * exceptions reach the caller.
     */
    public final Cursor queryLike()
    {
        String columns[] = new String[4];
        columns[0] = "_id";
        columns[1] = "id";
        columns[2] = "app_name";
        columns[3] = "LikePoints";
        return database.query("LikeTable", columns, null, null, null, null, null);
    }

    /**
     * Returns every AdPcpInfo row. Readers that go by index rely on this order, where 2 is
     * pcp_enable, 3 is pcp_point and 17 is pcp_msg, which differs from the order the table
     * declares.
     */
    public final Cursor queryAdPcpInfo()
    {
        String columns[] = new String[18];
        columns[0] = "_id";
        columns[1] = "id";
        columns[2] = "pcp_enable";
        columns[3] = "pcp_point";
        columns[4] = "pcp_url";
        columns[5] = "free_call_title";
        columns[6] = "BannerUrl";
        columns[7] = "tracking_url";
        columns[8] = "app_name";
        columns[9] = "pre_app_point";
        columns[10] = "ad_view";
        columns[11] = "ad_duration";
        columns[12] = "ad_clickable";
        columns[13] = "share_message";
        columns[14] = "mad_title";
        columns[15] = "ad_type";
        columns[16] = "browse_type";
        columns[17] = "pcp_msg";
        return database.query("AdPcpInfo", columns, null, null, null, null, null);
    }

    /**
     * Returns every sdkInfo row, with the eight columns in the order listed below.
     */
    public final Cursor querySdkInfo()
    {
        String columns[] = new String[8];
        columns[0] = "_id";
        columns[1] = "id";
        columns[2] = "name";
        columns[3] = "enable";
        columns[4] = "priority";
        columns[5] = "point";
        columns[6] = "sdk_message";
        columns[7] = "tracking_url";
        return database.query("sdkInfo", columns, null, null, null, null, null);
    }

    /**
     * Closes through the helper; call open() again before any further query or write.
     */
    public final void close()
    {
        helper.close();
    }

    /**
     * Rewrites the OfferTitleTable row whose _id is rowId, for example with the where clause
     * "_id=3" for rowId 3. Returns true only if that row existed and no exception was thrown.
     */
    public final boolean updateOfferTitle(long rowId, int id, String title, String message)
    {
        boolean flag;
        flag = false;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("title", title);
            contentvalues.put("message", message);
            if (database.update("OfferTitleTable", contentvalues, (new StringBuilder()).append("_id=").append(rowId).toString(), null) > 0)
                flag = true;
        }
        catch(Exception exception)
        {
        }
		return flag;
    }

    /**
     * Overwrites every AdPcpInfo column of the row whose _id is rowId. Because _id is the primary
     * key, the where clause matches at most one row, so true means exactly one row changed.
     */
    public final boolean updateAdPcpInfo(long rowId, int id, String pcpPoint, String pcpEnable, String pcpUrl, String pcpMsg, String freeCallTitle, String bannerUrl, String trackingUrl, 
            String appName, String preAppPoint, String adView, String adDuration, String adClickable, 
            String shareMessage, String madTitle, String adType, String browseType)
    {
        boolean flag;
        flag = false;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("id", Integer.valueOf(id));
            contentvalues.put("pcp_enable", pcpEnable);
            contentvalues.put("pcp_point", pcpPoint);
            contentvalues.put("pcp_url", pcpUrl);
            contentvalues.put("ad_view", adView);
            contentvalues.put("ad_duration", adDuration);
            contentvalues.put("ad_clickable", adClickable);
            contentvalues.put("share_message", shareMessage);
            contentvalues.put("mad_title", madTitle);
            contentvalues.put("ad_type", adType);
            contentvalues.put("browse_type", browseType);
            contentvalues.put("pcp_msg", pcpMsg);
            contentvalues.put("free_call_title", freeCallTitle);
            contentvalues.put("BannerUrl", bannerUrl);
            contentvalues.put("tracking_url", trackingUrl);
            contentvalues.put("app_name", appName);
            contentvalues.put("pre_app_point", preAppPoint);
            if (database.update("AdPcpInfo", contentvalues, (new StringBuilder()).append("_id=").append(rowId).toString(), null) > 0)
                flag = true;
        }
        catch(Exception exception)
        {
        }
		return flag;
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
     * Drops and recreates sdkInfo, discarding every SDK row; every column except id accepts null.
     */
    public final void createSdkInfoTable()
    {
        database.execSQL("DROP TABLE IF EXISTS sdkInfo");
        String createSql = "create table if not exists sdkInfo (_id integer primary key autoincrement, id INTEGER NOT NULL, name TEXT, enable TEXT, priority TEXT, point TEXT, sdk_message TEXT, tracking_url TEXT);";
        database.execSQL(createSql);
    }

    /**
     * Drops and recreates AdPcpInfo, losing all rows; its column names must stay in step with
     * those used by insertAdPcpInfo and updateAdPcpInfo.
     */
    public final void createAdPcpInfoTable()
    {
        database.execSQL("DROP TABLE IF EXISTS AdPcpInfo");
        String createSql = "create table if not exists AdPcpInfo (_id integer primary key autoincrement, id INTEGER NOT NULL, pcp_url TEXT, pcp_point TEXT, pcp_enable TEXT, BannerUrl TEXT, tracking_url TEXT, app_name TEXT, pre_app_point TEXT, free_call_title TEXT, ad_view TEXT, ad_duration TEXT, ad_clickable TEXT, share_message TEXT,mad_title TEXT, ad_type TEXT, browse_type TEXT, pcp_msg TEXT);";
        database.execSQL(createSql);
    }

    /**
     * Drops and recreates OfferTitleTable, where message and title may be null.
     */
    public final void createOfferTitleTable()
    {
        database.execSQL("DROP TABLE IF EXISTS OfferTitleTable");
        String createSql = "create table if not exists OfferTitleTable (_id integer primary key autoincrement, id INTEGER NOT NULL, message TEXT, title TEXT);";
        database.execSQL(createSql);
    }

    /**
     * Drops and recreates AppAdViewTable, which has only id and app_name besides _id.
     */
    public final void createAppAdViewTable()
    {
        database.execSQL("DROP TABLE IF EXISTS AppAdViewTable");
        String createSql = "create table if not exists AppAdViewTable (_id integer primary key autoincrement, id INTEGER NOT NULL, app_name TEXT);";
        database.execSQL(createSql);
    }

    /**
     * Deletes the AdPcpInfo row whose _id is rowId and returns true if a row was removed;
     * exceptions are not caught.
     */
    public final boolean deleteAdPcpInfo(long rowId)
    {
        boolean flag = false;
        int deletedRows = database.delete("AdPcpInfo", (new StringBuilder()).append("_id=").append(rowId).toString(), null);
        if (deletedRows > 0)
            flag = true;
		return flag;
    }

    /**
     * Deletes the LikeTable row whose _id is rowId and returns true if a row was removed;
     * exceptions are not caught.
     */
    public final boolean deleteLike(long rowId)
    {
        boolean flag = false;
        int deletedRows = database.delete("LikeTable", (new StringBuilder()).append("_id=").append(rowId).toString(), null);
        if (deletedRows > 0)
            flag = true;
		return flag;
    }

    /**
     * Deletes the OfferTitleTable row whose _id is rowId and returns true if a row was removed;
     * exceptions are not caught.
     */
    public final boolean deleteOfferTitle(long rowId)
    {
        boolean flag = false;
        int deletedRows = database.delete("OfferTitleTable", (new StringBuilder()).append("_id=").append(rowId).toString(), null);
        if (deletedRows > 0)
            flag = true;
		return flag;
    }
}
