package com.velrivel.ActivityClasses.Util;

/**
 * Video file of an ad to download: ad id, server url, local path.
 */
public class AdUrl {
	private String id;
	private String url;
	private String path;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
