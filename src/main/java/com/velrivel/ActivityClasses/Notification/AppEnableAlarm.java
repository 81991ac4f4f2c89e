/*
 * When external storage is present, marks the app as enabled in the XML preference store by
 * recording "true", the status code "E" and the change time. Only when the stored WidgetEnable
 * flag is "true" does it also run the database cleanups, the day-change checks and the ad update,
 * then stamp the current date.
 */
package com.velrivel.ActivityClasses.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

public class AppEnableAlarm extends BroadcastReceiver{

	private final String TAG = "AppEnableAlarm";
	@Override
	public void onReceive(Context context, Intent intent) {
		if(CollectionFunctions.isSDCardPresent()){
		
		XMLCreateAndModify savePref =XMLCreateAndModify.getInstance();
		savePref.WriteDataIntoXML(context, "AppEnable", "true");
		savePref.WriteDataIntoXML(context, "CurrentStatus", "E");
		savePref.WriteDataIntoXML(context, "ChangeStatus", CollectionFunctions.getCurrentTimeFormat());
		
		// A missing WidgetEnable entry reads as "false", so by default the maintenance steps are
		// skipped.
		String isWidgetEnable=savePref.ReadDataFromXML(context, "WidgetEnable", "false");
		if(isWidgetEnable.equalsIgnoreCase("true")){
			CollectionFunctions.deleteMultipleEntryFromOfferDb(context);
			CollectionFunctions.deleteMultipleEntryFromDb(context);
			CollectionFunctions.deleteUnusedOfferItemFromDb(context);
			CollectionFunctions.deleteUnusedItemFromDb(context);
			CollectionFunctions.CheckDayChange(context);
			CollectionFunctions.CheckDayChangeViewAd(context);						
			CollectionFunctions.UpdateAds(context);
			savePref.WriteDataIntoXML(context, "Date", CollectionFunctions.getDate(System.currentTimeMillis()));
		}
		
		
	  }
	}

}
