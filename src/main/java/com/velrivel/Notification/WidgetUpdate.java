/*
 * Handles the status-change broadcast by flipping an enabled/disabled flag kept in preferences,
 * relabelling the widget button, and setting or cancelling a timed re-enable alarm. Before any
 * toggle it prepares storage. It creates the Data directory, loads preferences from the pref file
 * once, and creates the database when the file is missing. On a first run, or while terms are
 * unaccepted, it opens an activity instead of toggling. After a toggle it writes preferences back
 * to the pref file and pushes the new view to the widget.
 */
package com.velrivel.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.velrivel.ActivityClasses.InternalProcess;
import com.velrivel.ActivityClasses.MainActivity;
import com.velrivel.ActivityClasses.R;
import com.velrivel.widget.MyWidgetProvider;

import java.io.File;

import unnamed.AdState;
import unnamed.AppUtils;
import unnamed.PrefsStore;

public class WidgetUpdate extends BroadcastReceiver{
	/**
	 * Holds the "From" extra of the latest broadcast; it is read later in the toggle branch.
	 */
	private String fromExtra;
	private final String logTag = WidgetUpdate.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored and the receiver does nothing.
		if (intent.getAction().equalsIgnoreCase("com.velrivel.intent.action.CHANGE_STATUS")) {
			fromExtra = intent.getExtras().getString("From");
			PrefsStore prefs = PrefsStore.getInstance();

			// While this pref is "true", only a toast is shown and no storage, launch or toggle
			// step runs.
			String callInProgress = PrefsStore.getPref(context, "CallInProgress", "false");
			if (callInProgress.equalsIgnoreCase("true")) {
				Toast.makeText(context, "Voice call in progress! Please finish ongoing call before using the MAd again.", Toast.LENGTH_LONG).show();
			} else {
				//initiate storage and check config prefs file
				AppUtils.initStorage(context);
				String prefFilePath = AppUtils.getBasePath()+File.separator+"Data"+File.separator+"pref";		//for pref file
				String basePath = AppUtils.getBasePath()+File.separator+"Data";
				File fBasePath = new File(basePath);
				// mkdir creates only the last path level; the permission calls limit access to the
				// owner, and any exception from them is ignored.
				if(!fBasePath.exists()){
					fBasePath.mkdir();
					try {
						fBasePath.setReadable(true, true);
						fBasePath.setWritable(true, true);
						fBasePath.setExecutable(true, true);			
					} catch (Exception e) {}
				}
				// The database journal path below is built from this field rather than from
				// getBasePath directly.
				AdState.adType = AppUtils.getBasePath();
				String fileExists = PrefsStore.getPref(context, "FileExists", "false");
				// The file load happens once: after this pass FileExists is "true" even when no
				// pref file existed to load.
				if (fileExists.equalsIgnoreCase("false")) {	
					if (new File(prefFilePath).exists()) {	//if pref files is exists then load it
						AppUtils.log(logTag,"loadSharedPreferencesFromFile");
						AppUtils.loadPrefs(context, prefFilePath, "pref");
					}	
					prefs.putPref(context, "FileExists", "true");	
				}

				String databasePath = AppUtils.getBasePath()+File.separator+"Data"+File.separator+"mAdDatabase.db";
				File f = new File(databasePath);
				// Any leftover journal is deleted before the new database is created, so SQLite
				// does not apply it to the fresh file.
				if(!f.exists()){	//check mAdDatabase.db is not exists in basepath
					AppUtils.log(logTag, "Database file is not exists "+databasePath);
					String databaseJournalFilePath = AdState.adType+File.separator+"Data"+File.separator+"mAdDatabase.db-journal";
					AppUtils.deleteFile(databaseJournalFilePath);
					AppUtils.createDatabase(context);	//create mAdDatabase.db		
				}

				String isFirstTime = PrefsStore.getPref(context, "AppFirstTime", "true");
				String isCheckedTnC = PrefsStore.getPref(context, "isCheckedTnC", "false");	//checking terms and conditions are accepted or not

				// The first-run check comes before the terms check; both launch an activity with
				// From set to "First" and skip the toggle entirely.
				if (isFirstTime.equalsIgnoreCase("true")) {	
					prefs.putPref(context, "FirstCall", "false");

					Intent i = new Intent(context, InternalProcess.class);
					i.putExtra("From", "First");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
							Intent.FLAG_ACTIVITY_CLEAR_TOP |
							Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | 
							Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					context.startActivity(i);
				} else if (isCheckedTnC.equalsIgnoreCase("false")) {//terms not accepted yet, open the main screen
					prefs.putPref(context, "FirstCall", "false");

					Intent i = new Intent(context, MainActivity.class);
					i.putExtra("From", "First");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
							Intent.FLAG_ACTIVITY_CLEAR_TOP |
							Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | 
							Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					context.startActivity(i);			
				} else {
					String fromExtra = this.fromExtra;
					PrefsStore prefsStore = PrefsStore.getInstance();

					// Get reference to the widget view
					RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_demo);

					remoteViews.setImageViewResource(R.id.widget_image, R.drawable.icon);

					// A missing pref counts as enabled, so the first toggle disables.
					String mAdState = PrefsStore.getPref(context, "AppEnable", "true");
					if(mAdState.equalsIgnoreCase("true")){
						// From "app" leaves the state as it is and only labels the button for the
						// current state; any other value flips the state, and the label names the
						// action now available.
						if(!fromExtra.equalsIgnoreCase("app")){
							prefsStore.putPref(context, "AppEnable", "false");
							prefsStore.putPref(context, "CurrentStatus", "D");
							prefsStore.putPref(context, "ChangeStatus", AppUtils.currentTimestamp());				//update status change timestamp
							remoteViews.setTextViewText(R.id.widget_button, "Enable");

							// An empty ForceEnable falls back to 2 hours. For example, "2" gives
							// 2*60*60*1000 = 7,200,000 ms, so the alarm fires 7,200,000 ms from
							// now.
							String forceEnableHr = PrefsStore.getPref(context, "ForceEnable", "");
							if(forceEnableHr.equalsIgnoreCase("")){
								forceEnableHr = "2";
							}
							AppUtils.log(logTag,"disable alarm "+forceEnableHr);
							int hour = Integer.parseInt(forceEnableHr)*60*60*1000;

							Intent startIntent = new Intent(context, AppEnableAlarm.class);
							// The same request code and intent are used in both branches, so
							// cancel removes any earlier re-enable alarm before the new one is
							// set.
							PendingIntent sender = PendingIntent.getBroadcast(context, 0, startIntent, 0);
							AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
							am.cancel(sender);	
							am.set(AlarmManager.RTC_WAKEUP, hour+System.currentTimeMillis(), sender);
						}else{	//if call from app
							remoteViews.setTextViewText(R.id.widget_button, "Disable");
						}

						AppUtils.log(logTag,"Disable");
					}else{
						if(!fromExtra.equalsIgnoreCase("app")){
							prefsStore.putPref(context, "PaidCall", "false");
							prefsStore.putPref(context, "AppEnable", "true");
							prefsStore.putPref(context, "CurrentStatus", "E");
							prefsStore.putPref(context, "ChangeStatus", AppUtils.currentTimestamp());		//update status change timestamp
							remoteViews.setTextViewText(R.id.widget_button, "Disable");

							AppUtils.log(logTag,"disable alarm ");

							// Enabling cancels the pending re-enable alarm, since the state is
							// already enabled.
							Intent startIntent = new Intent(context, AppEnableAlarm.class);
							PendingIntent sender = PendingIntent.getBroadcast(context, 0, startIntent, 0);
							AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
							am.cancel(sender);
						}else{	//if call from app
							remoteViews.setTextViewText(R.id.widget_button, "Enable");
						}
						AppUtils.log(logTag,"Enable");
					}

					String prefPath = AppUtils.getBasePath()+File.separator+"Data"+File.separator+"pref";
					// Writes preferences to the same file that is loaded once above, so the state
					// survives in storage.
					AppUtils.savePrefs(context, prefPath, "pref");

					// Register an onClickListener
					remoteViews.setOnClickPendingIntent(R.id.widget_button, MyWidgetProvider.buildStatusChangeIntent(context));

					// The click intent is attached again on each update so the button keeps
					// sending this broadcast.
					MyWidgetProvider.refreshWidget(context.getApplicationContext(), remoteViews);
				}
			}
		} //end Action type
	}
}
