package com.velrivel.ActivityClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.NotificationDataBaseHelper;
import com.velrivel.ActivityClasses.Util.NotificationModel;
import com.velrivel.ActivityClasses.XmlParser.ParseXmlValue;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings file, the server's answers and the notification table. */
@RunWith(RobolectricTestRunner.class)
public class ParseXmlValueTest {

	private final Application ct = RuntimeEnvironment.getApplication();
	private final XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();

	/** An ad as the server sends it (no pcp_point). */
	private static final String AD = "<ad><id>7</id><name>Juice</name><url>http://ads.example:8080/files/ad1.mp4</url>"
			+ "<days>Mon,Tue,Wed,Thu,Fri,Sat,Sun</days><view_from>both</view_from><priority>1</priority>"
			+ "<points>5</points><app_points>2</app_points><start_date>2024-01-01</start_date>"
			+ "<end_date>2099-12-31</end_date><time_slot_from>00:00</time_slot_from><time_slot_to>23:59</time_slot_to>"
			+ "<total_frequency>10</total_frequency><daily_frequency>2</daily_frequency>"
			+ "<BannerUrl>http://ads.example:8080/files/ad1.png</BannerUrl><gratification>post</gratification>"
			+ "<ad_type>normal</ad_type><browse_type>normal</browse_type></ad>";

	/** A recharge offer as the server sends it. */
	private static final String OFFER = "<offer><id>3</id><name>Talk time</name><points>50</points>"
			+ "<icon_url>http://ads.example:8080/files/offer.png</icon_url><sequence>1</sequence>"
			+ "<title>Rs 10</title><msg>Recharge</msg></offer>";

	private String pref(String key) {
		return savePref.ReadDataFromXML(ct, key, "<none>");
	}

