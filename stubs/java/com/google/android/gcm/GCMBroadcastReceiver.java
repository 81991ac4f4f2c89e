/*
 * Stand-in for com.google.android.gcm.GCMBroadcastReceiver of the GCM client library (gcm.jar),
 * which no Maven repository serves: the manifest's receiver of the c2dm intents, handing them to
 * <package>.GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		GCMRegistrar.startIntentService(context, intent);
	}
}
