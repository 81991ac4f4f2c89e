package com.velrivel.ActivityClasses.Services;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.velrivel.ActivityClasses.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.ActivityClasses.AppClick;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

/**
 * Watches which app comes to the front, once a second. When an app chosen in ApkListActivity's
 * list ("appname_i" with "str_i" = "true" in prefs file "preferencename") comes to the front, it
 * opens the AppClick pop-up with the stored ads for apps. Extra "pck": the app taken as already in
 * front when the service starts ("" for none).
 */
public class NewNotifyService extends Service {
	private final String TAG = "NewNotifyService";
	private static final long POLL_TIME = 1000;
	Context ct;
	Handler handler = new Handler();
	/**
	 * The last app seen in front, other than this one.
	 */
	String pck = "";

	private Runnable watch = new Runnable() {
		public void run() {
			try {
				CheckFrontApp();
			} catch (Exception e) {
				CollectionFunctions.ShowLog(TAG, "watch " + e.toString());
			}
			handler.postDelayed(watch, POLL_TIME);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ct = this;
		if (intent != null && intent.getStringExtra("pck") != null) {
			pck = intent.getStringExtra("pck");
		}
		handler.removeCallbacks(watch);
		handler.post(watch);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(watch);
		super.onDestroy();
	}

	private void CheckFrontApp() {
		String front = getFrontApp();
		// This app's own screens (the pop-up itself) do not count as a change of app.
		if (front == null || front.equals(pck) || front.equals(getPackageName())) {
			return;
		}
		pck = front;
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		if (!savePref.ReadDataFromXML(ct, "AppEnable", "true").equalsIgnoreCase("true")
				|| savePref.ReadDataFromXML(ct, "CallInProgress", "false").equalsIgnoreCase("true")
				|| CollectionObject.isPOPUpOn) {
			return;
		}
		String[] appname = ApkListActivity.loadArray("appname", ct);
		String[] str = ApkListActivity.loadArray("str", ct);
		for (int index = 0; index < appname.length && index < str.length; index++) {
			if (front.equals(appname[index]) && "true".equalsIgnoreCase(str[index])) {
				CollectionObject.showpopupvideo = CollectionFunctions.getAdFileInfoAll(ct, "a");
				if (CollectionObject.showpopupvideo == null || CollectionObject.showpopupvideo.size() == 0) {
					return;
				}
				CollectionFunctions.ShowLog(TAG, "pre app ad for " + front);
				CollectionObject.isPOPUpOn = true;
				CollectionObject.PREF_PREVIOUS_APP_NAME = front;
				CollectionObject.SelectAppName = CollectionFunctions.getAppNameThroughAppPackageName(ct, front, false);
				Intent i = new Intent(ct, AppClick.class);
				i.putExtra("INDEX", index);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				return;
			}
		}
	}

	/**
	 * The package of the app that last came to the front in the past 10 seconds (null if none),
	 * from the usage statistics; before Android 5 the top task.
	 */
	@SuppressWarnings("deprecation")
	private String getFrontApp() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
			long now = System.currentTimeMillis();
			UsageEvents events = usm.queryEvents(now - 10000, now);
			UsageEvents.Event event = new UsageEvents.Event();
			String front = null;
			while (events != null && events.hasNextEvent()) {
				events.getNextEvent(event);
				if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
					front = event.getPackageName();
				}
			}
			return front;
		}
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		return am.getRunningTasks(1).get(0).topActivity.getPackageName();
	}
}
