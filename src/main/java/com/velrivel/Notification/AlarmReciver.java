/*
 * Runs a chain of ad-server requests each time its alarm broadcast arrives, then re-arms the
 * alarm. When due, onReceive starts stage 3, which POSTs a request XML. processResponse parses the
 * reply, may reset local ad tables, and picks the first ad, banner or offer entry that has both a
 * URL and a file path. startRequest then hands this receiver to an AlarmTask thread, and
 * sendRequest performs the HTTP exchange for the current requestType. Later passes resume from
 * saved list positions, fetching ads first, then banners, then offers, until none remain or a step
 * fails and scheduleAlarm ends the chain. Every step shares this receiver's fields: URL, target
 * file, list positions, stage and last reply.
 */
package com.velrivel.Notification;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.velrivel.ActivityClasses.InAppNotification;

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

import unnamed.AppUtils;
import unnamed.AdInfoDatabase;
import unnamed.AdPcpDatabase;
import unnamed.ViewAdDatabase;
import unnamed.AlarmTask;
import unnamed.ItemEntry;
import unnamed.ItemOption;
import unnamed.ItemRecord;
import unnamed.AdConfig;
import unnamed.AdConfig2;
import unnamed.Preferences;

public class AlarmReciver extends BroadcastReceiver 
{
	/**
	 * Thread running the current AlarmTask. processResponse and scheduleAlarm interrupt and drop
	 * it, and startRequest replaces it for each new request.
	 */
	Thread worker;
	
	/**
	 * Set at the start of onReceive. Every other method reads it, so none of them may run before a
	 * broadcast has been received.
	 */
	public Context context;
	public Preferences prefs = null;
	
	/**
	 * Value of AppUtils.getLastRunTime read in onReceive. Only a value of zero or less starts the
	 * request chain; any other value just re-arms the alarm.
	 */
	long lastTime = 0;
	
	/**
	 * Selects the branch of sendRequest: 11 POSTs requestBody and reads a text reply, and 10
	 * downloads the reply body into filePath. Any other value makes sendRequest return false
	 * without opening a connection.
	 */
	int requestType = 0;
	
	/**
	 * Target of the next request. startRequest sets it for stages 2 and 3, and processResponse
	 * sets it from the chosen entry's value for the download stages.
	 */
	String url = "";
	String requestBody = "";
	
	/**
	 * Download destination taken from the chosen entry's note. It is also passed to the failure
	 * callbacks when a reply reports a send failure.
	 */
	public String filePath = "";
	
	public boolean ready = false;
	
	/**
	 * Step of the chain: 3 is the initial fetch, 5 an ad download, 10 a banner download and 6 an
	 * offer download. processResponse switches on it to decide how to read a reply, and
	 * startRequest also knows a stage 2 request.
	 */
	public int stage = 0;
	
	/**
	 * Position in the matching list where the next search starts. Each hit is stepped past, so
	 * after item 1 is chosen the index is 2 and the next pass resumes there.
	 */
	public int adIndex = 0;
	public int offerIndex = 0;
	
	public int bannerIndex = 0;
	
	/**
	 * Set when the chain stops through scheduleAlarm, and cleared whenever another request is
	 * started.
	 */
	boolean finished = false;
	
	/**
	 * 2 × 60 × 1000 = 120,000 ms, or two minutes, allowed for opening each connection.
	 */
	private int connectTimeout = 2*60*1000;
	
	/**
	 * Latest reply text: the full body for requestType 11, or the first bytes of the downloaded
	 * file for 10.
	 */
	public String response = "";
	
	/**
	 * Say which list yielded the next entry during one processResponse pass. All of them are reset
	 * to false before each new request.
	 */
	boolean hasAdUrl = false;
	
	boolean paused = false;
	boolean hasBannerUrl = false;
	
	boolean hasOfferUrl = false;
	
	/**
	 * Entry lists from the parsed reply: ads hold ItemOption, banners ItemEntry and offers
	 * ItemRecord. adList is set to null once all of its entries are used.
	 */
	ArrayList adList = null;
	ArrayList bannerList = null;
	ArrayList offerList = null;
	
