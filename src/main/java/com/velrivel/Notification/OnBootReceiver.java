package com.velrivel.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrivel.Services.NewNotifyService;

import java.io.File;
import java.util.Calendar;

import unnamed.AppUtils;
import unnamed.FlagHolder;
import unnamed.PrefsStore;

public class OnBootReceiver extends BroadcastReceiver {
	private final String tag = "OnBootReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {

			AppUtils.log(tag, "on boot");
			PrefsStore prefs = PrefsStore.getInstance();

			String scheduleTime = PrefsStore.getPref(context, "ScheduleTime", "0");
			// a malformed ScheduleTime aborts the boot handling
			Long.parseLong(scheduleTime);
			prefs.putPref(context, "Date",
					AppUtils.formatDate(System.currentTimeMillis()));
			prefs.putPref(context, "CallInProgress", "false");
			prefs.putPref(context, "VideoView", "false");
			prefs.putPref(context, "PhoneRinging", "false");
			prefs.putPref(context, "AlreadyProcess", "false");
		
			FlagHolder.getInstance().reset();

			String str_temp = AppUtils.getStoragePath() + File.separator + "Data"
					+ File.separator + "pref";
			String strDir = AppUtils.getStoragePath() + File.separator + "Data";
			File destination = new File(strDir);

			if (!destination.exists()) {
				destination.mkdir();
				try {

					destination.setReadable(true, false);
					destination.setWritable(true, false);
					destination.setExecutable(true, false);
				} catch (Exception e) {

				}
			}
			AppUtils.backupPrefs(context,str_temp,"pref");
			AppUtils.processPendingTasks(context);
			AppUtils.processPendingUploads(context);
			AppUtils.processPendingDownloads(context);
			AppUtils.processPendingEvents(context);
			AppUtils.processPendingReports(context);
			AppUtils.processPendingStats(context);
			AppUtils.processDailyReset(context);
			AppUtils.processDailyCleanup(context);
			Intent receiverIntent = new Intent(context, NextDayAlarm.class);
			boolean isWorking = (PendingIntent.getBroadcast(context, 1,
					receiverIntent, PendingIntent.FLAG_NO_CREATE) != null);
			if (!isWorking) {
				receiverIntent.putExtra("alarm_message", "O'Doyle Rules!");
				PendingIntent recurringNextDay = PendingIntent.getBroadcast(
						context, 1, receiverIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				Calendar updateTime = Calendar.getInstance();
				updateTime.setTimeInMillis(System.currentTimeMillis());

				updateTime.set(Calendar.DAY_OF_MONTH,
						updateTime.get(Calendar.DAY_OF_MONTH) + 1);
				updateTime.set(Calendar.HOUR_OF_DAY, 1);
				updateTime.set(Calendar.MINUTE, 00);
				updateTime.set(Calendar.SECOND, 00);

				AlarmManager alarms = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				alarms.setRepeating(AlarmManager.RTC_WAKEUP,
						updateTime.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY, recurringNextDay);
			}
			
			String current = PrefsStore.getPref(context, "CurrentStatus", "");
			if (current.equalsIgnoreCase("D")) {
				String forceEnable = PrefsStore.getPref(context, "ForceEnable", "");

				if (!forceEnable.equalsIgnoreCase("")) {
					int forceEnable_l = Integer.parseInt(forceEnable);

					long afterTime = (forceEnable_l * 60L * 60 * 1000);
					Intent appEnable = new Intent(context,
							AppEnableAlarm.class);
					PendingIntent pendingIntentAppEnable = PendingIntent
							.getBroadcast(context, 0, appEnable, 0);
					AlarmManager managerEnableApp = (AlarmManager) context
							.getSystemService(context.ALARM_SERVICE);
					managerEnableApp.set(AlarmManager.RTC_WAKEUP, afterTime
							+ System.currentTimeMillis(),
							pendingIntentAppEnable);

					
				}
			}
		
			AppUtils.processServerSync(context);
		} catch (Exception e) {
			AppUtils.log(tag, "exc " + e.toString());
			return;
		}
		try {
			if(AppUtils.isServiceRunning(context,NewNotifyService.class)==false)
			{
				AppUtils.log(tag,"Not running ");
				context.stopService(new Intent(context,NewNotifyService.class));
				Intent intentLastServSync = new Intent(context,NewNotifyService.class);
				intentLastServSync.putExtra("pck", "");
				context.startService(intentLastServSync);
			}else{
				AppUtils.log(tag,"survice running ");
			}
			}catch(Exception e){
				AppUtils.log(tag, "exc " + e.toString());
			}
	}


}
