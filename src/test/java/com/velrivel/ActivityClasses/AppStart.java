package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.velrivel.ActivityClasses.ActivityClasses.MainActivity;
import com.velrivel.ActivityClasses.ActivityClasses.TermsCondtitionActivity;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import standin.StandInServer;

/**
 * The start command (README): starts the stand-in server, launches the app's launcher activity under
 * Robolectric as a fresh install, and goes through the first run as a person would (tap the guided
 * tour, open the Terms of Use, scroll to the end, accept), printing what each screen shows.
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
				if (a instanceof MainActivity) {
					System.out.println("  (person: taps the guided tour)");
					a.findViewById(R.id.guidedtour).performClick();
					Screens.waitFor(() -> !XMLCreateAndModify.getInstance().ReadDataFromXML(a, "AppFirstTime", "true").equals("true"));
					System.out.println(Screens.describe(a));
					System.out.println("  (person: presses Terms of Use)");
					a.findViewById(R.id.bigtxt).performClick();
				} else if (a instanceof TermsCondtitionActivity) {
					System.out.println("  (person: scrolls to the end and accepts)");
					((ScrollView) a.findViewById(R.id.scrollView1)).fullScroll(View.FOCUS_DOWN);
					Screens.touch(a.findViewById(R.id.terms_textview));
					a.findViewById(R.id.button1).performClick();
				}
				ShadowLooper.idleMainLooper();
				intent = Screens.next();
			}
		} finally {
			StandInServer.stop();
		}
	}
}