	private final String TAG = "AlarmReciver";
	
	/**
	 * Reads the body one byte at a time into a growable buffer and decodes it with the platform
	 * charset. Any exception, including a failed getInputStream, yields an empty string, which
	 * processResponse treats as no reply.
	 */
	private static String readResponse(HttpURLConnection conn) 
	{
		// Get the entire response.
		InputStream is = null;
		ByteArrayBuffer baf = null;
		int current = 0;
		try 
		{
			is = conn.getInputStream();
			baf = new ByteArrayBuffer(1024);
			while ((current = is.read()) != -1) 
			{
				// read returns 0 to 255, so the char cast widens back to the same int and append
				// stores each byte unchanged.
				baf.append((char) current);
			}
			return new String(baf.toByteArray());
		}
		 catch (Exception e) 
		{

		} 
		finally 
		{
			try 
			{
				if (is != null) 
				{
					is.close();
					is = null;
				}
				baf.clear();
				baf = null;
			} 
			catch (Exception e) 
			{
			}
		}
		return "";
	}
	
	/**
	 * Handles one reply for the receiver's current stage, then either starts the next request or
	 * ends the chain with scheduleAlarm. A null or empty reply, a failed parse or any exception
	 * inside a stage ends the chain. A non-empty reply for a stage with no case here does nothing
	 * further.
	 */
	public static void processResponse(AlarmReciver reciver, String response) 
	{
	    // XML parsing

		int size = 0;
		
		// Built before the stage check, but only stage 3 uses it.
		AdConfig2 config = new AdConfig2(reciver.context);

		AppUtils.log("AlarmReciver","GetOutRseposse "+response);
		
		// Drops the request thread reference so a new one can be started. If worker is already
		// null, the NullPointerException is caught and the finally block clears it anyway.
		try 
		{
			reciver.worker.interrupt();
			reciver.worker = null;
		}
		catch (Exception e) 
		{
			
		}
		finally
		{
			reciver.worker = null;
		}
		
		if (null != response && !response.equalsIgnoreCase("")) 
		{
			switch (reciver.stage) 
			{
				// Initial reply: an XML config that may reset local tables and lists the ads,
				// offers and banners to download.
				case 3:
				{
					try 
					{
						if (config.parseXml(response)) 
						{
							
		                	// An index other than -1 or 134 together with a non-empty label
		                	// refreshes the local tables. The three view tables are recreated only
		                	// when message and label differ; the error table is recreated on every
		                	// such refresh, and the error flag is cleared.
		                	if(-1 != config.getIndex() && config.getIndex() != 134 && !config.getLabel().equalsIgnoreCase(""))
		                	{
								AdInfoDatabase db = new AdInfoDatabase(reciver.context);
								db.open();
								
								AdPcpDatabase db1 = new AdPcpDatabase(reciver.context);
								db1.open();
								
								ViewAdDatabase db2 = new ViewAdDatabase(reciver.context);
								db2.open();

								if(!config.getMessage().equalsIgnoreCase(config.getLabel()))
								{
									AppUtils.log("AlarmReciver", "DeleteAllDetails");
									db.createAdViewInfoTable();
									
									db1.createAppAdViewTable();
									
									db2.recreateAdViewTable();
								}

								AppUtils.log("AlarmReciver", "DeleteErrorTable");
								
								db.createAppErrorTable();
								
								reciver.prefs.putPref(reciver.context, "isErrorOccur", "false");
								
								db.close();
								
								db1.close();
								
								db2.close();
							}
							
		                	// Index 115 clears IsMoreAd and writes the preferences out to
		                	// <base>/Data/pref. onReceive loads this same file back while
		                	// FileExists is still false.
		                	if(config.getIndex() == 115)
							{
								reciver.prefs.putPref(reciver.context, "IsMoreAd", "false");
								
								
								StringBuilder strBuilder = new StringBuilder();
				            	strBuilder.append(AppUtils.getBaseDir());
				            	strBuilder.append(File.separator);
				            	strBuilder.append("Data");
							
				            	strBuilder.append(File.separator);
				            	strBuilder.append("pref");
								
								String name = strBuilder.toString();
								
								AppUtils.savePreferencesToFile(reciver.context, name, "pref");
								
								
							}
		                	
							// Every later request in this chain is a file download.
							reciver.requestType = 10;

							reciver.adList = config.getPromotions();
							reciver.offerList = config.getRewards();
							reciver.bannerList = config.getNotifications();

							if (null != reciver.adList)
								size = reciver.adList.size();

							AppUtils.log("AlarmReciver","ad url "+size);
							
							// Finds the first ad whose value and note are both non-empty. Example:
							// with entries [empty, (u1, p1), (u2, p2)], index 0 is skipped and 1
							// is picked. adIndex becomes 2 because the explicit increment replaces
							// the one that break skips.
							for (reciver.adIndex = 0; reciver.adIndex < size; reciver.adIndex++) 
							{
								reciver.url = (((ItemOption) reciver.adList.get(reciver.adIndex)).value.trim());
								
								if(reciver.url.equalsIgnoreCase(""))
									continue;
								
								reciver.filePath = (((ItemOption) reciver.adList.get(reciver.adIndex)).note.trim());
								
								if(!reciver.filePath.equalsIgnoreCase(""))
								{
									reciver.hasAdUrl = true;
									reciver.stage = 5;
									reciver.adIndex++;
									break;
								}
							}
							
							// Ads come first. Banners are searched only when no ad qualifies, and
							// offers only when no banner qualifies.
							if(!reciver.hasAdUrl)
							{
								reciver.adList = null;
								
								// When the reply lists no banners, the stored banner list from
								// AppUtils is used instead.
								if (null == reciver.bannerList)
									reciver.bannerList = AppUtils.getBannerList(reciver.context);

								size = null != reciver.bannerList ? reciver.bannerList.size() : 0;

								AppUtils.log("AlarmReciver","ad banner url "+size);
								
								for (reciver.bannerIndex = 0; reciver.bannerIndex < size; reciver.bannerIndex++)
								{
									reciver.url = (((ItemEntry) reciver.bannerList.get(reciver.bannerIndex)).value.trim());

									if(reciver.url.equalsIgnoreCase(""))
										continue;

									reciver.filePath = (((ItemEntry) reciver.bannerList.get(reciver.bannerIndex)).note.trim());

									if(!reciver.filePath.equalsIgnoreCase(""))
									{
										reciver.hasBannerUrl = true;
										reciver.stage = 10;
										reciver.bannerIndex++;
										break;
									}
								}
								
								if(!reciver.hasBannerUrl)
								{
									size = reciver.offerList != null ? reciver.offerList.size() : 0;

									AppUtils.log("AlarmReciver","ad offer url "+size);
									
									for (reciver.offerIndex = 0; reciver.offerIndex < size; reciver.offerIndex++) 
									{
										reciver.url = (((ItemRecord) reciver.offerList.get(reciver.offerIndex)).value.trim());
										
										if(reciver.url.equalsIgnoreCase(""))
											continue;
										
										reciver.filePath = (((ItemRecord) reciver.offerList.get(reciver.offerIndex)).note.trim());
										
										if(!reciver.filePath.equalsIgnoreCase(""))
										{
											reciver.hasOfferUrl = true;
											reciver.stage = reciver.stage = 6;
											reciver.offerIndex++;
											break;
										}
									}
								}
							}
							
							// The flags are cleared before starting, so the next pass begins with
							// none set. AlreadyProcess stays true while the chain runs, and
							// scheduleAlarm sets it back to false.
							if(reciver.hasAdUrl || reciver.hasOfferUrl || reciver.hasBannerUrl)
							{
								reciver.hasAdUrl = false;
								reciver.hasOfferUrl = false;
								reciver.hasBannerUrl = false;
								reciver.finished = false;
								Preferences.getInstance().putPref(reciver.context, "AlreadyProcess", "true");
								reciver.startRequest();
							}
							else
							{
								reciver.finished = true;
								reciver.scheduleAlarm();
							}
						}
						else
						{
							reciver.finished = true;
							reciver.scheduleAlarm();
						}
					} 
					catch (Exception e) 
					{
						reciver.finished = true;
						reciver.scheduleAlarm();
						
						AppUtils.log("AlarmReciver","exc "+e.toString());
					}
				}
				break;
				
				// After an ad download, reports a failed send for the file just fetched. It then
				// continues the ad list from adIndex and falls back to banners and then offers,
				// both searched from index 0.
				case 5:
				{
					try 
					{
						if(null == reciver.adList)
						{
							reciver.finished = true;
							reciver.scheduleAlarm();
						}
						else
						{
							reciver.requestType = 10;

							if (null != reciver.adList)
								size = reciver.adList.size();

							// filePath still names the entry just downloaded, because only the
							// search loop below overwrites it.
							if (response.contains("Unable to send")) {
								if (!reciver.filePath.equalsIgnoreCase(""))
									AppUtils.onAdSendFailed(reciver.filePath, reciver.context);
							}

							for (; reciver.adIndex < size; reciver.adIndex++) {
								reciver.url = (((ItemOption) reciver.adList.get(reciver.adIndex)).value.trim());

								if (reciver.url.equalsIgnoreCase(""))
									continue;

								reciver.filePath = (((ItemOption) reciver.adList.get(reciver.adIndex)).note.trim());

								if (!reciver.filePath.equalsIgnoreCase("")) {
									reciver.hasAdUrl = true;
									reciver.stage = 5;
									reciver.adIndex++;
									break;
								}
							}

							if (!reciver.hasAdUrl) {
								reciver.adList = null;

								size = null != reciver.bannerList ? reciver.bannerList.size() : 0;

								for (reciver.bannerIndex = 0; reciver.bannerIndex < size; reciver.bannerIndex++) {
									reciver.url = (((ItemEntry) reciver.bannerList.get(reciver.bannerIndex)).value.trim());

									if (reciver.url.equalsIgnoreCase(""))
										continue;

									reciver.filePath = (((ItemEntry) reciver.bannerList.get(reciver.bannerIndex)).note.trim());

									if (!reciver.filePath.equalsIgnoreCase("")) {
										reciver.hasBannerUrl = true;
										reciver.stage = 10;
										reciver.bannerIndex++;
										break;
									}
								}

								if (!reciver.hasBannerUrl) {
									size = reciver.offerList != null ? reciver.offerList.size() : 0;

									for (reciver.offerIndex = 0; reciver.offerIndex < size; reciver.offerIndex++) {
										reciver.url = (((ItemRecord) reciver.offerList.get(reciver.offerIndex)).value.trim());

										if (reciver.url.equalsIgnoreCase(""))
											continue;

										reciver.filePath = (((ItemRecord) reciver.offerList.get(reciver.offerIndex)).note.trim());

										if (!reciver.filePath.equalsIgnoreCase("")) {
											reciver.hasOfferUrl = true;
											reciver.stage = reciver.stage = 6;
											reciver.offerIndex++;
											break;
										}
									}
								}
							}

							if (reciver.hasAdUrl || reciver.hasBannerUrl || reciver.hasOfferUrl) {
								reciver.hasAdUrl = false;
								reciver.hasBannerUrl = false;
								reciver.hasOfferUrl = false;
								reciver.finished = false;
								reciver.startRequest();
							} else {
								reciver.finished = true;
								reciver.scheduleAlarm();
							}
						}
					}
					catch (Exception e)
					{
						reciver.finished = true;
						reciver.scheduleAlarm();
					}
					
				}
				break;
				
				// After an offer download, only the rest of the offer list is searched.
				case 6:
				{
					try 
					{
						if(null == reciver.offerList)
						{
							reciver.finished = true;
							reciver.scheduleAlarm();
						}
						else
						{
							reciver.requestType = 10;

							if (null != reciver.offerList)
								size = reciver.offerList.size();

							if (response.contains("Unable to send")) {
								if (!reciver.filePath.equalsIgnoreCase(""))
									AppUtils.onOfferSendFailed(reciver.filePath, reciver.context);
							}

							for (; reciver.offerIndex < size; reciver.offerIndex++) {
								reciver.url = (((ItemRecord) reciver.offerList.get(reciver.offerIndex)).value.trim());

								if (reciver.url.equalsIgnoreCase(""))
									continue;

								reciver.filePath = (((ItemRecord) reciver.offerList.get(reciver.offerIndex)).note.trim());

								if (!reciver.filePath.equalsIgnoreCase("")) {
									reciver.hasOfferUrl = true;
									reciver.stage = 6;
									reciver.offerIndex++;
									break;
								}
							}

							if (reciver.hasOfferUrl) {
								reciver.hasOfferUrl = false;
								reciver.finished = false;
								reciver.startRequest();
							} else {
								reciver.finished = true;
								reciver.scheduleAlarm();
							}
						}
					}
					catch (Exception e)
					{
						reciver.finished = true;
						reciver.scheduleAlarm();
					}
					
				}
				break;
				
				// After a banner download, the entry just fetched sits at bannerIndex - 1 because
				// the search stepped past it. Its label is parsed as the id passed to
				// checkAdEntry. A failed check or a send-failure reply reports the file through
				// onBannerSendFailed. A label that is not a number throws, and the catch then ends
				// the chain.
				case 10:
				{
					try 
					{
						if(null == reciver.bannerList)
						{
							reciver.finished = true;
							reciver.scheduleAlarm();
						}
						else
						{
							reciver.requestType = 10;

							int id = 0;

							if (reciver.bannerIndex >= 0)
								id = Integer.parseInt(((ItemEntry) reciver.bannerList.get(reciver.bannerIndex - 1)).label.trim());

							boolean abc = AppUtils.checkAdEntry(reciver.context, "Ad", id);
							
							AppUtils.log("AlarmReciver", "banner id "+id);
							
							AppUtils.log("AlarmReciver","abc "+abc);
							
							if (response.contains("Unable to send") || !abc) {
								if (!reciver.filePath.equalsIgnoreCase(""))
									AppUtils.onBannerSendFailed(reciver.filePath);
							}

							if (null != reciver.bannerList)
								size = reciver.bannerList.size();

							for (; reciver.bannerIndex < size; reciver.bannerIndex++) {
								reciver.url = (((ItemEntry) reciver.bannerList.get(reciver.bannerIndex)).value.trim());

								if (reciver.url.equalsIgnoreCase(""))
									continue;

								reciver.filePath = (((ItemEntry) reciver.bannerList.get(reciver.bannerIndex)).note.trim());

								if (!reciver.filePath.equalsIgnoreCase("")) {
									reciver.hasBannerUrl = true;
									reciver.stage = 10;
									reciver.bannerIndex++;
									break;
								}
							}

							// When banners run out, offers are searched from index 0; ads are not
							// revisited here.
							if (!reciver.hasBannerUrl) {
								size = reciver.offerList != null ? reciver.offerList.size() : 0;

								for (reciver.offerIndex = 0; reciver.offerIndex < size; reciver.offerIndex++)
								{
									reciver.url = (((ItemRecord) reciver.offerList.get(reciver.offerIndex)).value.trim());

									if (reciver.url.equalsIgnoreCase(""))
										continue;

									reciver.filePath = (((ItemRecord) reciver.offerList.get(reciver.offerIndex)).note.trim());

									if (!reciver.filePath.equalsIgnoreCase(""))
									{
										reciver.hasOfferUrl = true;
										reciver.stage = reciver.stage = 6;
										reciver.offerIndex++;
										break;
									}
								}
							}

							if (reciver.hasBannerUrl || reciver.hasOfferUrl) {
								reciver.hasOfferUrl = false;
								reciver.hasBannerUrl = false;
								reciver.finished = false;
								reciver.startRequest();

							} else {
								reciver.scheduleAlarm();
								reciver.finished = true;
							}
						}
					}
					catch (Exception e)
					{
						reciver.finished = true;
						reciver.scheduleAlarm();
					}
					
				}
				break;
			}
	
		}
		else 
		{
			reciver.finished = true;
			reciver.scheduleAlarm();
		}

	}
	
