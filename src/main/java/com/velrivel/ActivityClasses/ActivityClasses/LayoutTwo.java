/*
 * Fragment that shows a one-time guide overlay and a terms button and, on a first run, prepares
 * the app's files on external storage. onCreateView reads the "verify_terms_touched" preference.
 * If it is already "true", onViewCreated starts the setup at once; otherwise setup waits until the
 * user taps the overlay. Setup runs LoadViewTask, which empties the app's external data folder,
 * copies the m-AdCall asset tree there, parses inbuild.xml and, on success, records ad info,
 * schedules an alarm and calls MainActivity.CallLoader. The static path fields are set on the UI
 * thread before the task starts, and the task's background and copy methods read them.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.annotation.TargetApi;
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
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

public class LayoutTwo extends Fragment {

	/**
	 * Shared by every instance and filled just before LoadViewTask runs, so doInBackground and the
	 * copy methods read the values from the most recent start.
	 */
	static String PackageName="";
	static String extStorageDirectory="";
	/**
	 * Ends in a separator, so an asset path can be appended directly, e.g. base +
	 * "m-AdCall/inbuild_XML/inbuild.xml".
	 */
	static String TARGET_BASE_PATH="";
	
	RelativeLayout guidedtour;
	XMLCreateAndModify savePref;
	Button termncond;
	RelativeLayout txtlyt;
	/**
	 * Holds the stored preference value from onCreateView; it starts empty so onViewCreated does
	 * nothing unless the preference was read.
	 */
	String tnc_touched = "";

	String TAG="LayoutTwo";
	
	private ProgressDialog progressDialog;
	
	/**
	 * Set at the end of every background run, successful or not.
	 */
	boolean bLoadingDone=false;
	/**
	 * Set only when inbuild.xml parses; it picks the post-execute branch and whether cancelling
	 * the dialog finishes the activity.
	 */
	boolean isSuccess=false;
	
	private LoadViewTask asyn=null;
	String tnc_check;
	/**
	 * Application context taken on the UI thread in onPreExecute, so the background copy and parse
	 * do not call getActivity().
	 */
	private Context appContext;
	
	/**
	 * Creates a fragment with no arguments; the context parameter is not kept.
	 */
	public static Fragment newInstance(Context context) {
		LayoutTwo f = new LayoutTwo();

		return f;
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dialog and task are torn down with the view so neither outlives the fragment's window;
		// both helpers tolerate being called again from onDestroy.
		DismissProgressDialog();
		CancleAsynkTask();
	}
	
	@Override
	public void onDestroy() {
		DismissProgressDialog();
		CancleAsynkTask();
		super.onDestroy();
	}
	
	
	 @Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
	        super.onViewCreated(view, savedInstanceState);
	        
	        if(tnc_touched!=null && tnc_touched.trim().equalsIgnoreCase("true")){
	        	
	        	// Only a "First" launch copies and parses files, and only when
	        	// CollectionFunctions.isMAdAvailable reports false; any other launch goes straight
	        	// to the loader when the network is up.
	        	if (MainActivity.bundleString.trim().equalsIgnoreCase("First")) {
	        		if (!CollectionFunctions
	        				.isMAdAvailable(getActivity())) {
	        			PackageName = getActivity()
	        					.getPackageName();
	        			extStorageDirectory = Environment
	        					.getExternalStorageDirectory()
	        					.toString();
	        			// For example, storage "/storage/emulated/0" and package "a.b" give
	        			// "/storage/emulated/0/Android/data/a.b/".
	        			TARGET_BASE_PATH = extStorageDirectory
	        					+ File.separator + "Android"
	        					+ File.separator + "data"
	        					+ File.separator + PackageName
	        					+ File.separator;
	        			asyn=new LoadViewTask();
	        			asyn.execute();                     
	        		}
	        	} else {
	        		// Exceptions from the connectivity check or the loader are swallowed, so the
	        		// fragment simply stays on screen.
	        		try {
	        			if (CollectionFunctions
	        					.GetNetConnected(getActivity()))
	        				MainActivity.CallLoader("Loading...",
	        						getActivity());

	        		} catch (Exception e) {

	        		}
	        	}
	        }
	    }
	

	
	@TargetApi(13)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.earndialview, container, false);
		 savePref =XMLCreateAndModify.getInstance();

		guidedtour  = (RelativeLayout) v.findViewById(R.id.guidedtour);
		 // Defaults to "false", so a fresh install shows the guide overlay.
		 tnc_touched = savePref.ReadDataFromXML(getActivity(),
					"verify_terms_touched", "false");

	
		if (tnc_touched.equalsIgnoreCase("false")) {
			guidedtour.setVisibility(v.VISIBLE);
			 guidedtour.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The flag is written before setup starts, so the overlay does not appear
						// again even if setup later fails.
						savePref.WriteDataIntoXML(getActivity(),
								"verify_terms_touched", "true");
						guidedtour.setVisibility(v.GONE);

						if (MainActivity.bundleString.trim().equalsIgnoreCase("First")) {
							if (!CollectionFunctions
									.isMAdAvailable(getActivity())) {
								PackageName = getActivity()
										.getPackageName();
								extStorageDirectory = Environment
										.getExternalStorageDirectory()
										.toString();
								TARGET_BASE_PATH = extStorageDirectory
										+ File.separator + "Android"
										+ File.separator + "data"
										+ File.separator + PackageName
										+ File.separator;
								asyn=new LoadViewTask();
								asyn.execute();                     
							}
						} else {
							try {
								if (CollectionFunctions
										.GetNetConnected(getActivity()))
									MainActivity.CallLoader("Loading...",
											getActivity());

							} catch (Exception e) {

							}
						}

					}
				});
		} else {
			guidedtour.setVisibility(v.GONE);

		}

	
		Display display = this.getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		clickontermncond(v);
	
		return v;
	}

	/**
	 * Finds the terms button and text views, sets the typeface on the two small labels, and makes
	 * the button open the terms screen with From=First and then finish the host activity.
	 */
	public void clickontermncond(View v){
		
		termncond = (Button) v.findViewById(R.id.bigtxt);
		txtlyt = (RelativeLayout) v.findViewById(R.id.txtlyt);
		
		TextView smltext = (TextView) v.findViewById(R.id.smltext);
		TextView smltexta = (TextView) v.findViewById(R.id.smltext1);
		CollectionFunctions.SetTypeFace(getActivity(), smltext);
		CollectionFunctions.SetTypeFace(getActivity(), smltexta);
		
		termncond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),
						TermsCondtitionActivity.class);
				i.putExtra("From", "First");
				// The clear-top and new-task flags, together with finish(), leave the terms screen
				// in place of this activity instead of stacked above it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				getActivity().startActivity(i);
				getActivity().finish();
			}
		});
	
	}
	
	
	
	 
	
	/**
	 * Blocks the UI with a progress dialog while setup runs on a worker thread, then routes to the
	 * loader or to the error dialog.
	 */
	private class LoadViewTask extends AsyncTask<Void, Integer, Void> {

		// before running code in separate thread
		@Override
		protected void onPreExecute() {
			// create the progress bar view

			super.onPreExecute();
			// Captured here, on the UI thread, because getActivity() is not meant to be called
			// from doInBackground.
			appContext = getActivity().getApplicationContext();

			// Dismiss any previous progress dialog before showing a new one
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				progressDialog = null;
			}

			progressDialog = new ProgressDialog(getActivity(),
					R.style.MyTheme);
			progressDialog.setMessage("Initializing ...");
			progressDialog.show();
			progressDialog.setIndeterminate(true);
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.progress));
			// The dialog is not cancelable, so the cancel listener below runs only if the dialog
			// is cancelled in code.
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
			progressDialog.setCanceledOnTouchOutside(false);

			// get the Window object of the dialog
			Window window = progressDialog.getWindow();

			// move the dialog down by a quarter of the screen height
			WindowManager.LayoutParams params = window.getAttributes();

			int height;

			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			Point size = new Point();

			display.getSize(size);
			height = size.y;

			// With a 1920-pixel-tall display this gives 1920/4 - 20 = 460 pixels of offset.
			params.y = height / 4 - 20;

			// set the updated layout params
			window.setAttributes(params);

			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Leaves the activity only if setup has not succeeded.
							if (!isSuccess) {
								getActivity().finish();
							}
						}
					});
		}

		// running code in separate thread
		@Override
		protected Void doInBackground(Void... params) {

			// Same folder as TARGET_BASE_PATH without the trailing separator; it is deleted first
			// so stale files from a previous run cannot be parsed.
			String tem=extStorageDirectory+File.separator+"Android"+File.separator+"data"+File.separator+PackageName;
			CollectionFunctions.deleteDir(new File(tem));
			copyFilesToSdCard();
			
			String file = TARGET_BASE_PATH + "m-AdCall" + File.separator
					+ "inbuild_XML" + File.separator + "inbuild.xml";

			Log.v(TAG, "file " + file);
			ParseXmlValue pxv = new ParseXmlValue(appContext);
			// The parse result alone decides success; copy errors are only logged, so a missing or
			// broken file shows up here as a failed parse.
			if (pxv.ParseInbuildXml(appContext, file)) {
				isSuccess = true;
				savePref
						.WriteDataIntoXML(appContext,
								"AppFirstTime", "false");
				savePref.WriteDataIntoXML(appContext,
						"FileExists", "true");
			}
			// Set even on failure, marking that the background step has ended.
			bLoadingDone = true;

			return null;
		}

		@Override
		protected void onCancelled() {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				progressDialog = null;
			}

			super.onCancelled();
		}

		// after executing the code in the thread
		@Override
		protected void onPostExecute(Void result) {
			// close the progress bar view
			super.onPostExecute(result);
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				progressDialog = null;
			}

			// Local instance from the same getInstance() call, shadowing the field.
			XMLCreateAndModify savePref = XMLCreateAndModify
					.getInstance();

			if (isSuccess) {
				// Expects a string with a "#" separator; an empty result skips parsing and falls
				// through to AdCompleteView=true.
				String Adname = CollectionFunctions.getAdFileInfo(
						getActivity(), "d");
				String temp[] = null;
				if (!Adname.equalsIgnoreCase("")) {
					temp = CollectionFunctions.StringParse(Adname,
							"#");
				}
				
				// Both parts must be non-null and non-empty: "name#path" stores AdName=name and
				// AdPath=path, while an empty name or path marks the ad as already fully viewed
				// instead.
				if(temp!=null&&temp[0]!=null&&temp[1]!=null&&
						(temp[0]==null||!temp[0].equalsIgnoreCase(""))&&(temp[1]==null||!temp[1].equalsIgnoreCase(""))){
					savePref.WriteDataIntoXML(getActivity(),
							"AdName", temp[0]);
					savePref.WriteDataIntoXML(getActivity(),
							"AdPath", temp[1]);
				}else{
									
					savePref.WriteDataIntoXML(getActivity(),"AdCompleteView","true");
				}
				
				// The alarm is scheduled only when online; setAlarm also resets AlreadyProcess to
				// "false".
				if (CollectionFunctions.GetNetConnected(getActivity()))
					setAlarm(getActivity());

				// The task has already finished here; this mainly clears the asyn reference.
				CancleAsynkTask();

				try {
					if (CollectionFunctions.GetNetConnected(getActivity()))
						MainActivity.CallLoader("Loading...", getActivity());

				} catch (Exception e) {

				}
			} else {
				// On a failed parse, shows the server-problem dialog, whose OK button may place a
				// pending call before finishing the activity.
				onCreateDialog(3).show();
			}

		}

	}
	
	/**
	 * Safe to call repeatedly; any exception while dismissing is ignored.
	 */
	private void DismissProgressDialog(){
		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}

	private void CancleAsynkTask(){
		try {
			// When no task was ever started asyn is null and the resulting exception is swallowed,
			// so this is a no-op.
			asyn.cancel(true);
			asyn=null;
		} catch (Exception e) {
		}
	}
	
	
	private void setAlarm(Context context) {

	    //First check an alarm exists([By not activating it])
	    Intent i = new Intent(context, AlarmReciver.class);
	    // FLAG_NO_CREATE returns null unless a matching broadcast PendingIntent already exists;
	    // extras are ignored in the match, so an existing alarm is left untouched.
	    boolean alarmUp = (PendingIntent.getBroadcast(context, 0, 
	        i, PendingIntent.FLAG_NO_CREATE) != null);
	    if (alarmUp)
	    {
	    
	    }else{
	    	i.putExtra("alarm_message", "O'Doyle Rules!");
	    
	    	// Request code 0 and FLAG_UPDATE_CURRENT reuse the same PendingIntent slot checked
	    	// above, replacing its extras.
	    	PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
				// Get AlarmManager instance
				AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// Cancel old alarm (if any)
			alarmMgr.cancel(pi); 
				// Set a one-shot alarm with the pending intent
				alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),pi); 
	    }
		// Written whether or not a new alarm was scheduled.
		savePref.WriteDataIntoXML(context, "AlreadyProcess", "false");	
	}
	
	// This method will be called to copy the required files
		// from assets folder to the app's folder on external storage.
		private void copyFilesToSdCard() {
			copyFileOrDir(""); // at the assets root only the m-AdCall folder is copied
		}

		/**
		 * Copies an asset path recursively under TARGET_BASE_PATH. AssetManager.list returns an
		 * empty array for a file, so an empty listing is copied as a file and any other listing is
		 * treated as a folder. Example: "" leads to "m-AdCall", then "m-AdCall/inbuild_XML", then
		 * "m-AdCall/inbuild_XML/inbuild.xml", which is copied to the path that doInBackground
		 * parses.
		 */
		private void copyFileOrDir(String path) {
			AssetManager assetManager = appContext.getAssets();
			String assets[] = null;
			try {
				Log.i(TAG, "copyFileOrDir() " + path);
				assets = assetManager.list(path);
				for (int i = 0; i < assets.length; ++i) {
					Log.i(TAG, "list " + assets[i]);
				}
				if (assets.length == 0) {
					copyFile(path);
				} else {
					// At the root, path is empty, so this creates TARGET_BASE_PATH itself.
					String fullPath = TARGET_BASE_PATH + path;
					Log.i(TAG, "path=" + fullPath);
					File dir = new File(fullPath);
					if (!dir.exists())
						if (!dir.mkdirs())
							Log.i(TAG, "could not create dir " + fullPath);
					for (int i = 0; i < assets.length; ++i) {
						String p;
						if (path.equals(""))
							p = "";
						else
							p = path + File.separator;
						// Below the root every entry is copied; at the root only the m-AdCall
						// entry passes, so other asset folders are not copied.
						if (!path.equalsIgnoreCase(""))
							copyFileOrDir(p + assets[i]);
						else if (path.equalsIgnoreCase("")
								&& (assets[i].equalsIgnoreCase("m-AdCall") || assets[i].startsWith("m-AdCall/")))
							copyFileOrDir(p + assets[i]);
					}
				}
			} catch (IOException ex) {
				Log.e(TAG, "I/O Exception", ex);
			}
		}

		/**
		 * Streams one asset to the same relative path under TARGET_BASE_PATH in 1 KB chunks. It
		 * creates missing parent folders first and overwrites any existing file.
		 */
		private void copyFile(String filename) {
			AssetManager assetManager = appContext.getAssets();

			InputStream in = null;
			OutputStream out = null;
			String newFileName = null;
			try {
				Log.i(TAG, "copyFile() " + filename);
				in = assetManager.open(filename);
				newFileName = TARGET_BASE_PATH + filename;
				new File(newFileName).getParentFile().mkdirs();
				out = new FileOutputStream(newFileName);

				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				in = null;
				out.flush();
				out.close();
				out = null;
			} catch (Exception e) {
				Log.e(TAG, "Exception in copyFile() of " + newFileName);
				Log.e(TAG, "Exception in copyFile() " + e.toString());
			} finally {
				try {
					if (in != null)
						in.close();
				} catch (IOException e) {
				}
				try {
					if (out != null)
						out.close();
				} catch (IOException e) {
				}
			}

		}

	/**
	 * Builds a dialog for the given id without showing it: 3 is the server-error dialog, 36 is an
	 * information dialog whose button only finishes the activity, and any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

	
	case 3:
		
	
	TextView tvError= new TextView(getActivity());
	tvError.setText("There is some problem at server end. Please try after some time.");
	tvError.setTextColor(Color.parseColor("#FFFFFF"));
	tvError.setGravity(Gravity.CENTER);
	dialog = new AlertDialog.Builder(getActivity())
	.setTitle("INFORMATION")
	.setView(tvError)
	.setCancelable(false)
	.setPositiveButton("OK", new DialogInterface.OnClickListener() {

		@Override
		public void onClick(
				DialogInterface dialog,
				int which) {

			XMLCreateAndModify savePref = XMLCreateAndModify
					.getInstance();

			String MobileNumber = savePref
					.ReadDataFromXML(
							getActivity(),
							"MobileNumber", "");

			// Only numbers longer than nine characters trigger a call; shorter or missing ones go
			// straight to finish().
			if (MobileNumber != null
					&& MobileNumber
							.length() > 9
					&& !MobileNumber
							.equalsIgnoreCase("")) {

				String temp = savePref
						.ReadDataFromXML(
								getActivity(),
								"CallSlot", "-1");

				// Default "-1" means no slot. A non-numeric stored value makes parseInt throw
				// NumberFormatException.
				int iSlot = Integer
						.parseInt(temp);
				String DeviceList=savePref.ReadDataFromXML(getActivity(),"SprocommDevices", "A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81");
				// A stored device list shorter than the built-in default is replaced by the
				// default, so a truncated or empty value cannot shrink the list.
				if(DeviceList.length()<"A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81".length()){
					DeviceList="A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
				}
				
				
				// The result picks which call intent and SIM-slot extra to use: "mySimId" here,
				// "subscription" for the A092 model strings, and "com.android.phone.extra.slot"
				// otherwise; the slot extra is added only for slots 0 and 1.
				if(CollectionFunctions.checkODM(DeviceList)){

						Intent callIntent = new Intent(
								Intent.ACTION_CALL,
								Uri.fromParts(
										"tel",
										MobileNumber,
										null));
						callIntent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						if (iSlot >= 0
								&& iSlot < 2) {
						callIntent.putExtra("mySimId", iSlot);
						
						}

						startActivity(callIntent);

				}else {
					
					if(Build.MODEL.contains("A092")||Build.MODEL.contains("A 092")){
				
						Intent intent = new Intent(Intent.ACTION_CALL);
						String uri = "tel:" + MobileNumber;
						intent.setData(Uri.parse(uri));
						
						if (iSlot >= 0 && iSlot < 2) {
							intent.putExtra("subscription",
									iSlot);
						}

						startActivity(intent);
					
					}else{
						Intent intent = new Intent(Intent.ACTION_CALL);
						String uri = "tel:" + MobileNumber;
						intent.setData(Uri.parse(uri));
						
						if (iSlot >= 0 && iSlot < 2) {
							intent.putExtra("com.android.phone.extra.slot",
									iSlot);
						}

						startActivity(intent);
					
					}
						
				}
				
				// After the call is placed the pending number is cleared, bypass is set, and the
				// slot is reset to 2 in both stored preferences and CollectionObject, so the call
				// is not repeated.
				savePref
						.WriteDataIntoXML(
								getActivity(),
								"MobileNumber", "");
				savePref
						.WriteDataIntoXML(
								getActivity(),
								"AppByPass", "true");
				savePref
				.WriteDataIntoXML(
						getActivity(),
						"CallSlot", "2");
			
				CollectionObject.Mobile_Number="";
				CollectionObject.Call_Slot=2;
			
			}

			// Runs whether or not a call was made.
			getActivity()
					.finish();
		}
	}).create();
		
	
	break;	
		
	
	case 36:
		
		
		TextView tv= new TextView(getActivity());
		tv.setText("You are already using MAd application. Please Uninstall this application version.");
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		tv.setGravity(Gravity.CENTER);
		dialog = new AlertDialog.Builder(getActivity())
		.setTitle("INFORMATION")
		.setView(tv)
		.setCancelable(false)
		.setPositiveButton("Uninstall", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(
					DialogInterface dialog,
					int which) {

				getActivity()
						.finish();
			}
		}).create();
			
	break;	
		
	}
	return dialog;
}
	

}
