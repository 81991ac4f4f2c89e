package com.velrivel.ActivityClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;

import com.google.android.gcm.GCMRegistrar;
import com.larvalabs.svgandroid.SVGParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.GcmServerClient;

/** The svg-android replacement and the GCM server client. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutsideLibrariesTest {

	private final Application ct = RuntimeEnvironment.getApplication();

	/** Draws a raw SVG of the project's as MenuActivity's bar does; returns the bitmap. */
	private Bitmap draw(int raw) {
		PictureDrawable d = SVGParser.getSVGFromResource(ct.getResources(), raw).createPictureDrawable();
		assertEquals(48, d.getIntrinsicWidth());
		assertEquals(48, d.getIntrinsicHeight());
		Bitmap b = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, 48, 48);
		d.draw(new Canvas(b));
		return b;
	}

	@Test
	public void svgPlaceholderDrawsAtItsSize() {
		Bitmap plain = draw(R.raw.opt_call);
		Bitmap selected = draw(R.raw.opt_call_sel);
		assertEquals(Color.parseColor("#42A5F5"), selected.getPixel(24, 24));
		assertEquals(Color.TRANSPARENT, selected.getPixel(1, 1)); // outside the circle
		assertFalse(plain.getPixel(24, 24) == selected.getPixel(24, 24)); // the states tell apart
	}

	@Test
	public void gcmServerClientPostsTheIdToTheUrlOfTheSetting() throws Exception {
		String before = System.getProperty("gcm.server.url");
		StandInServer.start(8080);
		try {
			System.setProperty("gcm.server.url", "http://api.example:8080/from_setting/GCMSend");
			assertTrue(GcmServerClient.registerDevice(ct, "reg-id-42"));
			assertTrue(StandInServer.gcmIds.contains("reg-id-42"));
			assertTrue(StandInServer.requests.toString(), StandInServer.requests.get(0).startsWith("POST /from_setting/GCMSend"));
			assertTrue(GCMRegistrar.isRegisteredOnServer(ct));
			ShadowLooper.idleMainLooper();
			assertEquals(ct.getString(R.string.server_registered), ShadowToast.getTextOfLatestToast());
		} finally {
			StandInServer.stop();
			if (before == null)
				System.clearProperty("gcm.server.url");
			else
				System.setProperty("gcm.server.url", before);
		}
	}
}