	/**
	 * Stages 2 and 3 build a fresh URL and request XML and use requestType 11. The download stages
	 * reuse the url, filePath and requestType 10 already set by processResponse. The work then
	 * runs on a new AlarmTask thread that holds this receiver, so the caller does not block on the
	 * network.
	 */
	private void startRequest() 
	{

		switch (stage) 
		{
			case 2:
			{
				url = "http://adserver.example:8080/adserver/onlineadsview?";
				requestType = 11;
	        	requestBody = AppUtils.buildRequestXml(context, stage);

			}
			break;
			
			case 3:
			{
				url = "http://adserver.example:8080/adserver/getnewads?";
				requestType = 11;
            	requestBody = AppUtils.buildRequestXml(context, stage);
			}
			break;
		}
		
		AppUtils.log("AlarmReciver","URL "+url);
		AppUtils.log("AlarmReciver","PAth "+filePath);
		AppUtils.log("AlarmReciver","XML "+requestBody);
		AppUtils.log("AlarmReciver", "id "+requestType);
		
		worker = new Thread(new AlarmTask(this));
		worker.start();
	}
	
	/**
	 * Ends the chain: drops the worker, clears AlreadyProcess and arms the next broadcast
	 * ScheduleTime hours from now. It uses 4 hours when the preference is zero or negative.
	 */
	private void scheduleAlarm()
	{
		long nextTime = 0;
		
		try 
		{
			worker.interrupt();
			worker = null;
		}
		catch (Exception e) 
		{
			
		}
		finally
		{
			worker = null;
		}
		
		Preferences.getInstance().putPref(context, "AlreadyProcess", "false");
		
		nextTime = Integer.parseInt(Preferences.getPref(context,"ScheduleTime","0"));
		
		if(nextTime <= 0)
			nextTime = 4;
		
		// Converts hours to milliseconds in long arithmetic: 4 gives 14,400,000 ms.
		nextTime = nextTime * 60 * 60 * 1000;
		
		Intent intent = new Intent(context, AlarmReciver.class);
		intent.putExtra("alarm_message", "O'Doyle Rules!");
		
		// The same intent and request code 0 as in onReceive resolve to one PendingIntent. cancel
		// therefore removes any pending alarm, and set replaces it rather than adding a second
		// one.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		
		long currentTime = System.currentTimeMillis();
		currentTime += nextTime;
		
		// RTC_WAKEUP fires at a wall-clock time and wakes the device if it is asleep.
		am.set(AlarmManager.RTC_WAKEUP, currentTime, sender);
		
		AppUtils.log("AlarmReciver", "next alarm time "+currentTime);
		
		AppUtils.log("AlarmReciver", "next time "+AppUtils.formatTime(currentTime));
		
		// Clears the flag that onReceive set to true before starting the chain.
		AdConfig.getInstance().bubbleShown = false;
	}
	
