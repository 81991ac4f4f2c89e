package com.velrivel.ActivityClasses.Util;

/**
 * One in-app notification as a row of new_notification_table holds it. "-" in link or image
 * means none.
 */
public class NotificationModel {
	private int id;
	private String title;
	private String message;
	private String date;
	private String link;
	private String image;
	private String seen;

	/**
	 * A new notification, not stored yet and not seen.
	 */
	public NotificationModel(String title, String message, String date, String link, String image) {
		this(0, title, message, date, link, image, "0");
	}

	/**
	 * A notification read back from the database.
	 */
	public NotificationModel(int id, String title, String message, String date, String link, String image,
			String seen) {
		this.id = id;
		this.title = title;
		this.message = message;
		this.date = date;
		this.link = link;
		this.image = image;
		this.seen = seen;
	}

	public int getID() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getDate() {
		return date;
	}

	public String getLink() {
		return link;
	}

	public String getImage() {
		return image;
	}

	public String getSeen() {
		return seen;
	}
}
