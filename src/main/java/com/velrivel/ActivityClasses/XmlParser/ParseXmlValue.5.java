package com.velrivel.ActivityClasses.XmlParser;

import android.content.Context;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.DB.NotificationDataBaseHelper;
import com.velrivel.ActivityClasses.Util.Ad;
import com.velrivel.ActivityClasses.Util.AdBannerUrl;
import com.velrivel.ActivityClasses.Util.AdUrl;
import com.velrivel.ActivityClasses.Util.NotificationModel;

import java.io.File;
import java.util.ArrayList;
import org.w3c.dom.Element;

/**
 * Parses ad elements into parallel lists of ads, content URLs, banner URLs and thumbnail URLs, and
 * keeps one error flag across all calls.
 */
public class ParseXmlValue {

	/**
	 * This flag stays set once any field fails a check, and nothing shown resets it. A banner or
	 * gratification failure sets it without rejecting the ad.
	 */
	private boolean isError = false;
	private ArrayList<Ad> AdAL = new ArrayList<Ad>();
	private ArrayList<AdUrl> AdUrlAL = new ArrayList<AdUrl>();
	private ArrayList<AdBannerUrl> AdBannerUrlAL = new ArrayList<AdBannerUrl>();
	private ArrayList<AdBannerUrl> thumbnailUrl = new ArrayList<AdBannerUrl>();
	private XMLCreateAndModify savePref = null;
	private Context ct;
	
