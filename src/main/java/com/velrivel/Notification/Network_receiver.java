package com.velrivel.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrivel.Services.NewNotifyService;

import unnamed.AppUtils;
import unnamed.FlagHolder;
import unnamed.PrefsStore;

public class Network_receiver extends BroadcastReceiver {

	private final String tag = "Network_receiver";

	@Override
	public void onReceive(Context context, Intent arg1) {
		try {

			PrefsStore prefs = PrefsStore.getInstance();

			if (AppUtils.isNetworkAvailable(context) == true) {

				AppUtils.log(tag,"AlarmReciver in network recevier");
				
				Intent i = new Intent(context,  AlarmReciver.class);
				boolean isWorking = (PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_NO_CREATE) != null);
				if (!isWorking) {
					i.putExtra("alarm_message", "O'Doyle Rules!");
					 PendingIntent pendingIntent =  PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
					 AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
					 am.cancel(pendingIntent);
					 am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 30), pendingIntent);
					
					 AppUtils.log(tag,"AlarmReciver set");
				} 
				prefs.putPref(context, "AlreadyProcess", "false");
				AppUtils.processPendingTasks(context);
				AppUtils.processPendingUploads(context);
				AppUtils.processPendingDownloads(context);
				AppUtils.processPendingEvents(context);
				AppUtils.processPendingReports(context);
				AppUtils.processPendingStats(context);
				AppUtils.processServerSync(context);
				try {
					if(AppUtils.isServiceRunning(context,NewNotifyService.class)==false)
					{
						AppUtils.log(tag,"Not running ");
						context.stopService(new Intent(context,NewNotifyService.class));
						Intent intentLastServSync = new Intent(context,NewNotifyService.class);
						intentLastServSync.putExtra("pck", "");
						context.startService(intentLastServSync);
						FlagHolder.getInstance().rebound = false;
					}else{
						AppUtils.log(tag,"survice running ");
					}
					}catch(Exception e){
						AppUtils.log(tag,"NewNotifyService start failed: " + e);
					}
			} 

			prefs.putPref(context, "Date", AppUtils.formatDate(
					System.currentTimeMillis()));

		} catch (Exception e) {
			AppUtils.log(tag,"onReceive failed: " + e);
		}
	}
}
