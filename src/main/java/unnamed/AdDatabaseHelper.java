/*
 * Opens the SQLite file named by AdDataBase.dataPath plus "mAdDatabase.db" at schema version 1,
 * and builds the six tables AdDataBase uses when the file is first created. A failure in onCreate
 * is logged rather than thrown, and upgrades and downgrades leave the schema as it is.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class AdDatabaseHelper extends SQLiteOpenHelper
{
	
    /**
     * Reads the static dataPath at construction, so AdDataBase must set it first; a later change
     * to dataPath does not affect a helper that was already built.
     */
    AdDatabaseHelper(Context context)
    {
        super(context, (new StringBuilder()).append(AdDataBase.dataPath).append("mAdDatabase.db").toString(), null, 1);
    }

    /**
     * Runs when the file's version is still 0, that is, on a new file, and uses the same
     * statements as AdDataBase's create methods. A failing statement skips the rest, but because
     * the exception is caught, the version is still recorded and onCreate does not run again for
     * that file.
     */
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        try
        {
            String adInfoSql = "create table if not exists AdInfo (_id integer primary key autoincrement, id INTEGER NOT NULL, name TEXT NOT NULL, url TEXT, days TEXT NOT NULL, view_from TEXT NOT NULL, priority INTEGER NOT NULL, points TEXT NOT NULL, app_points TEXT NOT NULL, start_date TEXT NOT NULL, end_date TEXT NOT NULL, time_slot_from TEXT NOT NULL, time_slot_to TEXT NOT NULL, total_frequency INTEGER NOT NULL, daily_frequency INTEGER NOT NULL, daily_used_frequency INTEGER NOT NULL, total_used_frequency INTEGER NOT NULL, last_used_date TEXT, BannerPath TEXT, PostAdUrl TEXT, gratification TEXT, path TEXT NOT NULL);";
            db.execSQL(adInfoSql);
            String offerInfoSql = "create table if not exists OfferInfo (_id integer primary key autoincrement, id INTEGER NOT NULL, name TEXT NOT NULL, sequence TEXT, points TEXT NOT NULL, icon_url TEXT, path TEXT NOT NULL);";
            db.execSQL(offerInfoSql);
            String adViewInfoSql = "create table if not exists AdViewInfo (_id integer primary key autoincrement, id INTEGER NOT NULL, points TEXT NOT NULL, view_from TEXT NOT NULL, is_valid TEXT NOT NULL, view_duration TEXT NOT NULL, call_duration TEXT NOT NULL, view_time TEXT NOT NULL);";
            db.execSQL(adViewInfoSql);
            String appPrioritySql = "create table if not exists AdAppPriority (_id integer primary key autoincrement, priority INTEGER NOT NULL, total_count INTEGER NOT NULL, current_app_count INTEGER NOT NULL);";
            db.execSQL(appPrioritySql);
            String dialPrioritySql = "create table if not exists AdDialPriority (_id integer primary key autoincrement, priority INTEGER NOT NULL, total_count INTEGER NOT NULL, current_dial_count INTEGER NOT NULL);";
            db.execSQL(dialPrioritySql);
            String appErrorSql = "create table if not exists AppError (_id integer primary key autoincrement, type TEXT NOT NULL, id INTEGER, code INTEGER NOT NULL, description TEXT NOT NULL);";
            db.execSQL(appErrorSql);
        }
        catch(Exception exception)
        {
            AppUtils.log("DataBase", (new StringBuilder()).append("create table ").append(exception.toString()).toString());
        }
    }

    /**
     * The empty body replaces SQLiteOpenHelper's default, which throws when the version goes down,
     * so a file with a higher version still opens unchanged.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	
    }
    
    /**
     * Only logs, for example "Upgrading database from version 1 to 2"; no table is altered, so
     * existing rows and columns stay as they are.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        AppUtils.log("DataBase", (new StringBuilder()).append("Upgrading database from version ").append(oldVersion).append(" to ").append(newVersion).toString());
    }
}
