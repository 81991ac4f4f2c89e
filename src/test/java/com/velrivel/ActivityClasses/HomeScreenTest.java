package com.velrivel.ActivityClasses;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.media.MediaMetadataRetriever;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.velrivel.ActivityClasses.ActivityClasses.Dialer;
import com.velrivel.ActivityClasses.ActivityClasses.InternalProcess;
import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ActivityClasses.ViewVideoActivity;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.Notification.AppEnableAlarm;

import standin.StandInServer;

/** The home screen (MenuActivity) as Dialer opens it once onboarding is done, with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends ServerTestBase {

	@Before
	public void setUp() throws Exception {
		Screens.onboardingDone();
		Screens.installPlayServices();
		CollectionObject.ytblist = null;
	}

	/** A stored video ad of AdInfo, its file on the SD card. */
	void storeAd(int id, String title, int appPoints) throws Exception {
		storeAd(id, title, appPoints, "Watch " + title);
	}

	void storeAd(int id, String title, int appPoints, String shareMessage) throws Exception {
		File video = new File(CollectionFunctions.getIntenalSDCardPath(), "ad" + id + ".mp4");
		video.getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/server/data/files/ad1.mp4"), video.toPath());
		DataBase db = new DataBase(ct);
		db.open();
		db.InsertAdItem(id, title, "http://ads.example:8080/files/ad1.mp4", "Mon,Tue,Wed,Thu,Fri,Sat,Sun", "ad", id, "5",
				"" + appPoints, "2024-01-01", "2099-12-31", "00:00", "23:59", 10, 3, 0, 0, "", video.getPath(), "", "",
				"fv", "0", "false", "", "", "", "", "", title, "0", "10", "true", shareMessage, title, "normal",
				"custom", "", "", "", "", "");
		db.close();
	}

	/** Dialer, then the screen it opens, with the work it starts let run. */
	Activity openHome() throws Exception {
		Activity a = Screens.launch(3000);
		assertEquals("com.velrivel.ActivityClasses.ActivityClasses.MenuActivity", a.getClass().getName());
		return a;
	}

	static String drawer(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.left_drawer);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			sb.append(Screens.texts(list.getAdapter().getView(i, null, list))).append(" || ");
		return sb.toString();
	}

	/** Taps the nearest clickable view around the first text that contains the words. */
	static void tap(View root, String words) {
		View v = find(root, words);
		assertNotNull("no \"" + words + "\" on screen", v);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}

	static View find(View v, String words) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(words))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), words);
				if (f != null)
					return f;
			}
		return null;
	}

	@Test
	public void homeFromDialerShowsTheTabsTheDrawerAndThePoints() throws Exception {
		savePref.WriteDataIntoXML(ct, "pref_tabs", "My Ads||Offers");
		savePref.WriteDataIntoXML(ct, "EarnPoints", "120");
		Activity a = openHome();
		String screen = Screens.texts(a.getWindow().getDecorView());
		assertTrue(screen, screen.endsWith("My Ads | Videos | Offers"));
		assertEquals("Your points: | 120 || View Transaction History | Ads for the day | 0 | Ads viewed today | 0"
				+ " | Points redeemed | 0 | Last sync | N/A || Update || Share || Apps || T&C & FAQ's || Feedback || Exit || ",
				drawer(a));
	}

	/** The home screen rebuilt by the system (as after a rotation) shows its tabs and the ads again. */
	@Test
	public void theHomeScreenRebuiltByTheSystemShowsItsTabsAgain() throws Exception {
		storeAd(7, "Summer Juice", 2);
		Screens.open(ct.getPackageManager().getLaunchIntentForPackage(ct.getPackageName()));
		ActivityController<MenuActivity> home = Robolectric.buildActivity(MenuActivity.class, Screens.next()).setup();
		Screens.idle(3000);
		home.recreate();
		Screens.idle(3000);
		String screen = Screens.texts(home.get().getWindow().getDecorView());
		// the ads tab lists its ad, the videos tab its message, and the tab bar is back
		assertTrue(screen, screen.contains("Summer Juice | 10 views available"));
		assertTrue(screen, screen.contains("currently there are no youtube content available"));
		assertTrue(screen, screen.endsWith("Advertisements | Videos | Deals"));
	}

	@Test
	public void theChosenAccountIsRegisteredForPushWithTheServer() throws Exception {
		Activity a = openHome();
		Intent picker = Screens.next();
		assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", picker.getAction());
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "asha@example.com"));
		SharedPreferences gcm = ct.getSharedPreferences("GCM", Context.MODE_PRIVATE);
		for (int i = 0; i < 100 && !gcm.getBoolean(MenuActivity.IS_REG, false); i++)
			Screens.idle(100);
		assertTrue(gcm.getBoolean(MenuActivity.IS_REG, false));
		assertEquals("asha@example.com", MenuActivity.getRegistrationEmail(ct));
		String id = savePref.ReadDataFromXML(ct, "GcmReqId", "");
		assertTrue(StandInServer.gcmIds.contains(id));
		assertTrue(StandInServer.requests.toString(), StandInServer.requests.toString().contains("email=asha%40example.com"));
	}

	@Test
	public void theAdsTabListsTheStoredAdsAndATapPlaysTheTappedOne() throws Exception {
		storeAd(7, "Summer Juice", 2);
		storeAd(8, "City Bank", 4);
		Activity a = openHome();
		String screen = Screens.texts(a.getWindow().getDecorView());
		assertTrue(screen, screen.contains("Summer Juice | 10 views available | +2 points | 10sec | City Bank 10 views available +4 points"));
		tap(a.getWindow().getDecorView(), "City Bank");
		Intent player = Screens.next();
		assertEquals("com.velrivel.ActivityClasses.ActivityClasses.VideoActivity", player.getComponent().getClassName());
		assertEquals("adstat", player.getStringExtra("From"));
		assertEquals("8", savePref.ReadDataFromXML(ct, "AdId", ""));
		assertTrue(a.isFinishing());
	}

	/** Taps a share button: the text the chooser it starts shares. */
	static String shared(View share) {
		share.performClick();
		Intent chooser = Screens.next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void theShareButtonsShareTheAdsMessageElseTheAppsMessage() throws Exception {
		storeAd(7, "Summer Juice", 2, "");
		storeAd(8, "City Bank", 4, "Open an account at City Bank");
		storeAd(9, "Tea House", 1, "");
		savePref.WriteDataIntoXML(ct, "pref_share_message", "Earn points for watching ads");
		Activity a = openHome();
		Screens.next(); // the account picker
		View home = a.getWindow().getDecorView();
		// a row's share dot sits beside the row's texts
		assertEquals("Open an account at City Bank", shared(((ViewGroup) find(home, "City Bank").getParent()).getChildAt(1)));
		assertEquals("Earn points for watching ads", shared(((ViewGroup) find(home, "Tea House").getParent()).getChildAt(1)));
		// the first ad's share image in the header
		assertEquals("Earn points for watching ads", shared(((View) find(home, "Summer Juice").getParent()).findViewById(R.id.relshare)));
	}

	@Test
	public void afterTheFirstRunShareSendsTheShareTextOfTheSettings() throws Exception {
		Activity setup = Screens.open(new Intent(ct, InternalProcess.class).putExtra("From", "First"));
		assertTrue(Screens.waitFor(setup::isFinishing));
		Screens.next(); // the guided tour
		Activity a = openHome();
		Screens.next(); // the account picker
		assertEquals("I earn points by watching short ads before my calls. Try AdDialer too.",
				shared(a.findViewById(R.id.opt_share_layout)));
	}

	/** Robolectric's image decoder reads no file descriptor on SDK 35 (an image file set by its URI): this one reads the file. */
	@Implements(ImageDecoder.class)
	public static class FileImageDecoder extends ShadowImageDecoder {
		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
				throws IOException {
			byte[] b = new FileInputStream(fd).readAllBytes();
			return nCreate(b, 0, b.length, preferAnimation, src);
		}
	}

	int teleAds() {
		ViewAdDataBase db = new ViewAdDataBase(ct);
		Cursor c = db.open().getAllAdItems();
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	@Test
	@Config(shadows = FileImageDecoder.class)
	public void aTeleAdFromGetAdsIsDownloadedWhenTappedThenPlayed() throws Exception {
		Activity a = openHome();
		Screens.next(); // the account picker
		a.findViewById(R.id.opt_reload).performClick();
		Screens.idle(300);
		Screens.sync(Screens.next());
		assertEquals(1, teleAds());
		File video = Screens.appFile("Ads", 21);
		assertFalse(video.exists());

		a = openHome();
		tap(a.getWindow().getDecorView(), "Morning Tea");
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(Screens.texts(ask.getWindow().getDecorView()).startsWith("Do you want to download this content to earn more points."));
		ask.findViewById(R.id.regenerate).performClick();
		assertFalse(ask.isShowing());
		assertFalse(video.exists());

		// the host's media retriever gives the downloaded video a frame
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "96");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "96");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 5000000, Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
		tap(a.getWindow().getDecorView(), "Morning Tea");
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		assertTrue(Screens.waitFor(a::isFinishing));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/ad1.mp4")), Files.readAllBytes(video.toPath()));
		Intent player = Screens.next();
		assertEquals(ViewVideoActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("21", savePref.ReadDataFromXML(ct, "AdId", ""));
		Screens.playToEnd(Screens.open(player));
		assertEquals("2", savePref.ReadDataFromXML(ct, "EarnPoints", "0"));
		assertEquals(MenuActivity.class.getName(), Screens.next().getComponent().getClassName());
	}

	@Test
	public void theDealsTabLoadsItsPageWithTheDeviceHeaders() throws Exception {
		shadowOf((TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		savePref.WriteDataIntoXML(ct, "pref_deals_url", "http://ads.example:8080/offers/deals?id=");
		Activity a = openHome();
		MenuActivity.mActionBar.setSelectedNavigationItem(2);
		Screens.idle(1000);
		ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.webView1));
		assertEquals("http://ads.example:8080/offers/deals?id=356938035643809", web.getLastLoadedUrl());
		assertEquals("356938035643809", web.getLastAdditionalHttpHeaders().get("imei"));
		assertEquals(android.os.Build.MODEL, web.getLastAdditionalHttpHeaders().get("model_name"));
		assertEquals("1.0", web.getLastAdditionalHttpHeaders().get("appversion"));
	}

	@Test
	public void withTheDailyCapReachedTheTapIsRefused() throws Exception {
		storeAd(7, "Summer Juice", 2);
		storeAd(8, "City Bank", 4);
		savePref.WriteDataIntoXML(ct, "CapPoints", "500");
		savePref.WriteDataIntoXML(ct, "PerDayCap", "10");
		savePref.WriteDataIntoXML(ct, "DayEarnDate", CollectionFunctions.getDate(System.currentTimeMillis()));
		savePref.WriteDataIntoXML(ct, "DayEarnPoints", "10");
		Activity a = openHome();
		Screens.next(); // the account picker
		tap(a.getWindow().getDecorView(), "City Bank");
		assertEquals("Dear User,  you have reached your maximum point limit of 500. Please reedem the existing points first to start earning more points.",
				ShadowToast.getTextOfLatestToast());
		assertNull(Screens.next());
		assertEquals("", savePref.ReadDataFromXML(ct, "AdId", ""));
		assertFalse(a.isFinishing());
	}

	@Test
	public void aSearchListsOnlyTheMatchingVideosAndATapPlaysOne() throws Exception {
		storeAd(7, "Summer Juice", 2);
		Activity a = openHome();
		Screens.next(); // the account picker
		MenuActivity.mActionBar.setSelectedNavigationItem(1);
		Screens.idle(2000);
		EditText search = (EditText) a.findViewById(R.id.editsearch);
		search.setText("match");
		a.findViewById(R.id.search_lyt).performClick();
		Screens.idle(3000);
		assertTrue(StandInServer.requests.toString(), StandInServer.requests.toString().contains("/search?searchString=match"));
		String videos = Screens.texts(a.findViewById(R.id.search_lyt).getRootView());
		assertTrue(videos, videos.contains("Cricket highlights") && videos.contains("Football skills"));
		assertFalse(videos, videos.contains("Cooking"));
		// the tabs are built anew after the search: the ads tab still lists its ad
		assertTrue(videos, videos.contains("Summer Juice | 10 views available"));
		tap(a.findViewById(R.id.search_lyt).getRootView(), "Football skills");
		Intent player = Screens.next();
		assertEquals("com.velrivel.ActivityClasses.ActivityClasses.youtube", player.getComponent().getClassName());
		assertEquals("vid0003", player.getStringExtra("youtube_id"));
	}

	@Test
	public void disablingTheServiceStoresItAndSetsTheReEnableAlarm() throws Exception {
		Activity a = openHome();
		Screens.next(); // the account picker
		tap(a.getWindow().getDecorView(), "Apps");
		Activity apps = Screens.open(Screens.next());
		Screens.idle(4000);
		View phone = find(apps.getWindow().getDecorView(), "Phone");
		((ViewGroup) phone.getParent()).getChildAt(2).performClick();
		assertEquals("false", savePref.ReadDataFromXML(ct, "AppEnable", ""));
		ShadowAlarmManager.ScheduledAlarm reEnable = Screens.alarmFor(AppEnableAlarm.class);
		assertNotNull(reEnable);
		// ForceEnable unset: back on in 4 hours
		assertEquals(System.currentTimeMillis() + 4 * 3600 * 1000L, reEnable.triggerAtTime, 60 * 1000L);
	}
}
