/*
 * Handles a scheduled in-app message broadcast by reading the message and its rule from the intent
 * extras, and posts a system notification only when the current hour equals the requested hour.
 * Three rules are recognised from the inAppAction and inAppPerform values. Each rule first saves
 * the message into the "inappnoti" shared preferences and then calls generateNotification.
 * generateNotification records the message in the notification database, increments the
 * pending-notification counter in the XML store and posts a notification that opens
 * InAppNotificationPopUp. Errors in onReceive are logged and passed to displayNotification.
 */
package com.velrivel.ActivityClasses.Notification;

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

import com.velrivel.ActivityClasses.ActivityClasses.InAppNotificationPopUp;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.DB.NotificationDataBaseHelper;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.NotificationModel;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.util.Calendar;

public class InAppNotiReceiver extends BroadcastReceiver {
	private static float notification_text_size=12.0f;
	Context ct ;
	/**
	 * These are copies of the broadcast extras, filled at the start of onReceive and also read by
	 * the catch blocks and by generateNotification's fallback.
	 */
	int ID;
	String inAppMsg;
	String inAppAction;
	String inAppPerform;
	int inAppTime;
	
	String TAG="InAppNotiReceiver";
	XMLCreateAndModify savePref	=  null;
	NotificationManager mNotificationManager=null;
	
