/*
 * Runs the scheduled ad sync when its alarm fires: if storage, schedule time and network allow, it
 * posts a request XML, parses the reply, and then downloads ad files, banner images and offer
 * images one at a time, each on a new background thread. The fields act as a shared state machine:
 * iBundle names the stage, ReqID picks the HTTP mode in MakeRequest, Url and Path name the current
 * item, and iAl, iBanner and iOffer are cursors into the parsed lists. PrepareRequest,
 * SendRequest, MakeRequest and GetOutResponse call each other in a loop until no item is left or a
 * step fails, and setAlarm then ends the chain by booking the next alarm.
 */
package com.velrivel.ActivityClasses.Notification;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velrivel.ActivityClasses.ActivityClasses.InAppNotification;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.Util.AdBannerUrl;
import com.velrivel.ActivityClasses.Util.AdUrl;
import com.velrivel.ActivityClasses.Util.OfferImageUrl;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.ParseXmlValue;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.util.ByteArrayBuffer;

public class AlarmReciver extends BroadcastReceiver {
	/**
	 * Context saved by onReceive; every later step, including the background threads, uses it.
	 */
	Context ct;
	/**
	 * Thread running the current request; a new one is created for each step of the chain.
	 */
	Thread httpThread;
	XMLCreateAndModify savePref = null;
	/**
	 * Time left until the sync is due, from isTimeToSchedule; zero or less means run now.
	 */
	long diff = 0;
	/**
	 * Picks the MakeRequest mode: 11 posts Xml to Url and keeps the reply text, 10 downloads Url
	 * into the file at Path.
	 */
	int ReqID = 0;
	String  Url = "", Xml = "",Path="";
	boolean HtSuccess = false;
	/**
	 * iBundle is the stage: 3 asks for new ads, 5 downloads ad files, 10 banners, 6 offer images.
	 * iAl, iBanner and iOffer are left one past the item being fetched, so the next scan resumes
	 * after it.
	 */
	int iBundle = 0, iAl = 0, iOffer = 0, iBanner = 0;
	boolean bLoadingDone = false;
	/**
	 * Connect timeout in milliseconds: 120000 is two minutes.
	 */
	private int ConnectionTimeOut = 120000;
	/**
	 * Reply text from the last successful MakeRequest; for a download it holds only the start of
	 * the file.
	 */
	String ResponseData = "";
	/**
	 * Set by a list scan when an item with both a URL and a path was found; they are reset before
	 * the next request so the following scan starts from false.
	 */
	boolean AdAvail = false,isGetNewAd=false,BannerAvail=false,OfferAvail=false;
	ArrayList<AdUrl> AdUrlAL = null;
	ArrayList<AdBannerUrl> AdBannerUrlAL = null;
	ArrayList<OfferImageUrl> OfferImageUrlAL = null;
	
