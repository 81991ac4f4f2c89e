package com.velrivel.ActivityClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.Util.Ad;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The rules the jobs rest on (points, caps, day change, clean-up, dates, request bodies). */
@RunWith(RobolectricTestRunner.class)
public class CollectionFunctionsTest extends AppTestBase {

	private static final long DAY = 24L * 60 * 60 * 1000;
	private final String today = CollectionFunctions.getDate(System.currentTimeMillis());

	@Before
	public void setUp() {
		CollectionObject.CurrentTime = "";
	}

	/** An app ad (view_from both) worth 5 points on a call and 2 from the app list. */
	private Ad ad(int id, int daily, int total) {
		Ad a = new Ad();
		a.setAdId(id);
		a.setAdName("Ad " + id);
		a.setAdUrl("http://ads.example:8080/files/ad" + id + ".mp4");
		a.setAdDays("Mon,Tue,Wed,Thu,Fri,Sat,Sun");
		a.setAdViewFrom("both");
		a.setAdPriority("1");
		a.setAdPoints("5");
		a.setAdAppPoints("2");
		a.setAdStartDate("2024-01-01");
		a.setAdEndDate("2099-12-31");
		a.setAdTimeSlotFrom("00:00");
		a.setAdTimeSlotTo("23:59");
		a.setAdDailyFreq("" + daily);
		a.setAdTotalFreq("" + total);
		a.setAdLastUsedDate(today);
		a.setAdPath(CollectionFunctions.getIntenalSDCardPath() + "/Ads/" + id);
		a.setAdBannerPath(CollectionFunctions.getIntenalSDCardPath() + "/Banner/" + id);
		a.setGratification("fv");
		return a;
	}

	/** One ad view from the app list, as VideoActivity starts and ends it; returns its view row. */
	private long watch(int id) {
		savePref.WriteDataIntoXML(ct, "AdId", "" + id);
		CollectionFunctions.insertAdViewInfo(ct, "adstat", "");
		CollectionObject.AdPoints = 0;
		CollectionFunctions.CheckForPointsAndFreq(ct, CollectionObject.RowId, 10, -1, "fv", "f", "adstat",
				CollectionObject.AdPoints, "", false);
		return CollectionObject.RowId;
	}

	private String pref(String key) {
		return savePref.ReadDataFromXML(ct, key, "0");
	}

	/** Column values of every row of AdInfo ("ad"), OfferInfo ("offer") or AdViewInfo ("view"). */
	private List<String> column(String table, String col) {
		DataBase db = new DataBase(ct);
		db.open();
		Cursor c = table.equals("ad") ? db.getAllAdItems() : table.equals("offer") ? db.getAllOfferItems() : db.getAllAdViewItems();
		List<String> out = new ArrayList<String>();
		while (c.moveToNext())
			out.add(c.getString(c.getColumnIndex(col)));
		c.close();
		db.close();
		return out;
	}

	@Test
	public void aViewCreditsOnceWithinTheFrequencyAndPointCaps() {
		CollectionFunctions.SortAdsDatabase(new ArrayList<Ad>(Arrays.asList(ad(1, 2, 3), ad(2, 5, 1))), ct);

		// one view, ended twice (the end callback and onStop): credited once
		long row = watch(1);
		CollectionFunctions.CheckForPointsAndFreq(ct, row, 10, -1, "fv", "f", "adstat", CollectionObject.AdPoints, "onstop", false);
		CollectionFunctions.CheckForPointsAndFreq(ct, row, 10, -1, "fv", "f", "adstat", 0, "onstop", false);
		assertEquals("2", pref("EarnPoints"));
		assertEquals(Arrays.asList("2"), column("view", "points"));
		assertEquals(Arrays.asList("true"), column("view", "is_valid"));

		// daily frequency 2: the third view of the day earns nothing
		watch(1);
		watch(1);
		assertEquals("4", pref("EarnPoints"));
		assertEquals(Arrays.asList("2", "2", "0"), column("view", "points"));
		// total frequency 1: the second view ever earns nothing
		watch(2);
		watch(2);
		assertEquals("6", pref("EarnPoints"));
		assertEquals(Arrays.asList("2", "1"), column("ad", "daily_used_frequency").subList(0, 2));

		// points stop at CapPoints, and CheckCAPPoints then says so
		CollectionFunctions.SortAdsDatabase(new ArrayList<Ad>(Arrays.asList(ad(3, 5, 5))), ct);
		assertFalse(CollectionFunctions.CheckCAPPoints(ct));
		savePref.WriteDataIntoXML(ct, "CapPoints", "7");
		watch(3);
		assertEquals("7", pref("EarnPoints"));
		assertTrue(CollectionFunctions.CheckCAPPoints(ct));

		// the per-day cap counts today's points only
		savePref.WriteDataIntoXML(ct, "CapPoints", "1000");
		savePref.WriteDataIntoXML(ct, "PerDayCap", "8");
		assertFalse(CollectionFunctions.CheckCAPPoints(ct));
		watch(3);
		assertEquals("8", pref("EarnPoints"));
		assertTrue(CollectionFunctions.CheckCAPPoints(ct));
	}

