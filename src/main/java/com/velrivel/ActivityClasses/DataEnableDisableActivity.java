/*
 * Shows data and Wi-Fi toggle icons plus a refresh control, each handled by a listener object that
 * receives this activity, and runs a DataActivityRunner thread for the activity's lifetime. openAd
 * loads the current ad from AdInfo and AdPcpInfo, or from ViewAdInfo when launched from
 * ViewVideoActivity. It then opens the ad's PCP URL either in an external browser with extra
 * headers or in NewWebViewLandingPage. Back routes by the "From" extra. As on the call screen,
 * Home is inferred from a leave hint within 100 ms of an interaction, which makes onStop finish.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AdDataBase;
import unnamed.PcpDataBase;
import unnamed.ViewAdDatabase;
import unnamed.PrefsStore;
import unnamed.DataActivityRunner;
import unnamed.DataToggleClickListener;
import unnamed.WifiToggleClickListener;
import unnamed.RefreshClickListener;

public class DataEnableDisableActivity extends Activity {

	public Context context;
	public PrefsStore prefs;
	Bundle extras;
	public ImageView dataIcon, wifiIcon;
	public RelativeLayout refreshLayout;
	public String isDataOn;
	public String isWifiOn;
	Thread thread;
	boolean resumed = false;

	RelativeLayout dataWifiLayout, dataRelLayout;
	int retryCount = 0;

	public String launchFrom = "";
	String adId;
	String adName = "";
	
	String pcpEnable, pcpPoint;
	public String fromValue = "";

	// Turns mobile data off through the hidden setMobileDataEnabled call
	public static void disableMobileData(Context context) {
		try {
			final ConnectivityManager conman = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The method reads ConnectivityManager's private mService field and invokes
			// setMobileDataEnabled(false) on the object it holds. Any missing field or method, or
			// any access error, is caught and logged as FAIL, so the caller gets no result either
			// way.
			final Class conmanClass = Class
					.forName(conman.getClass().getName());
			final Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			final Object iConnectivityManager = iConnectivityManagerField
					.get(conman);
			final Class iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			final Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, false);
			Log.i("setMobileDataEnabled()", "OK");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("setMobileDataEnabled()", "FAIL");
		}
	}

	final String logTag = "DataEnableDisableActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.data_enable);
		context = this;
		prefs = PrefsStore.getInstance();
		extras = getIntent().getExtras();
		// The intent must carry extras that include "From"; otherwise the calls here or the trim
		// below throw.
		launchFrom = extras.getString("From");
		adName = extras.getString("Name");

		// Only menu and call launches read "url" into pcpUrl; other launches leave it null here.
		if (launchFrom.trim().toLowerCase().equalsIgnoreCase("menu")
				|| launchFrom.trim().toLowerCase().equalsIgnoreCase("call")) {
			pcpUrl = extras.getString("url");
		}

		dataIcon = (ImageView) findViewById(R.id.data);
		wifiIcon = (ImageView) findViewById(R.id.wifi);
		dataWifiLayout = (RelativeLayout) findViewById(R.id.data_wifi);
		refreshLayout = (RelativeLayout) findViewById(R.id.refresh);
		dataRelLayout = (RelativeLayout) findViewById(R.id.datarel);
		dataWifiLayout.setVisibility(RelativeLayout.VISIBLE);

		if (AppUtils.isNetworkConnected(context)) {
			dataRelLayout.setVisibility(RelativeLayout.VISIBLE);
		} else {
			// With no connection the data row is hidden and the remaining Wi-Fi row is centred.
			dataRelLayout.setVisibility(RelativeLayout.GONE);
			dataWifiLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		}

		// Refresh is disabled if either stored flag is "false", which is also the default when a
		// flag is missing. Afterwards both fields hold "" rather than the stored value.
		isDataOn = PrefsStore.getPref(context, "IsDataOn", "false");
		if (isDataOn.equalsIgnoreCase("false")) {
			refreshLayout.setEnabled(false);
		}
		isDataOn = "";
		dataIcon.setOnClickListener(new DataToggleClickListener(this));

		isWifiOn = PrefsStore.getPref(context, "IsWifiOn", "false");
		if (isWifiOn.equalsIgnoreCase("false")) {
			refreshLayout.setEnabled(false);
		}
		isWifiOn = "";

		wifiIcon.setOnClickListener(new WifiToggleClickListener(this));

		refreshLayout.setOnClickListener(new RefreshClickListener(this));

		// A new runner thread starts on each creation; onDestroy interrupts it.
		thread = new Thread(new DataActivityRunner(this));
		thread.start();

	}

	@Override
	protected void onDestroy() {
		try {
			// Interrupt only asks the runner to stop and the thread is not joined, so it may keep
			// running briefly after destroy.
			thread.interrupt();
			thread = null;

		} catch (Exception ignored) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Video launches reopen VideoListActivity, menu launches reopen MenuActivity, and call
		// launches just finish. Any other "From" value still consumes Back but does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (launchFrom.trim().equalsIgnoreCase("VideoActivity")
					|| launchFrom.trim().equalsIgnoreCase("ViewVideoActivity")) {
				// Any video screen still referenced through its static field is finished before
				// the list opens.
				if (VideoActivity.currentActivity != null)
					VideoActivity.currentActivity.finish();
				if (ViewVideoActivity.activeActivity != null)
					ViewVideoActivity.activeActivity.finish();

				Intent videoIntent = new Intent(context, VideoListActivity.class);
				videoIntent.putExtra("From", "First");
				videoIntent.setFlags(339869696);
				startActivity(videoIntent);
			} else if (launchFrom.trim().toLowerCase().equalsIgnoreCase("menu")) {
				Intent menuIntent = null;
				menuIntent = new Intent(context, MenuActivity.class);
				menuIntent.setFlags(339869696);
				menuIntent.putExtra("From", "");
				startActivity(menuIntent);
				finish();
			} else if (launchFrom.trim().toLowerCase().equalsIgnoreCase("call")) {
				finish();
			}
			handled = true;
		} else
			handled = super.onKeyDown(keyCode, event);

		return handled;
	}

	@Override
	protected void onResume() {
		if (resumed) {
			
			resumed = false;
		}
		super.onResume();
	}

	public final void openAd(Context context) {
		String browse_type = "";
		String pcpUrl = "";
		String bannerUrl = "";
		String adId = PrefsStore.getInstance()
				.getPref(context, "AdId", "-1");
		String name = "";
		String pcp_msg = "", pcp_point = "", tracking_url = "";
		AdDataBase adMgrDb = null;
		Cursor adMgrCursor = null, pcpCursor = null;
		PcpDataBase pcpDb = null;
		String bannerPath = "";

		// Regular ads read AdInfo and then AdPcpInfo, while ViewVideoActivity launches read
		// everything from one ViewAdInfo row.
		if (!launchFrom.trim().equalsIgnoreCase("ViewVideoActivity")) {
			try {
				adMgrDb = new AdDataBase(context);
				adMgrDb.open();
				// If no row matches, getString on the unpositioned cursor throws. The catch below
				// then logs the error and returns, so nothing is launched.
				String sql = "SELECT * FROM AdInfo WHERE id='" + adId + "';";
				AppUtils.log(logTag, sql);
				adMgrCursor = adMgrDb.query(sql);
				if (adMgrCursor != null) {
					AppUtils.log(logTag, "in c");
					adMgrCursor.moveToFirst();

					bannerPath = adMgrCursor.getString(adMgrCursor
							.getColumnIndex("BannerPath"));
					name = adMgrCursor.getString(adMgrCursor
							.getColumnIndex("name"));
					bannerUrl = adMgrCursor.getString(adMgrCursor
							.getColumnIndex("PostAdUrl"));
					String gratification = adMgrCursor.getString(adMgrCursor
							.getColumnIndex("gratification"));
					adMgrCursor.close();
					// The cursor is nulled after closing so the outer finally does not close it a
					// second time.
					adMgrCursor = null;

					// Failures while reading the PCP row are ignored
					try {
						pcpDb = new PcpDataBase(context);
						pcpDb.open();
						sql = "SELECT * FROM AdPcpInfo WHERE id='" + adId + "';";
						AppUtils.log(logTag, sql);
						pcpCursor = pcpDb.query(sql);

						// An empty AdPcpInfo result throws on the first getString inside this
						// inner try. All PCP values then stay "" while the ad fields are kept, and
						// the launch still proceeds.
						if (pcpCursor != null) {
							pcpCursor.moveToFirst();
							String pcp_enable = pcpCursor.getString(pcpCursor
									.getColumnIndex("pcp_enable"));
							pcpUrl = pcpCursor.getString(pcpCursor
									.getColumnIndex("pcp_url"));
							pcp_msg = pcpCursor.getString(pcpCursor
									.getColumnIndex("pcp_msg"));
							pcp_point = pcpCursor.getString(pcpCursor
									.getColumnIndex("pcp_point"));
							tracking_url = pcpCursor.getString(pcpCursor
									.getColumnIndex("tracking_url"));
							browse_type = pcpCursor.getString(pcpCursor
									.getColumnIndex("browse_type"));
						}
					} catch (Exception e) {
					} finally {
						if (pcpCursor != null)
							pcpCursor.close();
						if (pcpDb != null)
							pcpDb.close();
					}
				}

			} catch (Exception e) {
				AppUtils.log(logTag, e.toString());
				return;
			} finally {
				if (adMgrDb != null)
					adMgrDb.close();
				if (adMgrCursor != null)
					adMgrCursor.close();
			}
		} else {

			ViewAdDatabase viewAdDb = null;
			Cursor cursor = null;
			try {
				viewAdDb = new ViewAdDatabase(context);
				viewAdDb.open();
				cursor = viewAdDb.query("SELECT * FROM ViewAdInfo"
						+ " WHERE id ='" + adId + "';");
				if (cursor != null) {
					Log.i("ViewVideo", "Cursor length " + cursor.getCount());
					cursor.moveToFirst();

					// This branch also stores adId, pcpUrl, trackingUrl, pcpEnable and pcpPoint in
					// fields, with the id re-read as an int and turned back into text. bannerPath,
					// bannerUrl and browse_type stay "".
					adId = this.adId = String.valueOf(cursor.getInt(cursor
							.getColumnIndex("id")));

					name = cursor.getString(cursor.getColumnIndex("name"));
					String grat = cursor.getString(cursor
							.getColumnIndex("gratification"));
					pcpUrl = this.pcpUrl = cursor.getString(cursor.getColumnIndex("pcp_url"));
					tracking_url = trackingUrl = cursor.getString(cursor
							.getColumnIndex("tracking_url"));
					pcpEnable = cursor.getString(cursor
							.getColumnIndex("pcp_enable"));
					pcp_msg = cursor.getString(cursor.getColumnIndex("pcp_msg"));
					pcp_point = pcpPoint = cursor.getString(cursor
							.getColumnIndex("pcp_point"));

					cursor.close();
					cursor = null;

				}

			} catch (Exception e) {
				AppUtils.log(logTag, e.toString());
				return;
			} finally {
				if (viewAdDb != null)
					viewAdDb.close();
				if (cursor != null)
					cursor.close();
			}
		}
		// browse_type is only set from AdPcpInfo, so ViewAdInfo ads always take the landing-page
		// path. "native" in any case, with surrounding spaces, opens the browser with headers
		// passed via Browser.EXTRA_HEADERS and finishes this screen.
		if (browse_type != null && !browse_type.trim().equalsIgnoreCase("")
				&& browse_type.trim().equalsIgnoreCase("native")) {
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("campaignid", adId);
			headers.put("imei", AppUtils.getImei(context));
			headers.put("appversion", AppUtils.getAppVersion(context));
			headers.put("session_id", "" + AppUtils.getSessionId(context));
			headers.put("model_name", AppUtils.getModelName());
			Intent broswerIntent = new Intent(Intent.ACTION_VIEW);
			Bundle headerBundle = new Bundle();
			broswerIntent.setData(Uri.parse(pcpUrl));

			for (String key : headers.keySet())
				headerBundle.putString(key, headers.get(key));

			broswerIntent.putExtra(Browser.EXTRA_HEADERS, headerBundle);
			startActivity(broswerIntent);
			finish();
		} else {

			// The landing page's static launched flag is cleared before each start. Unlike the
			// browser path, this path leaves this activity open.
			NewWebViewLandingPage.launched = false;
			Intent newIntent = new Intent(context,
					NewWebViewLandingPage.class);
			newIntent.putExtra("URL", pcpUrl);
			newIntent.putExtra("BannerPath", bannerPath);
			newIntent.putExtra("ID", adId);
			newIntent.putExtra("From", fromValue);
			newIntent.putExtra("Name", name);
			newIntent.putExtra("MSG", pcp_msg);
			newIntent.putExtra("Points", pcp_point);
			newIntent.putExtra("BannerUrl", bannerUrl);
			newIntent.putExtra("TrackingUrl", tracking_url);
			newIntent.setFlags(339869696);
			startActivity(newIntent);

		}

	}

	boolean homePressed = false;

	@Override
	protected void onStop() {
		// The screen finishes only when Home was inferred and resumed is false.
		if (homePressed && !resumed) {
			homePressed = false;

			finish();
		}
		super.onStop();
	}

	public String pcpUrl;
	long lastInteractionTime = 0;
	String trackingUrl;

	@Override
	public void onUserInteraction() {
		lastInteractionTime = System.currentTimeMillis();
		homePressed = false;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {

		// Leaving right after a touch is taken as a Home key press
		long currentTouchTime = System.currentTimeMillis();
		// Example: an interaction at t=5000 and a leave hint at t=5080 give 80 < 100, so
		// homePressed is set and the next onStop may finish the screen.
		if (currentTouchTime - lastInteractionTime < 100) {

			homePressed = true;
		}

		super.onUserLeaveHint();

	}
}
