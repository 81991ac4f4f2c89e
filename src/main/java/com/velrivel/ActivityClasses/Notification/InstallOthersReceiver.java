/*
 * Reacts to package add and remove broadcasts for other apps. The package name is taken from the
 * intent data, and packages already listed under "installapp" are ignored. The rest are checked
 * against the "pref_target_installapp" string. On an add while "FromWebView" equals webviewfalse,
 * the package is appended to "installapp", its details are stored and BubbleService is restarted.
 * For a targeted add or remove, GetPackgameInfo fills in the name and dates, then makerequest
 * sends them through NewLoading when the network is up, or savePckName queues the event for later.
 */
package com.velrivel.ActivityClasses.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.velrivel.ActivityClasses.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.Services.BubbleService;
import com.velrivel.ActivityClasses.XmlParser.ParseXmlValue;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InstallOthersReceiver extends BroadcastReceiver{
	String TAG="InstallOthersReceiver";
	XMLCreateAndModify savePref;
	private int version_code;
	String app_name=null;
	SimpleDateFormat formatter=null;
	Calendar calendar=null;
	Calendar calendar1=null;

	/**
	 * These are filled by GetPackgameInfo and read by makerequest, so GetPackgameInfo must run
	 * first. If the lookup throws, they keep their earlier values.
	 */
	private String install_date = "";
	private String update_date = "";
	private String App_name="";
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e(TAG, "in ON REACEIVE of InstallOthersReceiver");	

		this.intent=intent;
		ct=context;
		
		// Package broadcasts carry a URI such as "package:com.example.app", and the text after the
		// last colon, "com.example.app", is taken as the package name.
		String data = intent.getData().toString();
		String[] data_as = data.split(":");
		String data_s = data_as[data_as.length - 1];
		Log.e(TAG, "in ON REACEIVE if Any app " + data_s);

		savePref = XMLCreateAndModify.getInstance();
		boolean is_pack_matched = false;
		
		// hear checking that preinstall or not
		String packagelist = savePref.ReadDataFromXML(context,"installapp", "");		
		// Written as "false" on every broadcast, before the early return below can happen.
		savePref.WriteDataIntoXML(ct,"CallInProgress","false");
		// Packages already in "installapp" stop processing here. Matching is by exact package
		// name.
		if(packagelist!=null && !packagelist.trim().equalsIgnoreCase("")){	
			
			String[] package_lists = CollectionFunctions.StringParse(packagelist, "|");		
			
		
			for (int i = 0; i < package_lists.length; i++) {
				if(data_s!=null&&!data_s.trim().equalsIgnoreCase("")){
					if(package_lists[i].trim().equals(data_s)){
						return;
					}
				}
			}
		}
		
		// A substring test against the whole stored string, so an empty list matches nothing.
		String package_ll = savePref.ReadDataFromXML(context,"pref_target_installapp", "");	
		
		boolean is_packinstall__matched = false;
		
		
			
			if (package_ll.contains(data_s))
				is_packinstall__matched = true;
			

		// PACKAGE_INSTALL is matched here as well, so both add and install broadcasts take this
		// branch.
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")
				|| intent.getAction().equals(
						"android.intent.action.PACKAGE_INSTALL")) {
			
				

				if (!is_pack_matched) {
					FromWebView = savePref.ReadDataFromXML(context, "FromWebView",
							"false");
					// webviewfalse holds "true", so this block runs only when FromWebView was set
					// to "true" (case ignored). FromWebView is reset to "false" below, so one
					// setting of the flag covers a single install.
					if (webviewfalse.equalsIgnoreCase(FromWebView)) {
						// Appending to an empty list gives "|com.example.app".
						packagelist = packagelist + "|" + data_s;
						savePref.WriteDataIntoXML(context,
								"installapp", packagelist);
						savePref.WriteDataIntoXML(context,
								"from_App_install", webviewfalse);

						String app_name = CollectionFunctions
								.getAppNameThroughAppPackageName(context,
										data_s, false);
						savePref.WriteDataIntoXML(context, "install_Appname",
								app_name);
						savePref.WriteDataIntoXML(context, "Package_Name",
								data_s);

						savePref.WriteDataIntoXML(context, "is_from_pre_app",
								"false");

						savePref.WriteDataIntoXML(context, "FromWebView",
								"false");
						boolean isbubblealready = CollectionFunctions
						.isServiceRunning(context,
								BubbleService.class);
						// A running BubbleService is stopped first, so each recorded install ends
						// with a fresh start of the service.
						if (isbubblealready) {
						context.stopService(new Intent(context,
								BubbleService.class));
						}
						context.startService(new Intent(context,
						BubbleService.class));
						Toast.makeText(context,
								app_name
										+ "Application Installed Through MAd",
								Toast.LENGTH_LONG).show();
					}
				}

				// Targeted packages are reported whether or not the FromWebView branch above ran.
				if (is_packinstall__matched) {
					GetPackgameInfo(ct, data_s);
					if (CollectionFunctions.GetNetConnected(ct))
						makerequest("Install", data_s);
			        
						
					else 
						savePckName(context,data_s, "Install",savePref);
				}
				
		}

		else if (intent.getAction().equals(
				"android.intent.action.PACKAGE_INSTALL")) {

			Log.e(TAG, "in ON REACEIVE if Any app installed PACKAGE_INSTALL"
					+ intent.getData().toString());
		}

		else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			
			// PACKAGE_REMOVED arrives after the package is gone, so GetPackgameInfo may throw here
			// and leave the name and dates from an earlier lookup.
			if (is_packinstall__matched) {

				GetPackgameInfo(ct, data_s);
		        if (CollectionFunctions.GetNetConnected(ct))
		        	makerequest("Uninstall", data_s);
					else 
						savePckName(context,data_s, "Uninstall",savePref);
				
			}
			
		
		}
		
	}
	
	
	NewLoading loading=null;
	/**
	 * Looks the package up with flags 0 and formats its first-install and last-update times as
	 * dd/MM/yyyy hh:mm:ss.SSS, where hh is the 12-hour hour.
	 */
	private void GetPackgameInfo(Context mContext, String pack_name) {
			PackageManager p = mContext.getPackageManager();
			PackageInfo pi;
			try {
				pi = p.getPackageInfo(pack_name, 0);
				App_name = p.getApplicationLabel(pi.applicationInfo).toString();
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS");
			if (pi != null) {
				// get install date
				install_date = formatter.format(new Date(
						pi.firstInstallTime));
				// get updated date
				update_date = formatter
						.format(new Date(pi.lastUpdateTime));
			}

			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Install and removal events share the "Pending_Uninstall" list, each with its status: ""
	 * becomes "Install:com.a", then "Install:com.a|Uninstall:com.b". Repeats are appended again.
	 */
	private void savePckName(Context mContext, String packageName, String status,
			XMLCreateAndModify savepref) {
		try {
			
			// A null store argument is replaced by the shared instance. Any failure while reading
			// or writing is swallowed, and the event is then not queued.
			if(savepref==null)
				savepref = XMLCreateAndModify.getInstance();
			
		String pckname = savepref.ReadDataFromXML(mContext,"Pending_Uninstall", "");
		if (pckname.equalsIgnoreCase(""))
				pckname = status + ":" + packageName;
			else
				pckname = pckname + "|" + status + ":" + packageName;
			savepref.WriteDataIntoXML(mContext, "Pending_Uninstall", pckname);
		} catch (Exception e) {
		}

	}
	
	Context ct = null;
	Intent intent = null;
	String status = "";
	public String FromWebView="";
	public String webviewfalse="true";
	
	/**
	 * Hands the event to a new NewLoading. The status ("Install" or "Uninstall"), package, dates,
	 * context and a parser are copied onto it before PrepareRequest is called.
	 */
	private void makerequest(String status, String data_s) {
	        	
	        	loading =new NewLoading();
		   	 	loading.iBundle=20;
		   	    loading.ct=ct;
		   	    loading.status=status;
		   	    loading.Pckgname=data_s;
		   	    loading.installDate=install_date;
		   	    loading.lastupdate=update_date;
		   	    loading.pxv=new ParseXmlValue(ct);
		   	    loading.PrepareRequest();
		   	   
		 	   
			
		
	}

}
