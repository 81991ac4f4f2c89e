/*
 * Runs the app's main screen: a three-tab ViewPager driven by action bar tabs, a side drawer of
 * menu rows, and a bottom strip of six shortcut buttons that collapses itself a few seconds after
 * use. onCreate shows a spinner, and 100 ms later loadpage builds the whole UI on the UI thread.
 * On a device not yet registered, onCreate also asks for a Google account, and GCM registration
 * continues through onActivityResult, registerInBackground and sendRegistrationIdToBackend. Flags
 * and settings are read and written through the XMLCreateAndModify store and the "GCM"
 * SharedPreferences. Static fields such as context, fm, mPager, mActionBar and
 * fragmentPagerAdapter let the static refresh_list methods rebuild the pager, so those methods
 * need loadpage to have run first. Dialogs are built by numeric id in onCreateDialog, and each one
 * replaces the single mErrorAlert slot.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.Notification.AppEnableAlarm;
import com.velrivel.ActivityClasses.Notification.NextDayAlarm;
import com.velrivel.ActivityClasses.Notification.WidgetUpdate;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Services.NewNotifyService;
import com.velrivel.ActivityClasses.Util.Ad;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;
import com.velrivel.ActivityClasses.gcmimplementation.Api_web;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the six strip layouts and their six icons, all
 * registered in findviewbyid, report to onClick, which switches on the view id.
 */
@SuppressLint("NewApi")
public class MenuActivity extends FragmentActivity implements View.OnClickListener{

	
	AlertDialog.Builder builder;
	DisplayMetrics displayMetrics;
	/**
	 * Set to this activity in onCreate and read by the static helpers, the runnables and the
	 * dialog builders; it stays null until the first onCreate runs.
	 */
	public static Context context = null;
	/**
	 * savePref is the shared key-value store behind nearly every flag here; each read takes a
	 * context, a key and a default that is returned when the key is absent.
	 */
	XMLCreateAndModify savePref; SharedPreferences.Editor edit;
	/**
	 * Support FragmentManager assigned in loadpage; the static refresh_list methods pass it to
	 * MyFragmentPagerAdapter when they build a pager adapter.
	 */
	private static FragmentManager fm;
	/**
	 * Drawer list that shows the planetList labels through CustomList; taps on its rows go to
	 * DrawerItemClickListener, and is_drawer_open tracks whether it is showing.
	 */
	private BounceListView mDrawerList;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	CharSequence mDrawerTitle;
	CharSequence mTitle;
	int height;
	int width;
	public Button yes;
	public Button no;
	public TextView txt;
	public LayoutInflater inflater;
	public View dialogView;
	/**
	 * When non-null, the exit dialogs call finishAffinity on it before this activity finishes.
	 */
	public static Activity activity;
	/**
	 * Single slot for the dialog currently shown; every onCreateDialog case and exitApplication
	 * overwrite it, and DismissDialog and the back-key listener act on whatever it holds at that
	 * moment.
	 */
	private Dialog mErrorAlert;
	View mCustomView;
	LayoutInflater mInflater;
	RelativeLayout opt_home, opt_share, opt_reload, opt_call, opt_app,
			opt_pack;
	private TextView opt_home_text, opt_share_text, opt_reload_text, opt_call_text,
			opt_app_text, opt_pack_text;
	TextView txtbtn;

	/**
	 * Highlight images under each strip item; onClick shows the one for the tapped item and hides
	 * home_scroll, and sendData1 later hides every highlight except home's.
	 */
	private ImageView home_scroll, share_scroll, reload_scroll, call_scroll,
			app_scroll, pack_scroll;

	/**
	 * findviewbyid binds these fields to the same view ids as opt_home1 through opt_pack1, so each
	 * *_norm field and its *1 twin refer to one icon view; the normal SVG drawables are set
	 * through the *_norm names.
	 */
	private ImageView opt_share_norm, opt_reload_norm, opt_call_norm,
			opt_app_norm, opt_pack_norm;

	/**
	 * Selected-state icons filled from the *_sel SVG resources; onClick shows the one for a tapped
	 * icon, and show() hides all of them except home's.
	 */
	private ImageView opt_home_sel, opt_share_sel, opt_reload_sel, opt_call_sel,
			opt_app_sel, opt_pack_sel;
	
	private ImageView opt_home1, opt_share1, opt_reload1, opt_call1,
	opt_app1, opt_pack1;

	private ImageView opt_home_norm;
	public RelativeLayout main_layot;
	HorizontalScrollView main_layout_menu;
	TextView mTitleTextView;
	/**
	 * Value of the launching intent's "From" extra; "Youtube", "FirstDialer" and "launch" select
	 * branches in loadpage. It stays "" when the intent carries no extras at all, because the
	 * exception from the null bundle is caught.
	 */
	String bundleString="";
	ProgressDialog prgDialog = null;
	/**
	 * One-shot timer that runs loadpage 100 ms after onCreate; onDestroy cancels it so the task
	 * does not fire after the activity is gone.
	 */
	Timer timer = null;
	/**
	 * Static so that refresh_list and the other static methods can reach the pager without an
	 * instance; it is assigned in loadpage.
	 */
	public static ViewPager mPager;


	/**
	 * Key in the "GCM" preferences for the versionCode that was current when the registration id
	 * was stored; getRegistrationId compares it with the running version.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROPERTY_REG_ID = "registration_id";
	/**
	 * Key in the "GCM" preferences that becomes true only after the backend answers SUCCESS; while
	 * it is false, each onCreate with network access opens the account picker again.
	 */
	public static final String IS_REG="is_registered";
	private GoogleCloudMessaging gcm;
	/**
	 * Request code for the Play Services error dialog that checkPlayServices shows for recoverable
	 * errors.
	 */
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Pending-notification count parsed in onCreateOptionsMenu; a value above zero is drawn as a
	 * badge on the bell icon.
	 */
	int count=0;
	/**
	 * True when the launch extra "From" is "Youtube"; loadpage then selects tab 1 right after
	 * building the tabs.
	 */
	public static boolean isyoutube=false;
	/**
	 * Most recent instance, assigned in onCreate.
	 */
	public static MenuActivity Menuactivity=null;
	/**
	 * Shared static flags: is_scroll_touch is set by the strip's touch listener and consumed by
	 * sendData, is_tab_select is set when tab 2 is chosen, and refresh_list3 and refresh_list4 set
	 * the content and banner flags before reattaching the pager.
	 */
	public static boolean is_scroll_touch=false,is_get_content=false,is_get_banner=false,is_content_null=false,is_banner_null=false,is_process_done=false,is_banner_process_done=false,is_from_home=false,is_from_async=false,is_tab_select=false;


	/**
	 * Request code for the account picker started in onCreate; onActivityResult only continues
	 * registration for this code with RESULT_OK.
	 */
	private static final int REQUEST_CODE_EMAIL = 11;
	/**
	 * Static action bar in tab navigation mode, assigned in loadpage; page swipes and the
	 * refresh_list methods keep its selected tab in step with mPager.
	 */
	public static ActionBar mActionBar;
	String TAG="VideoListActivity";
	private DisplayImageOptions options;
	boolean is_not_registered=false;
    String tnc_touched="";
    String server_tabs="";
	/**
	 * Pager adapter shared by the refresh_list methods; refresh_list1 always replaces it, while
	 * the others create one only when it is still null.
	 */
	public static MyFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * At most one AsynTaskLoading started from CallLoader is kept here; CallLoader cancels the
     * previous one before starting another, and onDestroy and onStop on a home-key exit cancel it.
     */
    public static AsynTaskLoading loader=null;
   
    /**
     * Key in the "GCM" preferences holding the account name that the backend accepted;
     * getRegistrationEmail returns "" until then.
     */
    public static String REG_EMAIL="user_email";
    int update_count=-1;
    /**
     * Set by DrawMainpage: true only when a stored newer version and a version message both exist
     * and isVersionValid accepts them.
     */
    boolean isupdate_version=false;
    /**
     * Counter badge over the strip; sendData fills it with the number of new ads and hides it when
     * that number is not positive.
     */
    TextView notification_bar;
    
    /**
     * Set to true by rn when checkMadcallApp_Install finds a listed package; while it is true, the
     * drawer's apps row shows the pre_app_msg toast instead of opening ApkListActivity. onDestroy
     * clears it, and so does onStop after a home-key exit.
     */
    private boolean isMadcall_install=false;
   
     public RelativeLayout.LayoutParams llLP, llLP1;
   	public RelativeLayout.LayoutParams mainh_layout_param;
     /**
      * Scratch holder reused in findviewbyid for each SVG resource before its picture drawable is
      * set on an icon.
      */
     SVG svg;
     
     ActionBar.Tab tab=null;

	ImageView img;
	SharedPreferences sp;
	/**
	 * Registration id shared by registerInBackground, sendRegistrationIdToBackend and
	 * onActivityResult; it is written on the AsyncTask's background thread.
	 */
	private String regId;
	private RequestParams params;
	/**
	 * Copy of IS_REG read in onCreate; when it is false and a network is up, the account picker
	 * starts.
	 */
	boolean is_app_init;

	
	/**
	 * Container view looked up near the end of loadpage; fill_tab removes its own pending
	 * callbacks from this view.
	 */
	RelativeLayout manu_layout;
	
	 
	/**
	 * Posted 500 ms after loadpage for a "FirstDialer" launch that is online after the first ever
	 * start. It first calls CallLoader, then checks for the listed packages. The first time a
	 * listed package is found while MADCALL_INSTALL reads "false", the key is set to "true" and
	 * dialog 39 is shown, so later runs skip the dialog. When no package is found, "true" is
	 * written through WriteDataIntoXML1.
	 */
	Runnable rn=new Runnable() {
		
		@Override
		public void run() {
			CallLoader("Loading...",context);
			
			if(checkMadcallApp_Install(context))
			{
				isMadcall_install=true;
				String Temp=savePref.ReadDataFromXML(context, "MADCALL_INSTALL", "false");
				if(Temp!=null && Temp.equalsIgnoreCase("false")){
					savePref.WriteDataIntoXML(context, "MADCALL_INSTALL", "true");
					showDialog(39);
				}
				
			}
			else
			{
				savePref.WriteDataIntoXML1(context, "MADCALL_INSTALL", "true");
			}
			// Clears any other pending post of rn, so a second post made before this run does not
			// run the check again.
			update_hadle.removeCallbacks(rn);
		}
	};
	/**
	 * Created as a field while the activity is constructed on the main thread, so rn runs on the
	 * UI thread, where showDialog must be called.
	 */
	Handler update_hadle=new Handler();
	
  
    /**
     * Mirrors the drawer state: the toggle callbacks and the caller_enable menu item set it, and
     * the back key closes the drawer instead of opening the exit dialog while it is true.
     */
    boolean is_drawer_open;
   
	CustomList adapter=null;
	/**
	 * Drawer labels parsed from "pref_drawer_item" split on "|"; when the array is non-empty,
	 * DrawMainpage reads indexes 0 to 6 from it.
	 */
	private String[] DRAWER_ITEM_SERVER=null;
	/**
	 * Fallback drawer labels used when no server labels are stored; their order matches the fields
	 * assigned in DrawMainpage.
	 */
	private String[] DRAWER_ITEM_CLIENT={"View Transaction History","Update","Share","Apps","T&C & FAQ's","Feedback","Exit"};
	private String  view_trans="",update="",share="",disable="",about="",feedback="",exit="";
	/**
	 * Set by dialog 22 from "third_force_update"; while it is true, pressing OK on dialog 13 or
	 * back on any dialog with the back-key listener shows a toast and finishes the activity.
	 */
	private boolean isforce_update=false;
	
	/**
	 * Row labels handed to CustomList for the drawer; DrawMainpage fills it with seven entries.
	 */
	ArrayList<String> planetList=null;
	/**
	 * Time of the last user interaction; onUserLeaveHint compares against it to guess that the
	 * home key was pressed, and onStop reads the resulting isHomeKey.
	 */
	long userInteractionTime=0;
	boolean isHomeKey=false;
	
	/**
	 * Creates the screen in a fixed order. It requests the action bar feature, inflates the layout
	 * and records whether this is the first launch. It then shows a spinner until loadpage runs
	 * 100 ms later on the UI thread. After initialising the image loader, it starts GCM
	 * registration when the "GCM" preferences show no completed registration, a network is up and
	 * Play Services are available. The registration then continues in onActivityResult.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView; requesting one afterwards
		// makes the platform throw.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.newvideo_list_activity);
		Log.w(TAG, "IN VideoListActivity");
		savePref = XMLCreateAndModify.getInstance();

		context = this;
		Menuactivity=MenuActivity.this;
		// Read before the "true" written below, so tnc_touched is "false" only on the very first
		// launch and "true" on every later one.
		tnc_touched=savePref.ReadDataFromXML(context, "menu_activity_first_time", "false");
		
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent has no extras; the resulting exception is
		// swallowed and bundleString keeps "".
		try {
			bundleString = extras.getString("From");
		} catch (Exception in) {
		}

		savePref.WriteDataIntoXML(context, "menu_activity_first_time", "true");
		// Spinner that is not cancelled by an outside touch; it stays up until the timer task
		// below has run loadpage and dismissed it.
		prgDialog = new ProgressDialog(this, R.style.MyTheme);
		prgDialog.setIndeterminate(true);
		prgDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
		prgDialog.setCancelable(true);
		prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		prgDialog.setCanceledOnTouchOutside(false);
		prgDialog.show();
		
		timer = new Timer();
		if (timer != null) {

			// The TimerTask runs on the Timer's own thread, so runOnUiThread moves loadpage and
			// the dismiss onto the main thread, where views may be touched; by then onCreate has
			// returned and the spinner is showing.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadpage();
							prgDialog.dismiss();

						}
					});

				}
			}, 100);
		}
	

		// Images loaded through the shared ImageLoader are cached in memory and on disk by default
		// once this configuration is installed.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);

		sp = getSharedPreferences("GCM", 0);

		// true only after a previous backend registration succeeded (see
		// sendRegistrationIdToBackend); false sends this launch through the account-picker path.
		is_app_init = sp.getBoolean(IS_REG, false);

		// Make sure the device has the proper dependencies.

		if (!is_app_init) {

			if (isNetworkAvailable(getApplicationContext())) {

				int status = GooglePlayServicesUtil
						.isGooglePlayServicesAvailable(getBaseContext());

				if (status == ConnectionResult.SUCCESS) {

					try {

						// Picker limited to accounts of type "com.google" and not forced to
						// prompt; its result arrives in onActivityResult with REQUEST_CODE_EMAIL.
						Intent intent = AccountPicker
								.newChooseAccountIntent(null, null,
										new String[] { "com.google" }, false,
										null, null, null, null);

						startActivityForResult(intent, REQUEST_CODE_EMAIL);
					} catch (ActivityNotFoundException e) {

					}
				} else {

					// Local request code for the error dialog. onActivityResult has no branch for
					// it, except that a RESULT_CANCELED result finishes this activity for any
					// request code.
					final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 10;

					Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
							status, this, REQUEST_CODE_RECOVER_PLAY_SERVICES);

					dialog.show();
				}
			}

		}

	}
	/**
	 * Returns true only when an active network exists and reports that it is connected. With no
	 * network at all, getActiveNetworkInfo returns null and the result is false. It is static so
	 * that it can be called with any context.
	 */
	public static boolean isNetworkAvailable(Context c) {
		ConnectivityManager connectivityManager = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Returns true only when Play Services report SUCCESS. For a recoverable error it shows the
	 * platform's fix-up dialog with PLAY_SERVICES_RESOLUTION_REQUEST, and for any other error it
	 * only logs; both cases return false, so onActivityResult skips registration.
	 */
	private boolean checkPlayServices() {

		int resultCode = GooglePlayServicesUtil

		.isGooglePlayServicesAvailable(getApplicationContext());

		if (resultCode != ConnectionResult.SUCCESS) {

			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {

				GooglePlayServicesUtil.getErrorDialog(resultCode, this,

						PLAY_SERVICES_RESOLUTION_REQUEST).show();

			}

			else {

				Log.i("GCM", "This device is not supported.");

			}

			return false;

		}

		return true;

	}

	/**
	 * Returns this app's versionCode from the PackageManager. The lookup is for the app's own
	 * package, so the checked NameNotFoundException is rethrown as a RuntimeException rather than
	 * handled.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

			throw new RuntimeException("Could not get package name: " + e);

		}

	}

	/**
	 * Returns the stored GCM id only when it is still valid for this build. The id comes from the
	 * XMLCreateAndModify key "GcmReqId", and the version it was stored under comes from the "GCM"
	 * preferences. An empty id returns "". A version mismatch clears IS_REG and also returns "",
	 * which makes the caller register again.
	 */
	private String getRegistrationId(Context context) {

		String registrationId = XMLCreateAndModify.getInstance()
				.ReadDataFromXML(context, "GcmReqId", "");

		final SharedPreferences prefs = getSharedPreferences("GCM",
				Context.MODE_PRIVATE);

		Log.e("GCM", "Registration ID In DB" + (registrationId.isEmpty() ? " missing" : " present"));

		if (registrationId.isEmpty()) {

			Log.i("GCM", "Registration not found.");

			return "";

		}

		// Integer.MIN_VALUE stands for "never stored", so it can never equal a real versionCode.
		// For example, an id saved at versionCode 5 and read after an update to 6 gives 5 != 6,
		// and the method returns "".
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,

		Integer.MIN_VALUE);

		int currentVersion = getAppVersion(getApplicationContext());

		if (registeredVersion != currentVersion) {

			final SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean(IS_REG, false);
			ed.commit();
			ed.clear();
			return "";
		}
		return registrationId;

	}

