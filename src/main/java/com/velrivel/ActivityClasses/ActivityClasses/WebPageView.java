/*
 * Shows a URL passed in the launching Intent inside a WebView, with a spinner dialog that a
 * background countdown keeps up until the page reaches full progress or the countdown runs out.
 * Before loading, ShowWebview picks request headers from the From extra, sends store links to an
 * external viewer and hands links ending in .apk to the system download service. A polling thread
 * mirrors that download's progress in a custom dialog and opens the package installer on success.
 * The back paths and the dialog-cancel paths bring MenuActivity to the front before finishing when
 * From is Menu or FEEDBACK. A banner ad and an interstitial ad are requested once the view is set
 * up.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WebPageView extends Activity {

	/**
	 * Static handle to the most recent instance; onDestroy clears it only when it still points at
	 * that instance, so an older instance being destroyed does not wipe a newer one.
	 */
	public static Activity webPageView;
	// Variable Declaration
	static int local_count = 0;
	WebView webview;
	Context context;
	AlertDialog.Builder builder;
	/**
	 * Thread started by timerloading; it keeps posting to handler1 until it is interrupted or
	 * isTimeOut becomes true.
	 */
	private static Thread loadingThread;
	String url, From;
	String Adname;
	static String TAG = "WebActivity";
	/**
	 * Lets PcpTimer's loop keep running; onCreate sets it true and onStop sets it false on a
	 * home-key exit, which ends the countdown early.
	 */
	public static boolean isShowPCP = true;
	/**
	 * Stop condition for the timerloading loop; nothing in this class sets it to true.
	 */
	public static boolean isTimeOut = false;
	/**
	 * userInteractionTime holds the wall-clock millis of the last touch or key, which
	 * onUserLeaveHint compares against.
	 */
	long EarnPoints = 0, userInteractionTime = 0;
	TextView textView1, msg1, titlebartext, tvpoint, tvContentCount, tvPer;
	ImageView imagebg, backbtn, imageView;
	RelativeLayout titlebar, transrel;
	Activity activity;
	String[] pcp_msg;
	String pcp_msg1;
	Thread httpThread = null;
	String postCallUrl = "";
	/**
	 * Countdown length in seconds; PcpTimer copies it at start, while handler1 decrements this
	 * field directly and stops at 0.
	 */
	int count_down_pcp = 20;
	/**
	 * Set on the home key so that later progress callbacks stop changing the views after the
	 * WebView is released.
	 */
	boolean exitFlag;
	/**
	 * Download progress dialog built by showLoading; DismissDialog dismisses it and
	 * DialogDismissOnBackKey attaches its back-key handling.
	 */
	private Dialog mErrorAlert;
	String save = "";
	/**
	 * The one running PcpTimer; each stop path cancels it and sets it to null, so a fresh instance
	 * is needed for every restart.
	 */
	PcpTimer async = null;
	private String apkfilename = "";
	/**
	 * Id returned by the download service's enqueue call; the polling thread filters its queries
	 * by this id.
	 */
	private long downloadId = -1;
	DownloadManager downloadManager;
	String fromtag = null;
	/**
	 * True after onReceivedError and back to false on a reload or a followed link; while true,
	 * full progress leaves the failure layout on screen.
	 */
	private boolean isfailedwebview = false;
	private AdView adView;
	private InterstitialAd interstitial;
	private RelativeLayout faillyt;
	private Button reload;
	private RelativeLayout mainlyt;
	ImageView loadingimage;

	private ProgressDialog progressDialog;

	XMLCreateAndModify savePref;
	/**
	 * Set when a leave hint follows a user interaction within 100 ms; onStop then treats the exit
	 * as a home press and finishes.
	 */
	boolean isHomeKey = false;
	/**
	 * Cleared when a countdown reaches zero; after that handler1 ignores messages and the
	 * timerloading thread never starts its loop.
	 */
	boolean isAlive = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		Log.i("PCPPage", "Inside WebPageView");
		// The Intent extras must be present and must carry a non-null From, because From.trim() is
		// called on many paths below.
		Bundle bundle = getIntent().getExtras();
		// Get data from Bundle
		url = bundle.getString("url");
		From = bundle.getString("From");
		
		// fromtag becomes the title bar text; it is null when the extra is missing.
		try {
			fromtag = bundle.getString("fromtag");
		} catch (Exception e) {
			fromtag = null;
		}

		if (From.trim().equalsIgnoreCase("Menu")
				|| From.trim().equalsIgnoreCase("Call")) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);

		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		exitFlag = false;
		context = this;
		// Assign the static handle before layout inflation so that other screens can reach this
		// instance while it loads.
		webPageView = this;
		activity = this;
		setContentView(R.layout.webpage);
		titlebartext = (TextView) findViewById(R.id.titlebartext);
		imagebg = (ImageView) findViewById(R.id.imagebg);
		imagebg.setBackgroundResource(R.drawable.bg);

		faillyt = (RelativeLayout) findViewById(R.id.webviewfail);
		mainlyt = (RelativeLayout) findViewById(R.id.rlayout);
		reload = (Button) findViewById(R.id.reload);

		titlebartext.setText(fromtag);

		// Increment number of calls
		local_count++;

		try {
			savePref = XMLCreateAndModify.getInstance();
			isShowPCP = true;
			try {
				// The timer starts before ShowWebview, so its onPreExecute spinner is already
				// showing when the page starts loading.
				async = new PcpTimer();
				async.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}

			textView1 = (TextView) findViewById(R.id.textView1);
			msg1 = (TextView) findViewById(R.id.msg1);

			webview = (WebView) findViewById(R.id.webview);

			titlebar = (RelativeLayout) findViewById(R.id.titlebar);
			transrel = (RelativeLayout) findViewById(R.id.transrel);
			tvpoint = (TextView) findViewById(R.id.textView2);
			titlebar.setVisibility(View.VISIBLE);

			From.equalsIgnoreCase("Call");

			backbtn = (ImageView) findViewById(R.id.imageView2);

			// Pressing the back image shows its pressed image, then finishes; it first brings up
			// MenuActivity with an empty From when From is Menu or FEEDBACK.
			backbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (backbtn != null) {
						backbtn.setImageResource(R.drawable.backbtn3);
					}

					Log.e("PCPPage",
							"Inside WebPageView onKeyDown  getCurrentIndex "
									+ webview.copyBackForwardList()
											.getCurrentIndex());
					if (From.trim().equalsIgnoreCase("FEEDBACK")) {
						if (From.trim().equalsIgnoreCase("Menu")
								|| From.trim().equalsIgnoreCase("FEEDBACK")) {
							Intent i = new Intent(context, MenuActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							i.putExtra("From", "");
							startActivity(i);

						}

						finish();

					} else {
						if (From.trim().equalsIgnoreCase("Menu")
								|| From.trim().equalsIgnoreCase("FEEDBACK")) {
							Intent i = new Intent(context, MenuActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							i.putExtra("From", "");
							startActivity(i);
						}
						finish();
					}
				}
			});

			// Swaps the back image between pressed and normal states; returning false lets the
			// click listener still receive the tap.
			backbtn.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						backbtn.setImageResource(R.drawable.backbtn3);

						break;
					case MotionEvent.ACTION_UP:
						backbtn.setImageResource(R.drawable.backbtn);

						break;

					}
					return false;
				}
			});

			// ///////////adding header////////////////
			LinearLayout ll = new LinearLayout(this);
			ll.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			// The raw stream is closed in finally so that it is released even when decoding
			// throws.
			InputStream titleStream = getResources().openRawResource(R.drawable.app_icon);
			Bitmap titleBit;
			try {
				titleBit = BitmapFactory.decodeStream(titleStream);
			} finally {
				try { titleStream.close(); } catch (IOException e) {}
			}
			ImageView imgView1 = new ImageView(this);
			imgView1.setImageDrawable(new BitmapDrawable(titleBit));
			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			imgView1.setLayoutParams(param1);
			// ///////////////////////////
			reload.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

					try {
						if (async != null) {
							async.cancel(true);
							async = null;
						}
						async = new PcpTimer();
						async.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
					isfailedwebview = false;
					ShowWebview();
				}
			});
			// Any exception in setup is only logged, and the ad setup below still runs because it
			// sits outside the try block.
			ShowWebview();
			Log.e("PCPPage", "Inside WebPageView loadUrl " + url);
		} catch (Exception e) {
			Log.e("PCPPage", "Inside WebPageView Exception " + e);
		}
		adMobDraw(context);
	}

	/**
	 * Creates the interstitial, shows or hides the banner depending on connectivity, and sends the
	 * same request to both ads; the interstitial is shown from its load callback, not here.
	 */
	public void adMobDraw(Context con) {
		// Create the interstitial
		interstitial = new InterstitialAd(con);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Create an ad request
		adView = (AdView) findViewById(R.id.adView);
		if (CollectionFunctions.GetNetConnected(con)) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}
		// The request registers emulators and an empty device id as test devices.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				// All emulators
				.addTestDevice("")
				.build();
		// Start loading the ad in the background
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		// Show the interstitial once it has loaded
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial(con);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreate has normally created the interstitial already, so this check keeps a resume
		// from requesting ads again.
		if (interstitial == null) {
			adMobDraw(context);
		}
	}

	/**
	 * Checks connectivity again for the banner, and shows the interstitial only if it reports
	 * being loaded.
	 */
	public void displayInterstitial(Context con) {

		if (CollectionFunctions.GetNetConnected(con)) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Sets up JavaScript, the progress and navigation clients and the zoom, then routes this.url
	 * in one of three ways: store links open externally, .apk links start a download, and anything
	 * else loads in the WebView with the headers built here.
	 */
	private void ShowWebview() {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient() {
				
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// At progress 100 this closes both dialogs, which also cancels the timer, hides
				// the background and placeholder text, and reveals the WebView unless the load
				// failed.
				if (exitFlag == false) {
					if (progress == 100) {

						DismissDialog();
						DismissProgressDialog();
						if (imagebg != null) {
							imagebg.setVisibility(View.GONE);
						}
						if (textView1 != null) {
							textView1.setVisibility(View.GONE);
						}
						if (isfailedwebview == false) {
							if (faillyt != null) {
								faillyt.setVisibility(View.GONE);
							}
							if (webview != null) {
								webview.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
			
		});

		webview.getSettings().setUseWideViewPort(true);
		// Starts at 50 percent zoom, which goes with the wide viewport set just above.
		webview.setInitialScale(50);

		webview.setWebViewClient(new HelloWebViewClient());
		// Headers go only with this first loadUrl; links followed later through HelloWebViewClient
		// load without them.
		Map<String, String> headers = new HashMap<String, String>();
		// Menu and Call launches send session_id (from getIMEI, or getIMEIWhenNULLENCRY when that
		// is null or empty) plus app_version and model_name; every other From sends one imei
		// header from getSimpleIMEI or getIMEIWhenNULL.
		if (From.trim().equalsIgnoreCase("Menu")
				|| From.trim().equalsIgnoreCase("Call")) {
			String Temp = CollectionFunctions.getIMEI(context);
			if (Temp != null && !Temp.equalsIgnoreCase("")) {

				headers.put("session_id", Temp);
			} else {
				String Temp1 = CollectionFunctions.getIMEIWhenNULLENCRY(context);
				headers.put("session_id", Temp1);
			}

			headers.put("app_version",
					CollectionFunctions.getAppVersion(context));
			headers.put("model_name", CollectionFunctions.getModleName(context));
		} else {
			if (CollectionFunctions.getSimpleIMEI(context) != null
					&& !CollectionFunctions.getSimpleIMEI(context)
							.equalsIgnoreCase("")) {
				headers.put("imei", CollectionFunctions.getSimpleIMEI(context));
			} else {
				headers.put("imei",
						CollectionFunctions.getIMEIWhenNULL(context));
			}
		}
		if (CollectionFunctions.IsTablet(context)) {
			headers.put("mmx_type", "Tablet");
		}

		// Store links are handed to an external ACTION_VIEW intent and the WebView's cache and
		// history are cleared; if parsing or launching throws, the raw URL is tried once more as
		// given.
		if (url.contains("play.google.com")
				|| url.contains("https://play.google.com/store/search?")
				|| url.contains("apps/details?id=")
				|| url.contains("market://")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String finalurl = url.substring(url.indexOf("?id") + 3);
				intent.setData(Uri.parse(url.contains("?id") ? "market://details?id" + finalurl : url));
				webview.clearCache(true);
				webview.clearHistory();
				startActivity(intent);

			} catch (Exception e) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		} else {

			// An .apk link is never shown in the WebView; it goes straight to DownloadManager,
			// which brings up the download dialog.
			if (url.endsWith(".apk")) {
				DownloadManager(url);
			} else {
				webview.loadUrl(url, headers);
			}
		}

	}

	/**
	 * Keeps navigation inside this activity and switches the layout between the page view and the
	 * failure view.
	 */
	private class HelloWebViewClient extends WebViewClient {
		/**
		 * Each navigation first restores the normal page layout and clears the failure flag, then
		 * applies the same store and .apk routing as ShowWebview; returning true means this method
		 * has handled the URL itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			if (faillyt != null) {
				faillyt.setVisibility(View.GONE);
			}
			if (mainlyt != null) {
				mainlyt.setBackgroundColor(Color.BLACK);
			}
			if (webview != null) {
				webview.setVisibility(View.VISIBLE);
			}
			isfailedwebview = false;
			if (url.contains("play.google.com")
					|| url.contains("https://play.google.com/store/search?")
					|| url.contains("apps/details?id=")
					|| url.contains("market://")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String finalurl = url.substring(url.indexOf("?id") + 3);
					intent.setData(Uri.parse(url.contains("?id") ? "market://details?id" + finalurl : url));
					webview.clearCache(true);
					webview.clearHistory();
					startActivity(intent);

				} catch (Exception e) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
			} else if (url.endsWith(".apk")) {
				DownloadManager(url);
			} else {
				view.loadUrl(url);
			}

			return true;
		}

		/**
		 * Marks the load as failed, shows the failure layout with the retry button on a white
		 * background, and hides the WebView until reload is pressed.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { 
			super.onReceivedError(view, errorCode, description, failingUrl);
			isfailedwebview = true;

			if (faillyt != null) {
				faillyt.setVisibility(View.VISIBLE);
			}
			if (mainlyt != null) {
				mainlyt.setBackgroundColor(Color.WHITE);
			}
			TextView errortxt = (TextView) findViewById(R.id.textview);
			errortxt.setText("There is a network problem.Please Retry.");
			view.setVisibility(View.GONE);
		}

	}

	/**
	 * Back follows the same exit rule as the back image; home sets exitFlag, stops and drops the
	 * WebView, and finishes. Only home returns true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKey = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e("PCPPage",
					"Inside WebPageView onKeyDown  getCurrentIndex "
							+ webview.copyBackForwardList().getCurrentIndex());
			if (From.trim().equalsIgnoreCase("FEEDBACK")) {
				if (From.trim().equalsIgnoreCase("Menu")
						|| From.trim().equalsIgnoreCase("FEEDBACK")) {
					Intent i = new Intent(context, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);

				}
				finish();
			} else {
				if (From.trim().equalsIgnoreCase("Menu")
						|| From.trim().equalsIgnoreCase("FEEDBACK")) {
					Intent i = new Intent(context, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
				}
				finish();
			}

		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// exitFlag is set before the WebView reference is dropped, so that a later progress
			// callback does not touch a null view.
			isKey = true;
			try {
				exitFlag = true;
				webview.stopLoading();
				webview = null;

			} catch (Exception e) {
			}

			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		return isKey;
	}

	/**
	 * Stamps every interaction so that a leave hint arriving within 100 ms of it counts as a home
	 * press.
	 */
	@Override
	public void onUserInteraction() {
		userInteractionTime=System.currentTimeMillis();
		isHomeKey=false;
		super.onUserInteraction();
	}
	/**
	 * For example, a touch at time 5000 and a leave hint at 5060 give 60 ms, under 100, so
	 * isHomeKey becomes true and onStop finishes the activity.
	 */
	@Override
	protected void onUserLeaveHint() {
		Log.v("Tester3", "onUserLeaveHint");
		// A leave hint right after a user interaction is treated as the home key
		if (System.currentTimeMillis() - userInteractionTime < 100) {
			isHomeKey = true;
		}
		super.onUserLeaveHint();
	}


	
	/**
	 * Only a home-key exit tears down here: it stops the page, halts PcpTimer through isShowPCP,
	 * closes both dialogs, cancels the timer and finishes; other stops keep the page alive.
	 */
	@Override
	public void onStop() {
		super.onStop();
		Log.e("PCPPage", "Inside WebPageView onStop isHomeKey "+isHomeKey);
		if(isHomeKey) {
			Log.e("PCPPage", "Inside WebPageView onStop isHomeKey pressed true");
			try {
				if(webview!=null)
				{
					webview.stopLoading();
					webview = null;
				}
			} catch (Exception e) {
			}
			isShowPCP=false;
			try {
				DismissProgressDialog();
				DismissDialog();
				if (async != null) {
					async.cancel(true);
					async = null;
				}
			} catch (Exception e) {
			}
			finish();
		}
	}

	/**
	 * Logs the history index, brings MenuActivity to the front when From is Menu or FEEDBACK, and
	 * finishes in every case.
	 */
	@Override
	public void onBackPressed() {
		Log.e("PCPPage", "Inside WebPageView onBackPressed Index "
				+ webview.copyBackForwardList().getCurrentIndex());
		if (From.trim().equalsIgnoreCase("FEEDBACK")) {
			if (From.trim().equalsIgnoreCase("Menu")
					|| From.trim().equalsIgnoreCase("FEEDBACK")) {

				Intent i = new Intent(context, MenuActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("From", "");
				startActivity(i);

			}
			finish();
		} else {
			if (From.trim().equalsIgnoreCase("Menu")
					|| From.trim().equalsIgnoreCase("FEEDBACK")) {

				Intent i = new Intent(context, MenuActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("From", "");
				startActivity(i);

			}
			finish();
		}
	}


	// Countdown loading thread
	public void timerloading(int id) {

		// Posts one message per second to handler1, which counts count_down_pcp down to zero; an
		// exception while posting finishes the activity.
		loadingThread = new Thread(new Runnable() {
			public void run() {
				if (isAlive) {
					// The loop runs until the thread is interrupted or isTimeOut is set; each pass
					// posts once and then sleeps one second.
					while (!Thread.interrupted() && !isTimeOut) {
						// Tick the countdown handler once per second
						try {
							if (handler1 != null) {
								handler1.sendEmptyMessage(0);
							}
						} catch (Exception e) {
							finish();
						}
						try {
							Thread.sleep(1000);
						} catch (Exception e) {

						}
					}
				}
			}
		});

		loadingThread.start();
	}

	/**
	 * Besides closing the download dialog, this cancels the countdown timer, so page completion
	 * and the download dialog both stop it.
	 */
	private void DismissDialog() {

		try {
			if (async != null) {
				async.cancel(true);
				async = null;
			}
		} catch (Exception e) {
		}
		if (mErrorAlert != null) {
			mErrorAlert.cancel();
			mErrorAlert.dismiss();
		}

	}

	/**
	 * mErrorAlert must already exist; showLoading calls this right after it creates the dialog.
	 * Back closes the dialog, then opens MenuActivity and finishes for Menu or FEEDBACK, or just
	 * finishes for Call.
	 */
	private void DialogDismissOnBackKey() {

		// Set Back Press Listner
		mErrorAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				if (KeyEvent.KEYCODE_BACK == keyCode) {

					DismissDialog();
					if (From.trim().equalsIgnoreCase("Menu")
							|| From.trim().equalsIgnoreCase("FEEDBACK")) {
						Intent i = new Intent(context, MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					} else if (From.trim().equalsIgnoreCase("Call")) {
						finish();
					}

					// The back key is consumed on every path so that the dialog's default back
					// handling does not run as well.
					return true;
				}
				return false;
			}
		});

	}

	// Counts down the PCP seconds shown in msg1 until it reaches zero
	Handler handler1 = new Handler() {
		@Override
		public synchronized void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (isAlive) {
				// Each message lowers the shared countdown but never below zero; for example 20
				// goes to 19 and the text then shows 19 Secs.
				if (count_down_pcp > 0) {
					count_down_pcp--;
				}

				msg1.setText(pcp_msg1 + count_down_pcp + " Secs");
				msg1.invalidate();

				// At zero the message line collapses to no height and isAlive is cleared, so any
				// later messages change nothing.
				if (count_down_pcp == 0) {
					msg1.setHeight(0);
					msg1.setText("");
					msg1.invalidate();
					isAlive = false;
				}
			}
		}
	};

	/***************************************************************
	 * PCP countdown running in the background
	 ***************************************************************/
	public class PcpTimer extends AsyncTask<String, Integer, String> {
		/**
		 * These counters are not read by any of the task's methods.
		 */
		long Total = 0;
		long Current = 0;
		long Perc = 0;
		int count=0;

		/**
		 * Replaces any existing spinner with a new cancelable one on the UI thread before the
		 * countdown starts, after closing the download dialog.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DismissDialog();
			if(progressDialog != null) {
				if(progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
			progressDialog = new ProgressDialog(context, R.style.MyTheme);
			progressDialog.show();
			progressDialog.setIndeterminate(true);
			Drawable drawable = getResources().getDrawable(R.drawable.progress);
			progressDialog.setIndeterminateDrawable(drawable);
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCanceledOnTouchOutside(false);

			// Cancelling the spinner stops the timer and leaves the screen: Menu or FEEDBACK go to
			// MenuActivity, Call just finishes, and any other From stays on the page.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					DismissProgressDialog();
					try {
						if (async != null) {
							async.cancel(true);
							async = null;
						}
					} catch (Exception e) {
					}
					if (From.trim().equalsIgnoreCase("Menu") || From.trim().equalsIgnoreCase("FEEDBACK")) {
						Intent i = new Intent(context,
								MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("From", "");
						startActivity(i);
						finish();
					} else if (From.trim().equalsIgnoreCase("Call")) {
						finish();
					}

				}
			});
			Log.i(TAG, "Inside PcpTimer onPreExecute ");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Works on a local copy, so the countdown here does not change count_down_pcp; for
				// a value of 20 it publishes 20, 19, down to 1, about one second apart.
				int totalCount = count_down_pcp;
				while (totalCount > 0 && isShowPCP) {
					try {
						Thread.sleep(1000);
						// The value is published before it is decremented, so the first update
						// shows the full count and the last shows 1.
						publishProgress(totalCount--);
					} catch (Exception e) {
						Log.i(TAG, e.getMessage());
					}
				}
			} catch (Exception e) {
				Log.i(TAG, "Inside PcpTimer Exception " + e);
				e.printStackTrace();
			}
			Log.i(TAG, "Inside PcpTimer doInBackground ");
			return "All Done!";
		}

		/**
		 * Runs on the UI thread with the seconds still left; it rewrites the countdown line and,
		 * if the download dialog exists, its status text.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			Log.i(TAG, "onProgressUpdate(): " + (int) values[0]);

			msg1.setText (pcp_msg1 + values[0] + " Secs");
			msg1.invalidate();
			
			String str = "Process in progress";
			
			if (tvPer != null) {
				tvPer.setText(str);
			}
			// The final published value is 1, so the countdown line collapses at that tick rather
			// than at zero.
			if (values[0] == 1) {
				msg1.setHeight(0);
				msg1.setText("");
				msg1.invalidate();
				isAlive = false;
			}
			Log.i(TAG, "Inside PcpTimer onProgressUpdate ");
		}

		/**
		 * When the countdown ends without the page finishing, this removes the spinner so the page
		 * shows even if it is still loading.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
				DismissProgressDialog();


				if (async != null) {
					async.cancel(true);
					async = null;

				}
			}catch(Exception e){}
			Log.i(TAG, "Inside PcpTimer onPostExecute ");
		}
	}

	/**
	 * Dismisses only a dialog that is showing, then drops the reference so the next PcpTimer
	 * builds a fresh dialog.
	 */
	private void DismissProgressDialog() {
		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Destroys the WebView, closes both dialogs and cancels the timer before super.onDestroy, so
	 * that no callback reaches views that are torn down.
	 */
	@Override
	protected void onDestroy() {
		try {
			if(webview!=null)
			{
				webview.stopLoading();
				webview.destroy();
					webview = null;
			}
		} catch (Exception e3) {
		}
		try {
			DismissProgressDialog();
			DismissDialog();

			if (async != null) {
				async.cancel(true);
				async = null;

			}
		} catch (Exception e) {
		}
		if (webPageView == this) {
			webPageView = null;
		}
		super.onDestroy();
	}

	// ************************************** DOWNLOAD MANAGER
	// ******************************************************************/
	private void DownloadManager(String url) {
		// Queues the .apk with the system download service into the public Downloads folder,
		// records the request id, then opens the progress dialog and starts polling.
		try {
			Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS).mkdirs();
			Uri source = Uri.parse(url);
			// Make a new request pointing to the .apk url
			DownloadManager.Request request = new DownloadManager.Request(source);
			request.setDescription("downloading...");
			request.setTitle("");

			// media scanning and notification visibility need API level 11
			if (Build.VERSION.SDK_INT >= 11) {
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			}
			apkfilename = url.substring(url.lastIndexOf("/") + 1);
			if (apkfilename.equalsIgnoreCase("")) {
				apkfilename = "download.apk";
			}
			// deletefile runs after apkfilename is set, because it builds its path from that name.
			deletefile();
			request.setDestinationInExternalPublicDir(
					Environment.DIRECTORY_DOWNLOADS, apkfilename);
			// get download service and enqueue file
			downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			long id = downloadManager.enqueue(request);
			downloadId = id;
			if (savePref == null) {

				savePref = XMLCreateAndModify.getInstance();

			}
			// The request id is saved, and FromWebView is reset to false; statusMessage later
			// flips it to true on success.
			savePref.WriteDataIntoXML(context, "request_id", id + "");
			savePref.WriteDataIntoXML(context, "FromWebView", "false");
			// showLoading must run before downloadProgress, because the polling thread writes into
			// loadingimage and tvPer, which the dialog layout provides.
			showLoading();
			downloadProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Removes a file of the same name left in the external download folder, but only when it
	 * exists and is not empty; failures are ignored.
	 */
	private void deletefile() {
		try {
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + "download" + File.separator + apkfilename;
			File pfile = new File(path);

			if (pfile != null && pfile.exists() && pfile.length() > 0) {
				pfile.delete();
			}
		} catch (Exception e) {

		}
	}

	// ///////////////////////Setting Loading Dialog/////////////////////
	private void showLoading() {
		// Builds a dialog that cannot be cancelled, shows it, then swaps in the progress layout
		// and binds its image and text views for the polling thread.
		DismissDialog();
		builder = new AlertDialog.Builder(context);
		builder.setCancelable(false); // if you want user to wait for some
										// process to finish,
		mErrorAlert = builder.create();
		mErrorAlert.setCancelable(false);
		mErrorAlert.show();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myLayout = inflater.inflate(R.layout.progressdialog, null);
		mErrorAlert.setContentView(myLayout);
		loadingimage = (ImageView) myLayout.findViewById(R.id.tnimage);
		tvContentCount = (TextView) myLayout.findViewById(R.id.tvCount);
		tvPer = (TextView) myLayout.findViewById(R.id.tvper);
		// Because the dialog cannot be cancelled, the back handler attached here is the only way
		// for the user to leave it.
		DialogDismissOnBackKey();
		mErrorAlert.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

	}
	// ////////////////////////////////////////////////////////

	private void install(String fileName) {
		// Opens the package installer only when the file exists and is not empty, then finishes
		// this activity.
		File pfile = new File(fileName);

		if (pfile != null && pfile.exists() && pfile.length() > 0) {
			// open the package installer for the downloaded file
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(pfile),
					"application/vnd.android.package-archive");
			startActivity(install);
			finish();
		}

	}

	// ///////////////////////DOWNLOAD PROGRESS/////////////////////
	private void downloadProgress() {
		// Polls the download service in a loop for the row with downloadId and updates the dialog
		// each pass; it stops on success, on failure, or when the row is not found.
		httpThread = new Thread(new Runnable() {
			public void run() {
				boolean downloading = true;
				while (downloading) {
					DownloadManager.Query q = new DownloadManager.Query();
					q.setFilterById(downloadId);
					Cursor cursor = downloadManager.query(q);
					// A missing or empty cursor means the download service has no such request any
					// more, so polling ends.
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						final int bytes_downloaded = cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
						int bytes_total = cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
						// On success the download dialog is closed before statusMessage starts the
						// install below.
						if (cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
							DismissDialog();
							try {
								Thread temp = Thread.currentThread();
								temp.interrupt();
								temp.notify();
								temp.notifyAll();
							} catch (Exception e) {
							}
							downloading = false;
						}
						if (cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
							downloading = false;
						}
						// Integer percent with a guard against an unknown size; for example 512 of
						// 2048 bytes gives 51200 / 2048 = 25.
						final int dl_progress = bytes_total > 0 ? (int) ((bytes_downloaded * 100) / bytes_total) : 0;

						// update the progress image on the UI thread

						runOnUiThread(new Runnable() {
							// The percent is mapped to one of twelve images in bands of ten up to
							// 90, then narrower bands of 90 to 93, 93 to 95 and 95 to 100; for 25
							// the third image is shown.
							public void run() {

								// for handling imageview
								if (dl_progress <= 10) {
									loadingimage.setImageDrawable(getResources()
											.getDrawable(R.drawable.a1));
								} else if (dl_progress > 10
										&& dl_progress <= 20) {
									loadingimage.setImageDrawable(getResources()
											.getDrawable(R.drawable.a2));
								} else if (dl_progress > 20
										&& dl_progress <= 30) {
									loadingimage.setImageDrawable(getResources()
											.getDrawable(R.drawable.a3));
								} else if (dl_progress > 30
										&& dl_progress <= 40) {
									loadingimage.setImageDrawable(getResources()
											.getDrawable(R.drawable.a4));
								} else if (dl_progress > 40
										&& dl_progress <= 50) {
									loadingimage.setImageDrawable(getResources()
											.getDrawable(R.drawable.a5));
								} else if (dl_progress > 50
										&& dl_progress <= 60) {
									loadingimage.setImageDrawable(getResources()
											.getDrawable(R.drawable.a6));
								} else if (dl_progress > 60
										&& dl_progress <= 70) {
									loadingimage.setImageDrawable(getResources()
											.getDrawable(R.drawable.a7));
								} else if (dl_progress > 70
										&& dl_progress <= 80) {
									loadingimage.setImageDrawable(getResources()
											.getDrawable(R.drawable.a8));
								} else if (dl_progress > 80
										&& dl_progress <= 90) {
									loadingimage.setImageDrawable(getResources()
											.getDrawable(R.drawable.a9));
								} else if (dl_progress > 90
										&& dl_progress <= 93) {
									loadingimage
											.setImageDrawable(getResources()
													.getDrawable(R.drawable.a10));
								} else if (dl_progress > 93
										&& dl_progress <= 95) {
									loadingimage
											.setImageDrawable(getResources()
													.getDrawable(R.drawable.a11));
								} else if (dl_progress > 95
										&& dl_progress <= 100) {
									loadingimage
											.setImageDrawable(getResources()
													.getDrawable(R.drawable.a12));
								}

								tvPer.setText("Download.." + dl_progress + "%");
							}
						});

						// statusMessage is called for its side effects, the flag write and the
						// install on success; the message it returns is not used.
						statusMessage(cursor);
						cursor.close();
					} else {
						if (cursor != null) {
							cursor.close();
						}
						downloading = false;
					}
				}

			}
		});

		httpThread.start();

	}

	/**
	 * Turns the row's status into a short message; failure and success also stop the polling
	 * thread and update FromWebView, and success starts the install.
	 */
	private String statusMessage(Cursor c) {
		String msg = null;
		switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {

		case DownloadManager.STATUS_FAILED:

			try {
				httpThread.interrupt();
				httpThread = null;

			} catch (Exception e) {
			}
			// A failed download leaves FromWebView false.
			savePref.WriteDataIntoXML(context, "FromWebView", "false");
			msg = "Download failed!";
			break;
		case DownloadManager.STATUS_PAUSED:
			msg = "Download paused!";
			break;
		case DownloadManager.STATUS_PENDING:
			msg = "Download pending!";
			break;
		case DownloadManager.STATUS_RUNNING:
			msg = "Download in progress!";
			break;
		case DownloadManager.STATUS_SUCCESSFUL:
			try {
				httpThread.interrupt();
				httpThread = null;

			} catch (Exception e) {
			}
			msg = "Download complete!";
			// FromWebView becomes true before the installer is opened for the file in the external
			// download folder.
			savePref.WriteDataIntoXML(context, "FromWebView", "true");
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + "download" + File.separator
					+ apkfilename;

			install(path);
			break;
		default:
			// This covers any status code not listed in the cases above.
			msg = "Download is nowhere in sight";
			break;
		}

		return (msg);
	}

	
}
