package com.velrivel.ActivityClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Button;

import com.developer.DeveloperActivity;
import com.velrivel.ActivityClasses.ActivityClasses.ManageSpaceActivity;
import com.velrivel.ActivityClasses.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.Notification.AppEnableAlarm;
import com.velrivel.ActivityClasses.Notification.InstallOthersReceiver;
import com.velrivel.ActivityClasses.Notification.WidgetUpdate;
import com.velrivel.ActivityClasses.Services.BubbleService;
import com.velrivel.ActivityClasses.widget.MyWidgetProvider;

import java.io.File;

import mobi.cyleren.android.ads.CylerenLaunchNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The package receivers, the re-enable alarm and the home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends ServerTestBase {

	/**
	 * A package broadcast as the system sends it. Robolectric registers manifest receivers with
	 * their actions only (not the data scheme "package"), so the intent names the receiver.
	 */
	private void packageEvent(String action, String pkg) {
		ct.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).setClass(ct, InstallOthersReceiver.class));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void targetInstallIsReportedAndOfflineOnesGoWithTheNextSync() throws Exception {
		savePref.WriteDataIntoXML(ct, "pref_target_installapp", "com.target.shop|com.target.bank");
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.target.shop";
		shadowOf(ct.getPackageManager()).installPackage(pi);

		packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.target.shop");
		packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.other.game");
		for (int n = 0; n < 100 && StandInServer.installs.isEmpty(); n++)
			Thread.sleep(50);
		Thread.sleep(300);
		assertEquals(1, StandInServer.installs.size());
		assertTrue(StandInServer.installs.get(0), StandInServer.installs.get(0).endsWith(" Install com.target.shop"));

		ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.target.bank");
		packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.target.shop");
		assertEquals("Uninstall:com.target.bank|Install:com.target.shop", savePref.ReadDataFromXML(ct, "Pending_Uninstall", ""));
		assertEquals(1, StandInServer.installs.size());

		// online again, the home screen's Offers sends the views (NewLoading Request 2) with the queue
		shadowOf(cm).setActiveNetworkInfo(online);
		Screens.open(new Intent(ct, NewLoading.class).putExtra("From", "Menu").putExtra("Request", 2));
		assertTrue(Screens.waitFor(() -> savePref.ReadDataFromXML(ct, "Pending_Uninstall", "").isEmpty()));
		assertEquals(3, StandInServer.installs.size());
		assertTrue(StandInServer.installs.get(1), StandInServer.installs.get(1).endsWith(" Uninstall com.target.bank"));
		assertTrue(StandInServer.installs.get(2), StandInServer.installs.get(2).endsWith(" Install com.target.shop"));
	}

	/** An app installed from the app's web view: remembered, announced and bubbled once. */
	@Test
	public void webViewInstallIsRecordedOnce() {
		savePref.WriteDataIntoXML(ct, "FromWebView", "true");
		packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.web.game");
		assertEquals("|com.web.game", savePref.ReadDataFromXML(ct, "installapp", ""));
		assertEquals("false", savePref.ReadDataFromXML(ct, "FromWebView", ""));
		assertEquals("com.web.game", savePref.ReadDataFromXML(ct, "Package_Name", ""));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Installed Through MAd"));
		assertEquals(BubbleService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		savePref.WriteDataIntoXML(ct, "FromWebView", "true");
		packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.web.game");
		assertEquals("|com.web.game", savePref.ReadDataFromXML(ct, "installapp", ""));
	}

	/** A package whose name sits inside an already recorded one's is still recorded and reported. */
	@Test
	public void installInsideARecordedNameIsRecordedAndReported() throws Exception {
		savePref.WriteDataIntoXML(ct, "installapp", "|com.web.game2");
		savePref.WriteDataIntoXML(ct, "pref_target_installapp", "com.web.game");
		savePref.WriteDataIntoXML(ct, "FromWebView", "true");
		packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.web.game");
		assertEquals("|com.web.game2|com.web.game", savePref.ReadDataFromXML(ct, "installapp", ""));
		for (int n = 0; n < 100 && StandInServer.installs.isEmpty(); n++)
			Thread.sleep(50);
		assertEquals(1, StandInServer.installs.size());
		assertTrue(StandInServer.installs.get(0), StandInServer.installs.get(0).endsWith(" Install com.web.game"));
	}

	private void referrer(String value) {
		ct.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(ct.getPackageName())
				.putExtra("referrer", value));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void referrerIsStored() {
		referrer("utm_medium=cpc&utm_source=partner7");
		assertEquals("partner7", ct.getSharedPreferences("ref", Context.MODE_PRIVATE).getString("utm_source", ""));
		assertEquals("partner7", savePref.ReadDataFromXML(ct, "pref_utm_source", ""));

		referrer("campaign42");
		assertEquals("campaign42", ct.getSharedPreferences("ref", Context.MODE_PRIVATE).getString("utm_source", ""));
		assertEquals("campaign42", savePref.ReadDataFromXML(ct, "pref_utm_source", ""));
	}

	@Test
	public void reEnableAlarmSetsAppEnableBack() {
		savePref.WriteDataIntoXML(ct, "AppEnable", "false");
		savePref.WriteDataIntoXML(ct, "CurrentStatus", "D");
		ct.sendBroadcast(new Intent(ct, AppEnableAlarm.class));
		ShadowLooper.idleMainLooper();
		assertEquals("true", savePref.ReadDataFromXML(ct, "AppEnable", ""));
		assertEquals("E", savePref.ReadDataFromXML(ct, "CurrentStatus", ""));
	}

	@Test
	public void widgetTogglesAndFollowsTheApp() {
		Screens.onboardingDone();
		savePref.WriteDataIntoXML(ct, "AppEnable", "true");
		AppWidgetManager awm = AppWidgetManager.getInstance(ct);
		int id = shadowOf(awm).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		Button button = (Button) shadowOf(awm).getViewFor(id).findViewById(R.id.widget_button);
		assertEquals("Disable", button.getText().toString());

		button.performClick();
		ShadowLooper.idleMainLooper();
		button = (Button) shadowOf(awm).getViewFor(id).findViewById(R.id.widget_button);
		assertEquals("false", savePref.ReadDataFromXML(ct, "AppEnable", ""));
		assertEquals("D", savePref.ReadDataFromXML(ct, "CurrentStatus", ""));
		assertEquals("Enable", button.getText().toString());
		AlarmManager am = (AlarmManager) ct.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm reEnable = shadowOf(am).peekNextScheduledAlarm();
		assertEquals(AppEnableAlarm.class.getName(), shadowOf(reEnable.operation).getSavedIntent().getComponent().getClassName());
		long in = reEnable.getTriggerAtMs() - System.currentTimeMillis();
		assertTrue("re-enable in " + in, in > 4 * 3600000L - 60000 && in <= 4 * 3600000L);

		// The app turns the service back on and tells the widget, as MenuActivity does.
		savePref.WriteDataIntoXML(ct, "AppEnable", "true");
		Intent i = new Intent(ct, WidgetUpdate.class);
		i.setAction("com.velrivel.ActivityClasses.intent.action.CHANGE_STATUS");
		i.putExtra("From", "app");
		ct.sendBroadcast(i);
		ShadowLooper.idleMainLooper();
		button = (Button) shadowOf(awm).getViewFor(id).findViewById(R.id.widget_button);
		assertEquals("Disable", button.getText().toString());
		assertEquals("true", savePref.ReadDataFromXML(ct, "AppEnable", ""));
	}

	@Test
	public void manageSpaceMakesDataFolderAndCloses() throws Exception {
		File data = new File(CollectionFunctions.getIntenalSDCardPath(), "Data");
		new File(CollectionFunctions.getIntenalSDCardPath()).mkdirs();
		Activity a = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
		assertTrue(data.isDirectory());
		assertTrue(a.isFinishing());
	}

	/** The ad SDK's first-launch tracker: one GET to firstLaunchUrl, then the host's launcher. */
	@Test
	public void firstLaunchIsTrackedOnceThenHostOpens() throws Exception {
		Intent i = new Intent(ct, CylerenLaunchNotifier.class);
		i.putExtra("firstLaunchUrl", "http://ads.example:8080/service/firstlaunch?src=test");
		i.putExtra("launchActivity", true);
		Robolectric.buildActivity(CylerenLaunchNotifier.class, i).setup();
		for (int n = 0; n < 100 && StandInServer.tracked.isEmpty(); n++)
			Thread.sleep(50);
		Thread.sleep(300);
		assertEquals(1, StandInServer.tracked.size());
		assertTrue(StandInServer.tracked.get(0), StandInServer.tracked.get(0).startsWith("firstlaunch ")
				&& StandInServer.tracked.get(0).contains("src=test&m="));
		assertEquals(DeveloperActivity.class.getName(), Screens.next().getComponent().getClassName());
		assertTrue(CylerenLaunchNotifier.prefs.getBoolean("install", false));

		Robolectric.buildActivity(CylerenLaunchNotifier.class, i).setup();
		Thread.sleep(300);
		assertEquals(1, StandInServer.tracked.size());
		assertEquals(DeveloperActivity.class.getName(), Screens.next().getComponent().getClassName());
	}
}
