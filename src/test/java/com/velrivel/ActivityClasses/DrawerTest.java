package com.velrivel.ActivityClasses;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.velrivel.ActivityClasses.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.ActivityClasses.AppClick;
import com.velrivel.ActivityClasses.ActivityClasses.Dialer;
import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ActivityClasses.TermsFaqActivity;
import com.velrivel.ActivityClasses.ActivityClasses.Trans_History;
import com.velrivel.ActivityClasses.ActivityClasses.WebPageView;
import com.velrivel.ActivityClasses.Services.NewNotifyService;

import standin.StandInServer;

/** The drawer's destinations (history, FAQ, update check, apps list) and the pre-app ads. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends ServerTestBase {

	/** Drawer rows with neither custom web view active (MenuActivity.DrawerItemClickListener). */
	static final int HISTORY = 1, UPDATE = 2, APPS = 4, TERMS_FAQ = 5;

	Activity home;

	@Before
	public void setUp() {
		// a later launch of a set-up device: terms accepted, home seen before, push registered
		Screens.onboardingDone();
		savePref.WriteDataIntoXML(ct, "menu_activity_first_time", "true");
		Screens.pushRegistered();
	}

	@After
	public void tearDown() {
		CollectionObject.isPOPUpOn = false;
	}

	/** Launches the app as the launcher does and lands on the home screen once its version check is done. */
	void openHome() throws Exception {
		home = Screens.launch(1000);
		for (int n = 0; n < 100 && MenuActivity.loader != null
				&& MenuActivity.loader.getStatus() != android.os.AsyncTask.Status.FINISHED; n++)
			Screens.idle(100);
	}

	/** Taps a drawer row of the home screen; returns the activity it asks for (or null). */
	Intent drawer(int position) {
		ListView l = (ListView) home.findViewById(R.id.left_drawer);
		l.performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
		return Screens.next();
	}

	static String latestDialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? "" : Screens.texts(d.getWindow().getDecorView());
	}

	@Test
	public void historyShowsStoredPointsThenRefreshesThemFromServer() throws Exception {
		savePref.WriteDataIntoXML(ct, "OpeningPoints", "4");
		savePref.WriteDataIntoXML(ct, "TotalRedeemPoints", "3");
		savePref.WriteDataIntoXML(ct, "EarnPoints", "7");
		savePref.WriteDataIntoXML(ct, "RegDate", "2026-01-05 10:00:00");
		openHome();

		Intent i = drawer(HISTORY);
		assertEquals(Trans_History.class.getName(), i.getComponent().getClassName());
		Activity h = Screens.open(i);
		String shown = Screens.texts(h.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Points on registration | 4"));
		assertTrue(shown, shown.contains("Points redeemed | 3"));
		assertTrue(shown, shown.contains("Total points | 7"));
		assertTrue(shown, shown.contains("2026/01/05"));

		// online from the menu: Request 2 uploads the views, stores the server's totals and reopens
		Intent again = null;
		for (int n = 0; n < 100 && again == null; n++) {
			Screens.idle(100);
			again = Screens.next();
		}
		assertNotNull("history not reopened", again);
		assertTrue(StandInServer.requests.toString(), StandInServer.requests.toString().contains("/onlineadsview"));
		assertEquals(Trans_History.class.getName(), again.getComponent().getClassName());
		shown = Screens.texts(Screens.open(again).getWindow().getDecorView());
		// the stand-in starts every device with 10 opening points and nothing redeemed
		assertTrue(shown, shown.contains("Points on registration | 10"));
		assertTrue(shown, shown.contains("Points redeemed | 0"));
		assertTrue(shown, shown.contains("Total points | 10"));
	}

	/** Stored points past the int range, or empty, still open the history: it shows them, an empty one as 0. */
	@Test
	public void historyShowsPointsPastTheIntRangeAndEmptyOnesAsZero() throws Exception {
		savePref.WriteDataIntoXML(ct, "OpeningPoints", "3000000000");
		savePref.WriteDataIntoXML(ct, "TotalAppEarn", "3000000000");
		savePref.WriteDataIntoXML(ct, "TotalEarnpoints", "");
		openHome();

		Activity h = Screens.open(drawer(HISTORY));
		String shown = Screens.texts(h.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Points on registration | 3000000000 | Points earned | 0 | Earned through apps | 3000000000"));
	}

	/** With only the second web view on, the drawer lists it in row 2 with the usual rows after it, and each row opens its screen. */
	@Test
	public void withOnlyTheSecondWebViewOnItsRowOpensItsPage() throws Exception {
		savePref.WriteDataIntoXML(ct, "first_webview_is_active", "false");
		savePref.WriteDataIntoXML(ct, "second_webview_is_active", "true");
		savePref.WriteDataIntoXML(ct, "second_webview_name", "Promo");
		savePref.WriteDataIntoXML(ct, "second_webview_url", "http://offers.example/promo");
		openHome();

		String rows = HomeScreenTest.drawer(home);
		assertTrue(rows, rows.endsWith(" || Promo || Update || Share || Apps || T&C & FAQ's || Feedback || Exit || "));
		Intent i = drawer(2);
		assertNotNull("row 2 opened nothing", i);
		assertEquals(WebPageView.class.getName(), i.getComponent().getClassName());
		assertEquals("Promo", i.getStringExtra("fromtag"));
		assertEquals("http://offers.example/promo", i.getStringExtra("url"));
		i = drawer(TERMS_FAQ + 1);
		assertNotNull("row 6 opened nothing", i);
		assertEquals(TermsFaqActivity.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void faqPageShowsStoredFaqsAndTermsPageTheTerms() throws Exception {
		savePref.WriteDataIntoXML(ct, "FAQs", "How do I earn?~Watch an ad before a call.");
		savePref.WriteDataIntoXML(ct, "TnC", "Points lapse after 2 days offline.");
		openHome();

		Intent i = drawer(TERMS_FAQ);
		assertEquals(TermsFaqActivity.class.getName(), i.getComponent().getClassName());
		Activity a = Screens.open(i);
		WebView faq = (WebView) a.findViewById(R.id.faq_textview);
		assertNotNull("FAQ page not shown", faq);
		assertTrue(shadowOf(faq).getLastLoadDataWithBaseURL().data.contains("How do I earn?<br/>Watch an ad before a call."));
		WebView terms = (WebView) a.findViewById(R.id.terms_textview);
		assertNotNull("terms page not made", terms);
		assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("Points lapse after 2 days offline."));
	}

	@Test
	public void newerVersionFromServerOffersTheUpdate() throws Exception {
		StandInServer.settings().put("version.app_version", "9.9");
		openHome();
		assertEquals("9.9", savePref.ReadDataFromXML(ct, "third_version", ""));
		// the check at start offers it
		assertTrue(latestDialogTexts().contains("A new version of the app is available."));
		ShadowDialog.getLatestDialog().dismiss();

		Dialog before = ShadowDialog.getLatestDialog();
		assertNull(drawer(UPDATE));
		assertNotSame(before, ShadowDialog.getLatestDialog());
		String shown = latestDialogTexts();
		assertTrue(shown, shown.contains("A new version of the app is available."));
		assertTrue(shown, shown.contains("UPDATE NOW"));

		// UPDATE NOW: NewLoading Request 15 downloads the new app and opens the installer
		ShadowDialog.getLatestDialog().findViewById(R.id.regenerate).performClick();
		Intent update = Screens.next();
		assertEquals(15, update.getIntExtra("Request", -1));
		Screens.open(update);
		Intent installer = null;
		for (int n = 0; n < 100 && installer == null; n++) {
			Screens.idle(100);
			installer = Screens.next();
		}
		assertNotNull("installer not opened", installer);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertArrayEquals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/files/app.apk")),
				java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(installer.getData().getPath())));
	}

	@Test
	public void sameVersionFromServerSaysNoUpdate() throws Exception {
		StandInServer.settings().put("version.app_version", "1.0");
		openHome();
		assertTrue(StandInServer.requests.toString(), StandInServer.requests.toString().contains("/version"));
		assertEquals("1.0", savePref.ReadDataFromXML(ct, "third_version", ""));

		drawer(UPDATE);
		String shown = latestDialogTexts();
		assertTrue(shown, shown.contains("No Updates Available."));
		assertFalse(shown, shown.contains("UPDATE NOW"));
	}

	@Test
	public void appsListIsRefusedWhileAListedDialerIsInstalled() throws Exception {
		install("com.other.dialer", "Other Dialer");
		savePref.WriteDataIntoXML(ct, "pre_madcall_app", "com.none.here,com.other.dialer");
		savePref.WriteDataIntoXML(ct, "pre_app_msg", "Pre-app ads are off while the other dialer is installed.");
		openHome();

		assertNull(drawer(APPS));
		assertEquals("Pre-app ads are off while the other dialer is installed.", ShadowToast.getTextOfLatestToast());
	}

	void install(String pkg, String label) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		shadowOf(ct.getPackageManager()).installPackage(pi);
	}

	@Test
	public void chosenAppInFrontOpensAppClickWithTheAds() throws Exception {
		String pkg = "com.example.game";
		install(pkg, "Example Game");
		openHome();

		Intent i = drawer(APPS);
		assertEquals(ApkListActivity.class.getName(), i.getComponent().getClassName());
		Activity list = Screens.open(i);
		Screens.idle(300);
		View toggle = rowToggle(list, "Example Game");
		toggle.performClick();
		String[] apps = ApkListActivity.loadArray("appname", ct);
		String[] on = ApkListActivity.loadArray("str", ct);
		int index = java.util.Arrays.asList(apps).indexOf(pkg);
		assertTrue(java.util.Arrays.toString(apps), index >= 0);
		assertEquals("true", on[index]);

		// the ads of the stand-in, fetched as the home screen's reload does
		Intent reload = new Intent(ct, AdDownloadLoading.class).putExtra("Request", 3);
		Robolectric.buildActivity(AdDownloadLoading.class, reload).setup();
		for (int n = 0; n < 100 && CollectionFunctions.getAdinfo(ct).size() < 2; n++)
			Screens.idle(100);

		Intent service = null;
		for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
			if (s.getComponent() != null && s.getComponent().getClassName().equals(NewNotifyService.class.getName()))
				service = s;
		assertNotNull("watcher not started", service);
		Robolectric.buildService(NewNotifyService.class, service).create().startCommand(0, 1);

		UsageStatsManager usm = (UsageStatsManager) ct.getSystemService(Context.USAGE_STATS_SERVICE);
		shadowOf(usm).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
		Intent popup = popupOpened();
		assertEquals(index, popup.getIntExtra("INDEX", -1));
		ActivityController<AppClick> c = Robolectric.buildActivity(AppClick.class, popup).setup();
		Activity a = c.get();
		String shown = Screens.texts(a.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Free call by Summer Juice"));
		assertEquals(pkg, savePref.ReadDataFromXML(ct, "Package_Name", ""));
		// it pages through the ads
		((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
		shown = Screens.texts(a.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Free call by City Bank"));

		// a home press closes it, and the app's next time in front brings it again
		c.userLeaving().pause().stop();
		assertTrue(a.isFinishing());
		shadowOf(usm).addEvent("com.android.launcher3", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
		Screens.idle(1500);
		shadowOf(usm).addEvent(pkg, System.currentTimeMillis() + 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
		popupOpened();
	}

	/** Lets the watcher poll; returns the AppClick it opened. */
	Intent popupOpened() throws InterruptedException {
		Screens.idle(1500);
		Intent popup = null;
		for (Intent s; (s = Screens.next()) != null;)
			if (s.getComponent() != null && s.getComponent().getClassName().equals(AppClick.class.getName()))
				popup = s;
		assertNotNull("AppClick not opened", popup);
		return popup;
	}

	/** The on/off image of the list row that shows the app's label. */
	static View rowToggle(Activity list, String label) {
		ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(R.id.scroll)).getChildAt(0);
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++)
				if (row.getChildAt(c) instanceof TextView && ((TextView) row.getChildAt(c)).getText().toString().equals(label))
					return row.getChildAt(row.getChildCount() - 1);
		}
		throw new AssertionError("no row " + label);
	}
}
