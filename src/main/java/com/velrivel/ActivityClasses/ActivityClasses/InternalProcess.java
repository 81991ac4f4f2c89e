/*
 * Runs first-time setup: unless CollectionFunctions.isMAdAvailable reports true, onCreate builds a
 * path under Android/data/<package>/ on external storage and starts LoadViewTask. The task shows a
 * non-cancelable progress dialog, deletes that package folder, copies the m-AdCall asset tree into
 * it and parses inbuild.xml, recording success in XMLCreateAndModify storage. onPostExecute then
 * stores the ad name and path, may schedule an immediate alarm broadcast and opens MainActivity;
 * on failure it shows dialog 3, whose OK button may place a call to a stored number before
 * finishing. The static path fields must be filled in onCreate before the task starts, since the
 * background copy reads them.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.Notification.AlarmReciver;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.ParseXmlValue;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InternalProcess extends Activity {

	Context context;
	private ProgressDialog progressDialog ;
	XMLCreateAndModify savePref;
	boolean bLoadingDone = false;
	/**
	 * Written on the background thread and read in onPostExecute and in the progress dialog's
	 * cancel listener.
	 */
	boolean isSuccess=false;
	
	private final String TAG = "InternalProcess";
	/**
	 * Paired with isHomeKey: onUserInteraction stamps this time and onUserLeaveHint compares
	 * against it to detect the Home key.
	 */
	long userInteractionTime = 0;
	boolean isHomeKey = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		context=this;
		setContentView(R.layout.activity_loading);
		savePref = XMLCreateAndModify.getInstance();
		
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.relpowered);
		// PoweredShow defaults to "false", so the footer is hidden unless storage holds "true".
		if(savePref.ReadDataFromXML(context, "PoweredShow", "false").equalsIgnoreCase("true")){
			rl.setVisibility(View.VISIBLE);
		}else{
			rl.setVisibility(View.GONE);
		}
		
		// When isMAdAvailable returns true the paths stay empty and no task runs, leaving only the
		// layout on screen.
		if(!CollectionFunctions.isMAdAvailable(context))
		{
			PackageName = context.getPackageName();
			extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			// For example, with storage at /storage/emulated/0 and package com.example.app this
			// gives /storage/emulated/0/Android/data/com.example.app/, with a trailing separator
			// so asset paths can be appended directly.
			TARGET_BASE_PATH = extStorageDirectory + File.separator
					+ "Android" + File.separator + "data" + File.separator
					+ PackageName + File.separator;

			LoadViewTask newTask = new LoadViewTask();
			newTask.execute();
		}
	}

	private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A dialog left from an earlier run is dismissed first, so only one is on screen.
			if(progressDialog != null)
			{
				if(progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
			progressDialog = new ProgressDialog(InternalProcess.this,R.style.MyTheme);
			progressDialog.setMessage("Initializing ...");
			progressDialog.show();
			progressDialog.setIndeterminate(true);		
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
			progressDialog.setCanceledOnTouchOutside(false);
			// With setCancelable(false) this listener fires only if cancel() is called in code; it
			// finishes the activity unless setup already succeeded.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface arg0) {
					if(!isSuccess)
					{
						finish();
					}
				}
			});
		}

		@Override
		protected Void doInBackground(Void... params) {
			// This is TARGET_BASE_PATH without the trailing separator; deleting it first removes
			// earlier copies so old files do not mix with the new assets.
			String tem = extStorageDirectory + File.separator
					+ "Android" + File.separator + "data" + File.separator
					+ PackageName ;
			File file_ = new File(tem);
			CollectionFunctions.deleteDir(file_);
			copyFilesToSdCard();
			String file = TARGET_BASE_PATH + "m-AdCall" 
					+ File.separator +"inbuild_XML"+ File.separator + "inbuild.xml";
			Log.v(TAG,"file " + file);
			ParseXmlValue pxv = new ParseXmlValue(context);
			// Only a true result marks success and writes AppFirstTime and FileExists; a failed
			// parse leaves both values as they were.
			boolean isfileExists = pxv.ParseInbuildXml(context, file);
			if(isfileExists)
			{
				isSuccess = true;
				savePref.WriteDataIntoXML(context, "AppFirstTime", "false");
				savePref.WriteDataIntoXML(context, "FileExists", "true");
			}
			bLoadingDone=true;
			return null;
		}

		@Override
		protected void onCancelled() {
			if(progressDialog != null)
			{
				if(progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(progressDialog != null)
			{
				if(progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				progressDialog = null;
			}

			XMLCreateAndModify savepref = XMLCreateAndModify.getInstance();
			if(isSuccess){
				// The result is split by StringParse on "#", and the first two parts are stored as
				// AdName and AdPath; for "a#b" that would be AdName "a" and AdPath "b".
				String Adname= CollectionFunctions.getAdFileInfo(context,"d");
				String temp[] = null;
				if(!Adname.equalsIgnoreCase(""))
				{
					temp = CollectionFunctions.StringParse(Adname, "#");
				}
				// An empty result, or a null or empty part, stores AdCompleteView "true" instead
				// of a name and path.
				if(temp != null && temp[0] != null && temp[1] != null && !(temp[0] == null ? false : temp[0].equalsIgnoreCase("")) 
						&& !(temp[1] == null ? false : temp[1].equalsIgnoreCase("")))
				{
					savepref.WriteDataIntoXML(context, "AdName", temp[0]);
					savepref.WriteDataIntoXML(context,"AdPath",temp[1]);
				} else {
					savepref.WriteDataIntoXML(context, "AdCompleteView", "true");
				}
				// The alarm is scheduled only when GetNetConnected reports a connection.
				if(CollectionFunctions.GetNetConnected(context))
				{
					setAlarm(context);
				}
				Intent i = new Intent(context,MainActivity.class);
				i.putExtra("From", "First");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				finish();
			}else
			{
				// Id 3 is built by onCreateDialog as the server-problem message.
				showDialog(3);
			}
		}
	}

	/**
	 * Sends one immediate RTC_WAKEUP broadcast to AlarmReciver unless a matching PendingIntent
	 * already exists. FLAG_NO_CREATE returns null when none exists and creates nothing. Extras
	 * play no part in PendingIntent matching, so adding the message afterwards does not change the
	 * match. AlreadyProcess is reset to "false" in both cases.
	 */
	private void setAlarm(Context mContext)
	{
		Intent intent = new Intent(mContext, AlarmReciver.class);

		/*Check if already alarm set or not*/
		boolean alarmUp = (PendingIntent.getBroadcast(mContext, 0,
				intent, PendingIntent.FLAG_NO_CREATE) != null);

		if(!alarmUp)
		{
			intent.putExtra("alarm_message", "O'Doyle Rules!");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			// Trigger Alarm immediately 
			alarmManager.cancel(pendingIntent);
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
		}
		savePref.WriteDataIntoXML(mContext, "AlreadyProcess", "false");
	}

	/**
	 * These are static, so they keep their values across instances in the same process; onCreate
	 * fills them and the background task and copy methods read them.
	 */
	static String PackageName = "";
	static String extStorageDirectory ="";
	static String TARGET_BASE_PATH = "";

	// method for copy ads image from assets to sdcard 
	private void copyFilesToSdCard() {
		copyFileOrDir(""); // at the top level only the m-AdCall folder is copied
	}

	// Private Method for copy ads from assets to sdcard 
	private void copyFileOrDir(String path) {
		AssetManager assetManager = this.getAssets();
		String assets[] = null;
		try {
			Log.i(TAG, "copyFileOrDir() "+path);
			assets = assetManager.list(path);
			for(int i=0;i<assets.length;i++)
			{
				Log.i(TAG,"list "+assets[i] );
			}

			if (assets.length == 0) {
				copyFile(path);
			} else {
				String fullPath = TARGET_BASE_PATH + path;
				Log.i(TAG, "path="+fullPath);
				File dir = new File(fullPath);
				if (!dir.exists() && !dir.mkdirs()){
					Log.i(TAG, "could not create dir "+fullPath);
				}
				for (int i = 0; i < assets.length; ++i) {
					String p="";
					// At the root p stays "", so child paths get no leading separator.
					if(path.equals("")){
					}
					else
					{
						p = path + File.separator;
					}
					// At the root only m-AdCall entries pass; below it every child passes because
					// path is non-empty. For example, a root listing of images and m-AdCall
					// recurses only into "m-AdCall", then into "m-AdCall/inbuild_XML" and so on.
					if(!path.equalsIgnoreCase("") || assets[i].equalsIgnoreCase("m-AdCall") || assets[i].startsWith("m-AdCall/"))
					{
						copyFileOrDir(p + assets[i]);
					}
				}
			}
		} catch (IOException ex) {
			Log.e(TAG, "I/O Exception", ex);
		}
	}


	// Private Method for copy ads from assets to sdcard copy ads image from assets to sdcard
	private void copyFile(String filename) {
		AssetManager assetManager = this.getAssets();

		InputStream in = null;
		OutputStream out = null;
		String newFileName = null;
		try {
			Log.i(TAG, "copyFile() "+filename);
			in = assetManager.open(filename);
			newFileName = TARGET_BASE_PATH + filename;
			// Parent folders are created here as well, so a file can be written even when the
			// directory step failed.
			new File(newFileName).getParentFile().mkdirs();
			out = new FileOutputStream(newFileName);

			byte[] buffer = new byte[1024];
			int read;
			// Copies in 1 KB chunks until read returns -1 at the end of the asset.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			Log.e(TAG, "Exception in copyFile() of "+newFileName);
			Log.e(TAG, "Exception in copyFile() "+e.toString());
		} finally {
			// Streams are still non-null here only when an exception interrupted the copy; errors
			// while closing them are ignored.
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
			try {
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the dialogs for ids 3 and 36; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case 3:
		{
			TextView tv = new TextView(this);
			tv.setText("There is some problem at server end. Please try after some time.");
			tv.setTextColor(Color.parseColor("#FFFFFF"));
			tv.setGravity(Gravity.CENTER);
			dialog = new AlertDialog.Builder(InternalProcess.this).setTitle("INFORMATION")
					.setView(tv)
					.setCancelable(false)

					.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
							String MobileNumber = savePref.ReadDataFromXML(context, "MobileNumber", "");
							// The call branch runs only when the stored number is longer than 9
							// characters; otherwise OK just finishes.
							if(MobileNumber != null && MobileNumber.length()>9 && !MobileNumber.equalsIgnoreCase("")){
								// CallSlot defaults to "-1", which fails the 0–1 range check
								// below, so no slot extra is added.
								String temp = savePref.ReadDataFromXML(context, "CallSlot", "-1");
								int iSlot = Integer.parseInt(temp);

								String DeviceList = savePref.ReadDataFromXML(context, "SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
								// A stored list shorter than the built-in default is replaced by
								// that default.
								if(DeviceList.length() < "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length())
								{
									DeviceList = "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
								}
								// The result of checkODM and then the model name choose the extra
								// key for the SIM slot: "mySimId", then "subscription" for models
								// containing A092, else "com.android.phone.extra.slot". The slot
								// is added only for 0 or 1.
								if(CollectionFunctions.checkODM(DeviceList))
								{
									Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", MobileNumber, null));
									callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if((int)iSlot >= 0 && (int)iSlot < 2){
										callIntent.putExtra("mySimId", (int)iSlot);
									}
									startActivity(callIntent);
								}
								else
								{
									if(Build.MODEL.contains("A092") || Build.MODEL.contains("A 092"))
									{
										Intent callIntent = new Intent(Intent.ACTION_CALL);
										callIntent.setData(Uri.parse("tel:"+MobileNumber));
										if((int)iSlot >= 0 && (int)iSlot < 2){
											callIntent.putExtra("subscription", (int)iSlot);
										}
										startActivity(callIntent);
									}
									else
									{
										Intent callIntent = new Intent(Intent.ACTION_CALL);
										callIntent.setData(Uri.parse("tel:"+MobileNumber));
										if((int)iSlot >= 0 && (int)iSlot < 2){
											callIntent.putExtra("com.android.phone.extra.slot", (int)iSlot);
										}
										startActivity(callIntent);
									}
								}

								// The number is cleared and the slot set to 2 both in storage and
								// in CollectionObject; 2 is outside the 0–1 range, so a later call
								// carries no slot extra.
								savePref.WriteDataIntoXML(context, "MobileNumber", "");
								savePref.WriteDataIntoXML(context, "AppByPass", "true");
								savePref.WriteDataIntoXML(context, "CallSlot", "2");

								CollectionObject.Mobile_Number = "";
								CollectionObject.Call_Slot = 2;
							}
							finish();
						}
					}).create();
			return dialog;
		}
		case 36:
		{
			TextView tv = new TextView(this);
			tv.setText("You are already using MAd application. Please Uninstall this application version.");
			tv.setTextColor(Color.parseColor("#FFFFFF"));
			tv.setGravity(Gravity.CENTER);
			dialog = new AlertDialog.Builder(InternalProcess.this).setTitle("INFORMATION")
					.setView(tv)
					.setCancelable(false)

					.setPositiveButton("Uninstall",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					}).create();
			return dialog;
		}
		}
		return dialog;
	}

	@Override
	public void onUserInteraction() {
		CollectionFunctions.ShowLog(TAG, "onUserInteraction");
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {

		// Pressing Home triggers onUserInteraction just before onUserLeaveHint, so a hint within
		// 100 ms of the last interaction is taken as a Home press.
		if(System.currentTimeMillis() - userInteractionTime < 100){
			isHomeKey = true;
		}
		super.onUserLeaveHint();
	}

	@Override
	protected void onStop() {
		// Only a stop caused by Home dismisses the progress dialog and finishes; any other stop
		// leaves the activity and its task running.
		if(isHomeKey){
			isHomeKey = false;

			try {
				if(this.progressDialog != null){
					if(this.progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					progressDialog = null;
				}
			} catch (Exception e) {
			}
			finish();
		}
		super.onStop();
	}


}
