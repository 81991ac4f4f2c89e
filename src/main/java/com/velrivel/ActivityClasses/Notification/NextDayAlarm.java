/*
 * Daily maintenance that runs when external storage is present. It stamps today's date, clears
 * "AlreadyProcess", and runs the database cleanups, day-change checks, ad update and time
 * settings. It then re-arms itself for 1:00 AM the next day and resets the shared State.
 */
package com.velrivel.ActivityClasses.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.util.Calendar;

public class NextDayAlarm extends BroadcastReceiver{

	private final String TAG = "NextDayAlarm";
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Without external storage nothing runs, including the re-arming of this alarm.
		if(CollectionFunctions.isSDCardPresent()){

		XMLCreateAndModify savePref =XMLCreateAndModify.getInstance();
		savePref.WriteDataIntoXML(context, "Date", CollectionFunctions.getDate(System.currentTimeMillis()));
		savePref.WriteDataIntoXML(context, "AlreadyProcess", "false");		
		
		CollectionFunctions.deleteMultipleEntryFromOfferDb(context);
		CollectionFunctions.deleteMultipleEntryFromDb(context);
		
		CollectionFunctions.deleteUnusedOfferItemFromDb(context);
		CollectionFunctions.deleteUnusedItemFromDb(context);
		
		CollectionFunctions.CheckDayChange(context);
		CollectionFunctions.CheckDayChangeViewAd(context);		
				
		CollectionFunctions.UpdateAds(context);
		
		CollectionFunctions.setAutoTimeandZone(context);
		
		//create again alarm for next day 1:00 am
		Intent i = new Intent(context, NextDayAlarm.class);
		// Request code 1 with this intent identifies the alarm, and setRepeating on the same
		// PendingIntent replaces any earlier schedule instead of adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(context, 1, i, 0);
		Calendar calendar =Calendar.getInstance();
        
		calendar.setTimeInMillis(System.currentTimeMillis());
        //Add 1 day
        int day = calendar.get(Calendar.DATE);
        // Calendar is lenient by default, so day 31 plus one rolls over to the 1st of the next
        // month. Seconds are zeroed, but milliseconds keep the current value.
        calendar.set(Calendar.DATE,day+1);
        calendar.set(Calendar.HOUR_OF_DAY,1);
      	calendar.set(Calendar.MINUTE,0);
      	calendar.set(Calendar.SECOND,0);
      	
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Repeats every INTERVAL_DAY, or 24 hours, from that first 1:00 AM trigger.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);		

		State.getInstance().Reset();
	  }
	}	

}
