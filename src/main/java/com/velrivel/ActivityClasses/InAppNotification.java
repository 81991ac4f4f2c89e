/*
 * Schedules daily in-app reminder alarms from a stored preference string. scheduleAlarms splits
 * pref_notification into entries on '#' and each entry into fields on '|': enabled flag, hour,
 * message, action and perform. It orders the hours with IntegerComparator, pairs each sorted hour
 * back with its entry, and calls setAlarm for enabled entries. The parsed and sorted arrays are
 * static and rebuilt on each call. setAlarm registers a repeating wake-up alarm that broadcasts to
 * InAppNotiReceiver, keyed by the entry's sorted position.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velrivel.Notification.InAppNotiReceiver;

import java.util.Arrays;
import java.util.Calendar;

import unnamed.AppUtils;
import unnamed.PrefsStore;
import unnamed.IntegerComparator;

public class InAppNotification extends Activity{
	
	static String TAG = "InAppNotification";
	static PrefsStore preferences = null;
	static String[] entries = null;
	
	/**
	 * Index i of enabledFlags, times, messages, actions and performs describes one entry; the
	 * sorted arrays hold the same entries in comparator order.
	 */
	static String[] enabledFlags;
	static int[] times;
	static String[] messages;
	static String[] actions;
	static String[] performs;
	
	static String[] sortedEnabledFlags;
	static int[] sortedTimes;
	static String[] sortedMessages;
	static String[] sortedActions;
	static String[] sortedPerforms;
	
	Context context;

	public static void scheduleAlarms(Context context) {
		try {
			Integer[] array = null;
			
			int count = 0;
			preferences = PrefsStore.getInstance();
			String iteration = PrefsStore.getPref(context,
					"pref_notification", "");
			// An empty or blank preference leaves count at 0, so no entry is parsed and no alarm
			// is set.
			if (!iteration.trim().equalsIgnoreCase("")) {
				entries = AppUtils.split(iteration, "#");
				if (entries != null && entries.length > 0) {
					count = entries.length;
					enabledFlags = new String[count];
					times = new int[count];
					sortedTimes = new int[count];
					messages = new String[count];
					actions = new String[count];
					performs = new String[count];
					array = new Integer[count];
				}
			}

			for (int i = 0; i < count; i++) {
				// Each entry needs at least five fields with an integer hour second; for example,
				// "true|9|Hi|open|x" gives flag true and hour 9. Any exception in this loop goes
				// to the outer handler, and then no alarm is scheduled.
				String[] valuesarray = AppUtils.split(entries[i], "|");
				if (valuesarray != null && valuesarray.length > 0) {
					enabledFlags[i] = valuesarray[0];
					times[i] = Integer.parseInt(valuesarray[1]);
					messages[i] = valuesarray[2];
					actions[i] = valuesarray[3];
					performs[i] = valuesarray[4];

					array[i] = times[i];
				}
			}
			
			try {
				// A failure while sorting is only printed, and pairing continues with array as it
				// stands.
				Arrays.sort(array, new IntegerComparator());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			sortedEnabledFlags = new String[count];
			sortedTimes = new int[count];
			sortedMessages = new String[count];
			sortedActions = new String[count];
			sortedPerforms = new String[count];
			
			// Each sorted hour is matched to the first not yet used entry with that hour, so with
			// duplicate hours every entry is copied once.
			boolean[] used = new boolean[count];
			for (int i = 0; i < count; i++) {
				for (int j = 0; j < count; j++) {
					try {
						if (!used[j] && array[i].intValue() == times[j]) {
							used[j] = true;
							sortedTimes[i] = times[j];
							sortedEnabledFlags[i] = enabledFlags[j];
							sortedMessages[i] = messages[j];
							sortedActions[i] = actions[j];
							sortedPerforms[i] = performs[j];
							
							if (sortedEnabledFlags[i]
									.equalsIgnoreCase("true")) {
								// The sorted position i is the alarm's request code, so each slot
								// from 0 to count-1 owns one PendingIntent; disabled entries get
								// no alarm but still take a position.
								setAlarm(context, sortedTimes[i], i,
										sortedMessages[i], sortedActions[i],
										sortedPerforms[i]);
							}
							break;
						}
					} catch (Exception e) {
						// Any exception while pairing stops scheduling for all remaining entries.
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private static void setAlarm(Context context, int time, int id, String message,
			String action, String perform) {

		Log.i("nadia19july", "in InAppNotification setAlarm");
		
		try {
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent intentReceiver = new Intent(context,InAppNotiReceiver.class);
			intentReceiver.putExtra("ID", id);
			intentReceiver.putExtra("Time", time);
			intentReceiver.putExtra("inAppMsg",
					message);
			intentReceiver
					.putExtra("inAppAction", action);
			intentReceiver.putExtra(
					"inAppPerform", perform);
			// FLAG_UPDATE_CURRENT with the same id replaces the extras of an existing
			// PendingIntent, so rescheduling a slot overwrites its earlier alarm.
			PendingIntent sender = PendingIntent.getBroadcast(context, id,
					intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
			
			// The trigger is today at time:00:00. At 14:30, time 18 fires today at 18:00, while
			// time 9 has already passed and goes to tomorrow at 09:00.
			Calendar currentTime = Calendar.getInstance();
			currentTime.setTimeInMillis(System.currentTimeMillis());
			currentTime.set(Calendar.HOUR_OF_DAY, time);
			currentTime.set(Calendar.MINUTE, 0);
			currentTime.set(Calendar.SECOND, 0);

			if (currentTime.getTimeInMillis() >= System.currentTimeMillis()) {					
				// 24*60*60*1000 = 86,400,000 ms, one repeat per day. A trigger time already past
				// today starts tomorrow instead.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						currentTime.getTimeInMillis(), (24*60*60*1000), sender);
			} else {
				currentTime.add(Calendar.DATE, 1);
				currentTime.getTimeInMillis();
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						currentTime.getTimeInMillis(), (24*60*60*1000), sender);
			}
		} catch (NumberFormatException e) {
			Log.e(TAG, "Exception in InAppNotificationActivity setAlarm " + e);
			e.printStackTrace();
		}
	}

	/**
	 * onCreate only stores the context; scheduling goes through the static method, which needs no
	 * instance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
