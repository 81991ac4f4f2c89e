package com.velrivel.ActivityClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velrivel.ActivityClasses.ActivityClasses.Dialer;
import com.velrivel.ActivityClasses.ActivityClasses.MainActivity;
import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The launcher routes by the stored onboarding state. */
@RunWith(RobolectricTestRunner.class)
public class DialerTest extends AppTestBase {

	/** Launches Dialer as the launcher icon does; returns the started activity. */
	private Activity launch() throws Exception {
		Intent launcher = ct.getPackageManager().getLaunchIntentForPackage(ct.getPackageName());
		assertEquals(Dialer.class.getName(), launcher.getComponent().getClassName());
		Activity a = Screens.open(launcher);
		Thread.sleep(300); // Dialer's clean-up thread
		return a;
	}

	@Test
	public void freshInstallGoesToMainActivity() throws Exception {
		Activity dialer = launch();
		Intent next = Screens.next();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("First", next.getStringExtra("From"));
		assertTrue(dialer.isFinishing());
		assertEquals("true", savePref.ReadDataFromXML(ct, "ISFIRSTTIME", ""));
	}

	@Test
	public void finishedOnboardingGoesToMenuActivity() throws Exception {
		Screens.onboardingDone();
		launch();
		Intent next = Screens.next();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("FirstDialer", next.getStringExtra("From"));
	}

	@Test
	public void callInProgressOnlyShowsItsToast() throws Exception {
		savePref.WriteDataIntoXML(ct, "CallInProgress", "true");
		Activity dialer = Robolectric.buildActivity(Dialer.class).create().get();
		assertTrue(dialer.isFinishing());
		assertNull(Screens.next());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Voice call in progress!"));
		assertEquals("", savePref.ReadDataFromXML(ct, "ISFIRSTTIME", "")); // nothing written
	}
}