	@Override
	public void onReceive(Context context, Intent intent) {		
		ct=context;
		savePref= XMLCreateAndModify.getInstance();
		 // Any failure below, such as a missing extras bundle or a null inAppAction, lands in the
		 // catch at the end and is logged instead of escaping the receiver.
		 try{

		
			  	CollectionFunctions.GetNetConnected(ct);
				
				Bundle bundle = intent.getExtras();
				
				ID = bundle.getInt("ID");
				inAppMsg = bundle.getString("inAppMsg");
				inAppAction= bundle.getString("inAppAction");
				inAppPerform=bundle.getString("inAppPerform");
				// Time is an hour of day from 0 to 23 that is compared with gethour(). An absent
				// "Time" extra reads as 0, which matches only between midnight and 1 AM.
				inAppTime=bundle.getInt("Time");
				
				
				
				Log.i(TAG, "Inside InAppNotiReceiver :ID : "+ID);
				Log.i(TAG, "Inside InAppNotiReceiver :inAppMsg "+inAppMsg);
				Log.i(TAG, "Inside InAppNotiReceiver :inAppAction "+inAppAction);
				Log.i(TAG, "Inside InAppNotiReceiver :inAppPerform "+inAppPerform);
				Log.i(TAG, "Inside InAppNotiReceiver :inAppTime "+inAppTime);
				Log.i(TAG, "Inside InAppNotiReceiver :inAppTime "+gethour());
				
				  
					// For the "frequency"/"app" rule, a notification is posted only when at least
					// one of the two ad info lookups returns non-blank text, so nothing is shown
					// while both are empty.
					if(inAppAction.equalsIgnoreCase("frequency")&&inAppPerform.equalsIgnoreCase("app")){
					if(gethour()==inAppTime){
						String teleAd =CollectionFunctions.getTeleAdFileInfo(ct, "a");
						String inApp =CollectionFunctions.getAdFileInfo(ct, "a");
						if(!teleAd.trim().equalsIgnoreCase("")||!inApp.trim().equalsIgnoreCase("")){
						try {
							// The inAppNoti flag and the message are kept in "inappnoti" after
							// this receiver returns. A failed save is ignored, and
							// generateNotification is still called.
							SharedPreferences preferences = context.getSharedPreferences("inappnoti", Context.MODE_PRIVATE);
							SharedPreferences.Editor edi = preferences.edit();
							edi.putString("inAppMsg", inAppMsg);
							edi.putBoolean("inAppNoti",true);
							edi.putString("inAppAction", inAppAction);
							edi.putString("inAppPerform", inAppPerform);

							edi.commit();
							} catch (Exception e) {
								
						 
						} 
						
						generateNotification(ct,ID,inAppMsg,inAppAction,inAppPerform);
					   }
				     }
					
					} else if(inAppAction.equalsIgnoreCase("connection")&&inAppPerform.equalsIgnoreCase("app")){
					if(gethour()==inAppTime){
						try {
							SharedPreferences preferences = context.getSharedPreferences("inappnoti", Context.MODE_PRIVATE);
							SharedPreferences.Editor edi = preferences.edit();
							edi.putString("inAppMsg", inAppMsg);
							edi.putBoolean("inAppNoti",true);
							edi.putString("inAppAction", inAppAction);
							edi.putString("inAppPerform", inAppPerform);

							edi.commit();
							} catch (Exception e) {
								
						 
						} 
					String starttime = savePref.ReadDataFromXML(ct, "LastServerSyncTime","");
					CollectionFunctions.CheckdateDifference(starttime);
					generateNotification(ct,ID,inAppMsg,inAppAction,inAppPerform);
					}
				}else if(inAppAction.equalsIgnoreCase("other")){
					if(gethour()==inAppTime){
						try {
							SharedPreferences preferences = context.getSharedPreferences("inappnoti", Context.MODE_PRIVATE);
							SharedPreferences.Editor edi = preferences.edit();
							edi.putString("inAppMsg", inAppMsg);
							edi.putBoolean("inAppNoti",true);
							edi.putString("inAppAction", inAppAction);
							edi.putString("inAppPerform", inAppPerform);

							edi.commit();
							} catch (Exception e) {
								
						 
						} 
					
					generateNotification(ct,ID,inAppMsg,inAppAction,inAppPerform);					
					}
				
				}
  
			  
			
			
		} catch (Exception e) {
			Log.i(TAG, "Exception in InAppNotiReceiver "+e);
			displayNotification(context, ID, inAppMsg, inAppAction, inAppPerform);
			e.printStackTrace();
		}
	}  
	/**
	 * Returns the hour on the 24-hour clock in the device's default time zone, for example 21 at
	 * 9:30 PM.
	 */
	private int gethour(){
		  Calendar calendar = Calendar.getInstance();
		  int hour = calendar.get(Calendar.HOUR_OF_DAY);
		  return hour;
	  }
	
	
	/**
	 * Works in two stages. The first does bookkeeping in the notification table and XML store, and
	 * its errors are printed without stopping the second stage, which builds and posts the
	 * notification.
	 */
	private void generateNotification(Context context, int ID,String message,String action,String perform) 
	{		
		 try 
		 {	            
	        	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	        	 try 
					{
						XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
						NotificationDataBaseHelper db3= new NotificationDataBaseHelper(context);
						// Each post adds a row, so the same message delivered twice gives two
						// rows.
						db3.insertNotification(new NotificationModel("", message,CollectionFunctions.GetNotifiactionStoredTime(), "-", "-"), "new_notification_table");
						savePref.WriteDataIntoXML(context,"pending_notification","true");
						// The counter is kept as text, so "3" becomes "4". A non-numeric value
						// throws NumberFormatException and leaves the count unchanged, although
						// pending_notification has already been set to "true".
						String no_of_pending_notification = savePref.ReadDataFromXML(context,"number_of_pending_notification", "0");
						int no_of_message = Integer.parseInt(no_of_pending_notification);
						no_of_pending_notification = String.valueOf(no_of_message+1);		
						savePref.WriteDataIntoXML(context,"number_of_pending_notification", no_of_pending_notification);
					}
					catch(Exception e)
					{				
						e.printStackTrace();
					}
	        	
	
	            NotificationCompat.Builder builder = new NotificationCompat.Builder(
	        			context)
	        .setTicker(message)
	        .setSmallIcon(R.drawable.notification)
	        .setContentTitle("MAd")
	        .setContentText(message)
			.setWhen( System.currentTimeMillis())
			.setDefaults(Notification.DEFAULT_LIGHTS)
			.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
			// Tapping the notification opens InAppNotificationPopUp. SINGLE_TOP with CLEAR_TOP
			// reuses an instance already at the top of its task rather than stacking a new one.
			Intent notificationIntent = new Intent(context,InAppNotificationPopUp.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent intent = PendingIntent.getActivity(context, 0,notificationIntent, 0);	
		
			// Every notification here uses ID 0, so a later broadcast replaces it.
			builder.setAutoCancel(true);
			builder.setContentIntent(intent);
			Notification n = builder.getNotification();
			// OR-ing in DEFAULT_ALL adds the default sound and vibration to the lights set on the
			// builder.
			n.defaults |= Notification.DEFAULT_ALL;
			notificationManager.notify(0, n);
	    	           
	    
	        
	    } catch (Exception e) {    	
	      Log.e(TAG, "Exception in generateNotification1"+e);
	      // The fallback uses id 1 and the field values, not the parameters passed in.
	      displayNotification(context, 1, inAppMsg, inAppAction, inAppPerform);
	    }
	}	
	private void displayNotification(Context context, int ID,String message,String action,String perform){
		
	}
	

}