	/**
	 * Performs the HTTP exchange for requestType and returns true only when a 200 reply was read
	 * and its size matches Content-Length, or the server sent no length. Example: a declared
	 * length of 5000 with 4800 bytes received returns false. Every exception is swallowed and
	 * leaves the result false, and response changes only after a 200 reply is read.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public final boolean sendRequest() 
	{
		boolean result = false;
		HttpURLConnection conn = null;
		OutputStream os = null;
		InputStream is = null;
		int responseLength = 0;

		switch (this.requestType) 
		{
			case 11:
			{
				try 
				{
					conn = (HttpURLConnection) new URL(url.trim()).openConnection();
					
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setConnectTimeout(connectTimeout);
					// Both branches send the same identifying headers. reg_id is empty when
					// GcmReqId was never stored.
					conn.setRequestProperty("session_id", new StringBuilder().append(AppUtils.getSessionId(context)).toString());
					conn.setRequestProperty("app_version", AppUtils.getAppVersion(context));
					
					conn.setRequestProperty("model_name", AppUtils.getModelName());
					conn.setRequestProperty("medium", AppUtils.getMedium(context));
					conn.setRequestProperty("build_number", AppUtils.getBuildNumber());
					conn.setRequestProperty("roaming_status", AppUtils.getRoamingStatus(context));
					conn.setRequestProperty("reg_id", Preferences.getInstance().getPref(context, "GcmReqId", ""));
					
					conn.setRequestProperty("Content-Type",
							"text/xml");
					conn.setRequestProperty("Content-Length", "" + Integer.toString(requestBody.getBytes().length));
					conn.setRequestProperty("Content-Language", "en-US");

					os = conn.getOutputStream();

					OutputStreamWriter writer = new OutputStreamWriter(os, "UTF-8");
					writer.write(requestBody);
					writer.flush();
					writer.close();
					os.flush();
					os.close();
					os = null;
					
					// getContentLength returns -1 when the server sends no length, and the check
					// below accepts that case.
					responseLength = conn.getContentLength();
					int serverResponseCode = conn.getResponseCode();

					if (200 == serverResponseCode) 
					{
						response = readResponse(conn);

						if (responseLength < 0 || response.getBytes().length == responseLength)
							result = true;
					}

				} 
				catch (Exception e) 
				{
				} 
				finally 
				{

					try 
					{
						conn.disconnect();
						conn = null;
					} 
					catch (Exception e2) 
					{}

					try 
					{
						if (os != null) 
						{
							os.flush();
							os.close();
							os = null;
						}
					} 
					catch (Exception e2) 
					{}

				}
			}
			break;

			// Download branch: no request body is written. Calling getContentLength opens the
			// connection and sends the POST headers.
			case 10: 
			{
				try 
				{
					conn = (HttpURLConnection) new URL(url.trim()).openConnection();
					
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setConnectTimeout(connectTimeout);
					conn.setRequestProperty("session_id", new StringBuilder().append(AppUtils.getSessionId(context)).toString());
					conn.setRequestProperty("app_version", AppUtils.getAppVersion(context));
					
					conn.setRequestProperty("model_name", AppUtils.getModelName());
					conn.setRequestProperty("medium", AppUtils.getMedium(context));
					conn.setRequestProperty("build_number", AppUtils.getBuildNumber());
					conn.setRequestProperty("roaming_status", AppUtils.getRoamingStatus(context));
					conn.setRequestProperty("reg_id", Preferences.getInstance().getPref(context, "GcmReqId", ""));
					String link = "";

					responseLength = conn.getContentLength();
					int serverResponseCode = conn.getResponseCode();

					AppUtils.log("AlarmReciver", "code " + serverResponseCode);

					// Any status other than 200 leaves the switch with result false; the finally
					// block still disconnects.
					if (200 == serverResponseCode)
						is = conn.getInputStream();
					else
						break;

					File file1;
					FileOutputStream fos = null;

					file1 = new File(filePath);
					// The file is written only inside the app's own folder.
					if (!file1.getCanonicalPath().startsWith(new File(AppUtils.getBasePath()).getCanonicalPath() + File.separator))
						break;

					// The file is recreated each time, and setFilePermission sets its permissions
					// again.
					if (file1.exists()) 
					{
						file1.delete();
						file1.createNewFile();
						setFilePermission(file1);
					} 
					else 
					{
						file1.createNewFile();
						setFilePermission(file1);
					}


					fos = new FileOutputStream(filePath);
					os = fos;

					byte[] buffer = new byte[1024];
					int bufferLength = 0;
					// Collects the start of the body as the response text. The size check runs
					// before a whole chunk is appended, so up to 2047 bytes can be kept: a
					// 1000-byte read followed by a 1024-byte read keeps 2024.
					ByteArrayBuffer received = new ByteArrayBuffer(1024);

					while ((bufferLength = is.read(buffer)) != -1) 
					{
						fos.write(buffer, 0, bufferLength);
						if (received.length() < 1024)//keeps the start of the reply (all of a short error text), not the whole file
							received.append(buffer, 0, bufferLength);
					}
					fos.flush();
					fos.close();
					os = null;

					is.close();
					is = null;

					link = new String(received.toByteArray());

					File fileFlag = new File(filePath);

					response = link;

					// Success is judged by the file's size on disk against Content-Length.
					if (responseLength < 0 || fileFlag.length() == responseLength)
						result = true;

				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				finally 
				{
					try 
					{
						conn.disconnect();
						conn = null;
					} 
					catch (Exception e2) 
					{

					}
	
					try 
					{
						if (os != null) 
						{
							os.flush();
							os.close();
							os = null;
						}
						if (is != null)
							is.close();
	
					} 
					catch (Exception e2) {}
				}
			}
			break;
		}

		return result;
	}

	/**
	 * Runs on each alarm broadcast. It restores preferences once, then either starts the request
	 * chain or only re-arms the alarm. Finally it lets InAppNotification schedule its alarms when
	 * checkSyncTime returns false.
	 */
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		
		this.context = context;
		