	// Reads one ad element, validates its fields, builds local storage paths and queues
	// a notification. Returns true when the ad was added to the lists.
	private boolean getAdValue(Element AdEle,boolean isFirst){
		boolean isSuccess = false;
		try{
			Ad ad = new Ad();
			AdUrl adurl = new AdUrl();
			AdBannerUrl adBannerUrl = new AdBannerUrl();
			AdBannerUrl thumbnailBannerUrl = new AdBannerUrl();
			boolean isValid = true;
			boolean isThumbnail = true;
			String Temp = getValue(AdEle, "id");
			int AdId;
			// An empty or non-numeric id skips every later step, so the method returns false and
			// no list changes.
			if(Temp.equalsIgnoreCase(""))
				isError = true;
			else{
				if(!CollectionFunctions.isNumber(Temp))
					isError = true;
				else{
					AdId = Integer.parseInt(Temp);
					ad.setAdId(AdId);
					adurl.setId(Temp);
					adBannerUrl.setId(Temp);
					thumbnailBannerUrl.setId(Temp);
			
			Temp = getValue(AdEle, "name");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				// A name made only of digits counts as invalid and is stored as "".
				if(CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
					Temp = "";
				}
			}
			ad.setAdName(Temp);
			String Adname = Temp;
			
			// Only non-first ads carry a url. First-time ads leave it unset.
			if(!isFirst){
				Temp = getValue(AdEle, "url");
				if(Temp.equalsIgnoreCase("")){
					isValid = false;
					isError = true;
				}else{
					if(CollectionFunctions.isNumber(Temp)){
						isValid = false;
						isError = true;
						Temp = "";
					}
					// A numeric url was blanked above, so it also fails this check. For example,
					// "123" becomes "" and the ad is invalid.
					if(!Temp.contains("http")){
						isValid = false;
						isError = true;
						Temp = "";
					}
				}
				ad.setAdUrl(Temp);
				adurl.setUrl(Temp);
			}
			
			Temp = getValue(AdEle, "days");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
					Temp = "";
				}
			}
			ad.setAdDays(Temp);
			
			Temp = getValue(AdEle, "view_from");
			
			if(Temp.equalsIgnoreCase("")){			
				isValid = false;
				isError = true;
			}else{
				if(CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
					// A numeric view_from is stored as "true", but the ad is still invalid.
					Temp = "true";
				}
			}
			ad.setAdViewFrom(Temp.toLowerCase());
			
			
			Temp = getValue(AdEle, "priority");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdPriority(Temp);
			
			Temp = getValue(AdEle, "points");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdPoints(Temp);
			String adPoints = Temp;
			

			Temp = getValue(AdEle, "app_points");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdAppPoints(Temp);
			
			Temp = getValue(AdEle, "start_date");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!Temp.contains("-")){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdStartDate(Temp);
			
			Temp = getValue(AdEle, "end_date");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!Temp.contains("-")){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdEndDate(Temp);
			
			Temp = getValue(AdEle, "time_slot_from");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!Temp.contains(":")){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdTimeSlotFrom(Temp);
			
			Temp = getValue(AdEle, "time_slot_to");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!Temp.contains(":")){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdTimeSlotTo(Temp);
			
			Temp = getValue(AdEle, "total_frequency");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
				}
			}
			ad.setAdTotalFreq(Temp);
			
			Temp = getValue(AdEle, "daily_frequency");
			if(Temp.equalsIgnoreCase("")){
				isValid = false;
				isError = true;
			}else{
				if(!CollectionFunctions.isNumber(Temp)){
					isValid = false;
					isError = true;
				}
			}
			String AdFrequency = Temp;
			ad.setAdDailyFreq(Temp);
			
			// Banner problems set only isError, not isValid. The ad can still be added with an
			// empty banner url.
			Temp = getValue(AdEle, "BannerUrl");
			if(Temp.equalsIgnoreCase("")){
				isError = true;
			}else{
				if(CollectionFunctions.isNumber(Temp)){
					isError = true;
					Temp = "";
				}
				if(!Temp.contains("http")){
					isError = true;
					Temp = "";
				}
			}
			adBannerUrl.setUrl(Temp);
			ad.setBannerUrl(Temp);
			
			Temp = getValue(AdEle, "gratification").toLowerCase();
			if(Temp.equalsIgnoreCase("")){
				isError = true;
			}
			ad.setGratification(Temp);
			
			Temp = getValue(AdEle, "pcp_enable");
			ad.setPcpEnable(Temp);
			
			Temp = getValue(AdEle, "pcp_msg");
			ad.setPcpMsg(Temp);
			
			Temp = getValue(AdEle, "pcp_url");
			ad.setPcpUrl(Temp);
			
			Temp = getValue(AdEle, "pcp_point");
			ad.setPcpPoint(Temp);
			String PcpPoints = Temp;
			
			Temp = getValue(AdEle, "ad_view");
			ad.setAd_view(Temp);
			
			// A missing duration defaults to "0" so later code always sees a number.
			Temp = getValue(AdEle, "ad_duration");
			if(Temp.equalsIgnoreCase(""))
				Temp = "0";
			ad.setAd_duration(Temp);
			
			Temp = getValue(AdEle, "ad_clickable");
			ad.setAD_Clickable(Temp);
			
			Temp = getValue(AdEle, "share_message");
			ad.setShare_message(Temp);
			
			Temp = getValue(AdEle, "mad_title");
			ad.setMad_title(Temp);
			
			Temp = getValue(AdEle, "ad_type");
			String browse_type = Temp;
			ad.setAd_type(Temp);
			
			Temp = getValue(AdEle, "browse_type");
			ad.setBrowse_type(Temp);
			
			Temp = getValue(AdEle, "footer_message");
			ad.setAd_msg(Temp);
			
			Temp = getValue(AdEle, "header_message");
			ad.setAd_header_msg(Temp);
			
			Temp = getValue(AdEle, "install_package_name");
			if(Temp == null)
				Temp = "";
			ad.setInstall_ck(Temp);
			
			Temp = getValue(AdEle, "thumbnail_url");
			// With no thumbnail_url, the ad is kept, but its thumbnail is not queued for download.
			if(Temp == null){
				Temp = "";
				isThumbnail = false;
			}
			thumbnailBannerUrl.setUrl(Temp);
			ad.setTelethumb_url(Temp);
			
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

			CollectionFunctions.CreateDirinInternalStorage("Banner");
			// The banner path ends with the numeric id, for example <internal path>/Banner/42.
			Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator +"Banner"+File.separator+AdId;
			ad.setAdBannerPath(Temp);
			adBannerUrl.setPath(Temp);
			
			// First-time (pre) ads are stored under the PreAds folder
			if(isFirst)
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator +"PreAds"+File.separator+AdId;
			else{
				CollectionFunctions.CreateDirinInternalStorage("Ads");
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator +"Ads"+File.separator+AdId;
			}
			
			CollectionFunctions.CreateDirinInternalStorage("Ad_thumb");
			// "normal" ads keep their content under Ads (or PreAds) and are queued in AdUrlAL.
			// Other ads point both content and thumbnail at Ad_thumb/<id> and are not queued
			// there.
			if(browse_type != null && browse_type.trim().equalsIgnoreCase("normal")){
				ad.setAdPath(Temp);
				adurl.setPath(Temp);
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator +"Ad_thumb"+File.separator+AdId;
				thumbnailBannerUrl.setPath(Temp);
			}else{
				
				Temp = CollectionFunctions.getIntenalSDCardPath() + File.separator +"Ad_thumb"+File.separator+AdId;
				thumbnailBannerUrl.setPath(Temp);
				ad.setAdPath(Temp);
				adurl.setPath(Temp);
			}
			boolean noti_flag = true;
			
			// Ad points take precedence over pcp points. If both are 0 or less, no notification is
			// sent. An unparsable value, such as an empty pcp_point, skips the notification
			// without affecting the ad. For example, points "5" with daily frequency "1" gives
			// "...for 5 Points With 1 View". This runs before the validity and duplicate check
			// below.
			try{
				String message="";
				int point = Integer.parseInt(adPoints);
				int pcppoints = Integer.parseInt(PcpPoints);
				int Frequency = Integer.parseInt(AdFrequency);
				if(point > 0){
					if(point == 1)
						if(Frequency == 1)
							message = "You have new Ad "+Adname+" for "+adPoints+" Point With "+AdFrequency+" View ";
						else
							message = "You have new Ad "+Adname+" for "+adPoints+" Point With "+AdFrequency+" Views ";
					else
						if(Frequency == 1)
							message = "You have new Ad "+Adname+" for "+adPoints+" Points With "+AdFrequency+" View ";
						else
							message = "You have new Ad "+Adname+" for "+adPoints+" Points With "+AdFrequency+" Views ";
				}else if(pcppoints > 0){
					if(pcppoints == 1)
						if(Frequency == 1)
							message = "You have new Ad "+Adname+" for "+PcpPoints+" Point With "+AdFrequency+" View ";
						else
							message = "You have new Ad "+Adname+" for "+PcpPoints+" Point With "+AdFrequency+" Views ";
					else
						if(Frequency == 1)
							message = "You have new Ad "+Adname+" for "+PcpPoints+" Points With "+AdFrequency+" View ";
						else
							message = "You have new Ad "+Adname+" for "+PcpPoints+" Points With "+AdFrequency+" Views ";
				}else
					noti_flag = false;
				if(noti_flag){
					XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
					NotificationDataBaseHelper db = new NotificationDataBaseHelper(ct);
					db.insertNotification(new NotificationModel("", message, CollectionFunctions.GetNotifiactionStoredTime(), "-", "-"),"new_notification_table");
					savePref.WriteDataIntoXML(ct, "pending_notification", "true");
					// The pending count is stored as text, defaults to "0", and goes up by one for
					// each notification.
					String no_of_pending_notification = String.valueOf(Integer.parseInt(savePref.ReadDataFromXML(ct, "number_of_pending_notification", "0"))+1);
					savePref.WriteDataIntoXML(ct, "number_of_pending_notification", no_of_pending_notification);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
			// A newly parsed ad starts with zero usage, and its last-used date is today.
			ad.setAdTotalUsedFreq(0);
			ad.setAdDailyUsedFreq(0);
			ad.setAdLastUsedDate(CollectionFunctions.getDate(System.currentTimeMillis()));
			
				
			// Only valid ads whose id is not already stored are added, and only this branch
			// returns true. A valid duplicate just sets the error flag.
			if(isValid && (!CollectionFunctions.CheckIdPresentOrNot(ct, "Ad", AdId))){
				AdAL.add(ad);
				if(browse_type != null && browse_type.trim().equalsIgnoreCase("normal"))
					AdUrlAL.add(adurl);
				AdBannerUrlAL.add(adBannerUrl);
				if(isThumbnail)
					thumbnailUrl.add(thumbnailBannerUrl);
				isSuccess = true;
			}else if(isValid){
				isError = true;
			}
			}
				}
			
		}catch(Exception e){}
		
		// Any exception thrown during parsing is swallowed, so the result stays false unless the
		// ad was already added.
		return isSuccess;
	}

}
