package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/**
 * The start command (README): starts the stand-in server, launches the app's launcher activity under
 * Robolectric as a fresh install and prints what each screen that opens shows.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer.start(8080);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			for (int i = 0; intent != null && i < 10; i++) {
				Activity a = Screens.open(intent);
				System.out.println(Screens.describe(a));
				intent = Screens.next();
			}
		} finally {
			StandInServer.stop();
		}
	}
}
