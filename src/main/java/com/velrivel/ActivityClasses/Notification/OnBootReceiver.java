/*
 * Runs when the receiver's broadcast arrives, and only if an SD card is present: it records
 * today's date, clears the call and playback flags, resets the shared State, tidies the item
 * databases and refreshes ads. It then puts back the alarms that the alarm service does not keep:
 * a daily NextDayAlarm is set if none is pending, and an AppEnableAlarm is set when the stored
 * status is disabled. Last, it starts NewNotifyService if that service is not already running.
 */
package com.velrivel.ActivityClasses.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.Services.NewNotifyService;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.util.Calendar;

public class OnBootReceiver extends BroadcastReceiver {
	
	private final String TAG = "OnBootReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
			if(CollectionFunctions.isSDCardPresent()) 
			{
			try 
			{
				
					XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
					// The value is not used, but if ScheduleTime is not a number the parse throws,
					// so none of the later steps run and the catch below just logs it.
					Long.parseLong(savePref.ReadDataFromXML(context, "ScheduleTime","0"));
					String writeData = CollectionFunctions.getDate(System.currentTimeMillis());
					savePref.WriteDataIntoXML(context,"Date", writeData);
					savePref.WriteDataIntoXML(context,"CallInProgress","false");
					savePref.WriteDataIntoXML(context,"VideoView","false");
					savePref.WriteDataIntoXML(context,"PhoneRinging","false");
					savePref.WriteDataIntoXML(context,"AlreadyProcess","false");
					// Runs only after the flags above are written false, so the shared State and
					// the stored flags both show nothing in progress.
					State.getInstance().Reset();
					CollectionFunctions.deleteMultipleEntryFromOfferDb(context);
					CollectionFunctions.deleteMultipleEntryFromDb(context);
					CollectionFunctions.deleteUnusedOfferItemFromDb(context);
					CollectionFunctions.deleteUnusedItemFromDb(context);
					CollectionFunctions.CheckDayChange(context);
					CollectionFunctions.CheckDayChangeViewAd(context);
					CollectionFunctions.UpdateAds(context);
					CollectionFunctions.setAutoTimeandZone(context);
				
				
				
				 Intent _alarmIntent = new Intent(context, NextDayAlarm.class);
				    // FLAG_NO_CREATE only looks up a pending broadcast with request code 1 and an
				    // equal intent, returning null if there is none. This check keeps a second
				    // daily alarm from being set when one already exists.
				    boolean alarmUp = (PendingIntent.getBroadcast(context, 1,_alarmIntent,
				            PendingIntent.FLAG_NO_CREATE) != null);

				    PendingIntent pendingIntent = null;
				    if (!alarmUp) 
				    {
				    	_alarmIntent.putExtra("alarm_message", "O'Doyle Rules!");
					    // It must use the same request code 1 and the same target class as the
					    // lookup above, so the next boot finds this alarm and skips setting it
					    // again.
					    pendingIntent = PendingIntent.getBroadcast(context, 1, _alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					    Calendar calendar = Calendar.getInstance();
					    calendar.setTimeInMillis(System.currentTimeMillis());
					    // Calendar is lenient, so day 31 plus one rolls into the next month.
					    // Booting at 22:30 on day D sets the first alarm for 01:00:00 on day D+1,
					    // and after that it repeats every 86,400,000 ms.
					    calendar.set(Calendar.DATE, (calendar.get(Calendar.DATE)+1));
			            calendar.set(Calendar.HOUR_OF_DAY, 1);
			            calendar.set(Calendar.MINUTE, 0);
			            calendar.set(Calendar.SECOND, 0);
					    
					    AlarmManager am=(AlarmManager)context.getSystemService(context.ALARM_SERVICE);
					    am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60 * 60 * 24, pendingIntent);
				    }
				 
				    // "D" is the disabled status that WidgetUpdate writes. The re-enable timer
				    // starts again from now, because the alarm set before the reboot is gone.
				    if(savePref.ReadDataFromXML(context, "CurrentStatus","").equalsIgnoreCase("D")) {
						String Temp = savePref.ReadDataFromXML(context, "ForceEnable","");
						if(!Temp.equalsIgnoreCase("")) {
							// The 60L makes the product a long. ForceEnable "3" gives 3*60*60*1000
							// = 10,800,000 ms from now. A value that is not a number throws to the
							// outer catch.
							long diff = Integer.parseInt(Temp)*60L*60*1000;
							Intent _alarmIntent1 = new Intent (context, AppEnableAlarm.class);
						    // Request code 0 with an AppEnableAlarm intent matches the
						    // PendingIntent that WidgetUpdate cancels and sets, so both point at
						    // one alarm.
						    PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 0, _alarmIntent1, 0);
							AlarmManager am=(AlarmManager)context.getSystemService(context.ALARM_SERVICE);
							am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + diff, pendingIntent1);
						}
				     }
					 CollectionFunctions.Getapp_package(context);
					 
					if (!CollectionFunctions.isServiceRunning(context, NewNotifyService.class)) {
			    		CollectionFunctions.ShowLog(TAG, "Not running ");
			    		Intent int1 = new Intent (context,NewNotifyService.class);
			        	// Stops any half-running instance before starting it again with an empty
			        	// "pck" extra.
			        	context.stopService(int1);
			            Intent serv = new Intent(context,NewNotifyService.class);
			            serv.putExtra("pck", "");
			            context.startService(serv);
			    	}
			    	else { CollectionFunctions.ShowLog(TAG, "survice running "); }
				 
				 
			} 
			catch (Exception e) {
				// Any failure stops the rest of the boot work. Steps that finished before it stay
				// written.
				CollectionFunctions.ShowLog(TAG, "exc " + e.toString());
			}
			}
	}

}
