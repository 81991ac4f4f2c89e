package com.velrivel.ActivityClasses.Util;

/**
 * One video of the sponsored list.
 */
public class YouTube {
	private String youttubeId;
	private String youtubetitle;
	private String youtubetext;
	private String youtubthumnail_url;

	public String getYouttubeId() {
		return youttubeId;
	}

	public void setYouttubeId(String youttubeId) {
		this.youttubeId = youttubeId;
	}

	public String getYoutubetitle() {
		return youtubetitle;
	}

	public void setYoutubetitle(String youtubetitle) {
		this.youtubetitle = youtubetitle;
	}

	public String getYoutubetext() {
		return youtubetext;
	}

	public void setYoutubetext(String youtubetext) {
		this.youtubetext = youtubetext;
	}

	public String getYoutubthumnail_url() {
		return youtubthumnail_url;
	}

	public void setYoutubthumnail_url(String youtubthumnail_url) {
		this.youtubthumnail_url = youtubthumnail_url;
	}
}
