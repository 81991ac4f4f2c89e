package com.velrivel.ActivityClasses.XmlParser;

import android.content.Context;
import android.database.Cursor;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.Util.Ad;
import com.velrivel.ActivityClasses.Util.AdBannerUrl;
import com.velrivel.ActivityClasses.Util.AdUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads values from the XML configuration, checks the individual fields and stores
 * them in the preferences XML or in the Ad objects.
 */
public class ParseXmlValue {
	
	/**
	 * Only ever set to true in this class, never cleared, so it stays set across later parses and
	 * ads.
	 */
	private boolean isError = false;
	/**
	 * Kept parallel with thumbnailUrl: each accepted ad appends one entry to both lists together.
	 */
	private ArrayList<Ad> TeleAdAL = new ArrayList<Ad>();
	private ArrayList<AdBannerUrl> thumbnailUrl = new ArrayList<AdBannerUrl>();
	private XMLCreateAndModify savePref	= null;
	/**
	 * Used for the database and for every preference write in this class.
	 */
	private Context ct;
	
	/**
	 * Deletes the viewed ad with the given id from the database together with its file.
	 * @param Temp ad id
	 */
	private void ViwAdDatabase(String Temp) {
		ViewAdDataBase viewDb	= null;
		Cursor c				= null;
		try{
			viewDb = new ViewAdDataBase(ct);
			if(viewDb != null) {
				viewDb.open();
				// Quotes are doubled so the id stays a plain SQL string literal
				String safeId = (Temp == null) ? null : Temp.replace("'", "''");
				c = viewDb.QueryFireAtAd("SELECT * FROM ViewAdInfo WHERE id = '"+ safeId + "';");
				if(c != null) {
					if((c.getCount() > 0)) {
						// Only the first matching row and its file are removed, even if more rows
						// share the id.
						if(c.moveToFirst()) {
							String Path		= "";
							long RowId		= c.getLong(c.getColumnIndex("_id"));
							Path			= c.getString(c.getColumnIndex("path"));
							viewDb.deleteAdItem(RowId);
							// The row is deleted before the file.
							CollectionFunctions.deleteFileFromPath(Path);
						}
					}
					// Closed and cleared here so the finally block does not close the cursor a
					// second time.
					c.close();
					c = null;
				}
			} 
		} catch (Exception e) {
		} finally{
			if(c != null) { c.close(); }
			// Any exception above is swallowed, but the cursor and database are still closed.
			if(viewDb != null) { viewDb.close(); }
		}
	}
	
