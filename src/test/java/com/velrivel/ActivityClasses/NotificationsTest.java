package com.velrivel.ActivityClasses;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import com.velrivel.ActivityClasses.ActivityClasses.CustomeWebView;
import com.velrivel.ActivityClasses.ActivityClasses.Dialer;
import com.velrivel.ActivityClasses.ActivityClasses.InAppNotification;
import com.velrivel.ActivityClasses.ActivityClasses.InAppNotificationPopUp;
import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.DB.NotificationDataBaseHelper;
import com.velrivel.ActivityClasses.Notification.InAppNotiReceiver;
import com.velrivel.ActivityClasses.Util.NotificationModel;

import standin.StandInServer;

/** In-app notifications (alarm, inbox, pop-up) and push messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ServerTestBase {

	static final String TABLE = NotificationDataBaseHelper.NOTIFICATION_TABLE;

	int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

	@Before
	public void setUp() {
		Screens.onboardingDone();
		Screens.pushRegistered();
	}

	/** The inbox as the bell of the home screen opens it. */
	InAppNotification openInbox(Activity home) throws Exception {
		shadowOf(home).clickMenuItem(R.id.notification);
		Intent i = Screens.next();
		assertEquals(InAppNotification.class.getName(), i.getComponent().getClassName());
		InAppNotification inbox = (InAppNotification) Screens.open(i);
		Screens.idle(300);
		return inbox;
	}

	Notification onlyNotification() {
		List<Notification> all = shadowOf((NotificationManager) ct.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, all.size());
		return all.get(0);
	}

	/** Drags a list row sideways by dx (0: a tap) as a finger does, and lets the animation end. */
	static void touchRow(ListView list, int row, float dx) throws InterruptedException {
		View v = list.getChildAt(row);
		float x = v.getWidth() / 4f, y = v.getTop() + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		if (dx != 0) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
		Screens.idle(1000);
	}

	@Test
	public void alarmAtItsHourAddsToInboxAndBellCountAndSwipeRemovesIt() throws Exception {
		savePref.WriteDataIntoXML(ct, "pref_notification", "true|" + hour + "|Your weekly bonus is waiting|other|app");
		Activity home = Screens.launch(1000);

		// the home screen armed the daily alarm at that hour
		ShadowAlarmManager.ScheduledAlarm alarm = Screens.alarmFor(InAppNotiReceiver.class);
		assertNotNull("alarm not armed", alarm);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));

		// the system fires it
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		assertEquals("1", savePref.ReadDataFromXML(ct, "number_of_pending_notification", ""));
		assertEquals("Your weekly bonus is waiting", ct.getSharedPreferences("inappnoti", 0).getString("inAppMsg", ""));
		Notification n = onlyNotification();
		assertEquals("Your weekly bonus is waiting", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(InAppNotificationPopUp.class.getName(), tap.getComponent().getClassName());

		InAppNotification inbox = openInbox(home);
		ListView list = (ListView) inbox.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(Screens.texts(list).contains("Your weekly bonus is waiting"));
		assertEquals("0", savePref.ReadDataFromXML(ct, "number_of_pending_notification", ""));

		touchRow(list, 0, list.getWidth() * 0.8f);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, new NotificationDataBaseHelper(ct).getAllContacts(TABLE).size());
	}

	/** Two entries at the same hour are armed with their own messages, and the daily alarms fire again the next day. */
	@Test
	public void sameHourEntriesEachFireDaily() throws Exception {
		savePref.WriteDataIntoXML(ct, "pref_notification",
				"true|" + hour + "|Your weekly bonus is waiting|other|app#true|" + hour + "|Double points today|other|app");
		Screens.launch(1000);
		AlarmManager am = (AlarmManager) ct.getSystemService(Context.ALARM_SERVICE);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
			if (InAppNotiReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
				alarms.add(a);
		assertEquals(2, alarms.size());

		for (int day = 0; day < 2; day++)
			for (ShadowAlarmManager.ScheduledAlarm a : alarms) {
				a.operation.send();
				ShadowLooper.idleMainLooper();
			}
		List<String> messages = new ArrayList<String>();
		for (NotificationModel m : new NotificationDataBaseHelper(ct).getAllContacts(TABLE))
			messages.add(m.getMessage());
		Collections.sort(messages);
		assertEquals(Arrays.asList("Double points today", "Double points today", "Your weekly bonus is waiting",
				"Your weekly bonus is waiting"), messages);
		assertEquals("4", savePref.ReadDataFromXML(ct, "number_of_pending_notification", ""));
	}

	@Test
	public void alarmAtAnotherHourPostsNothing() throws Exception {
		Intent alarm = new Intent(ct, InAppNotiReceiver.class).putExtra("ID", 0).putExtra("Time", (hour + 1) % 24)
				.putExtra("inAppMsg", "Too early").putExtra("inAppAction", "other").putExtra("inAppPerform", "app");
		ct.sendBroadcast(alarm);
		ShadowLooper.idleMainLooper();
		assertEquals("0", savePref.ReadDataFromXML(ct, "number_of_pending_notification", "0"));
		assertEquals(0, new NotificationDataBaseHelper(ct).getAllContacts(TABLE).size());
		assertEquals(0, shadowOf((NotificationManager) ct.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void popUpShowsTheMessageAndItsButtonOpensMenu() throws Exception {
		ct.getSharedPreferences("inappnoti", 0).edit().putString("inAppMsg", "Recharge offers today").putBoolean("inAppNoti", true)
				.commit();
		Activity popup = Screens.open(new Intent(ct, InAppNotificationPopUp.class));
		assertTrue(Screens.texts(popup.getWindow().getDecorView()).contains("Recharge offers today"));
		popup.findViewById(R.id.download).performClick();
		Intent next = Screens.next();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(popup.isFinishing());
	}

	@Test
	public void tapOnAStoredNotificationWithALinkOpensItsPage() throws Exception {
		new NotificationDataBaseHelper(ct).insertNotification(
				new NotificationModel("Offer", "New plans", "16/12/2026", "http://offers.example:8080/offers", "-"), TABLE);
		InAppNotification inbox = openInbox(Screens.launch(1000));
		ListView list = (ListView) inbox.findViewById(R.id.list);
		touchRow(list, 0, 0);
		Intent web = Screens.next();
		assertEquals(CustomeWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("http://offers.example:8080/offers", web.getStringExtra("link"));
		assertEquals(1, new NotificationDataBaseHelper(ct).getAllContacts(TABLE).size());
	}

	/** Runs the GCM intent the receiver hands on, as the system runs the started service. */
	void deliverPush(Intent push) throws Exception {
		ct.sendBroadcast(push.setPackage(ct.getPackageName()));
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull("GCMIntentService not started", service);
		assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
	}

	@Test
	public void pushRegistrationReachesServerAndMessageOpensDialer() throws Exception {
		deliverPush(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-42"));
		for (int n = 0; n < 100 && !StandInServer.gcmIds.contains("reg-42"); n++)
			Screens.idle(100);
		assertTrue(StandInServer.gcmIds.toString(), StandInServer.gcmIds.contains("reg-42"));
		assertEquals("reg-42", savePref.ReadDataFromXML(ct, "GcmReqId", ""));

		deliverPush(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Double points this weekend"));
		Notification n = null;
		for (int i = 0; i < 100 && n == null; i++) {
			Screens.idle(100);
			List<Notification> all = shadowOf((NotificationManager) ct.getSystemService(Context.NOTIFICATION_SERVICE))
					.getAllNotifications();
			n = all.isEmpty() ? null : all.get(0);
		}
		assertNotNull("no notification", n);
		assertEquals("Double points this weekend", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Dialer.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// unregistering tells the server
		deliverPush(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "x"));
		for (int i = 0; i < 100 && StandInServer.gcmIds.contains("reg-42"); i++)
			Screens.idle(100);
		assertFalse(StandInServer.gcmIds.contains("reg-42"));
	}
}
