package com.velrivel.ActivityClasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.velrivel.ActivityClasses.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.Notification.AlarmReciver;
import com.velrivel.ActivityClasses.Notification.AppEnableAlarm;
import com.velrivel.ActivityClasses.Notification.NextDayAlarm;
import com.velrivel.ActivityClasses.Services.NewNotifyService;
import com.velrivel.ActivityClasses.Util.Ad;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** Getting new ads by hand (the home screen's reload) and on schedule. */
@RunWith(RobolectricTestRunner.class)
public class AdSyncTest extends ServerTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Opens AdDownloadLoading as MenuActivity's reload does and waits for its closing dialog. */
	private String reload() throws Exception {
		return Screens.sync(new Intent(ct, AdDownloadLoading.class).putExtra("Request", 3));
	}

	/** The given columns of each row, then closes the cursor. */
	private static String rows(Cursor c, String... columns) {
		ArrayList<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (String col : columns)
				row.append(row.length() == 0 ? "" : " ").append(c.getString(c.getColumnIndex(col)));
			rows.add(row.toString());
		}
		c.close();
		return rows.toString();
	}

	@Test
	public void reloadStoresNewAdsWithVideosThenGets115() throws Exception {
		String shown = reload();
		ArrayList<Ad> ads = CollectionFunctions.getAdinfo(ct);
		assertEquals("stored ads, dialog " + shown, 2, ads.size());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/ad1.mp4")),
				Files.readAllBytes(Screens.appFile("Ads", 1).toPath()));
		assertTrue("thumbnail of the browse ad", Screens.appFile("Ad_thumb", 2).exists());
		assertTrue(shown, shown.contains("2 new ads"));
		assertEquals("[Talk Time Pack " + Screens.appFile("PreImages", 31) + "]",
				rows(new DataBase(ct).open().getAllOfferItems(), "name", "path"));
		assertArrayEquals("offer icon", Files.readAllBytes(Paths.get("stubs/server/data/files/offer1.png")),
				Files.readAllBytes(Screens.appFile("PreImages", 31).toPath()));
		assertEquals("[21 Morning Tea http://ads.example:8080/files/ad1.mp4]",
				rows(new ViewAdDataBase(ct).open().getAllAdItems(), "id", "name", "url"));

		shown = reload();
		assertTrue(shown, shown.contains("No new ads available"));
		assertEquals("false", savePref.ReadDataFromXML(ct, "IsMoreAd", ""));
		assertEquals(2, CollectionFunctions.getAdinfo(ct).size());
	}

	/** Server unreachable: the reload shows the error, the scheduled sync tries again later. */
	@Test
	public void serverDownReloadShowsErrorAndAlarmRearms() throws Exception {
		StandInServer.stop();
		String shown = reload();
		assertTrue(shown, shown.contains("Unable to process request"));

		ct.sendBroadcast(new Intent(ct, AlarmReciver.class));
		ShadowAlarmManager.ScheduledAlarm next = null;
		for (int n = 0; n < 100 && (next = Screens.alarmFor(AlarmReciver.class)) == null; n++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertNotNull("AlarmReciver not re-armed", next);
		assertEquals(0, CollectionFunctions.getAdinfo(ct).size());
	}

	/**
	 * Restarts the stand-in on a copy of its data in dir where ad 1's video is gone from the server and
	 * ad 3, a second video ad, follows it.
	 */
	static void serveVideoAfterAMissingOne(Path dir) throws Exception {
		Path src = Paths.get("stubs/server/data");
		try (Stream<Path> all = Files.walk(src).skip(1)) {
			for (Path p : (Iterable<Path>) all::iterator)
				Files.copy(p, dir.resolve(src.relativize(p).toString()));
		}
		Path ads = dir.resolve("ads.xml");
		String xml = Files.readString(ads);
		String ad1 = xml.substring(xml.indexOf("<ad>", xml.indexOf("-->")), xml.indexOf("</ad>") + 5);
		Files.writeString(ads, xml.replace(ad1, ad1.replace("ad1.mp4", "gone.mp4") + ad1.replace("<id>1</id>", "<id>3</id>")));
		System.setProperty("standin.data", dir.toString());
		try {
			StandInServer.start(8080);
		} finally {
			System.clearProperty("standin.data");
		}
	}

	/** Ad 1's video fails to download: the reload still fetches the next video, ad 3's. */
	@Test
	public void failedVideoDoesNotSkipTheNextOne() throws Exception {
		serveVideoAfterAMissingOne(tmp.getRoot().toPath());
		reload();
		assertTrue(StandInServer.requests.toString(), StandInServer.requests.toString().contains("/files/gone.mp4"));
		assertTrue("video of the ad after the failed one", Screens.appFile("Ads", 3).exists());
	}

	/** The alarm as the system delivers it: an explicit broadcast to AlarmReciver. */
	@Test
	public void alarmSyncStoresNewAdsAndRearms() throws Exception {
		savePref.WriteDataIntoXML(ct, "ScheduleTime", "6");
		long before = System.currentTimeMillis();
		ct.sendBroadcast(new Intent(ct, AlarmReciver.class).putExtra("alarm_message", "O'Doyle Rules!"));
		ShadowAlarmManager.ScheduledAlarm next = null;
		for (int n = 0; n < 200 && (next = Screens.alarmFor(AlarmReciver.class)) == null; n++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertNotNull("AlarmReciver not re-armed", next);
		long in = next.getTriggerAtMs() - before;
		assertTrue("re-armed in " + in + " ms", in >= 6 * 3600000L && in < 6 * 3600000L + 60000);
		assertEquals(2, CollectionFunctions.getAdinfo(ct).size());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/ad1.mp4")),
				Files.readAllBytes(Screens.appFile("Ads", 1).toPath()));
		assertTrue(Screens.appFile("Ad_thumb", 2).exists());
		assertTrue("offer icon", Screens.appFile("PreImages", 31).exists());
	}

	/** The scheduled sync, ad 1's video failing: ad 3's video is still fetched. */
	@Test
	public void alarmFailedVideoDoesNotSkipTheNextOne() throws Exception {
		serveVideoAfterAMissingOne(tmp.getRoot().toPath());
		ct.sendBroadcast(new Intent(ct, AlarmReciver.class));
		assertTrue("AlarmReciver not re-armed", Screens.waitFor(() -> Screens.alarmFor(AlarmReciver.class) != null));
		assertTrue(StandInServer.requests.toString(), StandInServer.requests.toString().contains("/files/gone.mp4"));
		assertTrue("video of the ad after the failed one", Screens.appFile("Ads", 3).exists());
	}

	/** No SD card when the alarm fires: nothing is requested, the sync is armed again. */
	@Test
	public void alarmWithoutSdCardRearms() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ct.sendBroadcast(new Intent(ct, AlarmReciver.class));
		ShadowLooper.idleMainLooper();
		assertNotNull("AlarmReciver not re-armed", Screens.alarmFor(AlarmReciver.class));
		assertTrue(StandInServer.requests.toString(), StandInServer.requests.isEmpty());
	}

	/** Not due (last sync an hour ago, every 4 h): no request, only the alarm for the rest. */
	@Test
	public void alarmNotDueOnlyRearms() throws Exception {
		savePref.WriteDataIntoXML(ct, "LastServerSyncTime",
				new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 3600000L)));
		ct.sendBroadcast(new Intent(ct, AlarmReciver.class));
		ShadowLooper.idleMainLooper();
		Thread.sleep(500);
		assertNotNull(Screens.alarmFor(AlarmReciver.class));
		assertTrue(StandInServer.requests.toString(), StandInServer.requests.isEmpty());
	}

	@Test
	public void nextDayAlarmResetsDailyCounters() throws Exception {
		String yesterday = CollectionFunctions.getDate(System.currentTimeMillis() - 86400000L);
		DataBase Db = new DataBase(ct);
		Db.open();
		Db.InsertAdItem(7, "Used", "http://x/7", "Mon", "both", 1, "5", "2", "2024-01-01", "2099-12-31", "00:00",
				"23:59", 10, 2, 2, 3, yesterday, "", "", "", "post", "0", "false", "", "", "Used", "", "", "", "0",
				"10", "true", "", "Used", "normal", "custom", "", "", "", "", "");
		Db.InsertAdItem(8, "Expired", "http://x/8", "Mon", "both", 1, "5", "2", "2024-01-01", "2024-01-31", "00:00",
				"23:59", 10, 2, 1, 1, yesterday, "", "", "", "post", "0", "false", "", "", "Expired", "", "", "", "0",
				"10", "true", "", "Expired", "normal", "custom", "", "", "", "", "");
		Db.close();
		savePref.WriteDataIntoXML(ct, "DayEarnDate", yesterday);
		savePref.WriteDataIntoXML(ct, "DayEarnPoints", "12");
		savePref.WriteDataIntoXML(ct, "AlreadyProcess", "true");

		ct.sendBroadcast(new Intent(ct, NextDayAlarm.class));
		ShadowLooper.idleMainLooper();

		ArrayList<Ad> ads = CollectionFunctions.getAdinfo(ct);
		assertEquals(1, ads.size());
		assertEquals(0, ads.get(0).getAdDailyUsedFreq());
		assertEquals(3, ads.get(0).getAdTotalUsedFreq());
		assertEquals("0", savePref.ReadDataFromXML(ct, "DayEarnPoints", ""));
		assertEquals("false", savePref.ReadDataFromXML(ct, "AlreadyProcess", ""));
		assertNotNull("NextDayAlarm not re-armed", Screens.alarmFor(NextDayAlarm.class));
	}

	@Test
	public void bootArmsAlarms() throws Exception {
		savePref.WriteDataIntoXML(ct, "CallInProgress", "true");
		savePref.WriteDataIntoXML(ct, "CurrentStatus", "D");
		savePref.WriteDataIntoXML(ct, "ForceEnable", "2");
		long before = System.currentTimeMillis();

		ct.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(ct.getPackageName()));
		ShadowLooper.idleMainLooper();

		assertEquals("false", savePref.ReadDataFromXML(ct, "CallInProgress", ""));
		ShadowAlarmManager.ScheduledAlarm daily = Screens.alarmFor(NextDayAlarm.class);
		assertNotNull("daily alarm", daily);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(daily.getTriggerAtMs());
		assertEquals(1, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
		ShadowAlarmManager.ScheduledAlarm enable = Screens.alarmFor(AppEnableAlarm.class);
		assertNotNull("re-enable alarm", enable);
		long in = enable.getTriggerAtMs() - before;
		assertTrue("re-enable in " + in, in >= 2 * 3600000L && in < 2 * 3600000L + 60000);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(service);
		assertEquals(NewNotifyService.class.getName(), service.getComponent().getClassName());
	}

	/** The connection comes back: the sync is armed for 30 s later, once. */
	@Test
	public void connectionBackArmsSyncIn30s() throws Exception {
		long before = System.currentTimeMillis();
		ct.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").setPackage(ct.getPackageName()));
		ShadowLooper.idleMainLooper();
		ShadowAlarmManager.ScheduledAlarm sync = Screens.alarmFor(AlarmReciver.class);
		assertNotNull("sync not armed", sync);
		long in = sync.getTriggerAtMs() - before;
		assertTrue("armed in " + in, in >= 30000 && in < 40000);

		ct.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").setPackage(ct.getPackageName()));
		ShadowLooper.idleMainLooper();
		AlarmManager am = (AlarmManager) ct.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		assertEquals(sync.getTriggerAtMs(), Screens.alarmFor(AlarmReciver.class).getTriggerAtMs());
	}
}
