package com.velrivel.ActivityClasses.Util;

/**
 * One banner SDK entry of the server (row of sdkInfo).
 */
public class BannerSdk {
	private int sdkId;
	private String sdkname;
	private String sdkenable;
	private String sdkPriority;
	private String sdkPoints;
	private String sdkmessage;
	private String sdktracking_url;

	public int getSdkId() {
		return sdkId;
	}

	public void setSdkId(int sdkId) {
		this.sdkId = sdkId;
	}

	public String getSdkname() {
		return sdkname;
	}

	public void setSdkname(String sdkname) {
		this.sdkname = sdkname;
	}

	public String getSdkenable() {
		return sdkenable;
	}

	public void setSdkenable(String sdkenable) {
		this.sdkenable = sdkenable;
	}

	public String getSdkPriority() {
		return sdkPriority;
	}

	public void setSdkPriority(String sdkPriority) {
		this.sdkPriority = sdkPriority;
	}

	public String getSdkPoints() {
		return sdkPoints;
	}

	public void setSdkPoints(String sdkPoints) {
		this.sdkPoints = sdkPoints;
	}

	public String getSdkmessage() {
		return sdkmessage;
	}

	public void setSdkmessage(String sdkmessage) {
		this.sdkmessage = sdkmessage;
	}

	public String getSdktracking_url() {
		return sdktracking_url;
	}

	public void setSdktracking_url(String sdktracking_url) {
		this.sdktracking_url = sdktracking_url;
	}
}