		prefs = Preferences.getInstance();
		
        String fileExit = prefs.getPref(context,"FileExists", "false");
        
        // FileExists is set to true even when no file was found, so the restore is tried only
        // while the flag still reads false.
        if(fileExit.equalsIgnoreCase("false"))
        {
        	String name = AppUtils.getBaseDir() + File.separator  + "Data"  + File.separator  + "pref";
        	
        	File file = new File(name);
        	
        	if(file.exists())
        	{
        		AppUtils.log("AlarmReciver", "loadSharedPreferencesFromFile");
        		AppUtils.loadPreferencesFromFile(context, name, "pref");
        	}
        	
        	prefs.putPref(context,"FileExists","true");
        	
        }
        
		lastTime = AppUtils.getLastRunTime(context);
		
		AppUtils.log("AlarmReciver", "in AlarmReciver " + lastTime);
		
		ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

		cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		if(lastTime <= 0)
		{
			if(AppUtils.isNetworkAvailable(context))
			{
				
				int time = 0;

				// Waits while AdConfig.otpRequired is set, sleeping 100 ms per check and giving up
				// after three sleeps, about 300 ms. The chain starts either way.
				do {
					try {
						TimeUnit.MILLISECONDS.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (!AdConfig.getInstance().otpRequired)
						break;
					else
						time++;
				}while (time != 3);

				// Stays true while the chain runs; scheduleAlarm clears it.
				AdConfig.getInstance().bubbleShown = true;

				stage = 3;
				startRequest();
			}
			else
			{
				// Same timing as scheduleAlarm, but worker, AlreadyProcess and bubbleShown are
				// left untouched.
				long update = Integer.parseInt(prefs.getPref(context, "ScheduleTime", "0"));

				if (update <= 0)
					update = 4;

				update = update * 60 * 60 * 1000;

				Intent intent1 = new Intent(context, AlarmReciver.class);
				intent1.putExtra("alarm_message", "O'Doyle Rules!");
				PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(sender);
				long currentTime = System.currentTimeMillis();

				currentTime += update;

				am.set(AlarmManager.RTC_WAKEUP, currentTime, sender);

				AppUtils.log("AlarmReciver", "next alarm time " + currentTime);

				AppUtils.log("AlarmReciver", "next time " + AppUtils.formatTime(currentTime));
			}
		}
		else
		{
			// A positive lastTime skips the fetch and only re-arms the alarm ScheduleTime hours
			// ahead.
			long update = Integer.parseInt(prefs.getPref(context, "ScheduleTime", "0"));

			if(update <= 0)
				update = 4;

			update = update * 60 * 60 * 1000;

			Intent intent1 = new Intent(context, AlarmReciver.class);
			intent1.putExtra("alarm_message", "O'Doyle Rules!");
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(sender);
			long currentTime = System.currentTimeMillis();

			currentTime += update;

			am.set(AlarmManager.RTC_WAKEUP, currentTime, sender);

			AppUtils.log("AlarmReciver", "next alarm time " + currentTime);

			AppUtils.log("AlarmReciver", "next time " + AppUtils.formatTime(currentTime));
			

		}
		
		// Any exception from the sync check or the scheduling is ignored, so onReceive still
		// returns normally.
		try
		{
			if(!AppUtils.checkSyncTime(prefs.getPref(context,"LastServerSyncTime","")))
				InAppNotification.scheduleAlarms(context);
		}
		catch (Exception e) 
		{
		}
        
        
	}
	
	/**
	 * Makes the file readable by everyone (ownerOnly false), and writable and executable by the
	 * owner only.
	 */
	private void setFilePermission(File file)
	{
		file.setReadable(true, false);
		file.setWritable(true, true);
		file.setExecutable(true, true);
	}

}