	@Test
	public void aNewDayResetsTheDailyCounters() {
		Ad used = ad(1, 1, 10);
		used.setAdDailyUsedFreq(1);
		used.setAdTotalUsedFreq(4);
		used.setAdLastUsedDate(CollectionFunctions.getDate(System.currentTimeMillis() - DAY));
		CollectionFunctions.SortAdsDatabase(new ArrayList<Ad>(Arrays.asList(used)), ct);
		savePref.WriteDataIntoXML(ct, "DayEarnDate", CollectionFunctions.getDate(System.currentTimeMillis() - DAY));
		savePref.WriteDataIntoXML(ct, "DayEarnPoints", "8");
		savePref.WriteDataIntoXML(ct, "PerDayCap", "8");
		assertFalse(CollectionFunctions.CheckCAPPoints(ct));

		CollectionFunctions.CheckDayChange(ct);
		assertEquals(Arrays.asList("0"), column("ad", "daily_used_frequency"));
		assertEquals(Arrays.asList("4"), column("ad", "total_used_frequency"));
		assertEquals(Arrays.asList(today), column("ad", "last_used_date"));
		assertEquals("0", pref("DayEarnPoints"));

		watch(1);
		assertEquals("2", pref("EarnPoints"));
	}

	@Test
	public void duplicateAndUnusedRowsAreRemoved() throws Exception {
		DataBase db = new DataBase(ct);
		db.open();
		Ad old = ad(9, 1, 1);
		old.setAdEndDate("2020-01-31");
		for (Ad a : Arrays.asList(ad(1, 1, 1), ad(1, 1, 1), ad(2, 1, 1), old))
			db.InsertAdItem(a.getAdId(), a.getAdName(), a.getAdUrl(), a.getAdDays(), a.getAdViewFrom(), 1, a.getAdPoints(),
					a.getAdAppPoints(), a.getAdStartDate(), a.getAdEndDate(), a.getAdTimeSlotFrom(), a.getAdTimeSlotTo(),
					1, 1, 0, 0, today, a.getAdPath(), a.getAdBannerPath(), "", "fv", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "", "");
		String images = CollectionFunctions.getIntenalSDCardPath() + "/PreImages/";
		for (int id : new int[] { 3, 3, 4 })
			db.InsertOfferItem(id, "Offer " + id, "1", "50", "http://ads.example:8080/files/o.png", images + id, "t", "m");
		db.close();
		CollectionFunctions.CreateDirinInternalStorage("Ads");
		CollectionFunctions.CreateDirinInternalStorage("PreImages");
		File oldVideo = new File(old.getAdPath());
		File usedImage = new File(images + "3");
		File unusedImage = new File(images + "5");
		for (File f : Arrays.asList(oldVideo, usedImage, unusedImage))
			assertTrue(f.createNewFile());

		CollectionFunctions.deleteMultipleEntryFromDb(ct);
		CollectionFunctions.deleteUnusedItemFromDb(ct);
		CollectionFunctions.deleteMultipleEntryFromOfferDb(ct);
		CollectionFunctions.deleteUnusedOfferItemFromDb(ct);

		assertEquals(Arrays.asList("1", "2"), column("ad", "id"));
		assertFalse(oldVideo.exists());
		assertEquals(Arrays.asList("3", "4"), column("offer", "id"));
		assertTrue(usedImage.exists());
		assertFalse(unusedImage.exists());
	}

