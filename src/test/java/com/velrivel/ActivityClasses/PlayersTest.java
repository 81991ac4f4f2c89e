package com.velrivel.ActivityClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.VideoView;

import com.velrivel.ActivityClasses.ActivityClasses.CustomeWebView;
import com.velrivel.ActivityClasses.ActivityClasses.DataEnableDisableActivity;
import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ActivityClasses.NewCpiLandingPage;
import com.velrivel.ActivityClasses.ActivityClasses.NewWebViewLandingPage;
import com.velrivel.ActivityClasses.ActivityClasses.VideoActivity;
import com.velrivel.ActivityClasses.ActivityClasses.ViewVideoActivity;
import com.velrivel.ActivityClasses.ActivityClasses.WebPageView;
import com.velrivel.ActivityClasses.ActivityClasses.youtube;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.Services.BubbleService;
import com.velrivel.ActivityClasses.Util.State;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/** The ad players, the landing pages and the web pages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest extends ServerTestBase {

	static final String LANDING = "http://ads.example:8080/files/landing.html";
	static final String TRACK = "http://ads.example:8080/service/track";

	ConnectivityManager cm;
	NetworkInfo online;

	@Before
	public void setUp() {
		// the pages' loader tasks wait for the page; give each task a thread of its own
		ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
		Screens.onboardingDone();
		// the player's guided tour was seen before
		savePref.WriteDataIntoXML(ct, "video_play", "true");
		CollectionObject.RowId = 0;
		CollectionObject.AdPoints = 0;
		cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		online = cm.getActiveNetworkInfo();
	}

	@After
	public void tearDown() {
		shadowOf(cm).setActiveNetworkInfo(online);
	}

	/** A stored video ad: a tele ad (ViewAdInfo) or an AdInfo ad, with its file on the SD card. */
	private String addAd(boolean tele, int id, String gratification, boolean pcp) throws Exception {
		String path = Screens.writeVideo(Screens.appFile("Ads", id)).getAbsolutePath(), pcpUrl = pcp ? LANDING : "", track = pcp ? TRACK : "";
		if (tele) {
			ViewAdDataBase Db = new ViewAdDataBase(ct);
			Db.open();
			Db.InsertAdItem(id, "Tele Ad " + id, "", "all", "a", 1, "5", "2", "", "", "", "", 10, 5, 0, 0, "", path, "",
					"", gratification, "" + pcp, "", "3", pcpUrl, "", "", "", track, "", "10", "true", "", "", "", "", "",
					"normal", "custom");
			Db.close();
		} else {
			DataBase Db = new DataBase(ct);
			Db.open();
			Db.InsertAdItem(id, "App Ad " + id, "", "all", "a", 1, "5", "2", "", "", "", "", 10, 5, 0, 0, "", path, "",
					"", gratification, "3", "" + pcp, pcpUrl, "", "", "", track, "", "", "10", "true", "", "", "normal",
					"custom", "", "", "", "", "");
			Db.close();
		}
		return path;
	}

	/** What AdItemClickListener does when a "normal" ad tile of the ad list is tapped. */
	private Activity tapAd(boolean tele, int id, String gratification, String path, String youtubeId) throws Exception {
		savePref.WriteDataIntoXML(ct, "AdPath", path);
		CollectionObject.CurrentTime = CollectionFunctions.getCurrentTimeFormat();
		CollectionObject.Gratification = gratification;
		savePref.WriteDataIntoXML(ct, "Gratification", gratification);
		savePref.WriteDataIntoXML(ct, "AdId", "" + id);
		CollectionObject.AdFullDuration = 0;
		CollectionObject.AdCurrentDuration = 0;
		State.getInstance().setVideoResume(false);
		Intent i = new Intent(ct, tele ? ViewVideoActivity.class : VideoActivity.class);
		i.putExtra("From", youtubeId == null ? "adstat" : "youtube");
		i.putExtra("youtube_id", youtubeId);
		CollectionObject.AdPoints = 0;
		if (tele)
			CollectionFunctions.insertTeleAdViewInfo(ct, "tele", "");
		else
			CollectionFunctions.insertAdViewInfo(ct, "app", "");
		return Screens.open(i);
	}

	private VideoView video(Activity player) {
		return (VideoView) player.findViewById(R.id.surface);
	}

	/** The video plays to the given second, and the player's counter has seen it. */
	private void playTo(Activity player, int seconds) throws Exception {
		shadowOf(video(player)).setDuration(10000);
		video(player).seekTo(seconds * 1000);
		for (int i = 0; i < 100 && CollectionObject.AdCurrentDuration != seconds; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(seconds, CollectionObject.AdCurrentDuration);
	}

	/** points|is_valid|ad_skip of each view of the ad in AdViewInfo. */
	private String views(boolean tele, int id) {
		Cursor c;
		DataBase Db = null;
		ViewAdDataBase viewDb = null;
		if (tele) {
			viewDb = new ViewAdDataBase(ct);
			viewDb.open();
			c = viewDb.getAllAdViewItems();
		} else {
			Db = new DataBase(ct);
			Db.open();
			c = Db.getAllAdViewItems();
		}
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			if (c.getInt(c.getColumnIndex("id")) == id)
				sb.append(sb.length() > 0 ? ", " : "").append(c.getString(c.getColumnIndex("points"))).append('|')
						.append(c.getString(c.getColumnIndex("is_valid"))).append('|')
						.append(c.getString(c.getColumnIndex("ad_skip")));
		}
		c.close();
		if (tele)
			viewDb.close();
		else
			Db.close();
		return sb.toString();
	}

	private String earned() {
		return savePref.ReadDataFromXML(ct, "EarnPoints", "0");
	}

	/** The next screen asked for, waiting up to 10 s for one started from a background thread. */
	private Intent nextScreen() throws Exception {
		for (int i = 0; i < 100; i++) {
			Intent next = Screens.next();
			if (next != null)
				return next;
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		return null;
	}

	/** The stand-in's record of a tracking GET for the ad, waiting up to 10 s. */
	private String tracked(String adId) throws Exception {
		for (int i = 0; i < 100; i++) {
			synchronized (StandInServer.tracked) {
				for (String t : StandInServer.tracked)
					if (t.startsWith("track ") && t.split(" ")[2].equals(adId))
						return t;
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** The page reports it has loaded, which ends the page's loader task. */
	private WebView loaded(Activity page) {
		WebView w = (WebView) page.findViewById(R.id.webView1);
		shadowOf(w).getWebChromeClient().onProgressChanged(w, 100);
		ShadowLooper.idleMainLooper();
		return w;
	}

	@Test
	public void storedAdWatchedToEndCreditsItsPointsOnceAndRecordsTheView() throws Exception {
		Activity player = tapAd(true, 21, "fv", addAd(true, 21, "fv", false), null);
		assertEquals("0|false|false", views(true, 21));
		Screens.playToEnd(player);
		assertEquals("2", earned());
		assertEquals("2|true|false", views(true, 21));
		assertTrue(player.isFinishing());
		Intent next = Screens.next();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		// the same view ending again (e.g. Home right after) credits nothing more
		Screens.playToEnd(player);
		assertEquals("2", earned());
		assertEquals("2|true|false", views(true, 21));
	}

	@Test
	public void skippedAdCreditsOnlyAfterItsSkipTimeAndIsRecordedAsSkipped() throws Exception {
		for (boolean tele : new boolean[] { true, false }) {
			int id = tele ? 22 : 23;
			Activity player = tapAd(tele, id, "t5", addAd(tele, id, "t5", false), null);
			playTo(player, 3);
			player.findViewById(R.id.skipimg).performClick();
			assertFalse(player.isFinishing());
			assertEquals("0|false|false", views(tele, id));
			playTo(player, 6);
			player.findViewById(R.id.skipimg).performClick();
			assertTrue(player.isFinishing());
			assertEquals("2|true|true", views(tele, id));
			Screens.next();
		}
		assertEquals("4", earned());
	}

	/** A tele ad whose row is gone from ViewAdInfo still opens, and its end returns to the menu. */
	@Test
	public void teleAdWithoutItsRowOpensAndEnds() throws Exception {
		Activity player = tapAd(true, 999, "fv", Screens.writeVideo(Screens.appFile("Ads", 999)).getAbsolutePath(), null);
		Screens.playToEnd(player);
		assertTrue(player.isFinishing());
		Intent next = Screens.next();
		assertNotNull("no screen after the ad", next);
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
	}

	/** A playback error in the tele ad player returns the user to the menu. */
	@Test
	public void teleAdPlaybackErrorReturnsToTheMenu() throws Exception {
		Activity player = tapAd(true, 29, "fv", addAd(true, 29, "fv", false), null);
		shadowOf(video(player)).getOnErrorListener().onError(null, 1, 0);
		Intent next = Screens.next();
		assertNotNull(next);
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("First", next.getStringExtra("From"));
		assertTrue(player.isFinishing());
	}

	/** Home pressed after a skippable ad's skip time credits the view. */
	@Test
	public void homeAfterTheSkipTimeCreditsTheView() throws Exception {
		Activity player = tapAd(false, 30, "t5", addAd(false, 30, "t5", false), null);
		playTo(player, 6);
		// Home: the key's interaction and the leave hint, then the screen goes to the background
		Instrumentation inst = ShadowInstrumentation.getInstrumentation();
		inst.callActivityOnUserLeaving(player);
		inst.callActivityOnPause(player);
		inst.callActivityOnStop(player);
		assertTrue(player.isFinishing());
		assertEquals("2", earned());
		assertEquals("2|true|false", views(false, 30));
	}

	@Test
	public void adWithLandingPageOpensItAndThePageTracksTheAd() throws Exception {
		Activity player = tapAd(false, 24, "fv", addAd(false, 24, "fv", true), null);
		Screens.playToEnd(player);
		assertEquals("2", earned());
		Intent next = Screens.next();
		assertEquals(NewWebViewLandingPage.class.getName(), next.getComponent().getClassName());
		assertEquals("24", next.getStringExtra("ID"));
		Activity page = Screens.open(next);
		WebView w = loaded(page);
		assertEquals(LANDING, shadowOf(w).getLastLoadedUrl());
		assertEquals("24", shadowOf(w).getLastAdditionalHttpHeaders().get("campaignid"));
		assertNotNull(tracked("24"));
		page.onBackPressed();
		assertEquals(MenuActivity.class.getName(), Screens.next().getComponent().getClassName());
	}

	@Test
	public void landingPageAfterACallUploadsTheViewsAndBackOpensTheOffers() throws Exception {
		// the extras CallEndActivity gives an ad with a landing page
		Intent i = new Intent(ct, NewWebViewLandingPage.class);
		i.putExtra("URL", LANDING);
		i.putExtra("From", "CallEnd");
		i.putExtra("ID", "28");
		i.putExtra("Name", "Call Ad");
		i.putExtra("Points", "3");
		i.putExtra("TrackingUrl", TRACK);
		Activity page = Screens.open(i);
		loaded(page);
		String upload = null;
		for (int n = 0; n < 100 && upload == null; n++, Thread.sleep(100))
			synchronized (StandInServer.requests) {
				for (String r : StandInServer.requests)
					if (r.startsWith("POST /service/onlineadsview"))
						upload = r;
			}
		assertNotNull(upload);
		page.onBackPressed();
		Intent offers = Screens.next();
		assertEquals(WebPageView.class.getName(), offers.getComponent().getClassName());
		assertEquals("Call", offers.getStringExtra("From"));
	}

	@Test
	public void appInstallCampaignPageTracksTheAdStartsTheBubbleAndSendsPlayLinksToTheStore() throws Exception {
		// the extras the call pop-up (PopupImageAdapter) gives a tapped cpc ad
		Intent i = new Intent(ct, NewCpiLandingPage.class);
		i.putExtra("tracker_url", TRACK);
		i.putExtra("URL", LANDING);
		i.putExtra("ID", "25");
		i.putExtra("From", "call");
		i.putExtra("view_from", "call");
		Activity page = Screens.open(i);
		assertEquals(BubbleService.class.getName(), shadowOf(ct).getNextStartedService().getComponent().getClassName());
		WebView w = loaded(page);
		assertEquals(LANDING, shadowOf(w).getLastLoadedUrl());
		assertNotNull(tracked("25"));
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w,
				"https://play.google.com/store/apps/details?id=com.example.app");
		assertEquals("market://details?id=com.example.app", Screens.next().getDataString());
	}

	@Test
	public void offlineEndOfStoredAdWaitsForAConnectionThenOpensTheLandingPage() throws Exception {
		Activity player = tapAd(true, 26, "fv", addAd(true, 26, "fv", true), null);
		shadowOf(cm).setActiveNetworkInfo(null);
		Screens.playToEnd(player);
		Intent next = Screens.next();
		assertEquals(DataEnableDisableActivity.class.getName(), next.getComponent().getClassName());
		Screens.open(next);
		Thread.sleep(300);
		assertNull(Screens.next());
		shadowOf(cm).setActiveNetworkInfo(online);
		next = nextScreen();
		assertEquals(NewWebViewLandingPage.class.getName(), next.getComponent().getClassName());
		assertEquals(LANDING, next.getStringExtra("URL"));
		assertEquals(TRACK, next.getStringExtra("TrackingUrl"));
		assertEquals("26", next.getStringExtra("ID"));
		loaded(Screens.open(next));
		assertNotNull(tracked("26"));
	}

	@Test
	public void youtubePreRollPlaysTheVideoThenReturnsToTheVideoTab() throws Exception {
		Activity player = tapAd(false, 27, "fv", addAd(false, 27, "fv", false), "yt42");
		Screens.playToEnd(player);
		Intent next = Screens.next();
		assertEquals(youtube.class.getName(), next.getComponent().getClassName());
		assertEquals("yt42", next.getStringExtra("youtube_id"));
		Screens.open(next);
		Intent menu = Screens.next();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals("Youtube", menu.getStringExtra("From"));
	}

	@Test
	public void offersPageCarriesTheDeviceHeadersAndBackReturnsToTheMenu() throws Exception {
		String url = "http://ads.offers.example:8080/offers/offers?id=" + CollectionFunctions.getSimpleIMEI(ct);
		Intent i = new Intent(ct, WebPageView.class);
		i.putExtra("From", "Menu");
		i.putExtra("url", url);
		Activity page = Screens.open(i);
		WebView w = (WebView) page.findViewById(R.id.webview);
		assertEquals(url, shadowOf(w).getLastLoadedUrl());
		assertEquals(CollectionFunctions.getAppVersion(ct), shadowOf(w).getLastAdditionalHttpHeaders().get("app_version"));
		assertNotNull(shadowOf(w).getLastAdditionalHttpHeaders().get("session_id"));
		page.onBackPressed();
		assertEquals(MenuActivity.class.getName(), Screens.next().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void notificationLinkOpensInTheWebScreenOnlineAndOffline() throws Exception {
		// what InAppNotification gives a notification with a link
		Intent i = new Intent(ct, CustomeWebView.class);
		i.putExtra("link", LANDING);
		Activity page = Screens.open(i);
		assertEquals(LANDING, shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
		shadowOf(cm).setActiveNetworkInfo(null);
		page = Screens.open(i);
		assertTrue(shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadData().data
				.contains("No internet connectivity"));
	}
}
