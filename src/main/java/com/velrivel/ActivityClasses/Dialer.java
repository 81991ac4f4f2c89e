/*
 * Runs on entry to the app. It binds the phone service and exits with a toast when the
 * CallInProgress preference is "true"; otherwise it prepares the Data folder, preferences and
 * database, then routes to the next screen. onCreate keeps a fixed order: the Data folder and
 * preference file are set up before preferences are imported, and the database is recreated when
 * its file is missing. The target is InternalProcess while AppFirstTime is "true", MainActivity
 * while terms are not accepted, and MenuActivity otherwise. After starting it, the activity
 * finishes and runs DialerDbRunnable on a new thread.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.android.phone.IPhoneService;
import com.velrivel.Notification.WidgetUpdate;

import java.io.File;

import unnamed.AppUtils;
import unnamed.AdState;
import unnamed.AdDataBase;
import unnamed.PcpDataBase;
import unnamed.FlagHolder;
import unnamed.AdXmlParser;
import unnamed.PrefsStore;
import unnamed.PhoneServiceConnection;
import unnamed.DialerDbRunnable;

public class Dialer extends Activity {
	private final String tag = "Dialer";
	Intent launchIntent;
    private NewLoading loadingDialog;
    
    public Context context;
	/**
	 * Held statically so isVideoCallActive works without a Dialer instance; it stays null until
	 * setPhoneService is called.
	 */
	private static IPhoneService phoneService;
	/**
	 * Stays empty until onCreate reaches the setup branch, so getPrefPath returns "" for an
	 * activity that exited because a call was in progress.
	 */
	private String prefPath = "";
	public static String getPrefPath(Dialer dialer)
	{
		return dialer.prefPath;
	}
	
	public static void setPhoneService(IPhoneService obj)
	{
		phoneService = obj;
	}
	
	/**
	 * Asks the bound phone service whether a video call is active; a RemoteException from the
	 * service counts as no video call.
	 */
	public static boolean isVideoCallActive()
	{
		boolean isActive = false;
		try {
			isActive = phoneService.isVideoCall();
		} catch (RemoteException e) {
			isActive = false;
		}
		
		return isActive;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loading);
		context = Dialer.this;
		
		// Unbinding first drops any earlier binding of this connection; when none exists the
		// platform throws and the exception is ignored.
		try {
			unbindService(serviceConnection);
		} catch (Exception e) {
		}
		
		try {
			// The service is found by an intent whose action is the IPhoneService interface name,
			// and BIND_AUTO_CREATE starts it if needed.
			Intent mIntent = new Intent(IPhoneService.class.getName());
			bindService(mIntent, serviceConnection, BIND_AUTO_CREATE);
		} catch (Exception e) {
		}
		
		//Check for a voice call in progress
		PrefsStore prefs = PrefsStore.getInstance();
		// Preference flags here are stored as strings and compared ignoring case, so "TRUE" also
		// counts.
		String callInProgress = PrefsStore.getPref(context, "CallInProgress", "false");
		if(callInProgress.equalsIgnoreCase("true"))
		{
			Toast.makeText(context, "Voice call in progress! Please finish ongoing call before using the MAd again.", Toast.LENGTH_LONG).show();	
			finish();
		}
		else
		{
			//reset value of videoCompleted at application level
			AdState.videoCompleted = false;
			
			// Shared per-launch flags are reset before setup, so state from an earlier session
			// does not carry into this one.
			FlagHolder.getInstance().rebound = false;
			AppUtils.log(tag, "ad "+unnamed.AppUtils.adSummary(context));
			AppUtils.log(tag, "offer "+unnamed.AppUtils.offerSummary(context));
			
			unnamed.AppUtils.initialize(context);
			
			if(unnamed.AppUtils.needsRefresh(context))
			{
				unnamed.AppUtils.refresh(context);
			}
			
			// Both paths hang off the same base directory: <base>/Data holds the preference file
			// pref and, below, the database mAdDatabase.db.
			prefPath = AppUtils.getBasePath() + File.separator+"Data"+File.separator+"pref";
			String modMadFolderPath = AppUtils.getBasePath() + File.separator+"Data";
			
			// mkdir creates only the Data level, so this relies on the base directory already
			// existing.
			File modMadFolder = new File(modMadFolderPath);
			if (!modMadFolder.exists()) {
				modMadFolder.mkdir();
			}
			
			try {
				modMadFolder.setReadable(true, true);
				modMadFolder.setWritable(true, true);
				modMadFolder.setExecutable(true, true);
			} catch (Exception e) {

			}
			
			PcpDataBase db = null;

			// Opening and immediately closing PcpDataBase checks that it can be opened before
			// later screens use it; ordinary exceptions end after the close, while any other
			// Throwable is rethrown after it.
			try {
				db = new PcpDataBase(context);
				db.open();
				db.close();

			} catch (Exception e) {
				if (db != null) {
					db.close();
				}
			} catch (Throwable t) {
				if (db != null) {
					db.close();
				}
				throw t;
			}
			
			AdState.adType = AppUtils.getBasePath();

			// The preference file is imported at most once: FileExists becomes "true" after the
			// first check even when no file was found, so later launches skip the import.
			String FileCreated = PrefsStore.getPref(context, "FileExists", "false");
			if(FileCreated.equalsIgnoreCase("false"))
			{
				File prefFile = new File(prefPath);
				if(prefFile.exists())
				{
					try {
						prefFile.setReadable(true, true);
						prefFile.setWritable(true, true);
						prefFile.setExecutable(true, true);
					} catch (Exception e) {

					}

					AppUtils.log(tag, "loadSharedPreferencesFromFile");
					AppUtils.loadSharedPreferencesFromFile(context, prefPath, "pref");
				}
				prefs.putPref(context, "FileExists", "true");
			}

			String dbFileName = AppUtils.getBasePath()+File.separator+"Data"+File.separator+"mAdDatabase.db";
			File DBFile = new File(dbFileName);

			// When the database file is missing, its journal is removed first so a leftover
			// journal is not paired with the recreated database.
			if (!DBFile.exists()) {
				AppUtils.log(tag, "Database file is not exists "+dbFileName);

				String journalPath = AdState.adType+File.separator+"Data"+File.separator+"mAdDatabase.db-journal";
				unnamed.AppUtils.removeFile(journalPath);
				unnamed.AppUtils.recreateDatabase(context);
			}

			AdState.adUrl = "";

			// While ISFIRSTTIME is "false" the defaults below are written once, then the flag is
			// set to "true" so later launches skip them.
			String firstTimeSetup = PrefsStore.getPref(context, "ISFIRSTTIME", "false").trim();
			if (firstTimeSetup.equalsIgnoreCase("false")) {
				prefs.putPref(context, "AppEnable", "true");
				prefs.putPref(context, "CurrentStatus", "E");
				prefs.putPref(context, "MobileNumber", "");
				prefs.putPref(context, "ChangeStatus", unnamed.AppUtils.getTimestamp());
				String currentDate = unnamed.AppUtils.formatDate(System.currentTimeMillis());
				prefs.putPref(context, "Date", currentDate);
				prefs.putPref(context, "ISFIRSTTIME", "true");

				String widgetEnable = PrefsStore.getPref(context, "WidgetEnable", "false");

				if(widgetEnable.equalsIgnoreCase("true"))
				{
					launchIntent = new Intent(context,WidgetUpdate.class);
					launchIntent.setAction("com.velrivel.intent.action.CHANGE_STATUS");
					launchIntent.putExtra("From", "app");
					sendBroadcast(launchIntent);
				}
			}
			
			try {
				// AppFirstTime defaults to "true" and is set to "false" by InternalProcess only
				// after the bundled XML parses, so routing stays on InternalProcess until that
				// succeeds.
				String firstTime = PrefsStore.getPref(context, "AppFirstTime", "true");
				if(firstTime.equalsIgnoreCase("true"))
				{
					prefs.putPref(context, "FirstCall", "false");
					launchIntent = new Intent(context, InternalProcess.class);
				    launchIntent.putExtra("From", "First");
				    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				   
				}
				else
				{
					// A missing isCheckedTnC preference counts as not accepted and routes to
					// MainActivity.
					String tncAccepted = PrefsStore.getPref(context, "isCheckedTnC", "false");
					
					if(tncAccepted.equalsIgnoreCase("false"))
					{
						prefs.putPref(context, "FirstCall", "false");
						launchIntent = new Intent(context, MainActivity.class);
					       launchIntent.putExtra("From", "First");
					       launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					   

					}
					else
					{
						// The NewLoading request starts only when a network is available; routing
						// continues to MenuActivity either way.
						if(unnamed.AppUtils.isNetworkAvailable(context))
						{
							
							loadingDialog = new NewLoading();
							loadingDialog.requestType = 13;
							loadingDialog.context = context;
							loadingDialog.responseParser = new AdXmlParser(context);
							loadingDialog.startRequest();
						}
						
						try
						{
							// Cursor and database are closed in the finally block even when the
							// query fails; pid holds the number of ad view rows.
							AdDataBase db1 = new AdDataBase(context);
							db1.open();
							Cursor localCursor = null;
							int pid;
							try {
								localCursor = db1.queryAdViewInfo();
								pid = localCursor.getCount();
							} finally {
								if (localCursor != null) {
									localCursor.close();
								}
								db1.close();
							}
							
							// The reminder toast needs all three: at least one ad view row,
							// SyncMsgEnable not "false", and no network.
							if(pid > 0)
							{
								String viewedMSG = PrefsStore.getPref(context, "SyncMsgEnable","false");
								AppUtils.log(tag, viewedMSG);
								
								if(!(viewedMSG.equalsIgnoreCase("false")))
								{
									//show message
									if(!unnamed.AppUtils.isNetworkAvailable(context))
									{
										String reminderMSG = PrefsStore.getPref(context, "SyncMsg","");
										if(reminderMSG.equalsIgnoreCase(""))
										{
											reminderMSG = "Dear user, please connect to internet in every 2 days.  Otherwise your earned points will get lapsed.";
										}
										Toast.makeText(context, reminderMSG, Toast.LENGTH_LONG).show();		
									}
								}
							}
						}
						catch (Exception e) {
							
						}
						
						launchIntent = new Intent(context, MenuActivity.class);
						launchIntent.putExtra("From", "First");
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					}
				}
				// The next screen starts before this activity finishes, and DialerDbRunnable then
				// runs on its own thread with this activity passed in.
				startActivity(launchIntent);
				Dialer.this.finish();

				new Thread(new DialerDbRunnable(Dialer.this)).start();
			} catch (Exception e) {
			}
		}
		
		
	}


    /**
     * Created with the field initializers, so it exists before onCreate binds it and onDestroy
     * unbinds it.
     */
    private ServiceConnection serviceConnection = new PhoneServiceConnection(Dialer.this);

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			unbindService(serviceConnection);
		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and returns true so the key is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			this.finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * These two fields let onUserLeaveHint tell a home-key press from other ways of leaving.
	 */
	boolean homeKeyPressed = false;
	long lastInteractionTime = 0;

	@Override
	protected void onStop() {
		
		if (homeKeyPressed) {
			homeKeyPressed = false;
			finish();
			AppUtils.log(tag, "about onStop");
		}
		
		super.onStop();
	}

	@Override
	public void onUserInteraction() {
		lastInteractionTime = System.currentTimeMillis();
		homeKeyPressed = false;

		super.onUserInteraction();
	}
	
	@Override
	protected void onUserLeaveHint() {
		// An interaction less than 100 ms before the leave hint marks a home-key press:
		// interaction at 5000 ms and hint at 5040 ms gives 40 < 100, so the flag is set; a hint at
		// 5200 ms does not set it.
		if ((System.currentTimeMillis() - lastInteractionTime) < 100) {
			AppUtils.log(tag, "Home Key Pressed");
			homeKeyPressed = true;
		}

		super.onUserLeaveHint();
	}
}