	@Test
	public void datesAndVersionsCompare() {
		assertTrue(CollectionFunctions.isVersionValid("1.9", "1.10"));
		assertTrue(CollectionFunctions.isVersionValid("1.0", "2"));
		assertFalse(CollectionFunctions.isVersionValid("1.10", "1.9"));
		assertFalse(CollectionFunctions.isVersionValid("1.2", "1.2"));
		assertFalse(CollectionFunctions.isVersionValid("1.2", ""));

		assertEquals(3, CollectionFunctions.calculateDays("2026/02/27", "2026/03/02"));
		assertEquals(0, CollectionFunctions.calculateDays("", "2026/03/02"));

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		long now = System.currentTimeMillis();
		assertFalse(CollectionFunctions.CheckdateDifference(f.format(new Date(now))));
		assertTrue(CollectionFunctions.CheckdateDifference(f.format(new Date(now - DAY))));
		assertTrue(CollectionFunctions.CheckdatemintimeDifference(f.format(new Date(now - 2 * 60000)), "5"));
		assertFalse(CollectionFunctions.CheckdatemintimeDifference(f.format(new Date(now - 10 * 60000)), "5"));
	}

	@Test
	public void requestXmlCarriesTheRegistrationAndTheViews() throws Exception {
		savePref.WriteDataIntoXML(ct, "pref_user_name", "Asha & Co");
		savePref.WriteDataIntoXML(ct, "RegMdn", "9876543210");
		savePref.WriteDataIntoXML(ct, "RegDob", "01-02-1990");
		savePref.WriteDataIntoXML(ct, "RegGender", "F");
		savePref.WriteDataIntoXML(ct, "RegOptName", "Idea");
		Document reg = parse(CollectionFunctions.CreateXml(ct, 1));
		assertEquals("Asha & Co", text(reg, "user_name"));
		assertEquals("9876543210", text(reg, "user_mdn"));
		assertEquals("01-02-1990", text(reg, "dob"));
		assertEquals("F", text(reg, "gender"));
		assertEquals("Idea", text(reg, "user_operator"));

		CollectionFunctions.SortAdsDatabase(new ArrayList<Ad>(Arrays.asList(ad(4, 2, 2))), ct);
		watch(4);
		// a tele ad (ViewAdDataBase), as AdvertismentFragment starts it and ViewVideoActivity ends it
		CollectionFunctions.SortTeleAdsDatabase(new ArrayList<Ad>(Arrays.asList(ad(5, 2, 2))), ct);
		savePref.WriteDataIntoXML(ct, "AdId", "5");
		CollectionFunctions.insertTeleAdViewInfo(ct, "tele", "");
		CollectionFunctions.CheckForViewPointsAndFreq(ct, CollectionObject.RowId, 10, -1, "fv", "f", "adstat", 0, "", false);
		assertEquals("4", pref("EarnPoints"));

		NodeList views = parse(CollectionFunctions.CreateXml(ct, 2)).getElementsByTagName("view");
		List<String> sent = new ArrayList<String>();
		for (int i = 0; i < views.getLength(); i++) {
			Element v = (Element) views.item(i);
			sent.add(text(v, "id") + " " + text(v, "view_from") + " " + text(v, "points") + " " + text(v, "is_valid"));
		}
		assertEquals(Arrays.asList("4 adstat 2 true", "5 tele 2 true"), sent);
		// no target-app report queued offline: no tag for it
		assertEquals(0, parse(CollectionFunctions.CreateXml(ct, 2)).getElementsByTagName("pending_uninstall").getLength());

		Document held = parse(CollectionFunctions.CreateXml(ct, 3));
		assertEquals("4", text(held, "id"));
		assertEquals("5", text((Element) held.getElementsByTagName("tele_ads").item(0), "id"));
	}

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static String text(Document d, String tag) {
		return d.getElementsByTagName(tag).item(0).getTextContent();
	}

	private static String text(Element e, String tag) {
		return e.getElementsByTagName(tag).item(0).getTextContent();
	}
}
