package com.velrivel.ActivityClasses.Util;

/**
 * One offer as the server sends it and as a row of OfferInfo holds it.
 */
public class Offer {
	private int offerId;
	private String offerName;
	private String offerSeq;
	private String offerPoints;
	private String offerUrl;
	private String offerTitle;
	private String offerMessage;
	private String offerPath;

	public int getOfferId() {
		return offerId;
	}

	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	public String getOfferName() {
		return offerName;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	public String getOfferSeq() {
		return offerSeq;
	}

	public void setOfferSeq(String offerSeq) {
		this.offerSeq = offerSeq;
	}

	public String getOfferPoints() {
		return offerPoints;
	}

	public void setOfferPoints(String offerPoints) {
		this.offerPoints = offerPoints;
	}

	public String getOfferUrl() {
		return offerUrl;
	}

	public void setOfferUrl(String offerUrl) {
		this.offerUrl = offerUrl;
	}

	public String getOfferTitle() {
		return offerTitle;
	}

	public void setOfferTitle(String offerTitle) {
		this.offerTitle = offerTitle;
	}

	public String getOfferMessage() {
		return offerMessage;
	}

	public void setOfferMessage(String offerMessage) {
		this.offerMessage = offerMessage;
	}

	public String getOfferPath() {
		return offerPath;
	}

	public void setOfferPath(String offerPath) {
		this.offerPath = offerPath;
	}
}
