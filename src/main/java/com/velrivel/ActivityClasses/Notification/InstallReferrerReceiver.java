/*
 * Stores the install referrer's utm_source value twice: in the "ref" shared preferences and as
 * "pref_utm_source" in the XML store.
 */
package com.velrivel.ActivityClasses.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.util.HashMap;

public class InstallReferrerReceiver extends BroadcastReceiver {
	static String TAG = "InstallReferrerReceiver";
	String readReferrer = "";
	@Override
	public void onReceive(Context ctx, Intent intent) {
		XMLCreateAndModify savePref =XMLCreateAndModify.getInstance();
		HashMap<String, String> mrefer = null;
		try {
			mrefer = new HashMap<String, String>();
			
			if (intent.hasExtra("referrer")) {
				readReferrer = intent.getExtras().getString("referrer");				
				// Keeps everything after "utm_source=", so "utm_source=abc&utm_medium=x" becomes
				// "abc&utm_medium=x". A referrer without utm_source is stored whole.
				if (readReferrer.indexOf("utm_source") != -1) {
					readReferrer = readReferrer.substring(readReferrer.
							indexOf("utm_source=") + ("utm_source=").length());
				}				
				mrefer.put("utm_source", readReferrer);
			}
		} catch (Exception e) {
			Log.w(TAG, "==>" + e);			
		}
		// Without a "referrer" extra, the map has no utm_source entry and toString() on null
		// throws. The catch below logs that, and nothing is written.
		try {			
			Log.v(TAG, "MADCALL_RECEIVERreadReferrer="+ readReferrer);	
			Log.d(TAG, "MADCALL_RECEIVERreadReferrer=:== "+ mrefer);
			SharedPreferences preferences = ctx.getSharedPreferences("ref", Context.MODE_PRIVATE);	
	    	final SharedPreferences.Editor editor = preferences.edit(); 
					    		
	    	editor.putString("utm_source", mrefer.get("utm_source").toString());					    		
					     	    	
	    	editor.commit();  
	    	savePref.WriteDataIntoXML(ctx,"pref_utm_source",mrefer.get("utm_source").toString());
	    	Log.d(TAG, "MADCALL_RECEIVERreadReferrer_savedRef= "+ mrefer.get("utm_source").toString());				
			
		} catch (Exception e) {
			Log.w(TAG, "Excption==>" + e);	
		}	

	}
}
