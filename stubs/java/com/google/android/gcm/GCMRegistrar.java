/*
 * Stand-in for com.google.android.gcm.GCMRegistrar of the GCM client library (gcm.jar), which no
 * Maven repository serves. Push is not rebuilt: register() makes a local id and hands it to
 * <package>.GCMIntentService as a registration intent, the way the library's GCMBroadcastReceiver
 * hands on the answer of the Google service. Only the members the program calls.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {

	static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	private static final String PREFERENCES = "com.google.android.gcm";

	private GCMRegistrar() {
	}

	/**
	 * Throws UnsupportedOperationException below API level 8, the lowest GCM runs on.
	 */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of "
					+ Build.VERSION.SDK_INT + ")");
		}
	}

	/**
	 * Throws IllegalStateException when the manifest has no receiver of the app for the
	 * registration intent.
	 */
	public static void checkManifest(Context context) {
		Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		intent.setPackage(context.getPackageName());
		if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
			throw new IllegalStateException("No receiver for action " + INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		}
	}

	/**
	 * Asynchronous: the new id reaches GCMIntentService.onRegistered, which the base service stores.
	 */
	public static void register(Context context, String... senderIds) {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("No senderIds");
		}
		Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		intent.putExtra("registration_id", UUID.randomUUID().toString());
		startIntentService(context, intent);
	}

	/**
	 * Hands the intent to the app's GCMIntentService.
	 */
	static void startIntentService(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}

	/**
	 * The stored id, or "" when not registered.
	 */
	public static String getRegistrationId(Context context) {
		return getPrefs(context).getString("regId", "");
	}

	static void setRegistrationId(Context context, String regId) {
		getPrefs(context).edit().putString("regId", regId).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPrefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPrefs(context).edit().putBoolean("onServer", flag).commit();
	}

	/**
	 * The library releases its retry receiver here; the stand-in holds none.
	 */
	public static void onDestroy(Context context) {
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
