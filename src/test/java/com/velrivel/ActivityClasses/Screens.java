package com.velrivel.ActivityClasses;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.velrivel.ActivityClasses.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: opens the screens the app starts and reads what they show. */
public class Screens {

	/** Opens the activity an intent names, as the system would, and lets its work on the main thread run. */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	/** The next activity the app asked to start, or null. */
	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The visible texts of a view tree, joined with " | ". */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v == null || v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			String t = ((TextView) v).getText().toString().trim();
			if (t.length() > 0)
				sb.append(sb.length() > 0 ? " | " : "").append(t.replace('\n', ' '));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** What a screen shows: its name, its texts, and the dialog on top of it if one is open. */
	public static String describe(Activity a) {
		String s = "[" + a.getClass().getSimpleName() + "] " + texts(a.getWindow().getDecorView());
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing() && texts(d.getWindow().getDecorView()).length() > 0)
			s += "\n  [dialog] " + texts(d.getWindow().getDecorView());
		return s;
	}

	/** Opens the launcher activity and the screen it routes to, then lets ms of the clock run. */
	public static Activity launch(int ms) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Activity a = open(next());
		idle(ms);
		return a;
	}

	/** Opens the sync screen (AdDownloadLoading) the intent names and waits for its closing dialog; returns its texts. */
	public static String sync(Intent intent) throws Exception {
		Activity a = Robolectric.buildActivity(AdDownloadLoading.class, intent).setup().get();
		Dialog before = ShadowDialog.getLatestDialog();
		for (int n = 0; n < 300; n++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d != before && d.isShowing() && !(d instanceof ProgressDialog))
				return texts(d.getWindow().getDecorView());
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog: " + describe(a));
	}

	/** Lets the main looper run for ms of clock, giving background work real time too. */
	public static void idle(int ms) throws InterruptedException {
		for (int i = 0; i < ms / 100; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** Idles the main looper until the condition holds, at most 10 s. */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		return done.getAsBoolean();
	}

	/** A finger put down on the view. */
	public static void touch(View v) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	/** A later launch of a set-up device: onboarding done, terms accepted. */
	public static void onboardingDone() {
		Application app = RuntimeEnvironment.getApplication();
		XMLCreateAndModify.getInstance().WriteDataIntoXML(app, "AppFirstTime", "false");
		XMLCreateAndModify.getInstance().WriteDataIntoXML(app, "isCheckedTnC", "true");
	}

	/** The device is registered for push messages. */
	public static void pushRegistered() {
		RuntimeEnvironment.getApplication().getSharedPreferences("GCM", 0).edit().putBoolean("is_registered", true).commit();
	}

	/** The device has Play services and the Play Store, signed as the library checks. */
	public static void installPlayServices() throws Exception {
		Field f = Class.forName("com.google.android.gms.common.zzd$zzd").getDeclaredField("zzafK");
		f.setAccessible(true);
		Method m = Class.forName("com.google.android.gms.common.zzd$zza").getDeclaredMethod("getBytes");
		m.setAccessible(true);
		byte[] cert = (byte[]) m.invoke(((Object[]) f.get(null))[0]);
		for (String pkg : new String[] { "com.google.android.gms", "com.android.vending" }) {
			PackageInfo pi = new PackageInfo();
			pi.packageName = pkg;
			pi.versionCode = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
			pi.signatures = new Signature[] { new Signature(cert) };
			pi.applicationInfo = new ApplicationInfo();
			pi.applicationInfo.packageName = pkg;
			pi.applicationInfo.enabled = true;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
		}
		// its services are not there to bind (the ads library asks them for the advertising id)
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
	}

	/** The alarm set for the receiver, or null. */
	public static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			if (i.getComponent() != null && i.getComponent().getClassName().equals(receiver.getName()))
				return a;
		}
		return null;
	}

	/** The player (VideoActivity, ViewVideoActivity) reaches the end of its video. */
	public static void playToEnd(Activity player) {
		shadowOf((VideoView) player.findViewById(R.id.surface)).getOnCompletionListener().onCompletion(null);
		ShadowLooper.idleMainLooper();
	}

	/** A file of the app's folder on the SD card (e.g. a downloaded ad under Ads/). */
	public static File appFile(String folder, int id) {
		return new File(CollectionFunctions.getIntenalSDCardPath() + File.separator + folder + File.separator + id);
	}

	/** Writes a small video (an mp4 header) at f, making its folder. */
	public static File writeVideo(File f) throws IOException {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		out.close();
		return f;
	}
}
