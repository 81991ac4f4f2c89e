package com.velrivel.ActivityClasses;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.velrivel.ActivityClasses.ActivityClasses.InternalProcess;
import com.velrivel.ActivityClasses.ActivityClasses.MainActivity;
import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ActivityClasses.TermsCondtitionActivity;
import com.velrivel.ActivityClasses.Notification.AlarmReciver;

import standin.StandInServer;

/** The first run of a fresh install, from the launcher to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest extends ServerTestBase {

	File inbuild;

	@Before
	public void setUp() {
		inbuild = new File(Environment.getExternalStorageDirectory(),
				"Android/data/" + ct.getPackageName() + "/m-AdCall/inbuild_XML/inbuild.xml");
	}

	@Test
	public void firstRunFromDialerToMenu() throws Exception {
		Activity main = Screens.launch(0);
		assertTrue(main instanceof MainActivity);

		// GCM registration: the stand-in GCM hands a new id to GCMIntentService, which sends it
		// to the push server
		Intent reg = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTRATION", reg.getAction());
		Robolectric.buildIntentService(GCMIntentService.class, reg).create().handleIntent();
		assertTrue(StandInServer.gcmIds.contains(reg.getStringExtra("registration_id")));
		assertEquals(reg.getStringExtra("registration_id"), savePref.ReadDataFromXML(ct, "GcmReqId", ""));

		// Back asks before leaving; "no" keeps the screen
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertTrue(Screens.texts(exit.getWindow().getDecorView()).contains("Are you sure, you want to exit ?"));
		exit.findViewById(R.id.regenerate).performClick();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		// the guided tour: a tap copies the assets, reads inbuild.xml, sets the alarm, sends Request 13
		main.findViewById(R.id.guidedtour).performClick();
		assertTrue(Screens.waitFor(() -> StandInServer.requests.toString().contains("/apppermission")));
		assertTrue(inbuild.exists());
		assertEquals("false", savePref.ReadDataFromXML(ct, "AppFirstTime", ""));
		assertEquals("true", savePref.ReadDataFromXML(ct, "FileExists", ""));
		assertTrue(savePref.ReadDataFromXML(ct, "TnC", "").startsWith("1. AdDialer shows"));
		AlarmManager am = (AlarmManager) ct.getSystemService(Context.ALARM_SERVICE);
		Intent alarm = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(AlarmReciver.class.getName(), alarm.getComponent().getClassName());

		// Terms of Use -> accept -> home screen
		main.findViewById(R.id.bigtxt).performClick();
		Activity terms = Screens.open(Screens.next());
		assertTrue(terms instanceof TermsCondtitionActivity);
		((ScrollView) terms.findViewById(R.id.scrollView1)).fullScroll(View.FOCUS_DOWN);
		Screens.touch(terms.findViewById(R.id.terms_textview));
		terms.findViewById(R.id.button1).performClick();
		assertEquals("true", savePref.ReadDataFromXML(ct, "isCheckedTnC", ""));
		Intent menu = Screens.next();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());

		// the next launch goes straight to the home screen
		Screens.open(ct.getPackageManager().getLaunchIntentForPackage(ct.getPackageName()));
		Intent next = Screens.next();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("FirstDialer", next.getStringExtra("From"));
	}

	@Test
	public void acceptWorksOnlyAtTheBottomOfTheTerms() throws Exception {
		savePref.WriteDataIntoXML(ct, "TnC", "1. First~2. Second");
		Activity terms = Screens.open(new Intent(ct, TermsCondtitionActivity.class).putExtra("From", "First"));
		ScrollView sv = (ScrollView) terms.findViewById(R.id.scrollView1);
		WebView wv = (WebView) terms.findViewById(R.id.terms_textview);
		Button accept = (Button) terms.findViewById(R.id.button1);
		// Robolectric lays out no page: give the text the height it takes on a phone, taller
		// than the screen
		wv.setBottom(sv.getHeight() * 3);

		Screens.touch(wv);
		accept.performClick();
		assertEquals("Scroll Down To Activate Me", accept.getText().toString());
		assertEquals("false", savePref.ReadDataFromXML(ct, "isCheckedTnC", ""));
		assertNull(Screens.next());
		assertFalse(terms.isFinishing());

		sv.scrollTo(0, sv.getHeight() * 2);
		Screens.touch(wv);
		accept.performClick();
		assertEquals("true", savePref.ReadDataFromXML(ct, "isCheckedTnC", ""));
		assertEquals(MenuActivity.class.getName(), Screens.next().getComponent().getClassName());
	}

	@Test
	public void missingInbuildXmlShowsTheFailureDialog() throws Exception {
		// a plain file where the app's data folder goes: nothing can be copied there
		File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
		data.getParentFile().mkdirs();
		assertTrue(data.createNewFile());

		Activity main = Screens.launch(0);
		main.findViewById(R.id.guidedtour).performClick();
		assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("problem")));
		Dialog failed = ShadowDialog.getLatestDialog();
		assertTrue(failed.isShowing());
		assertTrue(Screens.texts(failed.getWindow().getDecorView())
				.contains("There is some problem at server end. Please try after some time."));
		assertEquals("true", savePref.ReadDataFromXML(ct, "AppFirstTime", "true"));
		assertTrue(StandInServer.requests.isEmpty());

		((AlertDialog) failed).getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}

	@Test
	public void firstCallBeforeTheAppWasOpenedDoesTheSetup() throws Exception {
		savePref.WriteDataIntoXML(ct, "MobileNumber", "9876543210");
		Activity setup = Screens.open(new Intent(ct, InternalProcess.class).putExtra("From", "First"));
		assertTrue(Screens.waitFor(setup::isFinishing));
		assertTrue(inbuild.exists());
		assertEquals("false", savePref.ReadDataFromXML(ct, "AppFirstTime", ""));
		Intent next = Screens.next();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("First", next.getStringExtra("From"));
	}
}
