/*
 * Handles the status-change broadcast by reading flags from the XML preference store and taking
 * one of four paths: a toast while a call is in progress, the first-run screen, the terms screen,
 * or the enable toggle. The gates are checked in that order, so the toggle runs only after first
 * run is done and the terms are accepted. On toggle, AppEnable, CurrentStatus and ChangeStatus are
 * written together, a re-enable alarm is set or cancelled, and the widget button is redrawn.
 */
package com.velrivel.ActivityClasses.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.velrivel.ActivityClasses.ActivityClasses.InternalProcess;
import com.velrivel.ActivityClasses.ActivityClasses.MainActivity;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;
import com.velrivel.ActivityClasses.widget.MyWidgetProvider;

/**
 * Receives CHANGE_STATUS from the widget button (toggles the service on or off) and from the app
 * (From "app": the app already changed the state, the widget is only redrawn). The button always
 * shows the action it will take next.
 */
public class WidgetUpdate extends BroadcastReceiver {
	public static final String ACTION_CHANGE_STATUS = "com.velrivel.ActivityClasses.intent.action.CHANGE_STATUS";
	private final String TAG = "WidgetUpdate";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored; a null action also fails the equalsIgnoreCase test and
		// returns here.
		if (!ACTION_CHANGE_STATUS.equalsIgnoreCase(intent.getAction())) {
			return;
		}
		// Null when the extra is absent; only "app", in any case, marks the broadcast as coming
		// from the app.
		String from = intent.getStringExtra("From");
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();

		// Each read supplies a default, so a missing key means no call in progress, first run
		// still pending and terms not accepted.
		if (savePref.ReadDataFromXML(context, "CallInProgress", "false").equalsIgnoreCase("true")) {
			Toast.makeText(context, "Voice call in progress! Please finish ongoing call before using the MAd again.", Toast.LENGTH_LONG).show();
		} else if (savePref.ReadDataFromXML(context, "AppFirstTime", "true").equalsIgnoreCase("true")) {
			// The first-run setup and then the terms come before the toggle.
			savePref.WriteDataIntoXML(context, "FirstCall", "false");
			Intent i = new Intent(context, InternalProcess.class);
			i.putExtra("From", "First");
			// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context has no activity task
			// to start into.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(i);
		} else if (savePref.ReadDataFromXML(context, "isCheckedTnC", "false").equalsIgnoreCase("false")) {
			savePref.WriteDataIntoXML(context, "FirstCall", "false");
			Intent i = new Intent(context, MainActivity.class);
			i.putExtra("From", "First");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(i);
		} else {
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
			// Decides only whether state is written or just redrawn; the label shown depends on
			// the stored AppEnable value in both cases.
			boolean fromApp = "app".equalsIgnoreCase(from);
			// Same request code and intent as MenuActivity and ApkListActivity use for the
			// re-enable alarm, so cancel and set address that one PendingIntent.
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, new Intent(context, AppEnableAlarm.class), 0);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			// A missing AppEnable counts as enabled, so the first toggle disables.
			if (savePref.ReadDataFromXML(context, "AppEnable", "true").equalsIgnoreCase("true")) {
				if (!fromApp) {
					savePref.WriteDataIntoXML(context, "AppEnable", "false");
					savePref.WriteDataIntoXML(context, "CurrentStatus", "D");
					savePref.WriteDataIntoXML(context, "ChangeStatus", CollectionFunctions.getCurrentTimeFormat());
					remoteViews.setTextViewText(R.id.widget_button, "Enable");

					// An empty value falls back to 4 hours; a non-numeric value makes parseInt
					// throw.
					String Temp = savePref.ReadDataFromXML(context, "ForceEnable", "");
					if (Temp.equalsIgnoreCase("")) {
						Temp = "4";
					}
					// ForceEnable hours to milliseconds: 4 gives 14,400,000 ms.
					long time = Integer.parseInt(Temp) * 60 * 60 * 1000;
					// Cancelling first clears any earlier pending re-enable before the new one is
					// scheduled.
					am.cancel(sender);
					am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, sender);
					CollectionFunctions.ShowLog(TAG, "Disable, re-enable in " + Temp + " h");
				} else {
					remoteViews.setTextViewText(R.id.widget_button, "Disable");
				}
			} else {
				if (!fromApp) {
					// Enabling by hand also clears PaidCall and cancels the pending re-enable
					// alarm, so it cannot fire later.
					savePref.WriteDataIntoXML(context, "PaidCall", "false");
					savePref.WriteDataIntoXML(context, "AppEnable", "true");
					savePref.WriteDataIntoXML(context, "CurrentStatus", "E");
					savePref.WriteDataIntoXML(context, "ChangeStatus", CollectionFunctions.getCurrentTimeFormat());
					remoteViews.setTextViewText(R.id.widget_button, "Disable");
					am.cancel(sender);
					CollectionFunctions.ShowLog(TAG, "Enable");
				} else {
					remoteViews.setTextViewText(R.id.widget_button, "Enable");
				}
			}

			// This RemoteViews is built fresh on every call and holds only what is set here, so
			// the click intent is attached again before it is handed on with the application
			// context.
			remoteViews.setOnClickPendingIntent(R.id.widget_button, MyWidgetProvider.buildStatusChangeIntent(context));
			MyWidgetProvider.refreshWidget(context.getApplicationContext(), remoteViews);
		}
	}
}
