package com.velrivel.ActivityClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import com.velrivel.ActivityClasses.ActivityClasses.CallEndActivity;
import com.velrivel.ActivityClasses.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.ActivityClasses.InternalProcess;
import com.velrivel.ActivityClasses.ActivityClasses.NewCustomCallScreen;
import com.velrivel.ActivityClasses.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.ActivityClasses.VideoActivity;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.Notification.CallNotifier;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The outgoing call with an ad, and the reward after the call. */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends AppTestBase {

	static final String NUMBER = "9876543210";

	TelephonyManager tm;

	@Before
	public void setUp() {
		// the program keeps the call in statics, which outlive a test in this JVM
		CollectionObject.showpopupvideo = null;
		CollectionObject.IsNumValid = false;
		CollectionObject.Time = 0;
		CollectionObject.Call_Slot = -1;
		CollectionObject.Mobile_Number = "";
		CollectionObject.RowId = 0;
		CollectionObject.AdPoints = 0;
		// onboarding done
		Screens.onboardingDone();
		savePref.WriteDataIntoXML(ct, "AppEnable", "true");
		tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimOperatorName("Airtel");
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
	}

	/** A video ad for the dialer (view_from "d") with its file on the SD card. */
	private void addAd(int id, String name, String gratification, String points) throws Exception {
		File f = Screens.writeVideo(new File(CollectionFunctions.getIntenalSDCardPath() + File.separator + "Ad" + File.separator + id + ".mp4"));
		DataBase Db = new DataBase(ct);
		Db.open();
		Db.InsertAdItem(id, name, "", "all", "d", 1, points, "2", "", "", "", "", 10, 5, 0, 0, "", f.getAbsolutePath(), "", "",
				gratification, "", "false", "", "", "Free call", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"Watch and earn # points");
		Db.close();
	}

	/**
	 * The system's ordered NEW_OUTGOING_CALL; returns the number the call goes on with (null: held). The result is
	 * read from CallNotifier's own pending result: Robolectric drops the final result receiver once a receiver has
	 * called abortBroadcast(), even when it clears the abort again as CallNotifier does.
	 */
	private String dial(String number, int slot) {
		Intent i = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
		i.putExtra(Intent.EXTRA_PHONE_NUMBER, number);
		i.putExtra("com.android.phone.extra.slot", slot);
		ct.sendOrderedBroadcast(i, null, null, null, Activity.RESULT_OK, number, null);
		ShadowLooper.idleMainLooper();
		for (ShadowApplication.Wrapper w : shadowOf(ct).getRegisteredReceivers())
			if (w.getBroadcastReceiver() instanceof CallNotifier)
				return w.getBroadcastReceiver().getResultData();
		throw new AssertionError("CallNotifier is not registered");
	}

	/** The system's PHONE_STATE broadcast, sent once the phone is in that state. */
	private void phoneState(int state, String extraState) {
		shadowOf(tm).setCallState(state);
		Intent i = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		i.putExtra(TelephonyManager.EXTRA_STATE, extraState);
		ct.sendBroadcast(i);
		ShadowLooper.idleMainLooper();
	}

	/** Dials NUMBER on SIM 2 and taps the pop-up's ad; returns its player. */
	private VideoActivity tapAd() throws Exception {
		assertNull(dial(NUMBER, 1));
		Activity popup = Screens.open(Screens.next());
		((ViewPager) popup.findViewById(R.id.view_pager)).getChildAt(0).performClick();
		Intent video = Screens.next();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("call", video.getStringExtra("From"));
		return (VideoActivity) Screens.open(video);
	}

	/** Dials NUMBER on SIM 2, taps the pop-up's ad and lets it play to its end. */
	private void watchAd() throws Exception {
		VideoActivity player = tapAd();
		VideoView v = (VideoView) player.findViewById(R.id.surface);
		shadowOf(v).getOnCompletionListener().onCompletion(null);
		ShadowLooper.idleMainLooper();
		assertTrue(player.isFinishing());
		player.stopThread(); // as its onDestroy does once the finished screen goes
	}

	@Test
	public void validNumberWithAdOpensNewPopUpWithItAndHoldsCall() throws Exception {
		addAd(7, "Soap Ad", "", "20");
		assertNull(dial(NUMBER, 0));
		Intent next = Screens.next();
		assertEquals(NewCustomCallScreen.class.getName(), next.getComponent().getClassName());
		assertEquals(NUMBER, savePref.ReadDataFromXML(ct, "MobileNumber", ""));
		Activity popup = Screens.open(next);
		assertEquals(1, ((ViewPager) popup.findViewById(R.id.view_pager)).getAdapter().getCount());
		assertEquals("Soap Ad", ((TextView) popup.findViewById(R.id.poweredtext)).getText().toString());
		assertEquals("Watch and earn 20 points", ((TextView) popup.findViewById(R.id.headerviewtextone)).getText().toString());
	}

	@Test
	public void firstCallHoldsCallAndOpensSetup() throws Exception {
		savePref.WriteDataIntoXML(ct, "AppFirstTime", "true");
		assertNull(dial(NUMBER, 0));
		Intent next = Screens.next();
		assertEquals(InternalProcess.class.getName(), next.getComponent().getClassName());
		assertEquals("First", next.getStringExtra("From"));
		assertEquals(NUMBER, savePref.ReadDataFromXML(ct, "MobileNumber", ""));
	}

	@Test
	public void callGoesThroughUntouchedWithoutAdOrValidNumberOrService() throws Exception {
		assertEquals("no ad", NUMBER, dial(NUMBER, 0));
		addAd(7, "Soap Ad", "", "20");
		assertEquals("9 digits", "987654321", dial("987654321", 0));
		assertEquals("USSD", "*121#", dial("*121#", 0));
		assertEquals("international", "0091987654321", dial("0091987654321", 0));
		savePref.WriteDataIntoXML(ct, "CapPoints", "500");
		savePref.WriteDataIntoXML(ct, "EarnPoints", "500");
		assertEquals("points cap reached", NUMBER, dial(NUMBER, 0));
		savePref.WriteDataIntoXML(ct, "EarnPoints", "499");
		savePref.WriteDataIntoXML(ct, "AppEnable", "false");
		assertEquals("service off", NUMBER, dial(NUMBER, 0));
		assertNull(Screens.next());
		assertEquals("", savePref.ReadDataFromXML(ct, "MobileNumber", ""));
	}

	@Test
	public void watchedAdCreditsPointsAndPlacesHeldCall() throws Exception {
		addAd(7, "Soap Ad", "", "20");
		watchAd();
		assertEquals("20", savePref.ReadDataFromXML(ct, "EarnPoints", "0"));
		Intent call = Screens.next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + NUMBER, call.getDataString());
		assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -1));
	}

	/** A playback error of the pop-up's ad still places the held call. */
	@Test
	public void adPlaybackErrorStillPlacesHeldCall() throws Exception {
		addAd(7, "Soap Ad", "", "20");
		VideoActivity player = tapAd();
		shadowOf((VideoView) player.findViewById(R.id.surface)).getOnErrorListener().onError(null, 1, 0);
		assertTrue(player.isFinishing());
		Intent call = Screens.next();
		assertNotNull(call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + NUMBER, call.getDataString());
		assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -1));
		assertEquals("held number used once", "", savePref.ReadDataFromXML(ct, "MobileNumber", ""));
		player.stopThread(); // as its onDestroy does once the finished screen goes
	}

	@Test
	public void callEndAfterWatchedAdOpensCallEndWhichCreditsByDuration() throws Exception {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		addAd(7, "Soap Ad", "c", "20");
		watchAd();
		assertEquals("a call ad pays after the call", "0", savePref.ReadDataFromXML(ct, "EarnPoints", "0"));
		assertEquals(Intent.ACTION_CALL, Screens.next().getAction());
		// the placed call goes out, is answered and ends
		assertEquals(NUMBER, dial(NUMBER, 1));
		phoneState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
		ContentValues row = new ContentValues();
		row.put(CallLog.Calls.NUMBER, NUMBER);
		row.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		row.put(CallLog.Calls.DURATION, 45);
		row.put(CallLog.Calls.DATE, System.currentTimeMillis());
		ct.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
		phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
		Intent end = Screens.next();
		assertEquals(CallEndActivity.class.getName(), end.getComponent().getClassName());
		Screens.open(end);
		assertTrue(Screens.waitFor(() -> "20".equals(savePref.ReadDataFromXML(ct, "EarnPoints", "0"))));
		Intent offers = next();
		assertEquals(NewLoading.class.getName(), offers.getComponent().getClassName());
		assertEquals(2, offers.getIntExtra("Request", 0));
	}

	/** The next screen CallEndActivity opens from its worker. */
	private Intent next() throws Exception {
		assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		return Screens.next();
	}

	@Test
	public void callEndWaitsForTheCallLogWithoutHoldingTheScreen() throws Exception {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		addAd(7, "Soap Ad", "c", "20");
		savePref.WriteDataIntoXML(ct, "AdId", "7");
		savePref.WriteDataIntoXML(ct, "RetryDelay", "4000");
		long start = System.currentTimeMillis();
		Screens.open(new Intent(ct, CallEndActivity.class));
		assertTrue("screen held " + (System.currentTimeMillis() - start) + " ms", System.currentTimeMillis() - start < 3000);
		assertEquals(NewLoading.class.getName(), next().getComponent().getClassName());
		assertEquals("no call in the log", "Call duration less", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oldPopUpPlaysNextDialAd() throws Exception {
		savePref.WriteDataIntoXML(ct, "NewPopUp", "false");
		addAd(7, "Soap Ad", "", "20");
		assertNull(dial(NUMBER, 0));
		Intent next = Screens.next();
		assertEquals(CustomCallScreen.class.getName(), next.getComponent().getClassName());
		Activity popup = Screens.open(next);
		Button free = (Button) popup.findViewById(R.id.freecallbtn);
		assertEquals("Free call", free.getText().toString());
		((CheckBox) popup.findViewById(R.id.TnCterms)).setChecked(true);
		free.performClick();
		Intent video = Screens.next();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("7", savePref.ReadDataFromXML(ct, "AdId", ""));
		assertTrue(savePref.ReadDataFromXML(ct, "AdPath", "").endsWith("7.mp4"));
	}

	@Test
	public void newPopUpDoNotAskDisablesForForceEnableHoursAndCallPlacesHeldCall() throws Exception {
		addAd(7, "Soap Ad", "", "20");
		assertNull(dial(NUMBER, 1));
		Activity popup = Screens.open(Screens.next());
		long now = System.currentTimeMillis();
		popup.findViewById(R.id.donotaskimg).performClick();
		assertEquals("false", savePref.ReadDataFromXML(ct, "AppEnable", ""));
		long at = shadowOf((AlarmManager) ct.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
		assertTrue("re-enabled in 4 h: " + (at - now), Math.abs(at - now - 4 * 3600 * 1000L) < 60000);
		popup.findViewById(R.id.call).performClick();
		Intent call = Screens.next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + NUMBER, call.getDataString());
		assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -1));
		assertEquals("held number used once", "", savePref.ReadDataFromXML(ct, "MobileNumber", ""));
		assertEquals("the call itself goes through", NUMBER, dial(NUMBER, 1));
	}

	/** The phone's call log: a provider at CallLog.AUTHORITY over a table of calls. */
	public static class CallLogProvider extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, duration INTEGER, date INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query("calls", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, db.insert("calls", null, values));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}
}
