/*
 * Stand-in for com.google.analytics.tracking.android.Log of the Google Analytics v3 SDK (a jar
 * download, not on Maven Central): the SDK's logger, writing to the Android log.
 */
package com.google.analytics.tracking.android;

public class Log {

	private static final String TAG = "GAV3";

	private Log() {
	}

	public static void i(String msg) {
		android.util.Log.i(TAG, msg);
	}
}