	private final String TAG = "AlarmReciver";
	/**
	 * Each alarm either starts the sync, when due and online, or books the next alarm; the in-app
	 * notification step at the end runs in both cases.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		/*============Check Sdcard present or not========*/
		ct = context;
		savePref = XMLCreateAndModify.getInstance();
		// Without an SD card, setAlarm books the next alarm and clears AlreadyProcess and the
		// scheduler flag; nothing else runs, not even the in-app notification step below.
		if (!CollectionFunctions.isSDCardPresent()) {
			setAlarm();
			return;
		}	
		diff = CollectionFunctions.isTimeToSchedule(context);
		if (diff <= 0) {
			if (CollectionFunctions.GetNetConnected(ct)) {
				// The do-while sleeps first, so at least 100 ms pass; i counts 1, 2, 3 and the
				// wait stops after the third sleep even if loading is still active, about 300 ms
				// at most.
				int i =0;
				// Wait briefly while a foreground load is still active
		        do                             
		            try {
		                TimeUnit.MILLISECONDS.sleep(100);
		            } catch (InterruptedException e) {
		                e.printStackTrace();
		            }
		        while (State.getInstance().isLoadingActive() && ++i != 3);
		        // Marks the scheduler busy; setAlarm clears it when the chain ends.
		        State.getInstance().setSchedularActive(true);
				iBundle = 3;
				// PrepareRequest only starts a background thread, so onReceive returns before any
				// network work is done.
				PrepareRequest();		// Download New Ad Request
				
			}else{
				// No network: rebook instead of running. ScheduleTime is in hours, and missing or
				// zero gives 4; "6" becomes 6*60*60*1000 = 21,600,000 ms from now.
				long diff = Integer.parseInt(savePref.ReadDataFromXML(ct,"ScheduleTime","0"));
				if(diff <= 0 ){
					diff = 4;
				} 
				diff = diff * 60 * 60 * 1000;
				Intent i = new Intent(context, AlarmReciver.class);
				i.putExtra("alarm_message", "O\'Doyle Rules!");
				PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
						PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager alarmMgr = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				// The PendingIntent uses request code 0 and the same target, so it matches any
				// earlier one; cancel then set leaves a single pending alarm, and
				// FLAG_UPDATE_CURRENT replaces its extras.
				alarmMgr.cancel(pi);
					long nextAlarmTime = System.currentTimeMillis() + diff; 
					alarmMgr.set(AlarmManager.RTC_WAKEUP, nextAlarmTime, pi);
			}
		} else {
			// Not due yet: rebooked the same way, counting from now rather than from the due time.
			long diff = Integer.parseInt(savePref.ReadDataFromXML(ct,"ScheduleTime","0"));
			if(diff <= 0 ){
				diff = 4;
			}
			diff = diff * 60 * 60 * 1000;
			Intent i = new Intent(context, AlarmReciver.class);
			i.putExtra("alarm_message", "O\'Doyle Rules!");
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmMgr = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmMgr.cancel(pi);
			long nextAlarmTime = System.currentTimeMillis() + diff; 
			alarmMgr.set(AlarmManager.RTC_WAKEUP, nextAlarmTime, pi);
	}
		{ // set the in-app notification alarms again depending on the last server sync time
			// Reached on every path except the missing SD card; the in-app alarms are set again
			// only when CheckdateDifference returns false for the stored sync time, and any
			// exception is ignored so it cannot stop the receiver.
			try{
				String starttime = savePref.ReadDataFromXML(ct, "LastServerSyncTime", "");
			boolean ifdatechange = 	CollectionFunctions.CheckdateDifference(starttime);
			if(!ifdatechange){
				InAppNotification.setMultipleSetAlarm(ct);
				}
			}catch(Exception e){
				
			}
		}
	}


	/**
	 * Stages 2 and 3 set up an XML post (ReqID 11) whose body CreateXml builds for that stage;
	 * download stages 5, 6 and 10 match no case, so the Url, Path and ReqID 10 set by
	 * GetOutResponse are used as they stand.
	 */
	private void PrepareRequest() {
		switch (iBundle) {

		
		case 2:
			Url = "http://ads.adserver.example:8080/adservice/onlineadsview?";
			ReqID = 11;
			Xml = CollectionFunctions.CreateXml(ct, iBundle);

			break;

		
		case 3:
			Url = "http://ads.adserver.example:8080/adservice/getnewads?";
			ReqID = 11;
			Xml = CollectionFunctions.CreateXml(ct, iBundle);

			break;

		default:
			break;
		}
		SendRequest();
	}

	/**
	 * Ends a sync chain: drops the thread reference, writes AlreadyProcess false, books the next
	 * alarm ScheduleTime hours ahead (4 if zero or less) and clears the scheduler flag. An
	 * exception while interrupting, such as when no thread was started, is swallowed and the
	 * finally still nulls the field.
	 */
	private void setAlarm() {
		try {
			httpThread.interrupt();
			httpThread = null;
		} catch (Exception e) {
		} finally {
			httpThread = null;
		}
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		savePref.WriteDataIntoXML(ct, "AlreadyProcess", "false");
		long diff = Integer.parseInt(savePref.ReadDataFromXML(ct,"ScheduleTime","0"));
		if(diff <= 0 ){
			diff = 4;
		}
		diff = diff * 60 * 60 * 1000;
		Intent i = new Intent(ct, AlarmReciver.class);
		i.putExtra("alarm_message", "O\'Doyle Rules!");
		
		PendingIntent pi = PendingIntent.getBroadcast(ct, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmMgr = (AlarmManager) ct
				.getSystemService(Context.ALARM_SERVICE);
		
		alarmMgr.cancel(pi);
		long nextAlarmTime = System.currentTimeMillis() + diff;
		alarmMgr.set(AlarmManager.RTC_WAKEUP, nextAlarmTime, pi);
		
		
		State.getInstance().setSchedularActive(false);
	}

	/**
	 * Moves the state machine on after each request, on the request thread. Data is the server
	 * reply, the start of a download, or the marker "self" or "next", which are non-empty and lack
	 * "Unable to send"; null or empty Data ends the chain.
	 */
	private void GetOutResponse(String Data) {
		ParseXmlValue pxv = new ParseXmlValue(ct);
		try {
			// The thread interrupted here is usually the caller itself, since SendRequest's thread
			// calls this; the field is cleared before PrepareRequest stores a new thread.
			httpThread.interrupt();
			httpThread = null;
		} catch (Exception e) {
		} finally {
			httpThread = null;
		}
		if (Data == null || Data.equalsIgnoreCase("")) {
			bLoadingDone = true;
			setAlarm();
		} else {
			
			switch (iBundle) {
			case 3:					//Download New Ad Case

				try {
					
					// A reply that fails to parse goes to the else branch and ends the chain.
					if (pxv.ParseResponseData(ct, Data)) {
						// The record tables are touched only when the message code is neither -1
						// nor 134 and a server sync time was sent, and cleared only when the
						// stored last sync time differs from it, so a repeated sync keeps its
						// records.
						if (-1 != pxv
								.getMsgCode()
								&& pxv.getMsgCode() != 134
								&& !pxv.getServerSyncTime().equalsIgnoreCase("")) 
						{ DataBase Db = new DataBase(ct);
	                      Db.open();
	                      ViewAdDataBase viewDb = new ViewAdDataBase(ct);
	                      viewDb.open(); 
	                      if(!pxv.getLastServerSyncTime().equalsIgnoreCase(pxv.getServerSyncTime())){
	                      Db.DeleteAdViewTable();    // Delete All Ad From Record.
	                      viewDb.DeleteAdViewTable();    // Delete All Ad From Record.
	                      } 
	                      Db.close();
	                      viewDb.close();
					}
						if(pxv.getMsgCode()==115){
							savePref.WriteDataIntoXML(ct,"IsMoreAd","false");
						}
						 
							// Picks the first ad with a non-empty URL and path. For items ("",
							// p0), (u1, ""), (u2, p2): index 0 fails the URL check, index 1 the
							// path check, index 2 is chosen and iAl ends at 3.
							int AdUrlALSize = 0;
							ReqID = 10;
							AdUrlAL = pxv.getAdUrlAL();
							OfferImageUrlAL = pxv.getOfferImageUrlAL();
							AdBannerUrlAL = pxv.getthumbnailUrl();
							if(AdUrlAL!=null){
							AdUrlALSize = AdUrlAL.size();
							}
							for (iAl = 0; iAl < AdUrlALSize; iAl++) {
								Url = AdUrlAL.get(iAl).getUrl();
								if (Url.equalsIgnoreCase("")) {
									continue;
								}
								Path = AdUrlAL.get(iAl).getPath();
								if (!Path.equalsIgnoreCase("")) {
									AdAvail = true;
									iBundle = 5;
									iAl++;
									break;
								}
							}
							// No ad to fetch: the ad list is dropped and banners are scanned from
							// the start, leading to stage 10.
							if(!AdAvail){
								AdUrlAL = null;
								int AdBannerUrlALSize = 0;
								if(AdBannerUrlAL!=null){
									 AdBannerUrlALSize = AdBannerUrlAL.size();
								}
							for (iBanner = 0; iBanner < AdBannerUrlALSize; iBanner++) {
								Url = AdBannerUrlAL.get(iBanner).getUrl();
								if (Url.equalsIgnoreCase("")) {
									continue;
								}
								Path = AdBannerUrlAL.get(iBanner).getPath();
								if (!Path.equalsIgnoreCase("")) {
									BannerAvail = true;
									iBundle = 10;
									iBanner++;
									break;
								}
							}
							}
							// Nothing to download ends the chain; otherwise AlreadyProcess stays
							// true until setAlarm writes false.
							if(!AdAvail && !BannerAvail){
								bLoadingDone = true;
								setAlarm();
							}else{
								AdAvail = false;
								BannerAvail = false;
								bLoadingDone = false;
								XMLCreateAndModify.getInstance().WriteDataIntoXML(ct, "AlreadyProcess", "true");
								PrepareRequest();
							
							}
					
					} else {
						bLoadingDone = true;
						setAlarm();
					}
				} catch (Exception e) {
					bLoadingDone = true;
					setAlarm();
				}

				break;

			
			case 5:		//Download Ad(Thumbnails)

				try {
					
					if(AdUrlAL == null){
						bLoadingDone = true;
						setAlarm();
					}else{
						ReqID = 10;
						// The text "Unable to send" in the kept start of the reply means the
						// server sent an error instead of a file, so that file is deleted before
						// the scan resumes at iAl.
						if (Data.contains("Unable to send")) {
							if (!Path.equalsIgnoreCase("")) {
								CollectionFunctions.DeleteAdFile(Path, ct);
							}
						}
						int AdUrlALSize = AdUrlAL.size();
						for (iAl = iAl; iAl < AdUrlALSize; iAl++) {
							Url = AdUrlAL.get(iAl).getUrl();
							if (Url.equalsIgnoreCase("")) {
								continue;
							}
							Path = AdUrlAL.get(iAl).getPath();
							if (!Path.equalsIgnoreCase("")) {
								AdAvail = true;
								iBundle = 5;
								iAl++;
								break;
							}
						}
						// After the last ad, banners are scanned from the start as in stage 3;
						// offers are reached only from stage 10.
						if(!AdAvail){
							AdUrlAL = null;
							int AdBannerUrlALSize = 0;
							if(AdBannerUrlAL!=null){
								 AdBannerUrlALSize = AdBannerUrlAL.size();
							}
						for (iBanner = 0; iBanner < AdBannerUrlALSize; iBanner++) {
							Url = AdBannerUrlAL.get(iBanner).getUrl();
							if (Url.equalsIgnoreCase("")) {
								continue;
							}
							Path = AdBannerUrlAL.get(iBanner).getPath();
							if (!Path.equalsIgnoreCase("")) {
								BannerAvail = true;
								iBundle = 10;
								iBanner++;
								break;
							}
						}
						}
						if(!AdAvail && !BannerAvail){
							bLoadingDone = true;
							setAlarm();
						}else{
							AdAvail = false;
							BannerAvail = false;
							bLoadingDone = false;
							PrepareRequest();
						}
					}
				} catch (Exception e) {
					bLoadingDone = true;
					setAlarm();
				}

				break;
			
			
			case 6:		//Download Offer Image(Thumbnails)

				try {
						// Offers are scanned from wherever iOffer stands; when none is left the
						// chain ends, so this is the last stage.
						if(OfferImageUrlAL == null){
							bLoadingDone = true;
							setAlarm();
						}else{
							ReqID = 10;
							if (Data.contains("Unable to send")) {
								if (!Path.equalsIgnoreCase("")) {
									CollectionFunctions.DeleteOfferFile(Path, ct);
								}
							}
							int OfferImageUrlALSize = OfferImageUrlAL.size();
							for (iOffer = iOffer; iOffer < OfferImageUrlALSize; iOffer++) {
								Url = OfferImageUrlAL.get(iOffer).getUrl();
								if (Url.equalsIgnoreCase("")) {
									continue;
								}
								Path = OfferImageUrlAL.get(iOffer).getPath();
								if (!Path.equalsIgnoreCase("")) {
									OfferAvail = true;
									iBundle = 6;
									iOffer++;
									break;
								}
							}

							if (!OfferAvail) {
								bLoadingDone = true;
								setAlarm();
							} else {
								
								OfferAvail = false;
								bLoadingDone = false;
								PrepareRequest();
							

							} // if(!offeravail)
						}
				} catch (Exception e) {
					bLoadingDone = true;
					setAlarm();
				}

				break;
		
			case 10:		//Banner Image(Thumbnails)

				try {
					
					if(AdBannerUrlAL == null){
						bLoadingDone = true;
						setAlarm();
					}else{
						ReqID = 10;
						// iBanner was moved past the banner just fetched, so its id is at
						// iBanner-1; with iBanner at 0, id 0 is checked.
						int id =0;
						if(iBanner>0){
							id = Integer.parseInt(AdBannerUrlAL.get(iBanner-1 ).getId());
						}
						
						// The file is kept only when the reply lacks "Unable to send" and
						// CheckIdPresentOrNot finds the id under "Ad".
						boolean chkFile = CollectionFunctions.CheckIdPresentOrNot(ct, "Ad", id);
						if (Data.contains("Unable to send") || !chkFile) {
							if (!Path.equalsIgnoreCase("")) {
								CollectionFunctions.deleteFileFromPath(Path);
							}
						}
						int AdBannerUrlALSize = 0;
						if(AdBannerUrlAL != null){
						  AdBannerUrlALSize = AdBannerUrlAL.size();
						}
						for (iBanner = iBanner; iBanner < AdBannerUrlALSize; iBanner++) {
							Url = AdBannerUrlAL.get(iBanner).getUrl();
							if (Url.equalsIgnoreCase("")) {
								continue;
							}
							Path = AdBannerUrlAL.get(iBanner).getPath();
							if (!Path.equalsIgnoreCase("")) {
								BannerAvail = true;
								iBundle = 10;
								iBanner++;
								break;
							}
						}

						if(BannerAvail){
							OfferAvail = false;
							BannerAvail = false;
							bLoadingDone = false;
							PrepareRequest();
						
						}else{
							// The banners are done: case 6 goes on with the offer icons, then sets the alarm.
							iBundle = 6;
							// Path is cleared so stage 6 does not delete the last banner file;
							// "next" passes the empty check, and the recursive call runs on this
							// same thread.
							Path = "";
							GetOutResponse("next");
						}
					}
				} catch (Exception e) {
					bLoadingDone = true;
					setAlarm();
				}

				break;
			
			default:
				break;
			}
		}
	}

	/**
	 * Runs MakeRequest on a new thread and hands the result to GetOutResponse on that thread, so
	 * the whole chain runs off the caller's thread, one request at a time.
	 */
	private void SendRequest() {
		
		httpThread = new Thread(new Runnable() {
			public void run() {
				try {
					HtSuccess = MakeRequest();
					if (!HtSuccess) {
						try {
							 Thread temp =Thread.currentThread();
					          temp.interrupt();
						} catch (Exception e) {
						}
							// A failed download has its file at Path removed with that stage's
							// delete helper, then "self" continues with the next item; the cursor
							// already points past the failed one.
							if (5 == iBundle || 10 == iBundle || 6 == iBundle) {
							if(5 == iBundle){
								if (!Path.equalsIgnoreCase("")) {
									CollectionFunctions.DeleteAdFile(Path, ct);
								}
							}else if(10 == iBundle){
								
								if (!Path.equalsIgnoreCase("")) {
									CollectionFunctions.deleteFileFromPath(Path);
								}
							
							}else if(6 == iBundle){
								if (!Path.equalsIgnoreCase("")) {
									CollectionFunctions.DeleteOfferFile(Path,ct);
								}
							}
							GetOutResponse("self");
						} else {
							// Request failed: schedule the next attempt
							long diff = Integer.parseInt(savePref.ReadDataFromXML(ct,"ScheduleTime","0"));
							if(diff <= 0 ){
								diff = 4;
							}
							diff = diff * 60 * 60 * 1000;
							Intent i = new Intent(ct, AlarmReciver.class);
							i.putExtra("alarm_message", "O\'Doyle Rules!");
							PendingIntent pi = PendingIntent.getBroadcast(ct, 0, i,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmMgr = (AlarmManager) ct
									.getSystemService(Context.ALARM_SERVICE);
							alarmMgr.cancel(pi);
							long nextAlarmTime = System.currentTimeMillis() + diff; 
							alarmMgr.set(AlarmManager.RTC_WAKEUP, nextAlarmTime, pi);
						}
					} else {
						GetOutResponse(ResponseData);
					}
				} catch (Exception e) {
					// An exception after MakeRequest succeeded came from GetOutResponse or a later
					// step: in a download stage the current file is deleted, its cursor moved on
					// one more, and the chain continues with "self"; otherwise the alarm is
					// rebooked as above.
					if (HtSuccess) {
	                      if (5 == iBundle || 10 == iBundle || 6 == iBundle) {
	                      if(5 == iBundle){
	                        if (!Path.equalsIgnoreCase("")) {
	                            CollectionFunctions.DeleteAdFile(Path, ct);
	                        }
	                        iAl++;
	                     }else if(10 == iBundle){
	                                           
	                                           if (!Path.equalsIgnoreCase("")) {
	                                                  CollectionFunctions.deleteFileFromPath(Path);
	                                           }
	                                           iBanner++;
	                                           
	                                    }  else if(6 == iBundle){
                                               if (!Path.equalsIgnoreCase("")) {
                                                      CollectionFunctions.DeleteOfferFile(Path,ct);
                                               }
                                               iOffer ++;
                                            }
	                        GetOutResponse("self");
	                    } else {
	                      long diff = Integer.parseInt(savePref.ReadDataFromXML(ct,"ScheduleTime","0"));
	          			if(diff <= 0 ){
	          				diff = 4;
	          			}
	          			diff = diff * 60 * 60 * 1000;
	          			Intent i = new Intent(ct, AlarmReciver.class);
	          			i.putExtra("alarm_message", "O\'Doyle Rules!");
	          			PendingIntent pi = PendingIntent.getBroadcast(ct, 0, i,
	          					PendingIntent.FLAG_UPDATE_CURRENT);
	          			AlarmManager alarmMgr = (AlarmManager) ct
	          					.getSystemService(Context.ALARM_SERVICE);
	          			alarmMgr.cancel(pi);
	          			long nextAlarmTime = System.currentTimeMillis() + diff; 
	          			alarmMgr.set(AlarmManager.RTC_WAKEUP, nextAlarmTime, pi);
	                  }
	              }
	              HtSuccess = false;
				} finally {
					try {
						 // Sets the interrupt flag on this thread as it finishes, whatever the
						 // outcome.
						 Thread temp =Thread.currentThread();
				          temp.interrupt();
					} catch (Exception e) {
					}
				}
			}
		});
		httpThread.start();
		}

	
	/**
	 * File.setReadable, setWritable and setExecutable with two arguments need API level 9, which
	 * this annotation marks. Returns true only on HTTP 200 with a complete body; a ReqID other
	 * than 10 or 11 returns false.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public boolean MakeRequest() {
		boolean isSuccess = false;

		HttpURLConnection HC = null;
		URL url = null;
		String Temp = "";

		InputStream in = null;
		OutputStream out = null;

	
		switch (ReqID) {
		
		// Download mode: a POST carrying the device headers and no body.
		case 10:		// Download a file to Path
			try {
				url = new URL(Url.trim());
				HC = (HttpURLConnection) url.openConnection();
				HC.setRequestMethod("POST");
				HC.setDoOutput(true);
				HC.setDoInput(true);
				HC.setConnectTimeout(ConnectionTimeOut);

				Temp = CollectionFunctions.getIMEI(ct);
				if (Temp == null || Temp.equalsIgnoreCase("")) {
					Temp = CollectionFunctions
							.getIMEIWhenNULLENCRY(ct);
				}
				HC.setRequestProperty("session_id", Temp);
				HC.setRequestProperty("app_version",
						CollectionFunctions.getAppVersion(ct));
				HC.setRequestProperty("model_name",
						CollectionFunctions.getModleName(ct));
				HC.setRequestProperty("medium",
						CollectionFunctions.getConnectionType(ct));
				HC.setRequestProperty("build_number",
						CollectionFunctions.getBuildNumber());
				HC.setRequestProperty("roaming_status",
						CollectionFunctions.getRoamingStatus(ct));
				HC.setRequestProperty("reg_id", XMLCreateAndModify.getInstance()
						.ReadDataFromXML(ct, "GcmReqId", ""));
				
				// getContentLength connects and reads the headers; it is -1 when the server sends
				// no length.
				int readLength = HC.getContentLength();
				int ResponseCode = HC.getResponseCode();
				if (200 != ResponseCode) {
					isSuccess = false;
					// A break inside the try still runs the finally, which disconnects, before
					// leaving the switch.
					break;
				}
				in = HC.getInputStream();
				// Any old file is replaced by an empty one, readable by everyone and writable and
				// executable only by the owner.
				File pfile = new File(Path);
				if(pfile.exists()){
					pfile.delete();
					pfile.createNewFile();
					pfile.setReadable(true, false);
					pfile.setWritable(true, true); 
					pfile.setExecutable(true, true); 
					
				}else{
					pfile.createNewFile();
					pfile.setReadable(true, false);
					pfile.setWritable(true, true); 
					pfile.setExecutable(true, true); 
				}
				out = new FileOutputStream(Path);
				byte[] data = new byte[1024];
				// Chunks are appended while the buffer is under 1024 bytes, so with 1024-byte
				// reads it holds at most 2047.
				ByteArrayBuffer received = new ByteArrayBuffer(1024);
				int count;
				int total = 0;
				while ((count = in.read(data)) != -1) {
					total += count;
					out.write(data, 0, count);
					if (received.length() < 1024)	// keeps the start of the reply (all of a short error text), not the whole file
						received.append(data, 0, count);
				}

				out.flush();
				out.close();
				out = null;

				in.close();
				in = null;

				ResponseData = new String(received.toByteArray());
				File fi = new File(Path);
				// With a Content-Length of 5000 and a 4096-byte file this is false and SendRequest
				// deletes the file; an unknown length of -1 is always accepted.
				if (readLength < 0 || fi.length() == readLength) {
					isSuccess = true;
				} else {
					isSuccess = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isSuccess = false;
			} finally {

				try {
					// HC is still null if the URL failed, and that exception is swallowed.
					HC.disconnect();
				} catch (Exception e) {
				}
				try {
					if (out != null) {
						out.flush();
						out.close();
					}

					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
				}

			}
			break;

		

		
		case 11:		// Post the request XML
			try {
				url = new URL(Url.trim());
				HC = (HttpURLConnection) url.openConnection();
				HC.setRequestMethod("POST");
				HC.setDoOutput(true);
				HC.setDoInput(true);
				HC.setConnectTimeout(ConnectionTimeOut);

				Temp = CollectionFunctions.getIMEI(ct);
				if (Temp == null || Temp.equalsIgnoreCase("")) {
					Temp = CollectionFunctions
							.getIMEIWhenNULLENCRY(ct);
				}
				HC.setRequestProperty("session_id", Temp);
				HC.setRequestProperty("app_version",
						CollectionFunctions.getAppVersion(ct));
				HC.setRequestProperty("model_name",
						CollectionFunctions.getModleName(ct));
				HC.setRequestProperty("medium",
						CollectionFunctions.getConnectionType(ct));
				HC.setRequestProperty("build_number",
						CollectionFunctions.getBuildNumber());
				HC.setRequestProperty("roaming_status",
						CollectionFunctions.getRoamingStatus(ct));
				HC.setRequestProperty("reg_id", XMLCreateAndModify.getInstance()
						.ReadDataFromXML(ct, "GcmReqId", ""));
				HC.setRequestProperty("Content-Type", "text/xml");
				HC.setRequestProperty("Content-Length", ""
						+ Integer.toString(Xml.getBytes().length));
				HC.setRequestProperty("Content-Language", "en-US");

				// The body is written and its stream closed before getResponseCode, since the
				// reply can be read only after the request is sent.
				out = HC.getOutputStream();
				OutputStreamWriter wout = new OutputStreamWriter(out, "UTF-8");
				wout.write(Xml);
				wout.flush();
				wout.close();
				out.flush();
				out.close();
				out = null;

				int readLength = HC.getContentLength();
				int ResponseCode = HC.getResponseCode();

				if (200 != ResponseCode) {
					isSuccess = false;
					break;
				}
				// An empty string from a read error can still pass the length check when no length
				// was sent, and GetOutResponse then ends the chain.
				ResponseData = GetData(HC);
				if (readLength < 0 || ResponseData.getBytes().length == readLength) {
					isSuccess = true;
				} else {
					isSuccess = false;
				}
			} catch (Exception e) {
				isSuccess = false;
			} finally {

				try {
					HC.disconnect();
				} catch (Exception e) {
				}
				try {
					if (out != null) {
						out.flush();
						out.close();
					}
				} catch (Exception e) {
				}

			}
			break;
		
		
		
		default:
			break;

		}
		return isSuccess;

	}

	/**
	 * Reads the stream one byte at a time into a growing buffer and decodes it with the platform
	 * default charset; the char cast uses the int overload, which stores the byte value, and any
	 * error gives "".
	 */
	public String GetData(HttpURLConnection hc) {
		InputStream in = null;
		String data = "";
		ByteArrayBuffer baf = null;
		try {
			try {
				in = hc.getInputStream();
				baf = new ByteArrayBuffer(1024);
				int ch = 0;
				while (-1 != (ch = in.read())) {
					baf.append((char) ch);
				}

				data = new String(baf.toByteArray());
			} catch (Exception e) {
				data = "";
			} finally {
				try {
					if (in != null) {
						in.close();
						in = null;
					}
					if (baf != null) {
						baf.clear();
						baf = null;
					}
				} catch (Exception e) {
				} finally {
					try {
						if (in != null) {
							in.close();
						}
						if (baf != null) {
							baf.clear();
						}
					} catch (Exception e) {
					}
				}
			}

		} catch (Exception e) {
			data = "";
		}
		return data;

	}
}
