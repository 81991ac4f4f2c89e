package com.velrivel.ActivityClasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.velrivel.ActivityClasses.ActivityClasses.MainActivity;
import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.ActivityClasses.OTP_activity;
import com.velrivel.ActivityClasses.ActivityClasses.WebPageView;
import com.velrivel.ActivityClasses.DB.DataBase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The requests of NewLoading and AsynTaskLoading reach the stand-in server, started as the
 * program starts them, and their answers land where the app reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends ServerTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String device;
	Activity loading;

	@Before
	public void setUp() {
		// the app's folder, made by the first run
		new File(CollectionFunctions.getIntenalSDCardPath()).mkdirs();
		device = CollectionFunctions.getIMEI(ct).equals("") ? CollectionFunctions.getIMEIWhenNULLENCRY(ct)
				: CollectionFunctions.getIMEI(ct);
	}

	/** The text of the latest dialog when it is an answer dialog (one with a message) and not 'before'. */
	private static String answer(Dialog before) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || d == before || !d.isShowing() || d.findViewById(R.id.textView3) == null)
			return null;
		return Screens.texts(d.getWindow().getDecorView());
	}

	/** Waits (up to 15 s) until the screen shows an answer dialog or finishes; returns the dialog text. */
	private static String settle(Activity a, Dialog before) throws InterruptedException {
		for (int n = 0; n < 300; n++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			String s = answer(before);
			if (s != null)
				return s;
			if (a != null && a.isFinishing())
				return null;
			Thread.sleep(50);
		}
		throw new AssertionError("no answer: " + (a == null ? "" : Screens.describe(a)) + " " + StandInServer.requests);
	}

	/** Opens NewLoading with the extras its callers give (no "From" when null) and waits for its answer. */
	private String load(int request, String from) throws Exception {
		Intent i = new Intent(ct, NewLoading.class);
		if (from != null)
			i.putExtra("From", from);
		i.putExtra("Request", request);
		Dialog before = ShadowDialog.getLatestDialog();
		loading = Robolectric.buildActivity(NewLoading.class, i).setup().get();
		return settle(loading, before);
	}

	private void register() {
		savePref.WriteDataIntoXML(ct, "pref_user_name", "Asha");
		savePref.WriteDataIntoXML(ct, "RegMdn", "9876543210");
		savePref.WriteDataIntoXML(ct, "RegOptType", "Prepaid");
		savePref.WriteDataIntoXML(ct, "RegOptName", "Airtel");
		savePref.WriteDataIntoXML(ct, "RegDob", "1990-04-12");
		savePref.WriteDataIntoXML(ct, "RegGender", "F");
	}

	/** A blocked device: the server answers code 134 and the error dialog shows; OK goes home. */
	@Test
	public void refusedRegistrationShowsTheErrorDialog() throws Exception {
		register();
		StandInServer.settings().put("blocked", device);
		String shown = load(1, "");
		assertTrue(shown, shown.contains("Unable to process request. Please try after some time."));
		assertEquals("", savePref.ReadDataFromXML(ct, "UserReg", ""));
		ShadowDialog.getLatestDialog().findViewById(R.id.submitok).performClick();
		assertEquals(MenuActivity.class.getName(), Screens.next().getComponent().getClassName());
	}

	private static void addView(DataBase Db, int id, String points, String from) {
		Db.InsertAdViewItem(id, from, points, "2026-01-05 10:00:00", "10", "0", "true", "", "false");
	}

	/** The offers menu item (Request 2 from the menu): views go up, totals come back, the offers page opens. */
	@Test
	public void offersOpenAfterTheViewsAreUploaded() throws Exception {
		DataBase Db = new DataBase(ct);
		Db.open();
		addView(Db, 1, "5", "app");
		addView(Db, 2, "3", "call");
		Db.close();

		assertNull(load(2, "Menu"));
		assertEquals("5", savePref.ReadDataFromXML(ct, "TotalAppEarn", ""));
		assertEquals("18", savePref.ReadDataFromXML(ct, "EarnPoints", ""));
		assertFalse(savePref.ReadDataFromXML(ct, "LastServerSyncTime", "").equals(""));
		Db = new DataBase(ct);
		Db.open();
		Cursor c = Db.getAllAdViewItems();
		assertEquals("views still held after the sync", 0, c == null ? 0 : c.getCount());
		if (c != null)
			c.close();
		Db.close();
		Intent offers = Screens.next();
		assertEquals(WebPageView.class.getName(), offers.getComponent().getClassName());
		assertEquals("Menu", offers.getStringExtra("From"));
		assertTrue(offers.getStringExtra("url"), offers.getStringExtra("url").endsWith("?id=" + CollectionFunctions.getSimpleIMEI(ct)));
	}

	/** Request 3 with its video downloads (5): ads into AdInfo, videos under Ads/; then 115. */
	@Test
	public void newAdsAreStoredWithTheirFiles() throws Exception {
		savePref.WriteDataIntoXML(ct, "PoweredShow", "true");
		String shown = load(3, "");
		assertEquals(View.VISIBLE, loading.findViewById(R.id.relpowered).getVisibility());
		assertTrue(shown, shown.contains("2 new ads"));
		assertEquals(2, CollectionFunctions.getAdinfo(ct).size());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/ad1.mp4")),
				Files.readAllBytes(Screens.appFile("Ads", 1).toPath()));

		shown = load(3, "");
		assertTrue(shown, shown.contains("No new ads available"));
		assertEquals("false", savePref.ReadDataFromXML(ct, "IsMoreAd", ""));
	}

	/** Request 3 with ad 1's video failing to download: ad 3's video is still fetched. */
	@Test
	public void failedVideoDoesNotSkipTheNextOne() throws Exception {
		AdSyncTest.serveVideoAfterAMissingOne(tmp.getRoot().toPath());
		load(3, "");
		assertTrue(StandInServer.requests.toString(), StandInServer.requests.toString().contains("/files/gone.mp4"));
		assertTrue("video of the ad after the failed one", Screens.appFile("Ads", 3).exists());
	}

	/**
	 * The start-up check (LayoutTwo's CallLoader, Request 13 then 14) finds a newer version: dialog 37
	 * offers it and UPDATE NOW downloads the APK (Request 15) and hands it to the installer.
	 */
	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		StandInServer.settings().put("version.app_version", "9.9");
		Activity main = openMain();
		String shown = settle(null, null);
		assertTrue(shown, shown.contains("A new version of the app is available."));
		assertTrue(shown, shown.contains("UPDATE NOW"));
		assertEquals("9.9", savePref.ReadDataFromXML(ct, "third_version", ""));

		ShadowDialog.getLatestDialog().findViewById(R.id.regenerate).performClick();
		Intent install = null;
		for (int n = 0; n < 200 && install == null; n++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			install = Screens.next();
			Thread.sleep(50);
		}
		assertNotNull("no installer started", install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(CollectionFunctions.getIntenalSDCardPath(), "app.apk");
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/app.apk")), Files.readAllBytes(apk.toPath()));
	}

	/** UPDATE NOW relaunches NewLoading with Request 15 and no "From": a failed download shows the error dialog. */
	@Test
	public void failedUpdateDownloadWithoutFromShowsTheErrorDialog() throws Exception {
		savePref.WriteDataIntoXML(ct, "third_url", "http://ads.example:8080/files/gone.apk");
		String shown = load(15, null);
		assertTrue(shown, shown.contains("Unable to process request. Please try after some time."));
		assertTrue(StandInServer.requests.toString(), StandInServer.requests.toString().contains("/files/gone.apk"));
	}

	/** MainActivity as Dialer opens it after the first run ("Second"), the guided tour already seen. */
	private Activity openMain() throws Exception {
		savePref.WriteDataIntoXML(ct, "verify_terms_touched", "true");
		savePref.WriteDataIntoXML(ct, "isgcm", "true");
		return Screens.open(new Intent(ct, MainActivity.class).putExtra("From", "Second"));
	}

	/** Offline: the update dialog's UPDATE NOW and the OTP screen's submit say so and send nothing. */
	@Test
	public void withNoConnectionTheNoNetworkMessageShows() throws Exception {
		StandInServer.settings().put("version.app_version", "9.9");
		openMain();
		settle(null, null);
		int sent = StandInServer.requests.size();
		ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		Dialog update = ShadowDialog.getLatestDialog();
		update.findViewById(R.id.regenerate).performClick();
		String shown = answer(update);
		assertNotNull("no dialog after UPDATE NOW offline", shown);
		assertTrue(shown, shown.contains("No internet connectivity. Please check your internet connection."));

		Activity otp = Screens.open(new Intent(ct, OTP_activity.class).putExtra("Message", "Enter the code").putExtra("Request", 7));
		((EditText) otp.findViewById(R.id.editText1)).setText("1234");
		otp.findViewById(R.id.submit).performClick();
		assertNull(Screens.next());
		assertEquals("No internet connectivity. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		assertEquals(StandInServer.requests.toString(), sent, StandInServer.requests.size());
	}
}
