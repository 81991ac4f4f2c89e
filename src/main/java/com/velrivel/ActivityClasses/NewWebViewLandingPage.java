/*
 * Shows a campaign landing page in a WebView, reading the target URL, ad id, name, points and
 * tracking URL from the launching intent's extras. onCreate fills the points label from the stored
 * EarnPoints preference, wires the listeners and starts a PageLoadTask. When tracking is enabled
 * it also starts a background thread and, for the CallEnd source, a NewLoading request.
 * configureWebView either hands store links to an ACTION_VIEW intent and finishes, or loads the
 * URL with campaign headers. Static accessors expose the private dialog, back button and a
 * blocking GET to helper classes, and back and home-key handling decide when the activity
 * finishes.
 */
package com.velrivel.ActivityClasses;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.util.ByteArrayBuffer;

import unnamed.AppLifecycleTracker;
import unnamed.AppUtils;
import unnamed.AdXmlParser;
import unnamed.PrefsStore;
import unnamed.LandingVideoClickListener;
import unnamed.LandingTouchListener;
import unnamed.RedeemPageClickListener;
import unnamed.RedeemPageButtonListener;
import unnamed.LandingChromeClient;
import unnamed.TrackingRunnable;
import unnamed.LandingKeyListener;
import unnamed.LandingWebViewClient;
import unnamed.PageLoadTask;

public class NewWebViewLandingPage extends Activity {
	public Context context;
	public PageLoadTask loadTask = null;

	public static boolean launched = false;
	private Dialog dialog;
	String url = "";
	public String adId = "";
	String name = "", points = "";
	public String trackingUrl = "";
	public String from = "";


	private ImageView backButton;
	public int attempts = 0;
	NewLoading loading = null;
	Thread thread = null;

	public WebView webView;
	public ImageView imageView;
	public AlertDialog.Builder dialogBuilder;

	@Override
	@TargetApi(5)
	public void onBackPressed() {
		// Back first walks the WebView's own history; the page is left only at history index 0 or
		// when there is no WebView.
		if (webView != null && webView.copyBackForwardList().getCurrentIndex() > 0) {

			webView.goBack();

		} else {

			// Pages opened from a video screen return to the video list; every other source goes
			// to the pre-redeem page, built from the stored base URL with the IMEI appended.
			if (from.equalsIgnoreCase("VideoActivity") || from.trim().equalsIgnoreCase("ViewVideoActivity")) {
				Intent i = new Intent(context, VideoListActivity.class);
				i.putExtra("From", "First");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
			} else {
				PrefsStore st = PrefsStore.getInstance();
				String preRedeemUrl = st.getPref(context, "pre_redeem_url", "http://offers.example:8080/rewards/offers?id=") + AppUtils.getImei(context);

				Intent i = new Intent(context, WebPageView.class);
				i.putExtra("From", "Call");
				i.putExtra("url", preRedeemUrl);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
			}

			// Finishing after starting the next screen keeps this page from staying beneath it on
			// the back stack.
			finish();

		}

	}

