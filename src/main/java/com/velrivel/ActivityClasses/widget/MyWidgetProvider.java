package com.velrivel.ActivityClasses.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.velrivel.ActivityClasses.Notification.WidgetUpdate;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

/**
 * Home-screen widget with one button that switches the service off or on (pref "AppEnable"). The
 * button shows the action it will take next; a tap goes to WidgetUpdate. "WidgetEnable" is "true"
 * while a widget is placed, so the app tells the widget when it changes the state itself.
 */
public class MyWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		String state = XMLCreateAndModify.getInstance().ReadDataFromXML(context, "AppEnable", "true");
		remoteViews.setTextViewText(R.id.widget_button, state.equalsIgnoreCase("true") ? "Disable" : "Enable");
		remoteViews.setOnClickPendingIntent(R.id.widget_button, buildStatusChangeIntent(context));
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

	@Override
	public void onEnabled(Context context) {
		XMLCreateAndModify.getInstance().WriteDataIntoXML(context, "WidgetEnable", "true");
	}

	@Override
	public void onDisabled(Context context) {
		XMLCreateAndModify.getInstance().WriteDataIntoXML(context, "WidgetEnable", "false");
	}

	/**
	 * The broadcast of the widget button: CHANGE_STATUS to WidgetUpdate with From "widget".
	 */
	public static PendingIntent buildStatusChangeIntent(Context context) {
		Intent intent = new Intent(context, WidgetUpdate.class);
		intent.setAction(WidgetUpdate.ACTION_CHANGE_STATUS);
		intent.putExtra("From", "widget");
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Puts the given views on every placed widget.
	 */
	public static void refreshWidget(Context context, RemoteViews remoteViews) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class)), remoteViews);
	}
}
