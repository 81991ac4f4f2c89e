package com.velrivel.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Calendar;

import unnamed.AppUtils;
import unnamed.FlagHolder;
import unnamed.PrefsStore;

public class NextDayAlarm extends BroadcastReceiver {
	private final String tag = "NextDayAlarm";

	@Override
	public void onReceive(Context context, Intent intent) {
		PrefsStore prefs = PrefsStore.getInstance();
		AppUtils.log(tag, "NextDa alaram");
		prefs.putPref(context, "Date",
				AppUtils.formatDate(System.currentTimeMillis()));
		

		prefs.putPref(context, "AlreadyProcess", "false");
		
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
		PendingIntent recurringNextDay = PendingIntent.getBroadcast(context, 1,
				receiverIntent, 0);
		Calendar updateTime = Calendar.getInstance();
		updateTime.setTimeInMillis(System.currentTimeMillis());
		// repeat daily from 1 a.m. of the next day
		updateTime.set(Calendar.DAY_OF_MONTH,
				updateTime.get(Calendar.DAY_OF_MONTH) + 1);
		updateTime.set(Calendar.HOUR_OF_DAY, 1);
		updateTime.set(Calendar.MINUTE, 00);
		updateTime.set(Calendar.SECOND, 00);
		AlarmManager alarms = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarms.setRepeating(AlarmManager.RTC_WAKEUP,
				updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				recurringNextDay);

		FlagHolder.getInstance().reset();
	}

}
