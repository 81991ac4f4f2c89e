package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the PCP ad database. The same tables are created in onCreate and again, with IF NOT
 * EXISTS, in onUpgrade, so a new install and an upgraded one end with the same set of tables.
 */
final class PcpDatabaseHelper extends SQLiteOpenHelper{
	
	/**
	 * Database version
	 */
	private static final int DATABASE_VERSION = 11;

	/**
	 * Instantiates a new db open helper.
	 * 
	 * @param context
	 *            the context
	 */
	PcpDatabaseHelper(Context context) {
		// The file name is appended to dataPath with no separator, so dataPath must already end in
		// one. For example, "/x/Data/" gives "/x/Data/mAdPcpDatabase.db".
		super(context, PcpDataBase.dataPath +"mAd"
				+ "PcpDatabase.db", null, DATABASE_VERSION);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	public final void onCreate(SQLiteDatabase db) {
		// One try covers all five statements. If one fails, the tables after it are not created
		// and the failure is only logged.
		try {
			String AD_PCP_TABLE = "create table if not exists AdPcpInfo (_id integer primary key autoincrement, "
					+ "id INTEGER NOT NULL, pcp_url TEXT, pcp_point TEXT, pcp_enable TEXT, BannerUrl TEXT, tracking_url TEXT, app_name TEXT, pre_app_point TEXT,"
					+ " free_call_title TEXT, ad_view TEXT, ad_duration TEXT, ad_clickable TEXT, share_message TEXT,mad_title TEXT, ad_type TEXT,"
					+ " browse_type TEXT, pcp_msg TEXT);";
			db.execSQL(AD_PCP_TABLE);
			
			String TITLE_TABLE = "create table if not exists"
					+ " OfferTitleTable (_id integer primary key autoincrement, "
					+ "id INTEGER NOT NULL, message TEXT, title TEXT);";
			db.execSQL(TITLE_TABLE);
			
			String APP_VIEW_TABLE = "create table if not exists"
					+ " AppAdViewTable (_id integer primary key autoincrement, "
					+ "id INTEGER NOT NULL, app_name TEXT);";
			db.execSQL(APP_VIEW_TABLE);
			
			String LIKE_TABLE = "create table if not exists LikeTable "
					+ "(_id integer primary key autoincrement, id INTEGER NOT NULL,"
					+ " app_name TEXT, LikePoints TEXT);";

			db.execSQL(LIKE_TABLE);
			
			String SDK_TABLE = "create table if not exists sdkInfo (_id integer primary key autoincrement, "
					+ "id INTEGER NOT NULL, name TEXT, enable TEXT, priority TEXT, point TEXT, sdk_message TEXT,"
					+ " tracking_url TEXT);";
			db.execSQL(SDK_TABLE);
		} catch (final Exception e) {
			AppUtils.log("PcpDataBase", "create table " + e.toString());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
	 * .SQLiteDatabase, int, int)
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppUtils.log("PcpDataBase", "Upgrading database from version " + oldVersion + " to " + newVersion);
		try {
			 // Every step below runs on any upgrade, whatever oldVersion is. Each step must
			 // therefore tolerate a column or table that already exists.
			 if (newVersion > oldVersion) {
				 {
					AppUtils.log("PcpDataBase", "create table for AD_PCP_ALTER_TABLE1");
					String AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN BannerUrl TEXT;";
					AppUtils.log("PcpDataBase", "query " + AD_PCP_ALTER_TABLE);
					// Each ALTER has its own try, so a duplicate-column error on one column does
					// not stop the rest. These errors are dropped without a log, and if AdPcpInfo
					// does not exist they all fail the same way.
					try {
						db.execSQL(AD_PCP_ALTER_TABLE);
					} catch (final Exception e) {
					}
					try{
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN free_call_title TEXT;";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN pre_app_point TEXT;";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{
						// Rows already in the table get 'All' for app_name. The other added
						// columns start as NULL.
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN app_name TEXT DEFAULT 'All';";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN tracking_url TEXT;";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN ad_view TEXT;";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN ad_duration TEXT;";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN ad_clickable TEXT;";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN share_message TEXT;";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN mad_title TEXT;";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN ad_type TEXT;";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN browse_type TEXT;";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{
						AD_PCP_ALTER_TABLE = "alter table AdPcpInfo ADD COLUMN pcp_msg TEXT;";
						db.execSQL(AD_PCP_ALTER_TABLE);
					}catch (final Exception e) {
					}
					try{						
						String APP_VIEW_TABLE = "create table if not exists"
								+ " AppAdViewTable (_id integer primary key autoincrement, "
								+ "id INTEGER NOT NULL, app_name TEXT);";
						db.execSQL(APP_VIEW_TABLE);
					}catch (final Exception e) {
					}
					AppUtils.log("PcpDataBase", "create table for offer title");
				}

				{
					try{						
						String LIKE_TABLE = "create table if not exists LikeTable "
								+ "(_id integer primary key autoincrement, id INTEGER NOT NULL,"
								+ " app_name TEXT, LikePoints TEXT);";

						db.execSQL(LIKE_TABLE);
					}catch (final Exception e) {
					}
					
					// The table is created before the ALTER below, so the ALTER always has a table
					// to act on.
					try{	
						String TITLE_TABLE = "create table if not exists"
								+ " OfferTitleTable (_id integer primary key autoincrement, "
								+ "id INTEGER NOT NULL, message TEXT, title TEXT);";
						db.execSQL(TITLE_TABLE);
					}catch (final Exception e) {
					}
					
					// When OfferTitleTable was just created it already has message. In that case
					// this ALTER fails and is ignored.
					try {
						String TITLE_ALTER = "alter table OfferTitleTable ADD COLUMN message TEXT;";
						db.execSQL(TITLE_ALTER);
					}catch (final Exception e) {
					}
					
					
					try {
						String SDK_TABLE = "create table if not exists sdkInfo (_id integer primary key autoincrement, "
								+ "id INTEGER NOT NULL, name TEXT, enable TEXT, priority TEXT, point TEXT, sdk_message TEXT,"
								+ " tracking_url TEXT);";
						db.execSQL(SDK_TABLE);
					}catch (final Exception e) {
					}
				}
			}

		} catch (final Exception e) {
			AppUtils.log("PcpDataBase", "pcp Db exce " + e.toString());
		}
	}
	
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onDowngrade(android.database.sqlite
	 * .SQLiteDatabase, int, int)
	 */
	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

	}

}
