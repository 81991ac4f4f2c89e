/*
 * Runs on a connectivity broadcast when external storage is present. While online, it schedules a
 * one-shot AlarmReciver broadcast 30 seconds ahead unless one is already pending, and clears
 * "AlreadyProcess". Online or not, it then runs the database cleanups and day-change checks,
 * starts NewNotifyService if it is not running, and stores today's date.
 */
package com.velrivel.ActivityClasses.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.Services.NewNotifyService;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

public class Network_receiver extends BroadcastReceiver{
	
	private final String TAG = "Network_receiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(CollectionFunctions.isSDCardPresent()){
		
		try{
			
			XMLCreateAndModify savePref =XMLCreateAndModify.getInstance();
			
			if(CollectionFunctions.GetNetConnected(context)){
				
			Intent i = new Intent(context, AlarmReciver.class);
    		// an existing pending broadcast means the alarm is already scheduled
    		boolean alarmUp = (PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_NO_CREATE) != null);
			// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so the alarm is
			// set again only after the earlier one has fired. Extras take no part in that match.
			if(!alarmUp){					        		
			
			i.putExtra("alarm_message", "O'Doyle Rules!");
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

			// Get the AlarmManager service
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(sender);
			// 30*1000 ms is 30000 ms, so the broadcast fires 30 seconds from now and can wake the
			// device. The cancel just before it drops any alarm on the same PendingIntent.
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (30*1000), sender);
			
			}
			
			savePref.WriteDataIntoXML(context, "AlreadyProcess", "false");
			

			
			}
			
			CollectionFunctions.deleteMultipleEntryFromOfferDb(context);
			CollectionFunctions.deleteMultipleEntryFromDb(context);
			CollectionFunctions.deleteUnusedOfferItemFromDb(context);
			CollectionFunctions.deleteUnusedItemFromDb(context);
			
			CollectionFunctions.CheckDayChange(context);
			CollectionFunctions.CheckDayChangeViewAd(context);
					
			CollectionFunctions.Getapp_package(context);
						
			try{
			// Only when the service is not running is it stopped and then started with an empty
			// "pck" extra, and the pop-up flag in State cleared.
			if(!CollectionFunctions.isServiceRunning(context, NewNotifyService.class)){	
				
			
				CollectionFunctions.ShowLog(TAG, "Not running ");
			Intent int1 = new Intent(context, NewNotifyService.class);		
			context.stopService(int1);
			Intent serv = new Intent(context, NewNotifyService.class);
			serv.putExtra("pck", "");
			context.startService(serv);
			State.getInstance().setPopUpShow(false);
			}else{
				CollectionFunctions.ShowLog(TAG, "survice running ");
			}
			
			
	}catch(Exception e){
		Log.e(TAG, "Service check or start failed", e);
	}
			// Runs unless an exception reached the outer catch. A failed service check is caught
			// separately and does not skip this write.
			savePref.WriteDataIntoXML(context, "Date", CollectionFunctions.getDate(System.currentTimeMillis()));
		}catch(Exception e){
			Log.e(TAG, "onReceive failed", e);
		}
	  }
	}

}
