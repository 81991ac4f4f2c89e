package com.velrivel.ActivityClasses.Util;

/**
 * One ad as the server sends it and as a row of AdInfo / ViewAdInfo holds it.
 */
public class Ad {
	private int adId;
	private String adName;
	private String adUrl;
	private String adDays;
	private String adViewFrom;
	private String adPriority;
	private String adPoints;
	private String adAppPoints;
	private String adStartDate;
	private String adEndDate;
	private String adTimeSlotFrom;
	private String adTimeSlotTo;
	private String adTotalFreq;
	private String adDailyFreq;
	private int adDailyUsedFreq;
	private int adTotalUsedFreq;
	private String adLastUsedDate;
	private String adPath;
	private String adBannerPath;
	private String adPostAdUrl;
	private String gratification;
	private String pcpUrl;
	private String pcpPoint;
	private String pcpEnable;
	private String pcpMsg;
	private String bannerUrl;
	private String trackingUrl;
	private String appName;
	private String preAppPoints;
	private String freeCallTitle;
	private String ad_duration;
	private String AD_Clickable;
	private String share_message;
	private String mad_title;
	private String ad_type;
	private String browse_type;
	private String ad_msg;
	private String ad_header_msg;
	private String telethumb_url;
	private String install_ck;
	private String ad_view;

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAdDays() {
		return adDays;
	}

	public void setAdDays(String adDays) {
		this.adDays = adDays;
	}

	public String getAdViewFrom() {
		return adViewFrom;
	}

	public void setAdViewFrom(String adViewFrom) {
		this.adViewFrom = adViewFrom;
	}

	public String getAdPriority() {
		return adPriority;
	}

	public void setAdPriority(String adPriority) {
		this.adPriority = adPriority;
	}

	public String getAdPoints() {
		return adPoints;
	}

	public void setAdPoints(String adPoints) {
		this.adPoints = adPoints;
	}

	public String getAdAppPoints() {
		return adAppPoints;
	}

	public void setAdAppPoints(String adAppPoints) {
		this.adAppPoints = adAppPoints;
	}

	public String getAdStartDate() {
		return adStartDate;
	}

	public void setAdStartDate(String adStartDate) {
		this.adStartDate = adStartDate;
	}

	public String getAdEndDate() {
		return adEndDate;
	}

	public void setAdEndDate(String adEndDate) {
		this.adEndDate = adEndDate;
	}

	public String getAdTimeSlotFrom() {
		return adTimeSlotFrom;
	}

	public void setAdTimeSlotFrom(String adTimeSlotFrom) {
		this.adTimeSlotFrom = adTimeSlotFrom;
	}

	public String getAdTimeSlotTo() {
		return adTimeSlotTo;
	}

	public void setAdTimeSlotTo(String adTimeSlotTo) {
		this.adTimeSlotTo = adTimeSlotTo;
	}

	public String getAdTotalFreq() {
		return adTotalFreq;
	}

	public void setAdTotalFreq(String adTotalFreq) {
		this.adTotalFreq = adTotalFreq;
	}

	public String getAdDailyFreq() {
		return adDailyFreq;
	}

	public void setAdDailyFreq(String adDailyFreq) {
		this.adDailyFreq = adDailyFreq;
	}

	public int getAdDailyUsedFreq() {
		return adDailyUsedFreq;
	}

	public void setAdDailyUsedFreq(int adDailyUsedFreq) {
		this.adDailyUsedFreq = adDailyUsedFreq;
	}

	public int getAdTotalUsedFreq() {
		return adTotalUsedFreq;
	}

	public void setAdTotalUsedFreq(int adTotalUsedFreq) {
		this.adTotalUsedFreq = adTotalUsedFreq;
	}

	public String getAdLastUsedDate() {
		return adLastUsedDate;
	}

	public void setAdLastUsedDate(String adLastUsedDate) {
		this.adLastUsedDate = adLastUsedDate;
	}

	public String getAdPath() {
		return adPath;
	}

	public void setAdPath(String adPath) {
		this.adPath = adPath;
	}

	public String getAdBannerPath() {
		return adBannerPath;
	}

	public void setAdBannerPath(String adBannerPath) {
		this.adBannerPath = adBannerPath;
	}

	public String getAdPostAdUrl() {
		return adPostAdUrl;
	}

	public void setAdPostAdUrl(String adPostAdUrl) {
		this.adPostAdUrl = adPostAdUrl;
	}

	public String getGratification() {
		return gratification;
	}

	public void setGratification(String gratification) {
		this.gratification = gratification;
	}

	public String getPcpUrl() {
		return pcpUrl;
	}

	public void setPcpUrl(String pcpUrl) {
		this.pcpUrl = pcpUrl;
	}

	public String getPcpPoint() {
		return pcpPoint;
	}

	public void setPcpPoint(String pcpPoint) {
		this.pcpPoint = pcpPoint;
	}

	public String getPcpEnable() {
		return pcpEnable;
	}

	public void setPcpEnable(String pcpEnable) {
		this.pcpEnable = pcpEnable;
	}

	public String getPcpMsg() {
		return pcpMsg;
	}

	public void setPcpMsg(String pcpMsg) {
		this.pcpMsg = pcpMsg;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}

	public void setTrackingUrl(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPreAppPoints() {
		return preAppPoints;
	}

	public void setPreAppPoints(String preAppPoints) {
		this.preAppPoints = preAppPoints;
	}

	public String getFreeCallTitle() {
		return freeCallTitle;
	}

	public void setFreeCallTitle(String freeCallTitle) {
		this.freeCallTitle = freeCallTitle;
	}

	public String getAd_duration() {
		return ad_duration;
	}

	public void setAd_duration(String ad_duration) {
		this.ad_duration = ad_duration;
	}

	public String getAD_Clickable() {
		return AD_Clickable;
	}

	public void setAD_Clickable(String AD_Clickable) {
		this.AD_Clickable = AD_Clickable;
	}

	public String getShare_message() {
		return share_message;
	}

	public void setShare_message(String share_message) {
		this.share_message = share_message;
	}

	public String getMad_title() {
		return mad_title;
	}

	public void setMad_title(String mad_title) {
		this.mad_title = mad_title;
	}

	public String getAd_type() {
		return ad_type;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public String getBrowse_type() {
		return browse_type;
	}

	public void setBrowse_type(String browse_type) {
		this.browse_type = browse_type;
	}

	public String getAd_msg() {
		return ad_msg;
	}

	public void setAd_msg(String ad_msg) {
		this.ad_msg = ad_msg;
	}

	public String getAd_header_msg() {
		return ad_header_msg;
	}

	public void setAd_header_msg(String ad_header_msg) {
		this.ad_header_msg = ad_header_msg;
	}

	public String getTelethumb_url() {
		return telethumb_url;
	}

	public void setTelethumb_url(String telethumb_url) {
		this.telethumb_url = telethumb_url;
	}

	public String getInstall_ck() {
		return install_ck;
	}

	public void setInstall_ck(String install_ck) {
		this.install_ck = install_ck;
	}

	public String getAd_view() {
		return ad_view;
	}

	public void setAd_view(String ad_view) {
		this.ad_view = ad_view;
	}
}
