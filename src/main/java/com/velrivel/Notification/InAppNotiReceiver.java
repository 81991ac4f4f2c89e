package com.velrivel.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.velrivel.ActivityClasses.InAppNotificationPopUp;
import com.velrivel.ActivityClasses.R;

import java.util.Calendar;

import unnamed.AppUtils;
import unnamed.PrefsStore;

public class InAppNotiReceiver extends BroadcastReceiver {

	String tag = "InAppNotiReceiver";
	PrefsStore prefs = null;
	Context context;
	int notificationId;
	String message;
	String action;
	String performAction;
	int time;
	NotificationManager notificationManager = null;

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		context = arg0;

		prefs = PrefsStore.getInstance();

		try {

			AppUtils.isNetworkAvailable(context);
			Bundle b = arg1.getExtras();
			notificationId = b.getInt("ID");
			message = b.getString("inAppMsg");
			action = b.getString("inAppAction");
			performAction = b.getString("inAppPerform");
			time = b.getInt("Time");

			Log.i(tag, "Inside InAppNotiReceiver :ID : " + notificationId);
			Log.i(tag, "Inside InAppNotiReceiver :inAppMsg " + message);
			Log.i(tag, "Inside InAppNotiReceiver :inAppAction " + action);
			Log.i(tag, "Inside InAppNotiReceiver :inAppPerform " + performAction);
			Log.i(tag, "Inside InAppNotiReceiver :inAppTime " + time);
			Log.i(tag, "Inside InAppNotiReceiver :inAppTime " + currentHour());
			if (action.equalsIgnoreCase("frequency") && performAction.equalsIgnoreCase("app")
					&& currentHour() == time) {

				String firstLoc = AppUtils.getSetting(context, "a");
				String secondLoc = AppUtils.getSettingAlt(context, "a");
				if (!firstLoc.trim().equalsIgnoreCase("") || !secondLoc.trim().equalsIgnoreCase("")) {
					try {
						SharedPreferences settings = arg0
								.getSharedPreferences("inappnoti", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("inAppMsg", message);
						editor.putBoolean("inAppNoti", true);
						editor.putString("inAppAction", action);
						editor.putString("inAppPerform", performAction);
						editor.commit();
					} catch (Exception e) {

					}

					showNotification(context, message);
				}

			} else if (action.equalsIgnoreCase("connection") && performAction.equalsIgnoreCase("app")
					&& currentHour() == time) {

				try {
					SharedPreferences settings = arg0
							.getSharedPreferences("inappnoti", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("inAppMsg", message);
					editor.putBoolean("inAppNoti", true);
					editor.putString("inAppAction", action);
					editor.putString("inAppPerform", performAction);
					editor.commit();
				} catch (Exception e) {

				}
				AppUtils.handleServerSyncTime(
						PrefsStore.getPref(context, "LastServerSyncTime", ""));
				showNotification(context, message);
			} else if (!action.equalsIgnoreCase("version") && action.equalsIgnoreCase("other")
					&& currentHour() == time) {
				try {
					SharedPreferences settings = arg0
							.getSharedPreferences("inappnoti", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("inAppMsg", message);
					editor.putBoolean("inAppNoti", true);
					editor.putString("inAppAction", action);
					editor.putString("inAppPerform", performAction);
					editor.commit();
				} catch (Exception e) {

				}
				showNotification(context, message);
			}

		} catch (Exception e) {
			Log.i(tag, "Exception in InAppNotiReceiver " + e);

			e.printStackTrace();
		}

	}
    private static int currentHour() {
        Calendar rightNow = Calendar.getInstance();
        int currentHour = rightNow.get(Calendar.HOUR_OF_DAY);
        return (currentHour);
    }
	private static float textSize = 12;

	private void showNotification(Context arg0, String message2) {
		try {

			NotificationManager notificationManager = (NotificationManager) arg0
					.getSystemService(Context.NOTIFICATION_SERVICE);
			RemoteViews remoteView = new RemoteViews("com.velrivel.ActivityClasses",
					R.layout.custom_noti);
			remoteView.setTextViewText(R.id.noti_text, message2);
			remoteView.setFloat(R.id.noti_text, "setTextSize", textSize);
			NotificationCompat.Builder Notifier = null;
			long when = System.currentTimeMillis();
			Notifier = new NotificationCompat.Builder(arg0).setTicker(message2)
					.setSmallIcon(R.drawable.icon).setContentTitle("MAd")
					.setContentText(message2).setWhen(when)
					.setDefaults(Notification.DEFAULT_ALL)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message2));
			Intent backIntent = new Intent(arg0, InAppNotificationPopUp.class);
			backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			final PendingIntent pendingIntent = PendingIntent.getActivity(arg0, 0, backIntent, 0);

			Notifier.setAutoCancel(true);
			Notifier.setContentIntent(pendingIntent);
			Notification inAppNoti = Notifier.getNotification();
			inAppNoti.defaults |= Notification.DEFAULT_ALL;
			notificationManager.notify(0, inAppNoti);
		} catch (Exception e) {
			Log.e(tag, "Exception in generateNotification1" + e);
			String mediaPath = message;
			String singleTap = action;
			String doubleTap = performAction;
		}
	}

}
