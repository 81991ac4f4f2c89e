package com.velrivel.ActivityClasses;

import android.app.Application;
import android.os.Environment;

import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** What the app's tests share: the SD card mounted (else Dialer finishes), the app and its settings at hand. */
public abstract class AppTestBase {

	Application ct;
	XMLCreateAndModify savePref;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ct = RuntimeEnvironment.getApplication();
		savePref = XMLCreateAndModify.getInstance();
	}
}