	@Test
	public void parseInbuildXmlStoresTheInfoSettings() throws Exception {
		File f = new File(ct.getFilesDir(), "inbuild.xml");
		Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?><root><info>"
				+ "<opening_points>25</opening_points><retry_time>3</retry_time><retry_delay>abc</retry_delay>"
				+ "<call_via>Call via X</call_via><new_pop_up>true</new_pop_up><force_upgrade>True</force_upgrade>"
				+ "<schedule_time>6</schedule_time><perday_cap>40</perday_cap><cap_points>x</cap_points>"
				+ "<tnc>Terms one~Terms two</tnc><faqs>Q~A</faqs><about_us>About</about_us>"
				+ "</info></root>").getBytes(StandardCharsets.UTF_8));

		assertTrue(new ParseXmlValue(ct).ParseInbuildXml(ct, f.getAbsolutePath()));
		assertEquals("25", pref("OpeningPoints"));
		assertEquals("3", pref("RetryTime"));
		assertEquals("<none>", pref("RetryDelay")); // not a number: left unset
		assertEquals("Call via X", pref("CallVia"));
		assertEquals("true", pref("NewPopUp"));
		assertEquals("false", pref("ForceUpgrade")); // the check is case-sensitive
		assertEquals("6", pref("ScheduleTime"));
		assertEquals("40", pref("PerDayCap"));
		assertEquals("1000", pref("CapPoints")); // not a number: the default cap
		assertEquals("Terms one~Terms two", pref("TnC"));
		assertEquals("Q~A", pref("FAQs"));
		assertEquals("About", pref("AboutUs"));
		assertTrue(pref("SprocommDevices").startsWith("A091~"));

		assertFalse(new ParseXmlValue(ct).ParseInbuildXml(ct, new File(ct.getFilesDir(), "none.xml").getPath()));
	}

	@Test
	public void parseResponseDataStoresAdsOffersAndInfo() throws Exception {
		String badAd = AD.replace("<id>7</id>", "<id>8</id>").replace("<points>5</points>", "<points>many</points>");
		String xml = "<?xml version=\"1.0\"?><root><getnewads_url>http://ads.example:8080/s/getnewads</getnewads_url>"
				+ "<info><opening_points>50</opening_points><total_points>500</total_points>"
				+ "<total_redeem>200</total_redeem><perday_cap>30</perday_cap><cap_points>900</cap_points>"
				+ "<force_enable>4</force_enable><server_sync_time>" + encrypt("2026-12-16 09:30:00") + "</server_sync_time></info>"
				+ "<details><ads>" + AD + badAd + "</ads><offers><recharge>" + OFFER + "</recharge></offers></details>"
				+ "<message><code>0</code><msg>2 new ads</msg></message></root>";

		ParseXmlValue parser = new ParseXmlValue(ct);
		assertTrue(parser.ParseResponseData(ct, xml));
		assertEquals("2 new ads", parser.getMsg());
		assertEquals("http://ads.example:8080/s/getnewads", pref("pref_getnewads_url"));
		assertEquals("50", pref("OpeningPoints"));
		assertEquals("300", pref("EarnPoints")); // total minus redeemed
		assertEquals("30", pref("PerDayCap"));
		assertEquals("900", pref("CapPoints"));
		assertEquals("4", pref("ForceEnable"));
		assertEquals("2026-12-16 09:30:00", pref("LastServerSyncTime"));
		assertEquals("2026-12-16 09:30:00", parser.getServerSyncTime());
		assertEquals("[7]", ids("ad"));
		assertEquals("[3]", ids("offer"));

		assertFalse(new ParseXmlValue(ct).ParseResponseData(ct, "Service Unavailable"));
		assertFalse(new ParseXmlValue(ct).ParseResponseData(ct, ""));
	}

	/** total_points without total_redeem: all of it is the balance, the earnings stay net of the opening points. */
	@Test
	public void totalPointsWithoutRedeemIsTheBalance() {
		assertTrue(new ParseXmlValue(ct).ParseResponseData(ct,
				"<?xml version=\"1.0\"?><root><info><opening_points>10</opening_points><total_points>40</total_points></info></root>"));
		assertEquals("40", pref("EarnPoints"));
		assertEquals("30", pref("TotalEarnpoints"));

		assertTrue(new ParseXmlValue(ct).ParseResponseData(ct,
				"<?xml version=\"1.0\"?><root><info><opening_points>10</opening_points></info></root>"));
		assertEquals("40", pref("EarnPoints"));
	}

	/** A new ad with points is announced once in the inbox; the same ad in a later answer adds nothing. */
	@Test
	public void newAdIsAnnouncedOnce() {
		String xml = "<?xml version=\"1.0\"?><root><details><ads>" + AD + "</ads></details></root>";
		assertTrue(new ParseXmlValue(ct).ParseResponseData(ct, xml));
		assertTrue(new ParseXmlValue(ct).ParseResponseData(ct, xml));
		List<NotificationModel> rows = new NotificationDataBaseHelper(ct).getAllContacts(NotificationDataBaseHelper.NOTIFICATION_TABLE);
		assertEquals(1, rows.size());
		assertEquals("You have new Ad Juice for 5 Points With 2 Views", rows.get(0).getMessage().trim());
		assertEquals("1", pref("number_of_pending_notification"));
	}

	/** A correction list applies its valid offers even after an unknown offer and one that fails its check. */
	@Test
	public void offerCorrectionSkipsOnlyTheBadOffers() {
		String offer4 = OFFER.replace("<id>3</id>", "<id>4</id>");
		assertTrue(new ParseXmlValue(ct).ParseResponseData(ct,
				"<?xml version=\"1.0\"?><root><details><offers><recharge>" + OFFER + offer4 + "</recharge></offers></details></root>"));
		assertEquals("[3, 4]", ids("offer"));

		String unknown = OFFER.replace("<id>3</id>", "<id>9</id>");
		String badPoints = OFFER.replace("<points>50</points>", "<points>x</points>").replace("Rs 10", "Rs 30");
		String retitled = offer4.replace("Rs 10", "Rs 40");
		assertTrue(new ParseXmlValue(ct).ParseResponseData(ct, "<?xml version=\"1.0\"?><root><correction><update><offers><recharge>"
				+ unknown + badPoints + retitled + "</recharge></offers></update></correction></root>"));
		assertEquals("[3:Rs 10, 4:Rs 40]", offerTitles());
	}

	private String offerTitles() {
		DataBase db = new DataBase(ct);
		db.open();
		Cursor c = db.getAllOfferItems();
		List<String> titles = new ArrayList<String>();
		while (c.moveToNext())
			titles.add(c.getInt(c.getColumnIndex("id")) + ":" + c.getString(c.getColumnIndex("title")));
		c.close();
		db.close();
		Collections.sort(titles);
		return titles.toString();
	}

	/** server_sync_time as the server hides it (AES, the key of setting aes.key, Base64). */
	private static String encrypt(String time) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(System.getProperty("aes.key", "adcall-sync-key1").getBytes(StandardCharsets.UTF_8), "AES"));
		return Base64.getEncoder().encodeToString(c.doFinal(time.getBytes(StandardCharsets.UTF_8)));
	}

	private String ids(String table) {
		DataBase db = new DataBase(ct);
		db.open();
		Cursor c = table.equals("ad") ? db.getAllAdItems() : db.getAllOfferItems();
		List<Integer> ids = new ArrayList<Integer>();
		while (c.moveToNext())
			ids.add(c.getInt(c.getColumnIndex("id")));
		c.close();
		db.close();
		return ids.toString();
	}

	@Test
	public void notificationTableKeepsWhatIsInsertedUntilDeleted() {
		NotificationDataBaseHelper db = new NotificationDataBaseHelper(ct);
		db.insertNotification(new NotificationModel("T1", "First", "01 Jan 2026 10:00 AM", "-", "-"), NotificationDataBaseHelper.NOTIFICATION_TABLE);
		db.insertNotification(new NotificationModel("T2", "Second", "02 Jan 2026 10:00 AM", "http://x.example", "-"), NotificationDataBaseHelper.NOTIFICATION_TABLE);

		List<NotificationModel> all = db.getAllContacts(NotificationDataBaseHelper.NOTIFICATION_TABLE);
		assertEquals(2, all.size());
		assertEquals("First", all.get(0).getMessage());
		assertEquals("T2", all.get(1).getTitle());
		assertEquals("http://x.example", all.get(1).getLink());
		assertEquals("0", all.get(1).getSeen());

		db.deleteContact(all.get(0));
		all = db.getAllContacts(NotificationDataBaseHelper.NOTIFICATION_TABLE);
		assertEquals(1, all.size());
		assertEquals("Second", all.get(0).getMessage());
	}
}
