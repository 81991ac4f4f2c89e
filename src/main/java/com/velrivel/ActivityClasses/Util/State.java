package com.velrivel.ActivityClasses.Util;

/**
 * Flags of the running process that tell the screens, the scheduler and the pop-up what is
 * going on at the moment.
 */
public class State {
	private static State objState = null;

	private volatile boolean isLoadingActive = false;
	private volatile boolean isSchedularActive = false;
	private volatile boolean isPopUpShow = false;
	private volatile boolean isPopUpDismiss = false;
	private volatile boolean isVideoResume = false;

	private State() {

	}

	public static synchronized State getInstance() {
		if (objState == null) {
			objState = new State();
		}
		return objState;
	}

	/**
	 * Clears every flag (start of a day, boot, first loading).
	 */
	public void Reset() {
		isLoadingActive = false;
		isSchedularActive = false;
		isPopUpShow = false;
		isPopUpDismiss = false;
		isVideoResume = false;
	}

	public boolean isLoadingActive() {
		return isLoadingActive;
	}

	public void setLoadingActive(boolean isLoadingActive) {
		this.isLoadingActive = isLoadingActive;
	}

	public void setSchedularActive(boolean isSchedularActive) {
		this.isSchedularActive = isSchedularActive;
	}

	public void setPopUpShow(boolean isPopUpShow) {
		this.isPopUpShow = isPopUpShow;
	}

	public void setPopUpDismiss(boolean isPopUpDismiss) {
		this.isPopUpDismiss = isPopUpDismiss;
	}

	public void setVideoResume(boolean isVideoResume) {
		this.isVideoResume = isVideoResume;
	}
}