	@SuppressWarnings({ "unused", "deprecation"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		context = this;

		// The intent must carry extras, since a null bundle throws here; from must also be
		// non-null because back handling and the tracking branch call methods on it.
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("URL");
		from = bundle.getString("From");
		adId = bundle.getString("ID");
		name = bundle.getString("Name");
		points = bundle.getString("Points");
		this.trackingUrl = bundle.getString("TrackingUrl");

		AppUtils.log("NewWebViewLandingPage", "URL " + url);
		AppUtils.log("NewWebViewLandingPage", "AdId " + adId);
		AppUtils.log("NewWebViewLandingPage", "PcpPoints " + points);
		AppUtils.log("NewWebViewLandingPage", "TrackingUrl " + trackingUrl);

		webView = (WebView) findViewById(R.id.webView1);
		PrefsStore st = PrefsStore.getInstance();
		backButton = (ImageView) findViewById(R.id.imageView1);
		backButton.setImageResource(R.drawable.backbtn);
		backButton.setOnClickListener(new LandingVideoClickListener(this));
		backButton.setOnTouchListener(new LandingTouchListener(this));

		TextView points = (TextView) findViewById(R.id.textView2);
		TextView points1 = (TextView) findViewById(R.id.textView1);
		// parseLong throws on a non-numeric stored value, and a negative balance is shown as 0.
		long earnpoints = Long.parseLong(st.getPref(context, "EarnPoints", "0"));
		if (earnpoints < 0) {
			earnpoints = 0;
		}
		// The layout's existing label text is kept as a prefix, so a label of "Points: " with 120
		// stored shows "Points: 120".
		String pcpPointsValue = points.getText().toString();
		points.setText(pcpPointsValue + earnpoints);
		points1.setOnClickListener(new RedeemPageClickListener(this));
		points.setOnClickListener(new RedeemPageButtonListener(this));

		RelativeLayout pow = (RelativeLayout) findViewById(R.id.relpowered);

		// The powered-by strip is visible only when the preference equals "true" ignoring case,
		// and it is hidden when the preference is missing.
		String vOne = st.getPref(context, "PoweredShow", "false");
		if (vOne.equalsIgnoreCase("true")) {
			pow.setVisibility(View.VISIBLE);
		} else {
			pow.setVisibility(View.GONE);
		}

		loadTask = new PageLoadTask(this);
		loadTask.execute();


		if (AppUtils.isTrackingEnabled(context)) {
			thread = new Thread(new TrackingRunnable(this));
			thread.start();
			if (from.trim().equalsIgnoreCase("CallEnd")) {
				try {
					// Pauses 50 microseconds, then starts request type 2; any exception during
					// this setup is swallowed and creation carries on.
					TimeUnit.MICROSECONDS.sleep(50);
					loading = new NewLoading();
					loading.requestType = 2;
					loading.context = context;
					loading.responseParser = new AdXmlParser(context);
					loading.startRequest();
				} catch (Exception e) {

				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// thread stays null when tracking was disabled, and the catch absorbs the resulting
		// exception so cleanup continues.
		try {
			thread.interrupt();
			thread = null;
		} catch (Exception e) {

		}

		loading = null;

		try {
			this.dismissDialog();

			// The task is cancelled only if it is still referenced, and the reference is then
			// dropped so later code sees null.
			if (loadTask != null) {
				loadTask.cancel(true);
			}

			loadTask = null;

		} catch (Exception e) {

		}

		// The WebView is destroyed last, just before the framework teardown in super.onDestroy.
		if (webView != null) {
			webView.destroy();
		}

		super.onDestroy();
	}


	private void dismissDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog.dismiss();
		}
	}

	/**
	 * Needs url, adId and webView already set by onCreate. Store links are diverted before any
	 * load, and every other URL is loaded with campaignid, imei and appversion headers.
	 */
	@TargetApi(8)
	public final void configureWebView() {
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new LandingChromeClient(this));
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		webSettings.setAppCachePath("/data/data/com.velrivel.ActivityClasses/cache");

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new LandingWebViewClient(this));
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("campaignid", adId);
		headers.put("imei", AppUtils.getImei(context));
		headers.put("appversion", AppUtils.getAppVersion(context));

		for (Map.Entry<String, String> entry : headers.entrySet()) {
			AppUtils.log("NewWebViewLandingPage", "key " + entry.getKey() + " value " + entry.getValue());
		}

		if (url.contains("play.google.com") || url.contains("https://play.google.com/store/search?") || url.contains("apps/details?id=") || url.contains("market://")) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				int idIndex = url.indexOf("?id");
				i.setData(idIndex >= 0 ? Uri.parse("market://details?id" + url.substring(idIndex + 3)) : Uri.parse(url));
	

				webView.clearCache(true);
				webView.clearHistory();

				startActivity(i);
			} catch (Exception e) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
			finish();
			return;
		}

		webView.loadUrl(url.trim(), headers);
		AppUtils.trackEvent(context, "NewWebLoading", "PCP", adId, name, AppUtils.getTimestamp());

	}

	@Override
	public void onStart() {
		super.onStart();
		// activityStart here is paired with activityStop in onStop on the same tracker instance.
		AppLifecycleTracker.getInstance((Context) this).activityStart(this);

	}

	@Override
	protected void onStop() {
		AppLifecycleTracker.getInstance((Context) this).activityStop();
		// The flag set by onUserLeaveHint closes the page when it stops after a home press, and is
		// reset so it triggers only once.
		if (homeKeyPressed) {
			homeKeyPressed = false;
			finish();
			AppUtils.log("NewWebViewLandingPage", "onStop");
		}
		super.onStop();
	}

	/**
	 * These static helpers let outside listener classes reach the private dialog and back button.
	 */
	public static void setDialog(NewWebViewLandingPage dialog, Dialog aDialog) {
		dialog.dialog = aDialog;
	}

	public static void closeDialog(NewWebViewLandingPage dialog) {
		dialog.dismissDialog();
	}

	public static Dialog getDialog(NewWebViewLandingPage dialog) {
		return dialog.dialog;
	}

	public static void attachKeyListener(NewWebViewLandingPage landingPage) {
		// setDialog must have stored a dialog first, or this throws on the null field.
		landingPage.dialog.setOnKeyListener(new LandingKeyListener(landingPage));

	}

	public static ImageView getBackButton(NewWebViewLandingPage landingPage) {
		return landingPage.backButton;
	}
	boolean homeKeyPressed = false;

	@Override
	protected void onUserLeaveHint() {

		// A leave hint within 100 ms of the last interaction counts as a home press: an
		// interaction at t=1000 and a hint at t=1050 give 50, which sets the flag, while a hint at
		// t=1200 does not.
		if ((System.currentTimeMillis() - lastInteractionTime) < 100) {
			AppUtils.log("NewWebViewLandingPage", "Home Key Pressed");
			homeKeyPressed = true;
		}

		super.onUserLeaveHint();
	}

	long lastInteractionTime = 0;

	@Override
	public void onUserInteraction() {
		// Every touch or key refreshes the timestamp and clears any pending home-press flag.
		lastInteractionTime = System.currentTimeMillis();
		homeKeyPressed = false;
		super.onUserInteraction();
	}

	public static String fetchUrl(NewWebViewLandingPage newWebViewLandingPage, String url, String adId2) {
		return newWebViewLandingPage.downloadContent(url, adId2);
	}

	private String downloadContent(String address1, String AddId) {
		InputStream inputstream = null;
		ByteArrayBuffer baf = null;
		HttpURLConnection connection = null;

		String content1 = "";
		try {

			address1 = address1.trim();
			// Spaces are encoded before parsing, so "a b" becomes "a%20b".
			address1 = address1.replaceAll(" ", "%20");

			URL address = new URL(address1);
			connection = (HttpURLConnection) address.openConnection();

			connection.setRequestMethod("GET");
			connection.setDoOutput(true);
			// Only the connect timeout is set (120 s), and reads have no timeout.
			connection.setConnectTimeout(120000);
			connection.setRequestProperty("session_id", AppUtils.getSessionId(this.context));
			connection.setRequestProperty("app_version", AppUtils.getAppVersion(this.context));
			connection.setRequestProperty("model_name", AppUtils.getModelName());
			connection.setRequestProperty("medium", AppUtils.getMedium(this.context));
			connection.setRequestProperty("build_number", AppUtils.getBuildNumber());
			connection.setRequestProperty("roaming_status", AppUtils.getRoamingStatus(this.context));
			connection.setRequestProperty("view_time", AppUtils.getTimestamp());
			connection.setRequestProperty("ad_id", AddId);
			PrefsStore st = PrefsStore.getInstance();
			String regid = st.getPref(context, "GcmReqId", "");
			connection.setRequestProperty("reg_id", regid);
			// The first getResponseCode call sends the request; the second reads the code the
			// connection has already stored.
			AppUtils.log("NewWebViewLandingPage", connection.getResponseCode() + "");
			if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
				inputstream = connection.getInputStream();
				baf = new ByteArrayBuffer(1024);
				int current = 0;
				// Reads one byte at a time and decodes with the platform default charset; a
				// non-200 response or any exception leaves the result as "".
				while ((current = inputstream.read()) != -1) {
					baf.append((char) current);
				}
				content1 = new String(baf.toByteArray());
			}

		} catch (Exception e) {
			AppUtils.log("NewWebViewLandingPage", "PCP trcking http exc " + e.toString());
		} finally {
			// Each resource is released in its own try, so a null connection, stream or buffer
			// after an early failure does not stop the other releases.
			try {
				connection.disconnect();
			} catch (Exception e) {

			}
			try {
				inputstream.close();
			} catch (Exception e) {

			}
			try {
				baf.clear();
			} catch (Exception e) {

			}
		}

		return content1;
	}
}