	/**
	 * Parses the XML file and stores the info values in the preferences XML.
	 * @param mContext
	 * @param FileName path of the XML file
	 * @return true if the file was parsed
	 */
	public boolean ParseInbuildXml(final Context mContext, final String FileName) {
		final int ROOT 				= 0;
		final int INFO				= 0;
		boolean isSuccess			= false;
		// A null or empty file name, or a missing file, returns false without touching
		// preferences.
		if(FileName != null && FileName.length() > 0) {
			try	{
				savePref = null;
				savePref = XMLCreateAndModify.getInstance();
				String Temp = "";
				final File fXmlFile = new File(FileName);
				if(fXmlFile.exists()) {
					final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
					final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
					final Document Root = dBuilder.parse(fXmlFile);
					// Merges adjacent text nodes so each field reads as one value.
					Root.getDocumentElement().normalize();
						
					final NodeList RootNodeList = Root.getElementsByTagName("root");
					if(RootNodeList.getLength() > 0) {
						// iterate the rootfiles
						for (int iRoot = ROOT; iRoot < RootNodeList.getLength(); iRoot++) {
							// Info Node List
							final NodeList InfoNodeList = Root.getElementsByTagName("info");
							// iterate the Information
							for(int iInfo = INFO; iInfo < InfoNodeList.getLength(); iInfo++) {
								final Element InfoEle	= (Element) InfoNodeList.item(iInfo);
								// Opening Points Value  From XML
								Temp = getValue(InfoEle, "opening_points");
								// Missing or non-numeric opening points are stored as "0" and flag
								// an error.
								if(Temp.equalsIgnoreCase(""))
								{ Temp = "0"; isError = true; }
								else if(!CollectionFunctions.isNumber(Temp))
								{ Temp = "0"; isError = true; }
								// Writes use ct; the mContext argument is not used in this method.
								savePref.WriteDataIntoXML(ct, "OpeningPoints", Temp);
								// Sprocomm Devices Value from XML
								Temp = getValue(InfoEle, "sprocomm_devices");
								if (!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "SprocommDevices", Temp);
								} else {
									// When the element is empty, this fixed default list is
									// stored.
									savePref.WriteDataIntoXML(ct, "SprocommDevices",
											"A091~A105~A94~X5013M~A 94~A 091~"
											+ "A 105~X4516M~A81~A 81");
								}
								// Retry time 
								Temp = getValue(InfoEle, "retry_time");
								// A missing or non-numeric retry value leaves the previously
								// stored value unchanged.
								if(!Temp.equalsIgnoreCase("") && CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct, "RetryTime", Temp.trim());
								}
								// Retry delay 
								Temp = getValue(InfoEle, "retry_delay");
								if(!Temp.equalsIgnoreCase("") && CollectionFunctions.isNumber(Temp)) {
									savePref.WriteDataIntoXML(ct, "RetryDelay", Temp.trim());
								}
								// Sync message
								Temp = getValue(InfoEle, "sync_msg");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "SyncMsg", Temp.trim());
								}
								// Locked Apps
								Temp = getValue(InfoEle, "lockedApp");
								// Written even when empty, so an empty element clears the stored
								// value.
								savePref.WriteDataIntoXML(ct, "LockedApp", Temp.trim());
								// System App Name
								Temp = getValue(InfoEle, "system_app_name");
								savePref.WriteDataIntoXML(ct, "SystemAppName", Temp.trim());
								// System App Used
								Temp = getValue(InfoEle, "system_app_used");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "SystemAppUsed", Temp.trim());
								}
								// Call via
								Temp = getValue(InfoEle, "call_via");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "CallVia", Temp.trim());
								}
								// New Popup
								Temp = getValue(InfoEle, "new_pop_up");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "NewPopUp", Temp.trim());
								}
								// Enable Sync Message
								Temp = getValue(InfoEle, "sync_msg_enable");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "SyncMsgEnable", Temp.trim());
								}
								// Call Title
								Temp = getValue(InfoEle, "call_title");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "CallTitle", Temp.trim());
								}
								// Force Upgrade
								Temp = getValue(InfoEle, "force_upgrade");
								if(!Temp.equalsIgnoreCase("")) {
									// The check is case-sensitive. Example: "True" contains
									// neither "true" nor "false", so "false" is stored. Any value
									// containing one of them is stored lowercased.
									if(!Temp.contains("true") && !Temp.contains("false")) {
										savePref.WriteDataIntoXML(ct, "ForceUpgrade", "false");
									} else {
										savePref.WriteDataIntoXML(ct, "ForceUpgrade", Temp.toLowerCase(Locale.getDefault()));
									}
								} else {
									savePref.WriteDataIntoXML(ct, "ForceUpgrade", "false");
								}
								// Force Enable
								Temp = getValue(InfoEle, "force_enable");
								// A bad force_enable flags an error and keeps the old stored
								// value.
								if(Temp.equalsIgnoreCase("")) {
									isError = true;
								} else {
									if(!CollectionFunctions.isNumber(Temp)) {
										isError = true;
									} else {
										savePref.WriteDataIntoXML(ct, "ForceEnable", Temp);
									}
								}
								// Operator List Value From XML
								Temp = getValue(InfoEle, "opt_list");
								if(Temp.equalsIgnoreCase("")) {
									Temp = "Aircel-AirTel-Tata Docomo-Idea-Loop Mobile-Bsnl-Vodafone-Videocon-Reliance-Uninor-T24-Virgin-Mtnl";
									isError = true;
								} else if(CollectionFunctions.isNumber(Temp)) {
									Temp = "Aircel-AirTel-Tata Docomo-Idea-Loop Mobile-Bsnl-Vodafone-Videocon-Reliance-Uninor-T24-Virgin-Mtnl";
									isError = true;
								}
								savePref.WriteDataIntoXML(ct, "OptList",Temp);
								// Fb Share Msg
								Temp = getValue(InfoEle, "fb_share_msg");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "FbShareMsg", Temp);
								}
								// Fb Share Url
								Temp = getValue(InfoEle, "fb_share_url");
								if(!Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "FbShareUrl", Temp);
								}
								// Powered Show
								Temp = getValue(InfoEle, "powered_by_show");
								if(Temp.equalsIgnoreCase("")) {
									savePref.WriteDataIntoXML(ct, "PoweredShow", "false");
								} else {
									savePref.WriteDataIntoXML(ct, "PoweredShow", Temp);
								}
								// Sms Number
								Temp = getValue(InfoEle, "sms_number");
								// A missing or non-numeric number is stored as an empty string,
								// which overwrites any earlier number.
								if(Temp.equalsIgnoreCase("")) { 
									Temp = ""; isError = true;
								} else if(!CollectionFunctions.isNumber(Temp)) { 
									Temp = ""; isError = true;
								}
								savePref.WriteDataIntoXML(ct, "SmsNumber", Temp);
								// Sms Days
								Temp = getValue(InfoEle, "sms_days");
								if(Temp.equalsIgnoreCase("")) { 
									Temp = "0"; isError = true;
								} else if(!CollectionFunctions.isNumber(Temp)) {
									Temp = "0"; isError = true;
								}
								savePref.WriteDataIntoXML(ct, "SmsDays", Temp);
								// Schedule Time
								Temp = getValue(InfoEle, "schedule_time");
								if(!Temp.equalsIgnoreCase("")) {
									if(!CollectionFunctions.isNumber(Temp)) {
										isError = true;
									} else {
										savePref.WriteDataIntoXML(ct, "ScheduleTime", Temp);
									}
								} 
								// Perday Cap
								Temp = getValue(InfoEle, "perday_cap");
								if(!Temp.equalsIgnoreCase("")) {
									if(!CollectionFunctions.isNumber(Temp)) {
										isError = true;
									} else {
										savePref.WriteDataIntoXML(ct, "PerDayCap", Temp);
									}
								} 
								// Cap Points
								Temp = getValue(InfoEle, "cap_points");
								// Missing or non-numeric cap points fall back to 1000.
								if(Temp.equalsIgnoreCase("")) { 
									Temp = "1000"; isError = true;
								} else if(!CollectionFunctions.isNumber(Temp)) {
									Temp = "1000"; isError = true;
								}
								savePref.WriteDataIntoXML(ct, "CapPoints", Temp);
								// TnC
								Temp = getValue(InfoEle, "tnc");
								// Empty TnC, FAQs and About Us values flag an error but keep the
								// earlier stored text.
								if(Temp.equalsIgnoreCase("")) { 
									isError = true;
								} else {
									savePref.WriteDataIntoXML(ct, "TnC", Temp);
								}
								// FAQs
								Temp = getValue(InfoEle, "faqs");
								if(Temp.equalsIgnoreCase("")) { 
									isError = true;
								} else {
									savePref.WriteDataIntoXML(ct, "FAQs", Temp);
								}
								// About Us
								Temp = getValue(InfoEle, "about_us");
								if(Temp.equalsIgnoreCase("")) { 
									isError = true;
								} else {
									savePref.WriteDataIntoXML(ct, "AboutUs", Temp);
								}
							}
							// Got Success after loading the xml file
							isSuccess = true;
						}
					}
				} // File Exists
			} catch (Exception e) {
			} finally {
				// Cleared even on failure, so the next call fetches the instance again.
				savePref = null;
			}
		} // File Condition
		return isSuccess;
	}
	
	/**
	 * Reads one ad element and adds it to the ad list if its id is not yet stored.
	 * @param AdEle ad element
	 * @param isFirst whether the ad is a pre-loaded ad
	 * @return true if the ad was added
	 */
	private boolean getTeleAdValue(final Element AdEle, final boolean isFirst) {
		boolean isSuccess = false;
		String Temp;
		int AdId;
		String browse_type=null;
		try {
			final Ad ad					= new Ad();
			final AdUrl adurl 			= new AdUrl();
			final AdBannerUrl adBannerUrl 		= new AdBannerUrl();
			final AdBannerUrl thumbnailBannerUrl	= new AdBannerUrl();
			// Id Of Each Adv.
			Temp = getValue(AdEle, "id").trim();
			if(Temp.equalsIgnoreCase("")) 
			{ isError = true; }
			else if(!CollectionFunctions.isNumber(Temp))
			{ isError = true;}
			else
			{
				// A digit string too large for an int throws NumberFormatException. The catch
				// below swallows it, and the ad is skipped.
				AdId = Integer.parseInt(Temp);
				ad.setAdId(AdId); adurl.setId(Temp); adBannerUrl.setId(Temp); thumbnailBannerUrl.setId(Temp);
				// Ad Name 
				Temp = getValue(AdEle, "name");
				// The failed checks that follow only flag an error; the ad is still added with the
				// replaced or raw value. Only a bad id or an already stored id keeps it out.
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(CollectionFunctions.isNumber(Temp))
				{ Temp = ""; isError = true; }
				ad.setAdName(Temp);
				// Url only for non-first ads
				if(!isFirst)
				{
					// Ad Url 
					Temp = getValue(AdEle, "url");
					if(Temp.equalsIgnoreCase(""))
					{ isError = true; }
					else
					{
						if(CollectionFunctions.isNumber(Temp))
						{ Temp = ""; isError = true; }
						// Matching "http" also accepts https addresses.
						if(!Temp.contains("http"))
						{ Temp = ""; isError = true; }
					}
					ad.setAdUrl(Temp); adurl.setUrl(Temp);
				}
				// Ad Days
				Temp = getValue(AdEle, "days");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(CollectionFunctions.isNumber(Temp))
				{ Temp = ""; isError = true; }
				ad.setAdDays(Temp);
				// Ad view from
				Temp = getValue(AdEle, "view_from");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(CollectionFunctions.isNumber(Temp))
				{ Temp = "true"; isError = true; }
				// Lowercased with the default locale.
				ad.setAdViewFrom(Temp.toLowerCase());
				// Priority Of Each Ad
				Temp = getValue(AdEle, "priority");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!CollectionFunctions.isNumber(Temp))
				{ isError = true; }
				ad.setAdPriority(Temp);
				// Ad points
				Temp = getValue(AdEle, "points");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!CollectionFunctions.isNumber(Temp))
				{ isError = true; }
				ad.setAdPoints(Temp);
				// App Points For Ads
				Temp = getValue(AdEle, "app_points");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!CollectionFunctions.isNumber(Temp))
				{ isError = true; }
				ad.setAdAppPoints(Temp);
				// Start Date of Each Ad
				Temp = getValue(AdEle, "start_date");
				// The date and time checks only look for a '-' or ':' anywhere in the value.
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!Temp.contains("-"))
				{ isError = true; }
				ad.setAdStartDate(Temp);
				// End Date of Each Ad
				Temp = getValue(AdEle, "end_date");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!Temp.contains("-"))
				{ isError = true; }
				ad.setAdEndDate(Temp);
				// Time Slot Start
				Temp = getValue(AdEle, "time_slot_from");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!Temp.contains(":"))
				{ isError = true; }
				ad.setAdTimeSlotFrom(Temp);
				// Time Slot End
				Temp = getValue(AdEle, "time_slot_to");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!Temp.contains(":"))
				{ isError = true; }
				ad.setAdTimeSlotTo(Temp);
				// Total Frequency of Ads
				Temp = getValue(AdEle, "total_frequency");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!CollectionFunctions.isNumber(Temp))
				{ isError = true; }
				ad.setAdTotalFreq(Temp);
				// Daily Frequency of Ads
				Temp = getValue(AdEle, "daily_frequency");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else if(!CollectionFunctions.isNumber(Temp))
				{ isError = true; }
				ad.setAdDailyFreq(Temp);
				// Banner Ad Url
				Temp = getValue(AdEle, "BannerUrl");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else {
					if(CollectionFunctions.isNumber(Temp))
					{ Temp = ""; isError = true; }
					if(!Temp.contains("http"))
					{ Temp = ""; isError = true; }
				}
				adBannerUrl.setUrl(Temp);
				ad.setBannerUrl(Temp);
				Temp = getValue(AdEle, "thumbnail_url");
				if(Temp.equalsIgnoreCase(""))
				{ isError = true; }
				else {
					if(CollectionFunctions.isNumber(Temp))
					{ Temp = ""; isError = true; }
					if(!Temp.contains("http"))
					{ Temp = ""; isError = true; }
				}
				ad.setTelethumb_url(Temp);
				thumbnailBannerUrl.setUrl(Temp);
				Temp = getValue(AdEle, "gratification");
				// Lowercased before the empty check, so the stored value is always lowercase.
				Temp = Temp.toLowerCase();
				if(Temp.equalsIgnoreCase("")) 
				{ isError = true; }
				ad.setGratification(Temp);
				Temp = getValue(AdEle, "pcp_enable");
				ad.setPcpEnable(Temp);
				Temp = getValue(AdEle, "pcp_msg");
				ad.setPcpMsg(Temp);
				Temp = getValue(AdEle, "pcp_url");
				ad.setPcpUrl(Temp);
				Temp = getValue(AdEle, "pcp_point");
				ad.setPcpPoint(Temp);
				Temp = getValue(AdEle, "free_call_title");
				ad.setFreeCallTitle(Temp);
				Temp = getValue(AdEle, "tracking_url");
				ad.setTrackingUrl(Temp);
				Temp = getValue(AdEle, "app_name");
				ad.setAppName(Temp);
				Temp = getValue(AdEle, "pre_app_point");
				ad.setPreAppPoints(Temp);
				Temp = getValue(AdEle, "PostAdUrl");
				ad.setAdPostAdUrl(Temp);
				Temp = getValue(AdEle, "ad_duration");
				if(Temp == null) Temp="";
				ad.setAd_duration(Temp);
				Temp = getValue(AdEle, "ad_clickable");
				if(Temp == null) Temp="";
				ad.setAD_Clickable(Temp);
				Temp = getValue(AdEle, "share_message");
				if(Temp == null) Temp="";
				ad.setShare_message(Temp);
				
				Temp = getValue(AdEle, "mad_title");
				ad.setMad_title(Temp);
				
				Temp = getValue(AdEle, "ad_type");
				// browse_type holds the ad_type value, not the browse_type element. It decides the
				// ad path below.
				browse_type = Temp;
				ad.setAd_type(Temp);
				
				Temp = getValue(AdEle, "browse_type");
				ad.setBrowse_type(Temp);
				
				Temp = getValue(AdEle, "footer_message");
				if(Temp == null) Temp="";
				ad.setAd_msg(Temp);
				
				Temp = getValue(AdEle, "header_message");
				if(Temp == null) Temp="";
				ad.setAd_header_msg(Temp);
				
				CollectionFunctions.CreateDirinInternalStorage("Banner");
				// Example: AdId 42 gives <internal path>/Banner/42.
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Banner" + File.separator + AdId;
				ad.setAdBannerPath(Temp);
				adBannerUrl.setPath(Temp);
				// The PreAds directory is not created here, unlike Ads.
				if(isFirst) {
					Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator + "PreAds" + File.separator + AdId;
				} else {
					CollectionFunctions.CreateDirinInternalStorage("Ads");
					Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Ads" + File.separator + AdId;
				}
				ad.setAdPath(Temp); adurl.setPath(Temp);
				
				// Whatever path was set above is always overwritten below.
				Temp = "";
				CollectionFunctions.CreateDirinInternalStorage("Ad_thumb");
				// For an ad_type of "normal", the ad path becomes empty. For any other type, it
				// becomes Ad_thumb/<AdId>, the same path as the thumbnail.
				if(browse_type != null && browse_type.trim().equalsIgnoreCase("normal"))
				{
					ad.setAdPath(Temp); adurl.setPath(Temp);
				}
				else
				{
					Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Ad_thumb" + File.separator + AdId;
					ad.setAdPath(Temp); adurl.setPath(Temp);
				}
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator + "Ad_thumb" + File.separator + AdId;
				thumbnailBannerUrl.setPath(Temp);
				// New ads start with zero used frequency and today's date as last used.
				ad.setAdTotalUsedFreq(0);
				ad.setAdDailyUsedFreq(0);
				ad.setAdLastUsedDate(CollectionFunctions.getDate(System.currentTimeMillis()));
				boolean isValid = true;
				// Ads whose id is already stored in the "Ad" table are not added again. A repeated
				// id flags an error instead.
				if(isValid && !CollectionFunctions.CheckIdPresentOrNotTeleAdDB(ct, "Ad", AdId))
				{ TeleAdAL.add(ad); thumbnailUrl.add(thumbnailBannerUrl); isSuccess = true;}
				else if(isValid)
				{ isError = true; }
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}
}