	/**
	 * Runs GCM registration off the main thread. gcm.register blocks until the GCM service
	 * answers, so it must not run on the UI thread. A non-empty id is sent to the backend from the
	 * same background thread. Any exception is caught and turned into an error string, so a failed
	 * attempt leaves IS_REG false, and the next onCreate tries again.
	 */
	private void registerInBackground(final String s_id, final boolean is_update) {

		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {

					// Created lazily because onActivityResult may already have set gcm before this
					// task runs.
					if (gcm == null) {
						gcm = GoogleCloudMessaging
								.getInstance(getApplicationContext());
					}
					regId = gcm.register("YOUR_GCM_SENDER_ID");
					Log.e("GCM REGISTRATION ID", "registration id received");

					// Only a non-empty id is sent; otherwise nothing is stored, and IS_REG stays
					// false.
					if (!regId.isEmpty()) {

						sendRegistrationIdToBackend(s_id, is_update);

					}

				} catch (Exception ex) {

					msg = "Error :" + ex.getMessage();
					ex.printStackTrace();
				}
				return msg;

			}

			@Override
			protected void onPostExecute(String msg) {

			}

		}.execute(null, null, null);
	}

	/**
	 * Writes the two values that getRegistrationId later compares: the id goes to the
	 * XMLCreateAndModify key "GcmReqId", and the current versionCode goes to the "GCM"
	 * preferences.
	 */
	private void storeRegistrationId(Context context, String regId) {

		XMLCreateAndModify.getInstance().WriteDataIntoXML(context, "GcmReqId",
				regId);

		final SharedPreferences prefs = getSharedPreferences("GCM",
				Context.MODE_PRIVATE);

		int appVersion = getAppVersion(context);

		Log.i("GCM", "Saving regId on app version " + appVersion);

		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt(PROPERTY_APP_VERSION, appVersion);

		editor.commit();

	}

	/**
	 * Static so that other code can read the accepted account name with only a context; the result
	 * is "" until a registration has succeeded.
	 */
	public static String getRegistrationEmail(Context c) {

		SharedPreferences prefs = c.getSharedPreferences("GCM",
				Context.MODE_PRIVATE);
		return prefs.getString(REG_EMAIL, "");
	}

	/**
	 * Sends the account name, the current regId and a fixed app type to registerGCM.php through
	 * Api_web. Only a JSON reply whose "status" equals "SUCCESS", ignoring case, marks the device
	 * as registered; any other reply or a failure leaves IS_REG false.
	 */
	private void sendRegistrationIdToBackend(final String s_id,
			final boolean is_update) {

		params = new RequestParams();
		params.put("email", s_id);
		params.put("gcm_id", regId);
		params.put("app_type", "mad1");
		Log.e("param", "registerGCM request prepared");
		Api_web.get("registerGCM.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String data) {

				try {
					Log.d("DATA FROM SERVER", data.toString());
					String status;

					// Malformed JSON or a missing "status" key throws inside the try, so that
					// reply is treated like a failed registration.
					final JSONObject jobj = new JSONObject(data);
					status = jobj.getString("status");

					// For example, {"status":"success"} passes because the comparison ignores
					// case.
					if (status.equalsIgnoreCase("SUCCESS")) {

						final SharedPreferences prefs = getSharedPreferences(
								"GCM", Context.MODE_PRIVATE);
						SharedPreferences.Editor ed = prefs.edit();
						// IS_REG and REG_EMAIL are committed before storeRegistrationId runs, so a
						// later getRegistrationId finds both the flag and the id.
						ed.putBoolean(IS_REG, true);
						ed.putString(REG_EMAIL, s_id);
						ed.commit();
						ed.clear();

						storeRegistrationId(getApplicationContext(), regId);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (getResources()
										.getString(R.string.use_cat)
										.equalsIgnoreCase("true")) {

								}
							}

						});

					}

					else {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {

							}

						});

					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

			@Override
			public void onFailure(Throwable e, String response) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

					}

				});

			}

			@Override
			public void onFinish() {
			}

		});

	}

	/**
	 * Continues registration after the account picker. With RESULT_OK for REQUEST_CODE_EMAIL and
	 * Play Services available, it registers in the background only when no valid stored id exists.
	 * A RESULT_CANCELED result with any request code closes this screen, so backing out of the
	 * picker exits. Any other combination is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == REQUEST_CODE_EMAIL && resultCode == RESULT_OK) {

			// Name of the chosen account, sent to the backend as "email" and stored as REG_EMAIL
			// on success.
			String accountName = data
					.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

			if (checkPlayServices()) {
				gcm = GoogleCloudMessaging.getInstance(this);
				regId = getRegistrationId(getApplicationContext());

				if (regId.isEmpty()) {

					registerInBackground(accountName, false);

				}

			}

		}

		else if (resultCode == RESULT_CANCELED) {

			MenuActivity.this.finish();

		}

	}

	/**
	 * Builds the whole screen on the UI thread, called once from onCreate's timer task. It logs an
	 * analytics event and retries GCM_Reg until it has succeeded. It then sets up the tabs and
	 * pager, the strip views and their sizes, the drawer, and the one-time notification alarm. It
	 * also starts the auto-hide timer for the strip, the notification service and a daily alarm.
	 * Finally it handles "FirstDialer" and "launch" starts and attaches a fresh pager adapter on
	 * tab 0.
	 */
	public void loadpage() {
		// Reset on every load so that the first switch to tab 1 in this session reloads the
		// sponsored list once (see onPageSelected).
		savePref.WriteDataIntoXML(context, "YoutubeFirstTime", "false");
		try {
			CollectionFunctions.callGA(context, "MenuActivity", "MenuActivity", "", "", CollectionFunctions.getCurrentTimeFormat(), "");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try{
		// GCM_Reg sets isgcm to "true" once the id is registered on the server, so this runs only
		// until registration has completed.
		String isgcm=XMLCreateAndModify.getInstance().ReadDataFromXML(context, "isgcm", "false");
		if(isgcm.trim().equalsIgnoreCase("false"))
			GCM_Reg(context);
		}catch(Exception e)
		{
			CollectionFunctions.ShowLog(TAG, "GCM "+e.toString());
		}
		
		
		
		// Screen size in pixels; set_layput_param and exitApplication size their views from these.
		// For example, a width of 1080 gives strip cells 180 px wide and 120 px tall.
		displayMetrics = getResources().getDisplayMetrics();
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mTitle = mDrawerTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (BounceListView) findViewById(R.id.left_drawer);
		
		
		// getActionBar depends on FEATURE_ACTION_BAR requested in onCreate. If anything here
		// throws, the catch leaves the remaining fields unset, and later calls on them fail inside
		// their own try blocks.
		try {
			mActionBar = getActionBar();
			
			mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			mPager = (ViewPager) findViewById(R.id.pager);
			fm = MenuActivity.this.getSupportFragmentManager();
			
		} catch (Exception in) {
		}
		
		 
		 
		ViewPager.SimpleOnPageChangeListener pageChangeListener = null;

		try {
			pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

				// Keeps the action bar tab in step with swipes. Page 1 also manages the sponsored
				// video list. When YoutubeShowOrNot allows it and no advertisement is active, an
				// online device with no cached list hides the no-inventory view and, the first
				// time this session, restarts SponseredFragment's loader. Offline, the cached list
				// is emptied and the no-internet text is shown.
				@Override
				public void onPageSelected(int position) {
					if (position == 0) {

						mActionBar.setSelectedNavigationItem(position);

					} else if (position == 1) {
						 
						mActionBar.setSelectedNavigationItem(position);
						{
							
							if(YoutubeShowOrNot(context) && !AdvertismentFragment.isAdvertsmnt)
							{
								
								if(CollectionFunctions.GetNetConnected(context))
								{
									// Only a null ytblist triggers a reload, so an already fetched
									// list is reused when the user swipes back to this page.
									if(CollectionObject.ytblist==null){
									
										if(SponseredFragment.noinventory!=null)
											SponseredFragment.noinventory.setVisibility(View.GONE);
									
									
									// YoutubeFirstTime flips to "true" here, so the loader restart
									// happens at most once per loadpage.
									if(savePref.ReadDataFromXML(context, "YoutubeFirstTime", "false").trim().equalsIgnoreCase("false"))
									{
										savePref.WriteDataIntoXML(context, "YoutubeFirstTime", "true");
										try{
											// Cancels any running loader before CallLoader starts
											// a new one, so two loads never run together.
											if(SponseredFragment.loader!=null)
											{
												SponseredFragment.loader.cancel(true);
												SponseredFragment.loader=null;
											}
										}
										catch(Exception e)
										{
											
										}
									
										SponseredFragment.CallLoader("",context);
									}
								}
								}
								else
								{
									if(CollectionObject.ytblist!=null){
										// Removes items from the last index down to 0, so the
										// indexes still to be visited never shift, and the list is
										// then dropped.
										for(int i=CollectionObject.ytblist.size()-1;i>=0;i--)
										{
											CollectionObject.ytblist.remove(CollectionObject.ytblist.get(i));
										}
										CollectionObject.ytblist=null;
									}
									if(SponseredFragment.noinventory!=null){
										SponseredFragment.noinventory.setVisibility(View.VISIBLE);
										SponseredFragment.noadimg.setText("No internet connectivity. Please check your internet connection.");
									}
									
								}
							}
							}

					} else if (position == 2) {
						mActionBar.setSelectedNavigationItem(position);

				}
					super.onPageSelected(position);
				}

			};
		} catch (Exception e) {
		}
		try {
			
			mPager.setOnPageChangeListener(pageChangeListener);
			manu_layout.postDelayed(fill_tab, 200);

			mActionBar.setDisplayShowTitleEnabled(true);

		} catch (Exception e) {
		}
		
		// Selecting a tab moves the pager to the same index and closes the drawer when it is open;
		// selecting tab 2 also raises is_tab_select. Reselecting a tab only closes the drawer.
		ActionBar.TabListener tabListener = null;
		try {
			tabListener = new ActionBar.TabListener() {

				@Override
				public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
					if(tab.getPosition()==2)
						is_tab_select=true;
					mPager.setCurrentItem(tab.getPosition());
					
					boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
			    if (drawerOpen) {
			    	mDrawerLayout.closeDrawers();
			    }

				}

				@Override
				public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

				}

				@Override
				public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
                      boolean is_drawer_open = mDrawerLayout.isDrawerOpen(mDrawerList);
                    
                      if (is_drawer_open) {
                    	  mDrawerLayout.closeDrawers();
                      }
				}

			};
		} catch (Exception e) {
		}
		try {
			// "pref_tabs" holds up to three titles separated by "|". With nothing stored, the
			// titles are "Advertisements", "Videos" and "Deals". Otherwise any null or empty slot
			// falls back to the default for that position, so the tab order always matches pager
			// pages 0, 1 and 2.
			server_tabs=savePref.ReadDataFromXML(context, "pref_tabs", "");
			if(server_tabs==null || server_tabs.equalsIgnoreCase(""))
			{
				tab = mActionBar
						.newTab().setText("Advertisements").setTabListener(
								tabListener);
				mActionBar.addTab(tab);
				tab = mActionBar
						.newTab().setText("Videos").setTabListener(
								tabListener);
				mActionBar.addTab(tab);
				tab = mActionBar.newTab().setText("Deals")
						.setTabListener(tabListener);
				mActionBar.addTab(tab);
			}
			else
			{
				String[] arr=CollectionFunctions.StringParse(server_tabs, "|");
				if(arr[0]!=null && !arr[0].equalsIgnoreCase(""))
				{
					tab = mActionBar
							.newTab().setText(arr[0]).setTabListener(
									tabListener);
					mActionBar.addTab(tab);
				}
				else
				{
					tab = mActionBar
							.newTab().setText("Advertisements").setTabListener(
									tabListener);
					mActionBar.addTab(tab);
				}
				
				
				
				if(arr[1]!=null && !arr[1].equalsIgnoreCase(""))
				{
					tab = mActionBar
							.newTab().setText(arr[1]).setTabListener(
									tabListener);
					mActionBar.addTab(tab);
				}
				else
				{
					tab = mActionBar
							.newTab().setText("Videos").setTabListener(
									tabListener);
					mActionBar.addTab(tab);
					
				}
				
				
				
				if(arr[2]!=null && !arr[2].equalsIgnoreCase(""))
				{
					tab = mActionBar
							.newTab().setText(arr[2]).setTabListener(
									tabListener);
					mActionBar.addTab(tab);
				}
				else
				{
					tab = mActionBar
							.newTab().setText("Deals").setTabListener(
									tabListener);
					mActionBar.addTab(tab);
				}
				
				
			}
		
			

			// White bar with a dark stacked tab row.
			mActionBar.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#FFFFFF")));
			mActionBar.setStackedBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#232323")));
			mActionBar.setIcon(R.drawable.app_icon);

			// The title TextView belongs to the platform, so it is found through the system
			// resource id "action_bar_title" in the "android" package. It is then centered across
			// the full screen width and enlarged.
			int id = Resources.getSystem().getIdentifier("action_bar_title",
					"id", "android");
			TextView txtTitle = (TextView) findViewById(id);
			txtTitle.setGravity(Gravity.CENTER);
			txtTitle.setWidth(width);
			txtTitle.setTextSize(25);
			txtTitle.setTextColor(Color.BLACK);
			mActionBar.setTitle("Home");
		} 
		
		catch (Exception e) {
		
		}


		// findviewbyid must run before set_layput_param, which reads the views it binds.
		// DrawMainpage must run before the drawer adapter is created, because it fills planetList.
		fm = getSupportFragmentManager();
		findviewbyid();
		DrawMainpage();
		set_layput_param();
		main_layout_menu = (HorizontalScrollView) findViewById(R.id.main_layout_menu);
		main_layout_menu.setVisibility(View.VISIBLE);
		
	
		 try{
	 		adapter = new CustomList(MenuActivity.this,
						planetList);
	 		
	 		mDrawerList.setAdapter(adapter);
	 		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
	 		// When the drawer has fully closed, show_minimize brings the strip back; when it has
	 		// fully opened, the strip is hidden so it does not show above the drawer.
	 		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
	 				R.string.drawer_close) {

	 			/** Called when a drawer has settled in a completely closed state. */
	 			@Override
	 			public void onDrawerClosed(View view) {
	 				is_drawer_open = false;
	 				show_minimize();
	 			}

	 			/** Called when a drawer has settled in a completely open state. */
	 			@Override
	 			public void onDrawerOpened(View drawerView) {
	 				is_drawer_open = true;
	 				main_layout_menu.setVisibility(View.GONE);
	 			}
	 		};

	 		// Set the drawer toggle as the DrawerListener
	 		mDrawerLayout.setDrawerListener(mDrawerToggle);
		}
		catch(Exception E)
		{
			
		}
		
		try {

			// The in-app notification alarms are scheduled only once: a non-empty
			// "pref_notification" together with a "false" first-time flag triggers
			// setMultipleSetAlarm and then sets the flag to "true".
			String notificationmsg = savePref.ReadDataFromXML(context,"pref_notification","");
			String is_set_notification=savePref.ReadDataFromXML(context, CollectionObject.SET_NOTIFICATION_FIRST_TIME, "false");
			

			if (notificationmsg == null || notificationmsg.equalsIgnoreCase("")) {

			} else if(is_set_notification.equalsIgnoreCase("false")) {

				savePref.WriteDataIntoXML(context, CollectionObject.SET_NOTIFICATION_FIRST_TIME, "true");

				InAppNotification.setMultipleSetAlarm(context);

			}

		} catch (Exception e1) {

		}
			
		
		manu_layout=(RelativeLayout)findViewById(R.id.manu_layout);
		

		// After 4 s, sendData refreshes the new-ad badge and collapses the strip unless it has
		// been scrolled in the meantime.
		main_layout_menu.postDelayed(sendData, 4000);
		
		// A "Youtube" start selects tab 1, which also fires the tab listener and moves the pager
		// to page 1.
		if(bundleString.trim().equalsIgnoreCase("Youtube"))
		{
			isyoutube=true;
			mActionBar.setSelectedNavigationItem(1);
	
		}
		else
		isyoutube=false;
		
		try {

		// A move gesture on the strip expands it and restarts the 3 s collapse timer. Returning
		// false lets the HorizontalScrollView still scroll.
		main_layout_menu.setOnTouchListener(new View.OnTouchListener() {

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View view, MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE:

		is_scroll_touch = true;

		main_layout_menu.setVisibility(View.VISIBLE);
		show();

		main_layout_menu.removeCallbacks(sendData);

		main_layout_menu.postDelayed(sendData, 3000);

		break;

		}

		return false;

		}

		});
		}
		catch(Exception e)
		{
			
		}
		notification_bar=(TextView)findViewById(R.id.opt_notifier);
		
		try {
	        
			
	        // When NewNotifyService is not running, any stale instance is stopped and the service
	        // is started again with an empty "pck" extra. A running service is left alone.
	        boolean checkService = CollectionFunctions.isServiceRunning(getApplicationContext(),NewNotifyService.class);

	        if (!checkService) {

	        	 CollectionFunctions.ShowLog(TAG, "Not running");
			        Intent int2 = new Intent(MenuActivity.this,NewNotifyService.class);
			        stopService(int2);

	            Intent serv = new Intent(MenuActivity.this,NewNotifyService.class);
	            serv.putExtra("pck","");
	             startService(serv);

	            } else {

	              CollectionFunctions.ShowLog(TAG, "survice running ");
	            }

	            CollectionFunctions.Getapp_package(getApplicationContext());
	           
	            } catch (Exception e) {  }
	        
		
			    // Intents are matched without their extras, so this lookup finds the alarm set by
			    // an earlier load as long as the class and request code 1 are the same.
			    Intent i = new Intent(context, NextDayAlarm.class);
		        i.putExtra("alarm_message", "O'Doyle Rules!");
		        
		        
		        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when none
		        // exists, which tells whether the daily alarm is already set, so it is scheduled
		        // only once.
		        PendingIntent sender = PendingIntent.getBroadcast(context, 1, i, PendingIntent.FLAG_NO_CREATE);
		        boolean alarmUp;
		        if (sender != null) {
		             alarmUp = true;
		        }else{
		             alarmUp = false;
		        }
		        

		        
		        if(!alarmUp)
				{
		        
		        PendingIntent pi = PendingIntent.getBroadcast(MenuActivity.this, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
		    
		        // The target is tomorrow at 01:00:00. Calendar is lenient by default, so adding
		        // one to DAY_OF_MONTH on the last day of a month rolls into the next month. For
		        // example, at 22:40 the first trigger is just over two hours away.
		        Calendar calendar = Calendar.getInstance();
		        calendar.setTimeInMillis(System.currentTimeMillis());
		        calendar.set(Calendar.DAY_OF_MONTH,
		                     calendar.get(Calendar.DAY_OF_MONTH) + 1);

		        calendar.set(Calendar.HOUR_OF_DAY, 1);
		        calendar.set(Calendar.MINUTE, 0);
		        calendar.set(Calendar.SECOND, 0);

		        // Repeats daily, starting tomorrow at 01:00
		        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		        // RTC_WAKEUP counts wall-clock time and wakes the device; the interval is 1000 *
		        // 60 * 60 * 24 = 86,400,000 ms.
		        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,

		                calendar.getTimeInMillis(), 1000 * 60 * 60 * 24, pi);
				}

		
		// Written as "true" on every load; several launch paths below write "false" before they
		// start another screen.
		savePref.WriteDataIntoXML(context, "InApp","true");

		try{
			// Deletes a downloaded app.apk from internal storage; a missing file or any other
			// error is only printed.
			CollectionFunctions.deleteFileFromPath(CollectionFunctions.getIntenalSDCardPath() + File.separator
					+ "app.apk");

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
		// Offline-only branch. A "FirstDialer" start after the first launch shows update dialog 22
		// when a newer version and a version message are stored. A "launch" start closes the
		// screen instead.
		if(!CollectionFunctions.GetNetConnected(context))
		{
		if(bundleString!=null && bundleString.equalsIgnoreCase("FirstDialer")){
			
		if(tnc_touched.trim().equalsIgnoreCase("true"))
		{
			String AppVersion = savePref.ReadDataFromXML(context, "third_version", "");
			
			if (!AppVersion.equalsIgnoreCase("")) {
			String savedVerion = savePref.ReadDataFromXML(context, "version_message", "");
			if (!savedVerion.equalsIgnoreCase("")) {
				
				
				if (CollectionFunctions.isVersionValid(CollectionFunctions.getAppVersion(context), AppVersion)) {
					
					showDialog(22);
				}
				
				}
			
			}
	
		}
		}
		else if(bundleString!=null && bundleString.equalsIgnoreCase("launch"))
		{
			finish();		
		}
		}
		}
		catch(Exception e)
		{
			
		}
	
		
		// A "FirstDialer" start may show the offline sync toast, and when online after the first
		// launch it posts rn 500 ms later.
		if(bundleString.trim().equalsIgnoreCase("FirstDialer"))
		{
			showInterNetConnectMsg(context);
			
			try {
				if(tnc_touched!=null && tnc_touched.trim().equalsIgnoreCase("true") && CollectionFunctions.GetNetConnected(context))
				{
					update_hadle.postDelayed(rn, 500);
				}
			} catch (Exception e) {
			}
			
		}
		// Attaches a fresh adapter and selects tab 0, which gives the pager its pages for this
		// load.
		refresh_list1(0);
	
	
	}
	
	
	/**
	 * Runs refresh_list1(0) once and removes any other pending post of itself, so repeated posts
	 * still refresh the pager only once.
	 */
	private Runnable fill_tab = new Runnable() {

		public void run() {
			
			manu_layout.removeCallbacks(fill_tab);
			
			refresh_list1(0);

			}
		};


	/**
	 * Reads "pre_madcall_app" as a comma-separated package list and returns true as soon as one
	 * trimmed entry is installed. A single entry returns its own result, and an empty list returns
	 * false. Any exception returns true, so a failed check is treated as installed. For example,
	 * "a.b, c.d" is split into two names, and each is checked after trimming.
	 */
	private boolean checkMadcallApp_Install(Context mContext){
		try {
			
			
			 String pckArray=XMLCreateAndModify.getInstance().ReadDataFromXML(context, "pre_madcall_app", "");
			    if(!pckArray.trim().equalsIgnoreCase(""))
			    {
		
			    if(pckArray.contains(","))
			    {
			    	String[] pkgname=CollectionFunctions.StringParse(pckArray, ",");
			    	if(pkgname!=null && pkgname.length>0){
			    		
			    		for(String str:pkgname)
			    		{
			    			boolean isins=CollectionFunctions.appInstalledOrNot(context, str.trim());
 			    			if(isins){
			    				return true;
			    			}
			    				
			    		}
			    	}
			    }
			    else
			    {
			    	 boolean isins=CollectionFunctions.appInstalledOrNot(context, pckArray);
 	 			    return isins;
			    }
			    
			    }
		
		} catch (Exception e) {
			return true;
		}
		
		
		return false;
	}
	
	/**
	 * Shows a long toast only when checkAdViewDetail is true, "SyncMsgEnable" is not "false" and
	 * there is no network. The text is the stored "SyncMsg" when set, otherwise the built-in
	 * reminder.
	 */
	private void  showInterNetConnectMsg(Context context)
	{
		try {

			String Temp = "Dear user, please connect to internet in every 2 days.  Otherwise your earned points will get lapsed.";
			
			if(CollectionFunctions.checkAdViewDetail(context)){
				String enb=savePref.ReadDataFromXML(context, "SyncMsgEnable", "false");
				if(!enb.equalsIgnoreCase("false"))
				{
					if(!CollectionFunctions.GetNetConnected(context))
					{
						
						String SyncMSg=savePref.ReadDataFromXML(context, "SyncMsg", "");
                        if(!SyncMSg.equalsIgnoreCase(""))
                        	Temp=SyncMSg;
						Toast.makeText(context, Temp, Toast.LENGTH_LONG).show();
					}
				}
	}
		} catch (Exception e) {
		}
		
	}
	

	
	/**
	 * Back is always consumed: it closes the drawer when open, otherwise it opens the exit
	 * confirmation. Every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(is_drawer_open){
				mDrawerLayout.closeDrawers();
			}
			else
			{
				try {
					exitApplication();
				} catch (Exception e) {
				e.printStackTrace();
				}
			}
			return true;
		}

		return super.onKeyDown(keyCode, event); // bubble up to other handlers
	}
	
	
		@Override
		public void onUserInteraction()
		{   
			userInteractionTime = System.currentTimeMillis();
			isHomeKey=false;
		    super.onUserInteraction();
		  
		}							

		/**
		 * Guesses a home-key exit. For example, an interaction at 1000 ms followed by this hint at
		 * 1050 ms gives 50 < 100, so isHomeKey becomes true, and onStop then runs its cleanup. The
		 * next onUserInteraction resets the flag.
		 */
		@Override
		protected void onUserLeaveHint()
		{
		    long currentTime = System.currentTimeMillis();
		    if ((currentTime - userInteractionTime) < 100) {
		        // Home key pressed
		    isHomeKey=true;
		      
		    }
			super.onUserLeaveHint();
		}

		/**
		 * Rebuilds the menu from the stored pending count. onResume invalidates the menu, so the
		 * count is read again every time the screen returns. A count above zero replaces the bell
		 * icon with a bitmap that has the number drawn on it.
		 */
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {

			XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
			String pending_notification = savePref.ReadDataFromXML(this,"pending_notification", "true");
		    String no_of_pending_notification = savePref.ReadDataFromXML(this,"number_of_pending_notification", "0");
		    
		   
		    // A missing or empty count becomes "0", so parseInt below gets a number for those
		    // cases.
		    if(no_of_pending_notification==null || no_of_pending_notification.equals(""))
		    {
		        no_of_pending_notification="0";
		    }
		    
		    pending_notification.equalsIgnoreCase("true");
		    
		    count= Integer.parseInt(no_of_pending_notification);
		    try {

				getMenuInflater().inflate(R.menu.main, menu);

				if (count > 0) {
					MenuItem menuItem = (MenuItem) menu
							.findItem(R.id.notification);

					menuItem.setIcon(buildCounterDrawable(count,
							R.drawable.bell));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		
		    
			return super.onCreateOptionsMenu(menu);
		}

		/**
		 * The notification item finishes any open InAppNotification instance and starts a fresh
		 * one. caller_enable opens or closes the right-hand drawer and flips is_drawer_open,
		 * hiding the strip or restoring it with show_minimize. Other items go to the default
		 * handling.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.notification:
			try {
		        	if(InAppNotification.notificatinbarActivity!=null )
		            	InAppNotification.notificatinbarActivity.finish();
		       
		        	
		        	Intent intent=new Intent(this,InAppNotification.class);
		            this.startActivity(intent);
		        } catch (Exception e) {
		        	e.printStackTrace();
				}  
		        	
				
				return true;
				
			case R.id.caller_enable:

			try {
		        	
		        	if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
		                mDrawerLayout.closeDrawer(Gravity.RIGHT);
		            } else {
		                mDrawerLayout.openDrawer(Gravity.RIGHT);
		            }
		        	if (is_drawer_open == false) {
						is_drawer_open = true;
						main_layout_menu.setVisibility(View.GONE);

					} else {
						is_drawer_open = false;
						show_minimize();
					}
		        } catch (Exception e) {
		        	e.printStackTrace();
				}  
				return true;

			default:
				
				return super.onOptionsItemSelected(item);
			}
		}
		
	/**
	 * Returns false only when "pref_youtube_enb_disble" reads "false" and an online tab URL is
	 * stored; every other case, including a failed read, returns true.
	 */
	private boolean YoutubeShowOrNot(Context context)
	{
		boolean Isshow=true;
		try{
		String Temp=savePref.ReadDataFromXML(context, "pref_youtube_enb_disble", "false");
		if(Temp.trim().equalsIgnoreCase("false") && !savePref.ReadDataFromXML(context,"pref_online_tab_url","").trim().equalsIgnoreCase("") )
			Isshow=false;
		}
		catch(Exception e)
		{
			
		}
		
		
		return Isshow;
	}
	
		
		/**
		 * Paired with activityStop in onStop, so EasyTracker records this screen as visible
		 * between the two calls.
		 */
		@Override
		protected void onStart() { 
		    super.onStart(); 
		    EasyTracker.getInstance(this).activityStart(this);
		   
		}

		/**
		 * Binds the strip views and registers this activity as the click listener on both the
		 * layouts and the icons, so either one reaches onClick. It then parses each selected and
		 * normal SVG resource and sets it as a picture drawable; the icons are filled through the
		 * *_norm fields, which point at the same views as opt_home1 through opt_pack1.
		 */
		private void findviewbyid() {
            notification_bar=(TextView)findViewById(R.id.opt_notifier);
			opt_home = (RelativeLayout) findViewById(R.id.opt_home_layout);
			opt_share = (RelativeLayout) findViewById(R.id.opt_share_layout);
			opt_reload = (RelativeLayout) findViewById(R.id.opt_reload_layout);
			opt_call = (RelativeLayout) findViewById(R.id.opt_call_layout);
			opt_app = (RelativeLayout) findViewById(R.id.opt_app_layout);
			opt_pack = (RelativeLayout) findViewById(R.id.opt_pack_layout);

			opt_home_text = (TextView) findViewById(R.id.opt_home_text);
			opt_share_text = (TextView) findViewById(R.id.opt_share_text);
			opt_reload_text = (TextView) findViewById(R.id.opt_reload_text);
			opt_call_text = (TextView) findViewById(R.id.opt_call_text);
			opt_app_text = (TextView) findViewById(R.id.opt_app_text);
			opt_pack_text = (TextView) findViewById(R.id.opt_pack_text);

			opt_home1 = (ImageView) findViewById(R.id.opt_home);
			opt_share1 = (ImageView) findViewById(R.id.opt_share);
			opt_reload1 = (ImageView) findViewById(R.id.opt_reload);
			opt_call1 = (ImageView) findViewById(R.id.opt_call);
			opt_app1 = (ImageView) findViewById(R.id.opt_app);
			opt_pack1 = (ImageView) findViewById(R.id.opt_pack);

			opt_home.setOnClickListener(this);
			opt_share.setOnClickListener(this);
			opt_reload.setOnClickListener(this);
			opt_call.setOnClickListener(this);
			opt_app.setOnClickListener(this);
			opt_pack.setOnClickListener(this);

			opt_home1.setOnClickListener(this);
			opt_share1.setOnClickListener(this);
			opt_reload1.setOnClickListener(this);
			opt_call1.setOnClickListener(this);
			opt_app1.setOnClickListener(this);
			opt_pack1.setOnClickListener(this);

			home_scroll = (ImageView) findViewById(R.id.opt_home_scroll);
			share_scroll = (ImageView) findViewById(R.id.opt_share_scroll);
			reload_scroll = (ImageView) findViewById(R.id.opt_reload_scroll);
			call_scroll = (ImageView) findViewById(R.id.opt_call_scroll);
			app_scroll = (ImageView) findViewById(R.id.opt_app_scroll);
			pack_scroll = (ImageView) findViewById(R.id.opt_pack_scroll);

			opt_home_sel = (ImageView) findViewById(R.id.opt_home_sel);
			opt_share_sel = (ImageView) findViewById(R.id.opt_share_sel);
			opt_reload_sel = (ImageView) findViewById(R.id.opt_reload_sel);
			opt_call_sel = (ImageView) findViewById(R.id.opt_call_sel);
			opt_app_sel = (ImageView) findViewById(R.id.opt_app_sel);
			opt_pack_sel = (ImageView) findViewById(R.id.opt_pack_sel);

			
			svg = SVGParser.getSVGFromResource(getResources(),
					R.raw.opt_home_sel);
			opt_home_sel.setImageDrawable(svg.createPictureDrawable());
			

			svg = SVGParser.getSVGFromResource(getResources(),
					R.raw.opt_share_sel);
			opt_share_sel.setImageDrawable(svg.createPictureDrawable());

			svg = SVGParser.getSVGFromResource(getResources(),
					R.raw.opt_reload_sel);
			opt_reload_sel.setImageDrawable(svg.createPictureDrawable());
			

			svg = SVGParser.getSVGFromResource(getResources(),
					R.raw.opt_call_sel);
			opt_call_sel.setImageDrawable(svg.createPictureDrawable());
			

			svg = SVGParser.getSVGFromResource(getResources(),
					R.raw.opt_app_sel);
			opt_app_sel.setImageDrawable(svg.createPictureDrawable());
			
			svg = SVGParser.getSVGFromResource(getResources(),
					R.raw.opt_pack_sel);
			opt_pack_sel.setImageDrawable(svg.createPictureDrawable());
			opt_home_norm = (ImageView) findViewById(R.id.opt_home);
			opt_share_norm = (ImageView) findViewById(R.id.opt_share);
			opt_reload_norm = (ImageView) findViewById(R.id.opt_reload);
			opt_call_norm = (ImageView) findViewById(R.id.opt_call);
			opt_app_norm = (ImageView) findViewById(R.id.opt_app);
			opt_pack_norm = (ImageView) findViewById(R.id.opt_pack);

			svg = SVGParser.getSVGFromResource(getResources(), R.raw.opt_home);
			opt_home_norm.setImageDrawable(svg.createPictureDrawable());

			svg = SVGParser.getSVGFromResource(getResources(), R.raw.opt_share);
			opt_share_norm.setImageDrawable(svg.createPictureDrawable());
			
				svg = SVGParser.getSVGFromResource(getResources(),
					R.raw.opt_reload);
			opt_reload_norm.setImageDrawable(svg.createPictureDrawable());
			
			
				svg = SVGParser.getSVGFromResource(getResources(),
					R.raw.opt_call);
			opt_call_norm.setImageDrawable(svg.createPictureDrawable());
			

				svg = SVGParser.getSVGFromResource(getResources(),
					R.raw.opt_pack);
			opt_pack_norm.setImageDrawable(svg.createPictureDrawable());
			

				svg = SVGParser
					.getSVGFromResource(getResources(), R.raw.opt_app);
			opt_app_norm.setImageDrawable(svg.createPictureDrawable());

		}

		/**
		 * Sizes every strip view from the screen width: each cell is a sixth of the width, and the
		 * labels and icons are a ninth of the width tall, while the highlight images keep
		 * WRAP_CONTENT height. For example, 720 px gives 120 px by 80 px. The *_norm pass repeats
		 * the same sizes on the views already set through their *1 twins.
		 */
		public void set_layput_param() {

			new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, width / 8);
			RelativeLayout.LayoutParams llLP1 = (RelativeLayout.LayoutParams) home_scroll.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			home_scroll.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) share_scroll.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			share_scroll.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) reload_scroll.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			reload_scroll.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) call_scroll.getLayoutParams();
			
			llLP1.width = width / 6;
			llLP1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			call_scroll.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) app_scroll.getLayoutParams();
			
			llLP1.width = width / 6;
			llLP1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			app_scroll.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) pack_scroll.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			pack_scroll.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) opt_home_text.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_home_text.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) opt_share_text.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_share_text.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) opt_reload_text.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_reload_text.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) opt_call_text.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_call_text.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) opt_app_text.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_app_text.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) opt_pack_text.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_pack_text.setLayoutParams(llLP1);

			llLP1 = (RelativeLayout.LayoutParams) opt_home_sel.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_home_sel.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_call_sel.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_call_sel.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_pack_sel.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_pack_sel.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_app_sel.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_app_sel.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_reload_sel.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_reload_sel.setLayoutParams(llLP1);

			
			llLP1 = (RelativeLayout.LayoutParams) opt_share_sel.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_share_sel.setLayoutParams(llLP1);
			
			
			
			
			
			llLP1 = (RelativeLayout.LayoutParams) opt_home1.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_home1.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_call1.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_call1.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_pack1.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_pack1.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_app1.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_app1.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_reload1.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_reload1.setLayoutParams(llLP1);

			
			llLP1 = (RelativeLayout.LayoutParams) opt_share1.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_share1.setLayoutParams(llLP1);
			
			
			
			
			llLP1 = (RelativeLayout.LayoutParams) opt_home_norm.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_home_norm.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_call_norm.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_call_norm.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_pack_norm.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_pack_norm.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_app_norm.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_app_norm.setLayoutParams(llLP1);

			

			llLP1 = (RelativeLayout.LayoutParams) opt_reload_norm.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_reload_norm.setLayoutParams(llLP1);

			
			llLP1 = (RelativeLayout.LayoutParams) opt_share_norm.getLayoutParams();
			llLP1.width = width / 6;
			llLP1.height = width / 9;
			opt_share_norm.setLayoutParams(llLP1);

		}

		/**
		 * Brings the strip back in its collapsed form: the strip and the home highlight are
		 * visible, while the other highlights and selected images and all six icons are hidden.
		 * Errors are swallowed because this can run before findviewbyid has bound the views.
		 */
		public void show_minimize() {
			try {

				main_layout_menu.setVisibility(View.VISIBLE);
				home_scroll.setVisibility(View.VISIBLE);
				home_scroll.setVisibility(View.VISIBLE);

				opt_app_sel.setVisibility(View.GONE);
				app_scroll.setVisibility(View.GONE);

				opt_pack_sel.setVisibility(View.GONE);
				pack_scroll.setVisibility(View.GONE);

				reload_scroll.setVisibility(View.GONE);

				opt_home_sel.setVisibility(View.GONE);

				opt_home1.setVisibility(View.GONE);

				opt_call1.setVisibility(View.GONE);

				opt_pack1.setVisibility(View.GONE);

				opt_app1.setVisibility(View.GONE);

				opt_reload1.setVisibility(View.GONE);

				opt_share1.setVisibility(View.GONE);

			
			} catch (Exception e) {

			}

		}

		/**
		 * Collapsed state used by sendData: all six icons and the home selected image are hidden,
		 * and the strip's other views keep their visibility.
		 */
		public void hide() {

			opt_home1.setVisibility(View.GONE);
			opt_home_sel.setVisibility(View.GONE);

			opt_call1.setVisibility(View.GONE);

			opt_pack1.setVisibility(View.GONE);

			opt_app1.setVisibility(View.GONE);

			opt_reload1.setVisibility(View.GONE);

			opt_share1.setVisibility(View.GONE);

		}

		/**
		 * Expanded state shown while the strip is being scrolled: all six icons are visible, the
		 * home selected image is shown, and the other selected images are hidden.
		 */
		public void show() {

			opt_home_sel.setVisibility(View.VISIBLE);

			opt_share1.setVisibility(View.VISIBLE);
			opt_reload1.setVisibility(View.VISIBLE);
			opt_call1.setVisibility(View.VISIBLE);
			opt_app1.setVisibility(View.VISIBLE);
			opt_pack1.setVisibility(View.VISIBLE);

			opt_home_norm.setVisibility(View.VISIBLE);
			opt_share_sel.setVisibility(View.GONE);
			opt_reload_sel.setVisibility(View.GONE);

			opt_call_sel.setVisibility(View.GONE);
			opt_pack_sel.setVisibility(View.GONE);
			opt_app_sel.setVisibility(View.GONE);
			

		}

		/**
		 * Posted 1 s after a strip action to reset the highlight to home: all selected images and
		 * every highlight except home's are hidden, and the six icons end up visible.
		 */
		private Runnable sendData1 = new Runnable() {

			public void run() {
				try {
					main_layout_menu.removeCallbacks(sendData1);

					home_scroll.setVisibility(View.VISIBLE);
					opt_home_sel.setVisibility(View.GONE);
					opt_app_sel.setVisibility(View.GONE);
					opt_pack_sel.setVisibility(View.GONE);
					opt_call_sel.setVisibility(View.GONE);
					opt_reload_sel.setVisibility(View.GONE);
					opt_share_sel.setVisibility(View.GONE);

					app_scroll.setVisibility(View.GONE);
					call_scroll.setVisibility(View.GONE);
					reload_scroll.setVisibility(View.GONE);
					pack_scroll.setVisibility(View.GONE);
					share_scroll.setVisibility(View.GONE);

					opt_home1.setVisibility(View.GONE);
					opt_call1.setVisibility(View.GONE);
					opt_pack1.setVisibility(View.GONE);
					opt_app1.setVisibility(View.GONE);
					opt_reload1.setVisibility(View.GONE);
					opt_share1.setVisibility(View.GONE);

					opt_home1.setVisibility(View.VISIBLE);
					opt_call1.setVisibility(View.VISIBLE);
					opt_pack1.setVisibility(View.VISIBLE);
					opt_app1.setVisibility(View.VISIBLE);
					opt_reload1.setVisibility(View.VISIBLE);
					opt_share1.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}

			}
		};

		// Updates the new-ad counter, then collapses the menu bar unless it was scrolled meanwhile
		private Runnable sendData = new Runnable() {

			// Badge count = stored "pref_is_ad_count_avail" minus the number of TotalNormalAd
			// files that exist on disk. For example, a stored 5 with 3 files gives 2, which is
			// shown and stored; zero or less hides the badge and stores "0". The static ad lists
			// are cleared afterwards, so each run counts only lists set since the last one.
			public void run() {
				try {
					int countgetnewAd = 0;
					int count_new = countofnewad(CollectionObject.normalAd, "normal");
					int total_new = count_new + countofnewad(CollectionObject.Telead, "telead");
					CollectionObject.normalAd = null;
					CollectionObject.Telead = null;
					int count_getnewAd = countofgetnewad(CollectionObject.TotalNormalAd);
					String normalAdcount = savePref.ReadDataFromXML(context, "pref_is_ad_count_avail", "0");
					if (Integer.parseInt(normalAdcount) > 0)
						countgetnewAd = Integer.parseInt(normalAdcount) - count_getnewAd;

					if (countgetnewAd != 0 && countgetnewAd > 0) {
						notification_bar.setText("" + countgetnewAd);
						notification_bar.setVisibility(View.VISIBLE);
						savePref.WriteDataIntoXML(context, "pref_is_ad_count_avail", "" + countgetnewAd);
					} else {
						savePref.WriteDataIntoXML(context, "pref_is_ad_count_avail", "0");
						notification_bar.setVisibility(View.GONE);
					}
					CollectionObject.TotalNormalAd = null;
				} catch (Exception e) {
				}
				// Without a scroll since the last run, the strip collapses and the timer stops.
				// After a scroll, the flag is cleared and the check is scheduled again in 3 s, so
				// the strip stays open while in use.
				try {
					if (!is_scroll_touch) {
						hide();
						main_layout_menu.removeCallbacks(sendData);
					} else {
						is_scroll_touch = false;
						main_layout_menu.removeCallbacks(sendData);
						main_layout_menu.postDelayed(sendData, 3000);
					}
				} catch (Exception e) {
					main_layout_menu.removeCallbacks(sendData);
				}
			}
		};

		/**
		 * Handles the six strip items, each reached through either its layout or its icon; the
		 * icon variants also show that item's selected image. Call opens the dialer with an empty
		 * number, and the call icon also finishes this screen. Pack needs a network and opens
		 * either the redeem page or NewLoading. App opens ApkListActivity, reload runs sync_advt,
		 * and share opens the share chooser.
		 */
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.opt_call_layout:
				if (1 == 1) {
					opt_home_sel.setVisibility(View.GONE);
					home_scroll.setVisibility(View.GONE);
					
					

					call_scroll.setVisibility(View.VISIBLE);
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:"));
					startActivity(intent);

					// The highlight set above is reset to home after 1 s by sendData1.
					main_layout_menu.postDelayed(sendData1, 1000);
				}

				break;
			case R.id.opt_call:
				if (1 == 1) {
					opt_home_sel.setVisibility(View.GONE);
					home_scroll.setVisibility(View.GONE);
					opt_home_norm.setVisibility(View.VISIBLE);
					opt_call_sel.setVisibility(View.VISIBLE);

					call_scroll.setVisibility(View.VISIBLE);
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:"));
					startActivity(intent);

					main_layout_menu.postDelayed(sendData1, 1000);
					this.finish();
				}

				break;
			case R.id.opt_pack_layout:
				try {
					if (CollectionFunctions.GetNetConnected(this)) {

						opt_home_sel.setVisibility(View.GONE);
						home_scroll.setVisibility(View.GONE);
						
						pack_scroll.setVisibility(View.VISIBLE);
						
						NewWebViewLandingPage.isProcessComplete=false;
						savePref.WriteDataIntoXML(context, "InApp","false");
					
						if (CollectionFunctions.GetNetConnected(context)) {
							String lasttime=savePref.ReadDataFromXML(context,"LastServerSyncTime","");	
							// With checkAdViewDetail false and a recorded last sync time, the
							// redeem page opens in WebPageView, using the stored "pre_redeem_url"
							// or the built-in base with getSimpleIMEI's value appended. Otherwise
							// NewLoading starts with Request 2. Either path finishes this screen.
							if(!CollectionFunctions.checkAdViewDetail(context) && !lasttime.trim().equalsIgnoreCase(""))
							{
								
								String url = savePref.ReadDataFromXML(context, "pre_redeem_url", 
										"http://offers.example:8080/offers/offers?id=")+CollectionFunctions.getSimpleIMEI(context);

								
								Intent i = new Intent(context, WebPageView.class);
								i.putExtra("From", "Menu");
								i.putExtra("url", url);
								i.putExtra("fromtag", "Offers");
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								this.startActivity(i);
								this.finish();
							}
							else{
							
								Intent i = new Intent(context, NewLoading.class);
								i.putExtra("From", "Menu");
								i.putExtra("Request", 2);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								this.startActivity(i);
								this.finish();
								
							}
						
						}
						else{
							showDialog(13);
						}

						main_layout_menu.postDelayed(sendData1, 1000);

						break;
						
					} else {
						showDialog(13);
						break;
					}
				} catch (Exception e) {
				}

				break;
			case R.id.opt_pack:
				try {
					if (CollectionFunctions.GetNetConnected(this)) {
						CollectionFunctions.checkAdViewDetail(this);

						opt_home_sel.setVisibility(View.GONE);
						home_scroll.setVisibility(View.GONE);
						opt_home_norm.setVisibility(View.VISIBLE);
						opt_pack_sel.setVisibility(View.VISIBLE);
						pack_scroll.setVisibility(View.VISIBLE);
						NewWebViewLandingPage.isProcessComplete=false;
						savePref.WriteDataIntoXML(context, "InApp","false");
						if (CollectionFunctions.GetNetConnected(context)) {
							String lasttime=savePref.ReadDataFromXML(context,"LastServerSyncTime","");	
							
							if(!CollectionFunctions.checkAdViewDetail(context) && !lasttime.trim().equalsIgnoreCase(""))
							{
								String url = savePref.ReadDataFromXML(context, "pre_redeem_url", 
										"http://offers.example:8080/offers/offers?id=")+CollectionFunctions.getSimpleIMEI(context);
								
								Intent i = new Intent(context, WebPageView.class);
								i.putExtra("From", "Menu");
								i.putExtra("url", url);
								i.putExtra("fromtag", "Offers");
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								this.startActivity(i);
								this.finish();
							}
							else{
							Intent i = new Intent(context, NewLoading.class);
							i.putExtra("From", "Menu");
							i.putExtra("Request", 2);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							this.startActivity(i);
							this.finish();
							}
						
						}
						else{
							showDialog(13);
						}

						break;
					} else {
						showDialog(13);
						break;
					}
				} catch (Exception e) {
				}

				break;
			case R.id.opt_app_layout:

				try {
					opt_home_sel.setVisibility(View.GONE);
					home_scroll.setVisibility(View.GONE);
					
					app_scroll.setVisibility(View.VISIBLE);
					Intent intent = new Intent(this,ApkListActivity.class);
					intent.putExtra("from", "opt_app");

					this.startActivity(intent);
					main_layout_menu.postDelayed(sendData1, 1000);
				} catch (Exception e) {
				}
				break;
			case R.id.opt_app:
				try {
					opt_home_sel.setVisibility(View.GONE);
					home_scroll.setVisibility(View.GONE);
					opt_home_norm.setVisibility(View.VISIBLE);
					opt_app_sel.setVisibility(View.VISIBLE);
					app_scroll.setVisibility(View.VISIBLE);
					Intent intent = new Intent(this,ApkListActivity.class);
					intent.putExtra("from", "opt_app");

					this.startActivity(intent);
					main_layout_menu.postDelayed(sendData1, 1000);
				} catch (Exception e) {
				}
				break;
			case R.id.opt_reload_layout:
				try {
					opt_home_sel.setVisibility(View.GONE);
					home_scroll.setVisibility(View.GONE);
					reload_scroll.setVisibility(View.VISIBLE);
					
					// Online, the ad sync runs after 100 ms; offline, dialog 13 reports that no
					// connection is available.
					if(CollectionFunctions.GetNetConnected(this))
					 main_layout_menu.postDelayed(sync_advt,100);
					else
						showDialog(13);

					main_layout_menu.postDelayed(sendData1, 1000);
				} catch (Exception e) {
				}

				break;
			case R.id.opt_reload:
				try {
					opt_home_sel.setVisibility(View.GONE);
					home_scroll.setVisibility(View.GONE);
					opt_home_norm.setVisibility(View.VISIBLE);
					opt_reload_sel.setVisibility(View.VISIBLE);
					reload_scroll.setVisibility(View.VISIBLE);
				
					
					if(CollectionFunctions.GetNetConnected(this))
					 main_layout_menu.postDelayed(sync_advt,100);
					else
						showDialog(13);

					main_layout_menu.postDelayed(sendData1, 1000);
				} catch (Exception e) {
				}
				break;

			case R.id.opt_share_layout:
				share();
				break;
			case R.id.opt_share:
				share();
				break;

			}

		}
		
		/**
		 * Shares FbShareMsg, or the built-in text when none is stored, through the system
		 * chooser.
		 */
		public void share()
		{
			String text = XMLCreateAndModify.getInstance()
					.ReadDataFromXML(this, "FbShareMsg",
							"Hey!, I found a nice app MAd! The APP which gives REWARD points to avail offers on operator based call");

			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(sendIntent, "Share via"));
		}
			
		/**
		 * Counts ads whose trimmed path is non-empty and names a file that exists on disk; a null
		 * or empty list counts 0.
		 */
		private int countofgetnewad(ArrayList<Ad> arralist) {
			int count=0;
			if(arralist!=null && arralist.size()>0){
				for(int i=0;i<arralist.size();i++){
					if(!arralist.get(i).getAdPath().trim().equalsIgnoreCase("")){
					File pfile=new File(arralist.get(i).getAdPath().trim());
					if(pfile!=null && pfile.exists())
					count++;
					}			
				}
			}
			
			
			return count;
		}
		
		
		 /**
		  * Starts an ad download unless a throttle applies. The throttle is only checked when
		  * "pref_request_flag" is "true" and the stored ad count is zero or less; if
		  * CheckdatemintimeDifference then returns true, dialog 15 is shown. Otherwise an online
		  * device records the current time as the last request and opens AdDownloadLoading with
		  * Request 3, finishing this screen, and an offline one gets dialog 13. Any exception,
		  * such as a non-numeric count, skips the action.
		  */
		 private Runnable sync_advt=new Runnable() {
				
				@Override
				public void run() {
					try {
						String sheduletime=savePref.ReadDataFromXML(context,"pref_request_time", "0");
						String lastupdatetime=savePref.ReadDataFromXML(context, "pref_requestcurrent_time", "0");
						String is_requestflage=savePref.ReadDataFromXML(context, "pref_request_flag", "false");
						int server_ad_count=Integer.parseInt(savePref.ReadDataFromXML(context, "pref_is_ad_count_avail", "0"));
						boolean iftrue=false;
						if(is_requestflage.trim().equalsIgnoreCase("true") && server_ad_count<=0)
							iftrue= CollectionFunctions.CheckdatemintimeDifference(lastupdatetime.trim(), sheduletime);
						
						if(!iftrue)
						{
							if (CollectionFunctions.GetNetConnected(context)) {
								String EndTime = CollectionFunctions.getCurrentTimeFormat();
								savePref.WriteDataIntoXML(context, "pref_requestcurrent_time", EndTime.trim());
								savePref.WriteDataIntoXML(context,  "InApp","false");
							Intent i = new Intent(context,	AdDownloadLoading.class);
							i.putExtra("Request", 3);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(i);
							finish();
							}
							else
							{
								showDialog(13);
							}
							
						}
						else
						{
							showDialog(15);
						}
						
					}
					catch(Exception e)
					{
						
					}
				}
			};

	
		
		/**
		 * For "telead" every entry with a non-empty path counts; for any other type the path must
		 * also name a file that exists. For example, three telead entries with paths but no files
		 * count 3, while the same entries as "normal" count 0.
		 */
		private int countofnewad(ArrayList<Ad> arralist,String Type) {
			int count=0;
			if(arralist!=null && arralist.size()>0){
				for(int i=0;i<arralist.size();i++){
					if(!arralist.get(i).getAdPath().trim().equalsIgnoreCase("")){
						
						if(!Type.trim().equalsIgnoreCase("telead")){
							File pfile=new File(arralist.get(i).getAdPath().trim());
							if(pfile!=null && pfile.exists())
							count++;
						}
						else
						{
							count++;
						}
					
					}			
				}
			}
			
			
			return count;
		}
	
	    
		/**
		 * Static entry for reattaching the pager after content has been fetched: marks content as
		 * fetched and processed, reuses the adapter when one exists, and selects the given tab. It
		 * needs fm, context, mPager and mActionBar from loadpage; otherwise the exception is
		 * swallowed.
		 */
		public static void refresh_list3(int index) {
			try {
				is_from_async=false;
				is_get_content=true;
				is_process_done=true;
				if(fragmentPagerAdapter==null)
					fragmentPagerAdapter = new MyFragmentPagerAdapter(fm,context);
				mPager.setAdapter(fragmentPagerAdapter);
				mActionBar.setSelectedNavigationItem(index);
				mPager.setCurrentItem(index);

			} catch (Exception in) {

			}
		}
		
		/**
		 * Same as refresh_list3 but for banners: it raises the banner flags before reattaching the
		 * pager and selecting the tab.
		 */
		public static void refresh_list4(int index) {
			try {
				is_from_async=false;
				is_get_banner=true;
				is_banner_process_done=true;
				if(fragmentPagerAdapter==null)
					fragmentPagerAdapter = new MyFragmentPagerAdapter(fm,context);
				mPager.setAdapter(fragmentPagerAdapter);
				mActionBar.setSelectedNavigationItem(index);
				mPager.setCurrentItem(index);

			} catch (Exception in) {

			}
		}

		/**
		 * Reattaches the pager only when mPager exists, selects the given tab, and finishes any
		 * open ApkListActivity so the user returns to this screen.
		 */
		public static void refresh_list(int index) {
			try {
				is_from_async=false;
				if(fragmentPagerAdapter==null)
					fragmentPagerAdapter = new MyFragmentPagerAdapter(fm,context);
				if(mPager!=null)
				{
				mPager.setAdapter(fragmentPagerAdapter);
				mActionBar.setSelectedNavigationItem(index);
				mPager.setCurrentItem(index);
				}
				if(ApkListActivity.activity!=null)
					ApkListActivity.activity.finish();
				

			} catch (Exception in) {
				in.printStackTrace();
			}
			
		
		}

		/**
		 * Always builds a new adapter, unlike the other refresh methods, so every page is created
		 * again. setAdapter runs before the tab is selected, because selecting a tab fires
		 * onTabSelected, which moves the pager.
		 */
		public static void refresh_list1(int index) {
			try {			
				fragmentPagerAdapter = new MyFragmentPagerAdapter(fm,context);
				mPager.setAdapter(fragmentPagerAdapter);
				mActionBar.setSelectedNavigationItem(index);
				mPager.setCurrentItem(index);
			
			} catch (Exception in) {
              in.printStackTrace();
			}
		}

		/**
		 * Builds the exit confirmation from dialogcustom. show() runs first so the AlertDialog's
		 * window exists before setContentView replaces its content. YES dismisses, calls
		 * finishAffinity on activity when it is set, and finishes this screen; NO only dismisses.
		 * Clearing the two focus flags lets the dialog's window take input focus and show the soft
		 * keyboard.
		 */
		private void exitApplication() {
			builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			mErrorAlert = builder.create();
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView = inflater.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(dialogView);

			Button yes = (Button) dialogView.findViewById(R.id.submit);
			Button no = (Button) dialogView.findViewById(R.id.regenerate);
			
			// Each button is a tenth of the screen height tall and half its width wide, so the two
			// sit side by side.
			yes.setHeight(height / 10);
			yes.setWidth(width / 2);
			yes.setText("YES");

			no.setHeight(height / 10);
			no.setWidth(width / 2);
			no.setText("NO");
	
			CollectionFunctions.SetTypeFaceButton(context, yes);
			CollectionFunctions.SetTypeFaceButton(context, no);
			TextView txt = (TextView) dialogView.findViewById(R.id.textView3);
			txt.setText("Are you sure, you want to exit ?");
			txt.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(context, txt);
			
			yes.setOnClickListener(new View.OnClickListener() {
						@SuppressLint("NewApi")
						public void onClick(View v) {

							DismissDialog();
							if (MenuActivity.activity != null){
								MenuActivity.activity.finishAffinity();
							}
							MenuActivity.this.finish();

						}
					});

			no.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							DismissDialog();

						}
					});

			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		}

	
		/**
		 * Registers through GCMRegistrar. Once the id is registered on the server, isgcm becomes
		 * "true", which stops loadpage from calling this again. checkDevice and checkManifest throw
		 * for an unsupported device or an incomplete manifest; the catch logs it and leaves isgcm
		 * unchanged, so the next load retries.
		 */
		private void GCM_Reg(Context mContext) {
			try {

				// checkDevice passes on API level 8 and above.
				if (checkDevice()) {
					checkNotNull("http://203.0.113.10:8080/push/GCMSend", "SERVER_URL");
					checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
					GCMRegistrar.checkDevice(mContext);
					GCMRegistrar.checkManifest(mContext);
					final XMLCreateAndModify savePref = XMLCreateAndModify
							.getInstance();
					// Registered on every call; onDestroy unregisters it, and that call's
					// exception is absorbed when it was never registered.
					registerReceiver(mHandleMessageReceiver, new IntentFilter(
							"com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));
					final String regId = GCMRegistrar
							.getRegistrationId(mContext);
					Log.i(TAG, "regId ::" + (regId.equals("") ? "none" : "present"));
					// "GcmReqId" is overwritten with the id GCMRegistrar holds right now, which is
					// "" when nothing is registered, before either branch runs.
					savePref.WriteDataIntoXML(mContext, "GcmReqId", regId);
					if (regId.equals("")) {

						Log.i(TAG, "Automatically registers ::");
						// GCMRegistrar.register only starts registration and does not return the
						// id, so isgcm stays "false" and a later load checks again.
						GCMRegistrar.register(mContext, "YOUR_GCM_SENDER_ID");

					} else {
						Log.i("GCMDemo", "already registers ::");
						// Only an id the server has recorded sets isgcm; otherwise registration
						// starts again and isgcm stays "false", so the next load retries.
						if (GCMRegistrar.isRegisteredOnServer(this)) {
							savePref.WriteDataIntoXML(context, "isgcm", "true");
							savePref.WriteDataIntoXML(mContext, "GcmReqId", regId);
						
						} else {
						
							savePref.WriteDataIntoXML(context, "isgcm", "false");
							GCMRegistrar.register(mContext, "YOUR_GCM_SENDER_ID");
							savePref.WriteDataIntoXML(mContext, "GcmReqId", regId);

						}

					}

				} else {
					Log.e("GCMDemo", "GCM does not support");
				
				}
			} catch (Exception e) {
				Log.e("GCMDemo", "Error in Call GCM" + e);
				e.printStackTrace();
			}
		}

		/**
		 * Minimum API level accepted by GCM_Reg before it calls the GCMRegistrar checks.
		 */
		public boolean checkDevice() {

			return Build.VERSION.SDK_INT >= 8;

		}

		/**
		 * Throws a NullPointerException whose message is the error_config string filled with name,
		 * so a missing setting is named in the log.
		 */
		private void checkNotNull(Object reference, String name) {
			if (reference == null) {
				throw new NullPointerException(getString(
						R.string.error_config, name));
			}
		}

		/**
		 * Receiving push messages
		 * */
		private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			}
		};

	
	    /**
	     * Fills planetList with seven labels, from the server list when one is stored or from
	     * DRAWER_ITEM_CLIENT otherwise, in the order history, update, share, apps, T&C, feedback,
	     * exit. It then sets isupdate_version: true only when "third_version" and
	     * "version_message" are both non-empty and isVersionValid accepts the current version
	     * against "third_version".
	     */
	    private void DrawMainpage(){
	    	planetList = new ArrayList<String>();
		
	    	DRAWER_ITEM_SERVER=CollectionFunctions.StringParse(savePref.ReadDataFromXML(context, "pref_drawer_item", ""), "|");
	    	if(DRAWER_ITEM_SERVER!=null && DRAWER_ITEM_SERVER.length>0)
	    	{
	    		view_trans=DRAWER_ITEM_SERVER[0];
	    		update=DRAWER_ITEM_SERVER[1];
	    		share=DRAWER_ITEM_SERVER[2];
	    		disable=DRAWER_ITEM_SERVER[3];
	    		about=DRAWER_ITEM_SERVER[4];
	    		feedback=DRAWER_ITEM_SERVER[5];
	    		exit=DRAWER_ITEM_SERVER[6];
	    		planetList.add(view_trans);
	    		planetList.add(update);
	    		planetList.add(share);
	    		planetList.add(disable);
	    		planetList.add(about);
	    		planetList.add(feedback);
	    		planetList.add(exit);
	    	}
	    	else
	    	{
	    		view_trans=DRAWER_ITEM_CLIENT[0];
	    		update=DRAWER_ITEM_CLIENT[1];
	    		share=DRAWER_ITEM_CLIENT[2];
	    		disable=DRAWER_ITEM_CLIENT[3];
	    		about=DRAWER_ITEM_CLIENT[4];
	    		feedback=DRAWER_ITEM_CLIENT[5];
	    		exit=DRAWER_ITEM_CLIENT[6];
	    		planetList.add(view_trans);
	    		planetList.add(update);
	    		planetList.add(share);
	    		planetList.add(disable);
	    		planetList.add(about);
	    		planetList.add(feedback);
	    		planetList.add(exit);
	    	}
	    	
	    	
	    	String AppVersion = savePref.ReadDataFromXML(context, "third_version", "");
			
			if (!AppVersion.equalsIgnoreCase("")) {
			String savedVerion = savePref.ReadDataFromXML(context, "version_message", "");
			if (!savedVerion.equalsIgnoreCase("")) {
				
				
				if (CollectionFunctions.isVersionValid(CollectionFunctions.getAppVersion(context), AppVersion)) {
					
					isupdate_version=true;
				}
				else
				{
					isupdate_version=false;
				}
			}else
			{
				isupdate_version=false;
			}
			
			
			}else
			{
				isupdate_version=false;
			}

	    }
	    
	    /**
	     * Builds and shows each dialog itself, then returns null. With a null result, Activity
	     * caches nothing and calls this again on every showDialog, so texts read from the store
	     * are fresh each time. Any previous mErrorAlert is closed first, so only one dialog is on
	     * screen. Case 24 opens the share chooser instead of a dialog, and unknown ids do nothing.
	     */
	    @Override
	    protected Dialog onCreateDialog(int id) { 
			if(mErrorAlert!=null){
	       mErrorAlert.cancel();
	       mErrorAlert.dismiss();
			}
			// Screen size taken from the display; these locals shadow the width and height fields
			// inside this method.
			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;
		
			AlertDialog.Builder builder;
			LayoutInflater inflater;
			View dialogView;
			Button yes, no, ok_btn, ok_btn1;
			TextView txt;
			
		    switch (id) {
		    // Exit confirmation like exitApplication's, except that YES does not finish this
		    // activity itself; it only calls finishAffinity on activity when that is set.
		    case 6:
		    	builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				mErrorAlert = builder.create();
				mErrorAlert.setCancelable(false);
				mErrorAlert.show();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.dialogcustom, null);
				mErrorAlert.setContentView(dialogView);

			 yes = (Button) dialogView.findViewById(R.id.submit);
			 no = (Button) dialogView.findViewById(R.id.regenerate);
				
				yes.setHeight(height / 10);
				yes.setWidth(width / 2);
				yes.setText("YES");

				no.setHeight(height / 10);
				no.setWidth(width / 2);
				no.setText("NO");
		
				CollectionFunctions.SetTypeFaceButton(context, yes);
				CollectionFunctions.SetTypeFaceButton(context, no);
				 txt = (TextView) dialogView.findViewById(R.id.textView3);
				txt.setText("Are you sure, you want to exit ?");
				txt.setTextColor(getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(context, txt);
				
				yes.setOnClickListener(new View.OnClickListener() {
							@SuppressLint("NewApi")
							public void onClick(View v) {

								DismissDialog();
								if (MenuActivity.activity != null){
									MenuActivity.activity.finishAffinity();
								}
								

							}
						});

				no.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {

								DismissDialog();

							}
						});

				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

				
				
				break;
		    // Single OK button: submit and regenerate are hidden and submitok spans the full
		    // width. When isforce_update is set, OK also shows the update toast and finishes.
		    case 13: /* for No internet */
				builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				mErrorAlert = builder.create();
				mErrorAlert.setCancelable(false);
				mErrorAlert.show();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.dialogcustom, null);
				mErrorAlert.setContentView(dialogView);
				ok_btn1 = (Button) dialogView.findViewById(R.id.submit);
				ok_btn1.setVisibility(View.GONE);
				ok_btn = (Button) dialogView.findViewById(R.id.submitok);
				ok_btn.setText("OK");
				ok_btn.setTextSize(15);
				ok_btn.setGravity(Gravity.CENTER);
		        
				ok_btn.setHeight(height / 10);
				ok_btn.setWidth(width);

				CollectionFunctions.SetTypeFaceButton(context, ok_btn);
				no = (Button) dialogView.findViewById(R.id.regenerate);
				no.setVisibility(View.GONE);
				txt = (TextView) dialogView.findViewById(R.id.textView3);
				txt.setText("No internet connectivity. Please check your internet connection.");
				txt.setTextSize(15);
				txt.setGravity(Gravity.CENTER);
				txt.setTextColor(getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(context, txt);
				
				ok_btn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v)
					{		

						DismissDialog();
						
						if(isforce_update){
							Toast.makeText(context,"Dear User, Newer version is available. Please update to continue using MAd", Toast.LENGTH_LONG).show();
							finish();
						}
					}
				});
				
				DialogDismissOnBackKey();
				
				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				
				break;	
				
		    // Shown by sync_advt when the throttle applies; OK only closes it.
		    case 15: /* no new ads available */
				builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				mErrorAlert = builder.create();
				mErrorAlert.setCancelable(false);
				mErrorAlert.show();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.dialogcustom, null);
				mErrorAlert.setContentView(dialogView);
				ok_btn1 = (Button) dialogView.findViewById(R.id.submit);
				ok_btn1.setVisibility(View.GONE);
				ok_btn = (Button) dialogView.findViewById(R.id.submitok);
				ok_btn.setText("OK");
				ok_btn.setTextSize(15);
				ok_btn.setGravity(Gravity.CENTER);
		        
				ok_btn.setHeight(height / 10);
				ok_btn.setWidth(width);

				CollectionFunctions.SetTypeFaceButton(context, ok_btn);
				no = (Button) dialogView.findViewById(R.id.regenerate);
				no.setVisibility(View.GONE);
				txt = (TextView) dialogView.findViewById(R.id.textView3);
				txt.setText("Currently there are no new ads available. Please try after some time.");
				txt.setTextSize(15);
				txt.setGravity(Gravity.CENTER);
				txt.setTextColor(getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(context, txt);
				
				ok_btn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v)
					{		

						DismissDialog();
						
					
					}
				});
				
				DialogDismissOnBackKey();
				
				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				
				break;	
	          // Confirms switching the app between enabled and disabled; the question depends on
	          // the current "AppEnable" value, which defaults to "true".
	          case 7:
	       	  String isEnable=XMLCreateAndModify.getInstance().ReadDataFromXML(context, "AppEnable", "true");
	       	  String Text="";
	       	  if(isEnable.equalsIgnoreCase("true")){
	       		  Text="Are you sure you want to Disable the application.";
	       	  }
	       	 else{
	       		 Text="Are you sure you want to Enable the application.";
	       	 }
				builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				mErrorAlert = builder.create();
				mErrorAlert.setCancelable(false);
				mErrorAlert.show();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.dialogcustom, null);
				mErrorAlert.setContentView(dialogView);

				yes = (Button) dialogView.findViewById(R.id.submit);
				no = (Button) dialogView.findViewById(R.id.regenerate);
				
				yes.setHeight(height / 10);
				yes.setWidth(width / 2);

				no.setHeight(height / 10);
				no.setWidth(width / 2);
		
				CollectionFunctions.SetTypeFaceButton(context, yes);
				CollectionFunctions.SetTypeFaceButton(context, no);
				 txt = (TextView) dialogView.findViewById(R.id.textView3);
				txt.setText(Text);
				txt.setTextColor(getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(context, txt);
				
				yes.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {

								DismissDialog();
								String Temp=XMLCreateAndModify.getInstance().ReadDataFromXML(context, "AppEnable", "true");
								if(Temp.equalsIgnoreCase("true"))
								{
									XMLCreateAndModify savePref=XMLCreateAndModify.getInstance();
									savePref.WriteDataIntoXML(context, "AppEnable", "false");
									savePref.WriteDataIntoXML(context, "CurrentStatus", "D");
									savePref.WriteDataIntoXML(context, "ChangeStatus", CollectionFunctions.getCurrentTimeFormat());
								   
									String Temp1=savePref.ReadDataFromXML(context,"ForceEnable","");
									if(Temp1.equalsIgnoreCase("")){
										Temp1="4";
									}
									// "ForceEnable" holds hours and defaults to "4" when empty: 4
									// × 60 × 60 × 1000 = 14,400,000 ms until AppEnableAlarm fires.
									// The product is computed in int before it is stored as long,
									// so it is exact up to 596 hours.
									long time_dis=Integer.parseInt(Temp1)*60*60*1000;

									Intent intent = new Intent(context, AppEnableAlarm.class);
									// Both branches build the same intent with request code 0, so
									// they refer to one alarm; cancelling before set leaves at
									// most one pending re-enable.
									PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

									AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
									alarmManager.cancel(pendingIntent);
									 alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + time_dis, pendingIntent);
								}
								 else
								 {
									 Intent intent = new Intent(context, AppEnableAlarm.class);
										PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
										AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
										 alarmManager.cancel(pendingIntent);
								      
									 XMLCreateAndModify savePref=XMLCreateAndModify.getInstance();
									 savePref.WriteDataIntoXML(context, "AppEnable", "true");
									 savePref.WriteDataIntoXML(context, "CurrentStatus", "E");
									 savePref.WriteDataIntoXML(context, "ChangeStatus", CollectionFunctions.getCurrentTimeFormat());
									 // Only when the widget is enabled is a CHANGE_STATUS
									 // broadcast sent to WidgetUpdate, marked as coming from
									 // "app".
									 String Temp1=savePref.ReadDataFromXML(context, "WidgetEnable", "false");
									 
									 if(Temp1.equalsIgnoreCase("true"))
										{
											Intent i = new Intent(context, WidgetUpdate.class);
											i.setAction("com.velrivel.ActivityClasses.intent.action.CHANGE_STATUS");
											i.putExtra("From", "app");
											sendBroadcast(i);					
											
										}
										
								 }
								// Starts this screen again with an empty "From" and CLEAR_TOP,
								// then finishes, so loadpage runs again with the new state.
								Intent i = new Intent(context, MenuActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								i.putExtra("From", "");
								startActivity(i);
								finish();
							}
						});

				no.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {

								DismissDialog();

							}
						});

				 DialogDismissOnBackKey();

				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		    	break;
	          
							// Shows the stored "ServerMsg" text with one OK button.
							case 20: /* for Show Current Message */
								builder = new AlertDialog.Builder(context);
								builder.setCancelable(false);
								mErrorAlert = builder.create();
								mErrorAlert.setCancelable(false);
								mErrorAlert.show();
								inflater = (LayoutInflater) context
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								dialogView = inflater.inflate(R.layout.dialogcustom, null);
								mErrorAlert.setContentView(dialogView);
								ok_btn1 = (Button) dialogView.findViewById(R.id.submit);
								ok_btn1.setVisibility(View.GONE);
								ok_btn = (Button) dialogView.findViewById(R.id.submitok);
								ok_btn.setText("OK");
								ok_btn.setTextSize(15);
								ok_btn.setGravity(Gravity.CENTER);
						        
								ok_btn.setHeight(height / 10);
								ok_btn.setWidth(width);

								CollectionFunctions.SetTypeFaceButton(context, ok_btn);
								no = (Button) dialogView.findViewById(R.id.regenerate);
								no.setVisibility(View.GONE);
								txt = (TextView) dialogView.findViewById(R.id.textView3);
								txt.setText(XMLCreateAndModify.getInstance().ReadDataFromXML(context, "ServerMsg", ""));
								txt.setTextSize(15);
								txt.setGravity(Gravity.CENTER);
								txt.setTextColor(getResources().getColor(R.color.white));
								CollectionFunctions.SetTypeFace(context, txt);
								
								ok_btn.setOnClickListener(new View.OnClickListener() {

									public void onClick(View v)
									{		

										DismissDialog();
									}
								});
								
								 DialogDismissOnBackKey();
								
								mErrorAlert.getWindow().clearFlags(
										WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
								
								break;		
								
		    // Update prompt showing the stored "version_message". The submit button reads BACK and
		    // the regenerate button reads UPDATE NOW. When "third_force_update" is "true", BACK
		    // shows a toast and finishes the screen, and isforce_update makes the back key and
		    // dialog 13 do the same.
		    case 22: /* for update message */
			       final String updatemsg=XMLCreateAndModify.getInstance().ReadDataFromXML(context, "version_message", "");
				builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				mErrorAlert = builder.create();
				mErrorAlert.setCancelable(false);
				mErrorAlert.show();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.dialogcustom, null);
				mErrorAlert.setContentView(dialogView);

				yes = (Button) dialogView.findViewById(R.id.submit);
				no = (Button) dialogView.findViewById(R.id.regenerate);
				
				yes.setHeight(height / 10);
				yes.setWidth(width / 2);

				no.setHeight(height / 10);
				no.setWidth(width / 2);
				yes.setText("BACK");
				no.setText("UPDATE NOW");
		
				CollectionFunctions.SetTypeFaceButton(context, yes);
				CollectionFunctions.SetTypeFaceButton(context, no);
				 txt = (TextView) dialogView.findViewById(R.id.textView3);
				txt.setText(updatemsg);
				txt.setTextColor(getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(context, txt);
				final XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
				final String Chk=savePref.ReadDataFromXML(context, "third_force_update", "false");
				
				
		           if(Chk.equalsIgnoreCase("true")){
		        	   isforce_update=true;
		           }
		           else
		           {
		        	   isforce_update=false;
		           }
		           
				yes.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if(Chk.equalsIgnoreCase("true")){
				        	   isforce_update=true;
				        	   Toast.makeText(context,"Dear User, Newer version is available. Please update to continue using MAd", Toast.LENGTH_LONG).show();
				        	   finish();
				           }
				           else
				           {
				        	   isforce_update=false;
				        	
				           }
							
								DismissDialog();
						}
						});
				no.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								DismissDialog();
								XMLCreateAndModify.getInstance().WriteDataIntoXML(context, "InApp","false");
								String PlayStoreUpdate=XMLCreateAndModify.getInstance().ReadDataFromXML(context, "pref_play_store_update", "false");
								if(PlayStoreUpdate!=null && !PlayStoreUpdate.equalsIgnoreCase("") && PlayStoreUpdate.equalsIgnoreCase("true"))
								{
									String download_url = "https://play.google.com/store/apps/details?id=com.velrivel.ActivityClasses";
									if(CollectionFunctions.GetNetConnected(context)){
										
										if (download_url != null && !download_url.equalsIgnoreCase("")) {
											try {
												try {
													startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.velrivel.ActivityClasses")));
												} catch (ActivityNotFoundException anfe) {

													startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download_url)));
												}
											} catch (Exception e) {
												e.printStackTrace();
												Toast.makeText(context, "Unable to process request. Please try after some time.", Toast.LENGTH_LONG).show();
											}
										}
										
									}
									else
									{
										showDialog(13);
									}
										
								}
								else
								{
									if(CollectionFunctions.GetNetConnected(context))
									{	
										Intent i = new Intent(context, NewLoading.class);
										i.putExtra("From", "UPDATE");
										i.putExtra("Request", 15);
										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										MenuActivity.this.startActivity(i);
										MenuActivity.this.finish();
									}
									else
									{
										showDialog(13);
									}
										
							     }
								
							}
						});

				 DialogDismissOnBackKey();

				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		    	break;	
		    	
		    // Shown when no newer version is stored or isVersionValid rejects it.
		    case 23: /* for No Update Available*/
				builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				mErrorAlert = builder.create();
				mErrorAlert.setCancelable(false);
				mErrorAlert.show();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.dialogcustom, null);
				mErrorAlert.setContentView(dialogView);
				ok_btn1 = (Button) dialogView.findViewById(R.id.submit);
				ok_btn1.setVisibility(View.GONE);
				ok_btn = (Button) dialogView.findViewById(R.id.submitok);
				ok_btn.setText("OK");
				ok_btn.setTextSize(15);
				ok_btn.setGravity(Gravity.CENTER);
		        
				ok_btn.setHeight(height / 10);
				ok_btn.setWidth(width);
		        ok_btn.setText("OK");

				CollectionFunctions.SetTypeFaceButton(context, ok_btn);
				no = (Button) dialogView.findViewById(R.id.regenerate);
				no.setVisibility(View.GONE);
				txt = (TextView) dialogView.findViewById(R.id.textView3);
				txt.setText("No Updates Available.");
				txt.setTextSize(15);
				txt.setGravity(Gravity.CENTER);
				txt.setTextColor(getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(context, txt);
				
				ok_btn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v)
					{		

						DismissDialog();
					}
				});
				
				DialogDismissOnBackKey();
				
				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				
				break;	
		    	
		    // Opens the system chooser with the stored "pref_share_message"; when that is empty, a
		    // short "No update found" toast is shown instead. No dialog is created for this id.
		    case 24:  /* for share */
		           String Share_message=this.savePref.ReadDataFromXML(context, "pref_share_message", "");
		           
		           if(Share_message!=null && !Share_message.equalsIgnoreCase(""))
		           {
		        	   Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
					    sharingIntent.setType("text/plain");
					    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
					    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Share_message);
					    startActivity(Intent.createChooser(sharingIntent, "Share To"));
		           }
		           else
		           {
		        	   Toast.makeText(context, "No update found", Toast.LENGTH_SHORT).show();
		           }
		        	
		        	
		    	break;
		    	
		    // Offline notice for videos and sponsored content, with a single OK button.
		    case 29: /* for No internet */
				builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				mErrorAlert = builder.create();
				mErrorAlert.setCancelable(false);
				mErrorAlert.show();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.dialogcustom, null);
				mErrorAlert.setContentView(dialogView);
				ok_btn1 = (Button) dialogView.findViewById(R.id.submit);
				ok_btn1.setVisibility(View.GONE);
				ok_btn = (Button) dialogView.findViewById(R.id.submitok);
				ok_btn.setText("OK");
				ok_btn.setTextSize(15);
				ok_btn.setGravity(Gravity.CENTER);
		        
				ok_btn.setHeight(height / 10);
				ok_btn.setWidth(width);

				CollectionFunctions.SetTypeFaceButton(context, ok_btn);
				no = (Button) dialogView.findViewById(R.id.regenerate);
				no.setVisibility(View.GONE);
				txt = (TextView) dialogView.findViewById(R.id.textView3);
				txt.setText("Dear user please connect to internet to view Ad video and Sponser content.");
				txt.setTextSize(15);
				txt.setGravity(Gravity.CENTER);
				txt.setTextColor(getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(context, txt);
				
				ok_btn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v)
					{		

						DismissDialog();
						
						
					}
				});
				
				DialogDismissOnBackKey();
				
				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				
				break;	

	
		    // Shown once by rn with the stored "pre_app_msg" text.
		    case 39: /* app message shown when a listed app is installed */
				builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				mErrorAlert = builder.create();
				mErrorAlert.setCancelable(false);
				mErrorAlert.show();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.dialogcustom, null);
				mErrorAlert.setContentView(dialogView);
				ok_btn1 = (Button) dialogView.findViewById(R.id.submit);
				ok_btn1.setVisibility(View.GONE);
				ok_btn = (Button) dialogView.findViewById(R.id.submitok);
				ok_btn.setText("OK");
				ok_btn.setTextSize(15);
				ok_btn.setGravity(Gravity.CENTER);
		        
				ok_btn.setHeight(height / 10);
				ok_btn.setWidth(width);

				CollectionFunctions.SetTypeFaceButton(context, ok_btn);
				no = (Button) dialogView.findViewById(R.id.regenerate);
				no.setVisibility(View.GONE);
				txt = (TextView) dialogView.findViewById(R.id.textView3);
				txt.setText(XMLCreateAndModify.getInstance().ReadDataFromXML(context,"pre_app_msg", ""));
				txt.setTextSize(15);
				txt.setTextColor(Color.WHITE);
				
				txt.setGravity(Gravity.CENTER);
				txt.setTextColor(getResources().getColor(R.color.white));
				CollectionFunctions.SetTypeFace(context, txt);
				
				ok_btn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v)
					{		

						DismissDialog();
						
						
					}
				});
				
				DialogDismissOnBackKey();
				
				mErrorAlert.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				
				break;	
		    
		    
		    default:
		    	
		    	break;
		    }
		    return null;
	    } 
		
		/**
		 * Cancels and dismisses the dialog in mErrorAlert, if any; the object stays referenced
		 * until the next dialog replaces it.
		 */
		private void DismissDialog() {

			if (mErrorAlert != null) {
				mErrorAlert.cancel();
				mErrorAlert.dismiss();
			}
		}

		/**
		 * Makes back close the current dialog and reports the key as handled. When isforce_update
		 * is set, back also shows the update toast and finishes the activity. Any other key is not
		 * consumed. Callers must have set mErrorAlert first, because the listener is attached to
		 * it.
		 */
		private void DialogDismissOnBackKey(){
			mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                              KeyEvent event) {
                	
                       if (KeyEvent.KEYCODE_BACK == keyCode) {
                    	  
                              if (mErrorAlert != null) {
                                    mErrorAlert.cancel();
                                    mErrorAlert.dismiss();
                              }
                              
                              if(isforce_update){
          						Toast.makeText(context,"Dear User, Newer version is available. Please update to continue using MAd", Toast.LENGTH_LONG).show();
          						finish();
          					}

                              return true;

                       }


                       return false;

                }

         });	
		}
		
		
	    
	    /**
	     * Static entry that replaces any running loader and starts a new one, unless
	     * CheckdatemintimeDifference reports that the time since "pref_mmx_requestcurrent_time" is
	     * still within "pref_mmx_request_time". A new request first records the current time as
	     * the last request and then starts AsynTaskLoading with bundle 13 and tag "MenuPage".
	     * PrepareRequest is called after execute with the given text.
	     */
	    public static void CallLoader(String text,Context mcontext) {
	        if (loader != null) {
	    		loader.cancel(true);
	    		loader = null;
	    	}
		    XMLCreateAndModify savePref=XMLCreateAndModify.getInstance();
		    int ibundle=13;
		    
		    String	sheduletime=savePref.ReadDataFromXML(mcontext,"pref_mmx_request_time", "0");
	    	String	lastupdatetime=savePref.ReadDataFromXML(mcontext, "pref_mmx_requestcurrent_time", "0");
	    	
	    	boolean iftrue= CollectionFunctions.CheckdatemintimeDifference(lastupdatetime.trim(), sheduletime);
	    	if(!iftrue){
	    		savePref.WriteDataIntoXML(mcontext, "pref_mmx_requestcurrent_time", CollectionFunctions.getCurrentTimeFormat().trim());
	    		loader = new AsynTaskLoading(mcontext, "Loading...",ibundle,"MenuPage");
		    	loader.execute();
	    		loader.PrepareRequest(text);
	    	}
		 
	    }

 	    /**
 	     * Cancels the timer, unregisters the GCM receiver, and cancels both this screen's loader
 	     * and SponseredFragment's, dismissing this loader's spinner first. It also removes pending
 	     * rn posts and clears AdvertismentFragment.isfrom_auto_date. Each step has its own try, so
 	     * a failure in one does not stop the others.
 	     */
 	    @Override
	    protected void onDestroy() {
	        
	        if (timer != null) {
	        	timer.cancel();
	        }
	        try {
	        	isMadcall_install=false;
	        	unregisterReceiver(mHandleMessageReceiver);
	            GCMRegistrar.onDestroy(this);
	        } catch (Exception e) {
	        }
	        try {
	        	if (loader != null){
			  loader.DismissProgressDialog();	
			  loader.cancel(true);
	          loader = null;
				}
	       
			} catch (Exception e) {

			}
	          
	        try {
	        	if(update_hadle!=null && rn!=null)
		          update_hadle.removeCallbacks(rn);
			} catch (Exception e) {
			}
	       
            AdvertismentFragment.isfrom_auto_date=false;  
            
	     	try {
				if (SponseredFragment.loader != null){
					 SponseredFragment.loader.cancel(true);
					SponseredFragment.loader = null;
				}
			} catch (Exception e) {

			}
	        super.onDestroy();
	        
	    }
	    
	    /**
	     * Always stops EasyTracker for this screen. After a home-key exit it also clears
	     * isMadcall_install, writes "InApp" as "false", cancels the loader and pending rn posts,
	     * and resets isHomeKey.
	     */
	    @Override
		protected void onStop() { 
		    EasyTracker.getInstance(this).activityStop(this);
		    if(isHomeKey){
		    	isMadcall_install=false;
		    	XMLCreateAndModify.getInstance().WriteDataIntoXML(context, "InApp","false");
		    	isHomeKey=false;
		    	try {
					if (loader != null){
				  loader.DismissProgressDialog();	
				  loader.cancel(true);
		          loader = null;
					}
		       
				} catch (Exception e) {

				}
		          
		        try {
		        	if(update_hadle!=null && rn!=null)
			          update_hadle.removeCallbacks(rn);
				} catch (Exception e) {
				}
		       
		    }
		    if(isHomeKey){
		    	isHomeKey=false;
		    	 
		    	try {
					if (SponseredFragment.loader != null){
						 SponseredFragment.loader.cancel(true);
						 SponseredFragment.loader = null;
					}
				} catch (Exception e) {

				}
		    	 if(!AdvertismentFragment.isfrom_auto_date){	    	 
		    	  
		    
		    	 }
		    	 
		    	
		    }
		    
		    super.onStop();
		 
		}

	    // Renders the counter badge layout into a bitmap used as the menu icon
	    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
	    	View view = LayoutInflater.from(this).inflate(R.layout.counter_menuitem_layout, null);
	    	view.setBackgroundResource(backgroundImageId);

	    	// A zero count hides the whole counter panel; otherwise the number is written into the
	    	// badge text.
	    	if (count == 0) {
	    		View counterTextPanel = view.findViewById(R.id.counterValuePanel);
	    		counterTextPanel.setVisibility(View.GONE);
	    	} else {
	    		TextView textView = (TextView) view.findViewById(R.id.count);
	    		textView.setText("" + count);
	    	}

	    	// The view is not attached to a window, so it is measured with UNSPECIFIED sizes and
	    	// laid out at its measured size before it can be drawn. The bitmap is copied before
	    	// the drawing cache is disabled, because disabling it discards the cached bitmap.
	    	view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
	    			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	    	view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

	    	view.setDrawingCacheEnabled(true);
	    	view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
	    	Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
	    	view.setDrawingCacheEnabled(false);

	    	return new BitmapDrawable(getResources(), bitmap);
	    }

	    /**
	     * Invalidating the menu makes onCreateOptionsMenu run again, so the notification badge
	     * reflects the count stored while the screen was away.
	     */
	    @Override
	    protected void onResume() {
	    	invalidateOptionsMenu();
	    	super.onResume();
	    }
	    
		/**
		 * Maps drawer rows to actions; which action a row runs depends on how many of the two web
		 * views are active. Each active web view pushes the later actions down one row. For
		 * example, the exit dialog is row 7 with none active, row 8 with one and row 9 with both,
		 * and row 1 always opens the transaction history.
		 */
		private class DrawerItemClickListener implements
				AdapterView.OnItemClickListener {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				XMLCreateAndModify savePref=XMLCreateAndModify.getInstance();
				if(position==0)
				{
					
				}
				else if (position==1)
				{
					// Writes "InApp" as "false" and opens Trans_History marked as coming from
					// "MenuPage"; a failure to start it is swallowed, and the drawer closes either
					// way.
					try 
					{
					 savePref.WriteDataIntoXML(context,  "InApp","false");
					 Intent i = new Intent(context, Trans_History.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("From", "MenuPage");
						startActivity(i);
					}
					catch(Exception e){}
					mDrawerLayout.closeDrawers();
					
				}
				else if (position==2)
				{
					// Position 2 opens the first web view when it is active, else the second one
					// when only it is active. When neither web view is active, it runs the update
					// check instead (dialog 22 or 23).
					String  FirstWebview=savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
					String  SecondWebview=savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
					
					
					if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
					{
						mDrawerLayout.closeDrawers();
						String temp=savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
			  			if(temp.trim().equalsIgnoreCase("true"))
				  			
			  			{
			  			String name=savePref.ReadDataFromXML(context, "first_webview_name", "WEB1");
			  			String browse_type=savePref.ReadDataFromXML(context, "first_webview_browse_type", "");
			  			String url=savePref.ReadDataFromXML(context, "first_webview_url", "");
			  			if(browse_type!=null && !browse_type.equalsIgnoreCase(""))
			  			{
			  			if(browse_type.equalsIgnoreCase("custom"))
			  			{
			  			Intent i = new Intent(	context,	 WebPageView.class);
			  									i.putExtra("From", "drawer");
			  									i.putExtra("fromtag", name);
			  									i.putExtra("url", url);
			  									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			  									startActivity(i);
			  			
			  			}
			  			else if(browse_type.equalsIgnoreCase("native"))
			  			{
			  			try
			  			{
			  				// For the "native" browse type the URL opens in an external viewer;
			  				// the "com.android.browser.headers" extra carries an "mdn" header
			  				// bundle for browsers that read it. If starting fails, a plain
			  				// ACTION_VIEW for the same URL is tried.
			  				Map<String, String> mExtraHeader=new HashMap<String, String>();
			  				mExtraHeader.put("mdn", "mdn");
			  							Intent intent = new Intent(Intent.ACTION_VIEW);
			  								Bundle bundle = new Bundle();
			  								
			  								intent.setData(Uri.parse(url));
			  								if(mExtraHeader!=null){
			  									for (String key : mExtraHeader.keySet()) {
			  										bundle.putString(key, mExtraHeader.get(key));
			  									}
			  								}
			  				
			  									// NO_HISTORY and EXCLUDE_FROM_RECENTS keep the
			  									// opened page out of the back stack and the
			  									// recent-apps list.
			  									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
			  											Intent.FLAG_ACTIVITY_NO_HISTORY | 
			  											Intent.FLAG_ACTIVITY_CLEAR_TOP | 
			  											Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);				
			  									intent.putExtra("com.android.browser.headers", bundle);
			  								startActivity(intent);			
			  							
			  			}catch(Exception e){
			  				e.printStackTrace();
			  				Intent intent = new Intent(Intent.ACTION_VIEW);
			  				intent.setData(Uri.parse(url));
			  				startActivity(intent);
			  			}
			  			
			  			}
			  			else
			  			{
			  									
			  			Intent i = new Intent(	context,	 WebPageView.class);
			  									i.putExtra("From", "drawer");
			  									i.putExtra("fromtag", name);
			  									i.putExtra("url", url);
			  									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			  									startActivity(i);
			  									
			  			}
			  			}
			  			else
			  			{
			  				Intent i = new Intent(	context,	 WebPageView.class);
			  					i.putExtra("From", "drawer");
			  					i.putExtra("fromtag", name);
			  					i.putExtra("url", url);
			  					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			  					startActivity(i);
			  			}
			  			
			  			}
					
					}
					else if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true"))){
						mDrawerLayout.closeDrawers();
						// Row 2 holds whichever web view is active, as CustomList shows it.
						String web=FirstWebview.trim().equalsIgnoreCase("true") ? "first" : "second";
						String temp=savePref.ReadDataFromXML(context, web+"_webview_is_active", "false");
			  			if(temp.trim().equalsIgnoreCase("true"))
				  			
			  			{
			  			String name=savePref.ReadDataFromXML(context, web+"_webview_name", "WEB1");
			  			String browse_type=savePref.ReadDataFromXML(context, web+"_webview_browse_type", "");
			  			String url=savePref.ReadDataFromXML(context, web+"_webview_url", "");
			  			if(browse_type!=null && !browse_type.equalsIgnoreCase(""))
			  			{
			  			if(browse_type.equalsIgnoreCase("custom"))
			  			{
			  			Intent i = new Intent(	context,	 WebPageView.class);
			  									i.putExtra("From", "drawer");
			  									i.putExtra("fromtag", name);
			  									i.putExtra("url", url);
			  									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			  									startActivity(i);
			  			
			  			}
			  			else if(browse_type.equalsIgnoreCase("native"))
			  			{
			  			try
			  			{
			  				Map<String, String> mExtraHeader=new HashMap<String, String>();
			  				mExtraHeader.put("mdn", "mdn");
			  							Intent intent = new Intent(Intent.ACTION_VIEW);
			  								Bundle bundle = new Bundle();
			  								
			  								intent.setData(Uri.parse(url));
			  								if(mExtraHeader!=null){
			  									for (String key : mExtraHeader.keySet()) {
			  										bundle.putString(key, mExtraHeader.get(key));
			  									}
			  								}
			  				
			  									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
			  											Intent.FLAG_ACTIVITY_NO_HISTORY | 
			  											Intent.FLAG_ACTIVITY_CLEAR_TOP | 
			  											Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);				
			  									intent.putExtra("com.android.browser.headers", bundle);
			  								startActivity(intent);			
			  							
			  			}catch(Exception e){
			  				e.printStackTrace();
			  				Intent intent = new Intent(Intent.ACTION_VIEW);
			  				intent.setData(Uri.parse(url));
			  				startActivity(intent);
			  			}
			  			
			  			}
			  			else
			  			{
			  									
			  			Intent i = new Intent(	context,	 WebPageView.class);
			  									i.putExtra("From", "drawer");
			  									i.putExtra("fromtag", name);
			  									i.putExtra("url", url);
			  									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			  									startActivity(i);
			  									
			  			}
			  			}
			  			else
			  			{
			  				Intent i = new Intent(	context,	 WebPageView.class);
			  					i.putExtra("From", "drawer");
			  					i.putExtra("fromtag", name);
			  					i.putExtra("url", url);
			  					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			  					startActivity(i);
			  			}
			  			
			  			}
					
					}
					else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false")){
			
						String AppVersion = savePref.ReadDataFromXML(context, "third_version", "");
						
						if (!AppVersion.equalsIgnoreCase("")) {
						String savedVerion = savePref.ReadDataFromXML(context, "version_message", "");
						if (!savedVerion.equalsIgnoreCase("")) {
							
							
							if (CollectionFunctions.isVersionValid(CollectionFunctions.getAppVersion(context), AppVersion)) {
								
								showDialog(22);
							}
							else
							{
								
								showDialog(23);
							}
							
							}else
							{
								showDialog(23);
							}
						
						}
						else
						{
							showDialog(23);
						}
						mDrawerLayout.closeDrawers();
					}
					
				}
				else if (position==3)
				{
					// Position 3 shows the second web view when both are active, the update check
					// when only one is, and share (case 24) when neither is.
					String  FirstWebview=savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
					String  SecondWebview=savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
					
					
					if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
					{
						mDrawerLayout.closeDrawers();
						String temp=savePref.ReadDataFromXML(context,"second_webview_is_active", "false");
			  			if(temp.trim().equalsIgnoreCase("true"))
				  			
			  			{
			  			String name=savePref.ReadDataFromXML(context, "second_webview_name", "WEB1");
			  			String browse_type=savePref.ReadDataFromXML(context, "second_webview_browse_type", "");
			  			String url=savePref.ReadDataFromXML(context, "second_webview_url", "");
			  			if(browse_type!=null && !browse_type.equalsIgnoreCase(""))
			  			{
			  			if(browse_type.equalsIgnoreCase("custom"))
			  			{
			  			Intent i = new Intent(	context,	 WebPageView.class);
			  									i.putExtra("From", "drawer");
			  									i.putExtra("fromtag", name);
			  									i.putExtra("url", url);
			  									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			  									startActivity(i);
			  			
			  			}
			  			else if(browse_type.equalsIgnoreCase("native"))
			  			{
			  			try
			  			{
			  				Map<String, String> mExtraHeader=new HashMap<String, String>();
			  				mExtraHeader.put("mdn", "mdn");
			  							Intent intent = new Intent(Intent.ACTION_VIEW);
			  								Bundle bundle = new Bundle();
			  								
			  								intent.setData(Uri.parse(url));
			  								if(mExtraHeader!=null){
			  									for (String key : mExtraHeader.keySet()) {
			  										bundle.putString(key, mExtraHeader.get(key));
			  									}
			  								}
			  				
			  									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
			  											Intent.FLAG_ACTIVITY_NO_HISTORY | 
			  											Intent.FLAG_ACTIVITY_CLEAR_TOP | 
			  											Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);				
			  									intent.putExtra("com.android.browser.headers", bundle);
			  								startActivity(intent);			
			  							
			  			}catch(Exception e){
			  				e.printStackTrace();
			  				Intent intent = new Intent(Intent.ACTION_VIEW);
			  				intent.setData(Uri.parse(url));
			  				startActivity(intent);
			  			}
			  			
			  			}
			  			else
			  			{
			  									
			  			Intent i = new Intent(	context,	 WebPageView.class);
			  									i.putExtra("From", "drawer");
			  									i.putExtra("fromtag", name);
			  									i.putExtra("url", url);
			  									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			  									startActivity(i);
			  									
			  			}
			  			}
			  			else
			  			{
			  				Intent i = new Intent(	context,	 WebPageView.class);
			  					i.putExtra("From", "drawer");
			  					i.putExtra("fromtag", name);
			  					i.putExtra("url", url);
			  					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			  					startActivity(i);
			  			}
			  			
			  			}
					
					}
					else if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true"))){
						
						String AppVersion = savePref.ReadDataFromXML(context, "third_version", "");
						
						if (!AppVersion.equalsIgnoreCase("")) {
						String savedVerion = savePref.ReadDataFromXML(context, "version_message", "");
						if (!savedVerion.equalsIgnoreCase("")) {
							
							
							if (CollectionFunctions.isVersionValid(CollectionFunctions.getAppVersion(context), AppVersion)) {
								
								showDialog(22);
							}
							else
							{
								showDialog(23);
								
							}
							
							}else
							{
								showDialog(23);
							}
						
						}
						else
						{
							showDialog(23);
						}
						mDrawerLayout.closeDrawers();
						
					}
					else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false")){
						
						
						showDialog(24);
					
						mDrawerLayout.closeDrawers();
					}
					
				}
				else if(position==4)
				{
					// Position 4 runs the update check when both are active, share when only one
					// is, and the apps list when neither is.
					String  FirstWebview=savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
					String  SecondWebview=savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
                	
					if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
					{
						String AppVersion = savePref.ReadDataFromXML(context, "third_version", "");
						
						if (!AppVersion.equalsIgnoreCase("")) {
						String savedVerion = savePref.ReadDataFromXML(context, "version_message", "");
						if (!savedVerion.equalsIgnoreCase("")) {
							
							
							if (CollectionFunctions.isVersionValid(CollectionFunctions.getAppVersion(context), AppVersion)) {
								
								showDialog(22);
							}
							else
							{
								showDialog(23);
								
							}
							
							}else
							{
								showDialog(23);
							}
						
						}
						else
						{
							showDialog(23);
						}
						mDrawerLayout.closeDrawers();
					}
					else if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true")))
					{
						
						
						showDialog(24);
					
						mDrawerLayout.closeDrawers();
					}
					else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false"))
					{
						if(!isMadcall_install){
							Intent intent = new Intent(context, ApkListActivity.class);
		    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
		    						Intent.FLAG_ACTIVITY_CLEAR_TOP | 
		    						Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | 
		    						Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		    				intent.putExtra("from", "");
		    			
		    				startActivity(intent);
						}
						else
						{
							String Temp=savePref.ReadDataFromXML(context, "pre_app_msg", "This option is not available at this movement.");
							Toast.makeText(context, Temp, 1).show();
						}
					
						mDrawerLayout.closeDrawers();
					}
				
				}
				else if(position==5)
				{
					String  FirstWebview=savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
					String  SecondWebview=savePref.ReadDataFromXML(context, "second_webview_is_active", "false");

					if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
					{
						showDialog(24);

						mDrawerLayout.closeDrawers();
					}
					else if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true")))
					{
						if(!isMadcall_install){
							Intent intent = new Intent(context, ApkListActivity.class);
		    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
		    						Intent.FLAG_ACTIVITY_CLEAR_TOP | 
		    						Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | 
		    						Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		    				intent.putExtra("from", "");
		    			
		    				startActivity(intent);
						}
						else
						{
							String Temp=savePref.ReadDataFromXML(context, "pre_app_msg", "This option is not available at this movement.");
							Toast.makeText(context, Temp, 1).show();
						}
						
						mDrawerLayout.closeDrawers();
					}
					else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false"))
					{
						try
						{
						 Intent i = new Intent(	context,	 TermsFaqActivity.class);
			   		     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			   		     startActivity(i);
			   		    
						}catch(Exception e){}
			   		
						mDrawerLayout.closeDrawers();
					}
				}
				else if(position==6)
				{
					
					String  FirstWebview=savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
					String  SecondWebview=savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
					
					if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
					{
						if(!isMadcall_install){
							Intent intent = new Intent(context, ApkListActivity.class);
		    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
		    						Intent.FLAG_ACTIVITY_CLEAR_TOP | 
		    						Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | 
		    						Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		    				intent.putExtra("from", "");
		    			
		    				startActivity(intent);
						}
						else
						{
							String Temp=savePref.ReadDataFromXML(context, "pre_app_msg", "This option is not available at this movement.");
							Toast.makeText(context, Temp, 1).show();
						}
					
						mDrawerLayout.closeDrawers();
					}
					else if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true")))
					{
						
						
						try
						{
						 Intent i = new Intent(	context,	 TermsFaqActivity.class);
			   		     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			   		     startActivity(i);
			   		    
						}catch(Exception e){}
			   		
						mDrawerLayout.closeDrawers();
					}
					else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false"))
					{
					
						String url = "";
						// The feedback URL is the stored "pref_feedback_url", or the built-in
						// base, with getSimpleIMEI's value appended; online it opens in
						// WebPageView and this screen finishes, and offline dialog 13 is shown.
						url = savePref.ReadDataFromXML(context, "pref_feedback_url", "http://feedback.example/cms/store/view.php?id=")+CollectionFunctions.getSimpleIMEI(context);
						
						try
						{
							if (CollectionFunctions.GetNetConnected(context)) {
							Intent i = new Intent(			context,			WebPageView.class);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									i.putExtra("url", url);
									i.putExtra("From", "FEEDBACK");
									i.putExtra("fromtag", "Feedback");
									startActivity(i);
									finish();
								}
								else
								{
									showDialog(13);
								}
							    
							    }catch(Exception e){
							    
							    Log.i(TAG, "Exception" + e.toString());
							}
			   		
						mDrawerLayout.closeDrawers();
					}
					
					
				}
				else if(position==7)
				{
					String  FirstWebview=savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
					String  SecondWebview=savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
					
					if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
					{
					
						
						try
						{
						 Intent i = new Intent(	context,	 TermsFaqActivity.class);
			   		     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			   		     startActivity(i);
			   		     
						}catch(Exception e){}
			   		
						mDrawerLayout.closeDrawers();
					}
					else if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true")))
					{
						
						
						String url = "";
						url = savePref.ReadDataFromXML(context, "pref_feedback_url", "http://feedback.example/cms/store/view.php?id=")+CollectionFunctions.getSimpleIMEI(context);
						
						try
						{
							if (CollectionFunctions.GetNetConnected(context)) {
							Intent i = new Intent(			context,			WebPageView.class);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									i.putExtra("url", url);
									i.putExtra("From", "FEEDBACK");
									i.putExtra("fromtag", "Feedback");
									startActivity(i);
									finish();
								}
								else
								{
									showDialog(13);
								}
							    
							    }catch(Exception e){
							    
							    Log.i(TAG, "Exception" + e.toString());
							}
							 
			   		     
						mDrawerLayout.closeDrawers();
					}
					else if(FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("false"))
					{
						mDrawerLayout.closeDrawers();	
						try {
							exitApplication();
						} catch (Exception e) {
				        e.printStackTrace();
						}
					
						}
					
				}
				else if(position==8)
				{
					// Position 8 opens feedback when both are active, and the exit dialog when
					// only one is.
					String  FirstWebview=savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
					String  SecondWebview=savePref.ReadDataFromXML(context, "second_webview_is_active", "false");

					if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
					{
						
						
						String url = "";
						url = savePref.ReadDataFromXML(context, "pref_feedback_url", "http://feedback.example/cms/store/view.php?id=")+CollectionFunctions.getSimpleIMEI(context);
						
						try
						{
							if (CollectionFunctions.GetNetConnected(context)) {
							Intent i = new Intent(			context,			WebPageView.class);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									i.putExtra("url", url);
									i.putExtra("From", "FEEDBACK");
									i.putExtra("fromtag", "Feedback");
									startActivity(i);
									finish();
								}
								else
								{
									showDialog(13);
								}
							    
							    }catch(Exception e){
							    
							    Log.i(TAG, "Exception" + e.toString());
							}
							 
			   		     
						mDrawerLayout.closeDrawers();
					}
					else if((FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("false")) || (FirstWebview.trim().equalsIgnoreCase("false") && SecondWebview.trim().equalsIgnoreCase("true")))
					{
						mDrawerLayout.closeDrawers();	
						try {
							exitApplication();
						} catch (Exception e) {
				        e.printStackTrace();
						}
					
						}
				}
				else if(position==9)
				{
					String  FirstWebview=savePref.ReadDataFromXML(context, "first_webview_is_active", "false");
					String  SecondWebview=savePref.ReadDataFromXML(context, "second_webview_is_active", "false");
				
					if(FirstWebview.trim().equalsIgnoreCase("true") && SecondWebview.trim().equalsIgnoreCase("true"))
					{
						
						mDrawerLayout.closeDrawers();	
						try {
							exitApplication();
						} catch (Exception e) {
				        e.printStackTrace();
						}
					}
					
				}
				
			}
		}
		
}
