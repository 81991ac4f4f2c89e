/*
 * Stand-in for com.google.analytics.tracking.android.EasyTracker of the Google Analytics v3 SDK
 * (a jar download, not on Maven Central). Analytics is not rebuilt: the screen starts and stops
 * are only logged.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static EasyTracker instance;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.i("activityStart " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i("activityStop " + activity.getClass().getName());
	}
}
