package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the view-ad database at version 2. The file is placed in ViewAdDatabase.databasePath,
 * which must be set before construction.
 */
final class ViewAdDatabaseHelper extends SQLiteOpenHelper
{

    ViewAdDatabaseHelper(Context context)
    {
        // For example, "/sdcard/app/Data/" plus "viewAdmAdDatabase.db". The version 2 given here
        // is the newVersion that onUpgrade compares.
        super(context, (new StringBuilder(String.valueOf(ViewAdDatabase.databasePath))).append("viewAdmAdDatabase.db").toString(), null, 2);
    }

    public final void onCreate(SQLiteDatabase db)
    {
        try
        {
        	// Creates only ViewAdInfo and AdViewInfo. If the first statement fails, the second is
        	// skipped and the error is only logged.
        	db.execSQL("create table if not exists ViewAdInfo (_id integer primary key autoincrement, "
            		+"id INTEGER NOT NULL, "
            		+"name TEXT NOT NULL, "
            		+"url TEXT, "

            		+"days TEXT NOT NULL, "
            		+"view_from TEXT NOT NULL, "
            		+"priority INTEGER NOT NULL, "
            		
            		+"points TEXT NOT NULL, "
            		+"app_points TEXT NOT NULL, "
            		+"start_date TEXT NOT NULL, "
            		
            		+"end_date TEXT NOT NULL, "
            		+"time_slot_from TEXT NOT NULL, "
            		+"time_slot_to TEXT NOT NULL, "

            		+"total_frequency INTEGER NOT NULL, "
            		+"daily_frequency INTEGER NOT NULL, "
            		+"daily_used_frequency INTEGER NOT NULL, "
            		
            		+"total_used_frequency INTEGER NOT NULL, "
            		+"last_used_date TEXT, "
            		+"BannerPath TEXT, "

            		+"PostAdUrl TEXT, "
            		+"gratification TEXT, "
            		+"pcp_enable TEXT, "
            		
            		+"pcp_msg TEXT, "
            		+"pcp_point TEXT, "
            		+"pcp_url TEXT, "
            		+"free_call_title TEXT, "
            		+"app_name TEXT, "
            		+"pre_app_point TEXT, "
            		
            		+"tracking_url TEXT, "
            		+"BannerUrl TEXT, "
            		+"ad_duration TEXT, "
            		
            		+"ad_clickable TEXT, "
            		+"share_message TEXT, "
            		+"thumbnail_url TEXT, "
            		+"path TEXT NOT NULL"
            		+");");
            db.execSQL("create table if not exists AdViewInfo (_id integer primary key autoincrement, id INTEGER NOT NULL, points TEXT NOT NULL, view_from TEXT NOT NULL, is_valid TEXT NOT NULL, view_duration TEXT NOT NULL, call_duration TEXT NOT NULL, view_time TEXT NOT NULL);");
        }
        catch(Exception exception)
        {
            AppUtils.log("ViewAdDataBase", (new StringBuilder("create table ")).append(exception.toString()).toString());
        }
    }

    /**
     * Left empty so that opening a file with a higher version keeps its schema instead of the
     * superclass throwing.
     */
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        AppUtils.log("ViewAdDataBase", new StringBuilder("Upgrading database from version ").append(oldVersion).append(" to ").append(newVersion).toString());
        // The four ALTERs run on any upgrade. Each has its own try, so a column that already
        // exists fails alone and the others are still added.
        if(newVersion > oldVersion)
        {
            try
            {
                String query = "alter table ViewAdInfo ADD COLUMN ad_duration TEXT;";
                db.execSQL(query);
            }
            catch(Exception exception) { }
            
            try
            {
                String query = "alter table ViewAdInfo ADD COLUMN ad_clickable TEXT;";
                db.execSQL(query);
            }
            catch(Exception exception) { }
            
            try
            {
                String query = "alter table ViewAdInfo ADD COLUMN share_message TEXT;";
                db.execSQL(query);
            }
            catch(Exception exception) { }
            
            try
            {
                String query = "alter table ViewAdInfo ADD COLUMN thumbnail_url TEXT;";
                db.execSQL(query);
            }
            catch(Exception exception) { }
        }
    }
}
