/*
 * Runs a chain of ad-download requests behind a loading screen. onCreate reads the request type
 * from the intent and starts a progress task and a worker thread. Each reply comes into
 * onResponse, which records the result, picks the next item whose value and note are both
 * non-empty, and calls startRequest again. A type 3 reply walks the parser's tasks as type 18
 * requests. showAdList builds one row per parsed form state and hands off to checkNewAds, which
 * walks promotions (type 5), then notifications (type 10), then rewards (type 6), and updates row
 * thumbnails as promotions arrive. requestType, the scan indexes, clickUrl and the ad lists are
 * shared state written by these methods in turn; processPendingState turns the final outcome into
 * a dialog or a screen change, and back key, home key and destroy all stop the work and release
 * the items not yet fetched.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdDataBase;
import unnamed.AdState;
import unnamed.AppUtils;
import unnamed.FlagHolder;
import unnamed.FormState;
import unnamed.HttpHandler;
import unnamed.ItemEntry;
import unnamed.ItemOption;
import unnamed.ItemRecord;
import unnamed.PcpDataBase;
import unnamed.PrefsStore;
import unnamed.AdXmlParser;
import unnamed.UsageCounter;
import unnamed.ViewAdDatabase;
import unnamed.LoadingMenuClickListener;
import unnamed.LoadingButtonTouchListener;
import unnamed.LoadingRequestRunnable;
import unnamed.LoadingCancelToMenuListener;
import unnamed.LoadingCancelToMenuAltListener;
import unnamed.LoadingRetryToMenuListener;
import unnamed.LoadingDialogDismissListener;
import unnamed.LoadingBackKeyListener;
import unnamed.LoadingCancelKeyListener;
import unnamed.LoadingImageUpdater;
import unnamed.LoadingResponseHandler;
import unnamed.LoadingProgressTask;

/**
 * All request state lives in fields of this activity, and the static helpers below read or act on
 * private members for callers outside this class.
 */
public class AdDownloadLoading extends Activity {

	public Context context;
	/**
	 * Replaced by each startRequest call; every teardown path interrupts it and sets it to null,
	 * so later code must tolerate null here.
	 */
	public Thread worker;
	public boolean canceled = false;
	/**
	 * Outcome of the last reply; processPendingState chooses its dialog from it and resets it to
	 * false when done.
	 */
	public boolean responseSuccess = false;
	/**
	 * Selects the setup in startRequest and the branch in onResponse and processPendingState; the
	 * chain moves it between 3, 5, 6, 10 and 18, and -1 marks a chain that has ended or got an
	 * empty reply.
	 */
	public int requestType = 0;
	/**
	 * Value of the item in flight, or the service address for a type 3 request.
	 */
	public String currentAdName = "";
	/**
	 * Note of the item in flight; failure, cancel and home-key paths remove or delete the file it
	 * names when it is not empty.
	 */
	public String clickUrl = "";
	public HttpHandler adRequest;
	public AdXmlParser responseParser = null;
	public String requestXml = "";
	boolean hasNewAd = false;
	/**
	 * Set true whenever a chain stops, fails or has nothing to do, and false while another request
	 * is queued.
	 */
	public boolean finished = false;
	boolean hasNewAdList = false;
	boolean hasPendingBanner = false;
	boolean hasPendingOffer = false;
	public boolean cancelled = false;

	/**
	 * Promotions from the parser, walked by adIndex as type 5 requests; on cancel or home key they
	 * are released from adIndex onward.
	 */
	public ArrayList newAds = null;
	/**
	 * Notifications, walked by oldAdIndex as type 10 requests once the promotions are done.
	 */
	ArrayList bannerAds = null;
	/**
	 * Parser tasks, walked by newAdIndex as type 18 requests after a type 3 reply.
	 */
	ArrayList secondaryAds = null;
	/**
	 * Rewards, walked by offerIndex as type 6 requests, always the last stage of the chain.
	 */
	ArrayList offerAds = null;

	public PrefsStore prefs = null;
	boolean isRequesting = false;

	/**
	 * Started in onCreate and restarted for type 5 requests; checkNewAds, cancelLoading, onStop
	 * and onDestroy cancel it.
	 */
	public LoadingProgressTask downloadTask = null;

	/**
	 * Static, so it outlives a single instance; onUserInteraction clears it, onUserLeaveHint sets
	 * it, and onStop tears down only when it is true.
	 */
	public static boolean homeKeyPressed = false;

	public ImageView footerImage;

	public boolean responseHandled = false;

	private final String logTag = "NewLoading";

	/**
	 * Per-row image views in row order, so a thumbnail for row adIndex - 1 can be put in its row.
	 */
	ArrayList imageViews = null;

	/**
	 * Per-row overlay views, in the same order as imageViews.
	 */
	public ArrayList overlayViews = null;

	public ImageView thumbnailView;

	RelativeLayout rootLayout;
	LinearLayout adContainer;

	public boolean hasMoreAds = false;
	boolean downloadStarted = false;

	public int requestCode = 0;

	/**
	 * Parallel arrays with one slot per form state, filled by showAdList; adIds and videoPaths are
	 * read at adIndex - 1 when a type 5 reply arrives.
	 */
	String adNames[] = null;
	int adIds[] = null;
	String videoPaths[] = null;
	String adUrls[] = null;
	String adTitles[] = null;
	String adLinks[] = null;
	String adDurations[] = null;
	String adViewCounts[] = null;
	String adPoints[] = null;

	boolean adsReady = false;

	private Dialog progressDialog;
	private Dialog cancelDialog;

	/**
	 * Scan positions into newAds, bannerAds, offerAds and secondaryAds. After a match each is
	 * moved past it before the loop breaks, so index - 1 is always the item whose request is in
	 * flight.
	 */
	public int adIndex = 0, oldAdIndex = 0, offerIndex = 0, newAdIndex = 0;

	/**
	 * Read through getLoadProgress: 80 while a type 3 reply is parsed, then 0 if tasks remain or
	 * 100 when none do.
	 */
	private int loadProgress = 0;
	/**
	 * Wall-clock time of the last touch or key, compared in onUserLeaveHint.
	 */
	long lastUserInteraction = 0;

	/**
	 * Both handlers bind to the looper of the thread that builds the activity, so posted updaters
	 * and response handlers run on the UI thread.
	 */
	Handler uiHandler = new Handler();
	Handler postHandler = new Handler();

	/**
	 * Dismisses the progress or result dialog for a caller outside this class.
	 */
	public static void requestDismissDialog(AdDownloadLoading loading) {
		loading.dismissDialog();
	}

	public static void setProgressDialog(AdDownloadLoading loading, Dialog dialog) {
		loading.progressDialog = dialog;
	}

	// Builds one row per downloaded ad and then starts fetching the new ads.
	public static void showAdList(AdDownloadLoading loading, Context context) {
		// A null parser or an empty list of form states takes the else branch, which only marks
		// the load finished.
		ArrayList list = null;
		try {
			if (loading.responseParser != null)
				list = loading.responseParser.getFormStates();
			else
				list = null;
			if (list != null && list.size() > 0) {
				int size = list.size();
				loading.rootLayout.setBackgroundColor(loading.getResources()
						.getColor(R.color.themeback));
				loading.adContainer.setVisibility(View.VISIBLE);
				// Every array is sized to the list; id, path, name, url, views and points are read
				// and most are trimmed, so a null in a trimmed field throws and the catch shows
				// dialog 12.
				loading.adNames = new String[size];
				loading.adIds = new int[size];
				loading.videoPaths = new String[size];
				loading.adUrls = new String[size];
				loading.adTitles = new String[size];
				loading.adLinks = new String[size];
				loading.adDurations = new String[size];
				loading.adViewCounts = new String[size];
				loading.adPoints = new String[size];
				loading.imageViews = new ArrayList(size);
				loading.overlayViews = new ArrayList(size);
				for (int i = 0; i < size; i++) {
					FormState state = (FormState) list.get(i);
					loading.adIds[i] = state.id;
					loading.videoPaths[i] = state.videoPath.trim();
					loading.adNames[i] = state.name.trim();
					loading.adTitles[i] = state.title;
					loading.adUrls[i] = state.url.trim();
					loading.adLinks[i] = state.link;
					loading.adDurations[i] = state.duration;
					loading.adViewCounts[i] = state.viewCount.trim();
					loading.adPoints[i] = state.points.trim();
				}
				// The screen size in pixels picks the image, title and row sizes below.
				Display display = ((Activity) context).getWindowManager()
						.getDefaultDisplay();
				Point point = new Point();
				display.getSize(point);
				int displayWidth = point.x;
				int displayHeight = point.y;
				for (int i = 0; i < size; i++) {
					// Ids repeat between rows (border i, image layout and title i + 1, views i +
					// 2); RelativeLayout rules only look up siblings inside their own parent, so
					// rows do not collide.
					RelativeLayout borderLayout = new RelativeLayout(context);
					borderLayout.setId(i);
					RelativeLayout rowLayout = new RelativeLayout(context);
					rowLayout.setPadding(3, 0, 3, 0);
					RelativeLayout imageLayout = new RelativeLayout(context);
					imageLayout.setId(i + 1);
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(
							RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					// Every row starts with the placeholder logo; onResponse replaces it with the
					// video thumbnail once that promotion arrives.
					ImageView adImage = new ImageView(context);
					adImage.setImageDrawable(loading.getResources().getDrawable(
							R.drawable.logo1));
					loading.imageViews.add(adImage);
					adImage.setId(i);
					RelativeLayout.LayoutParams imageParams;
					// Screens 320 px wide or less get a 150 by 165 image, wider ones 200 by 165.
					if (displayWidth <= 320)
						imageParams = new RelativeLayout.LayoutParams(150, 165);
					else
						imageParams = new RelativeLayout.LayoutParams(200, 165);
					imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
							RelativeLayout.TRUE);
					imageParams.addRule(RelativeLayout.CENTER_VERTICAL,
							RelativeLayout.TRUE);
					adImage.setLayoutParams(imageParams);
					ImageView overlayImage = new ImageView(context);
					loading.overlayViews.add(overlayImage);
					RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT,
							RelativeLayout.TRUE);
					overlayParams.addRule(RelativeLayout.CENTER_VERTICAL,
							RelativeLayout.TRUE);
					overlayImage.setLayoutParams(overlayParams);
					overlayImage.setImageDrawable(loading.getResources()
							.getDrawable(R.drawable.a1));
					RelativeLayout textLayout = new RelativeLayout(context);
					RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					textLayoutParams.addRule(RelativeLayout.RIGHT_OF,
							imageLayout.getId());
					textLayoutParams.setMargins(4, 10, 0, 0);
					textLayout.setLayoutParams(textLayoutParams);
					TextView titleView = new TextView(context);
					titleView.setId(i + 1);
					RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
							RelativeLayout.TRUE);
					titleView.setTextColor(loading.getResources().getColor(
							R.color.black));
					titleView.setTextSize(18.0F);
					// Titles are cut to at most 25 characters plus an ellipsis on screens 480 px
					// high or less, and to 30 otherwise; a 40-character title on an 800 px screen
					// shows its first 30 characters and "...".
					if (loading.adTitles != null && loading.adTitles.length > 0) {
						String title;
						if (displayHeight <= 480) {
							if (loading.adTitles[i].length() > 25)
								title = loading.adTitles[i].substring(0, 25) + "...";
							else
								title = loading.adTitles[i];
						} else if (loading.adTitles[i].length() > 30) {
							title = loading.adTitles[i].substring(0, 30) + "...";
						} else {
							title = loading.adTitles[i];
						}
						titleView.setText(title);
					} else {
						titleView.setText("MAd");
					}
					AppUtils.setTypeface(loading.context, titleView);
					titleView.setLayoutParams(titleParams);
					textLayout.addView(titleView);
					TextView viewsView = new TextView(context);
					viewsView.setId(i + 2);
					RelativeLayout.LayoutParams viewsParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					viewsParams.addRule(RelativeLayout.BELOW, titleView.getId());
					viewsParams.setMargins(0, 4, 0, 0);
					viewsView.setTextColor(loading.getResources().getColor(
							R.color.lightgrey));
					viewsView.setTextSize(15.0F);
					AppUtils.setTypeface(context, viewsView);
					// Views, points and duration lines stay empty when their value is null or
					// blank after trimming.
					if (loading.adViewCounts != null
							&& loading.adViewCounts.length > 0
							&& loading.adViewCounts[i] != null
							&& !loading.adViewCounts[i].trim().equalsIgnoreCase(""))
						viewsView.setText(loading.adViewCounts[i] + " views available");
					viewsView.setLayoutParams(viewsParams);
					textLayout.addView(viewsView);
					TextView pointsView = new TextView(context);
					RelativeLayout.LayoutParams pointsParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					pointsParams.addRule(RelativeLayout.BELOW, viewsView.getId());
					pointsParams.setMargins(0, 4, 0, 0);
					pointsView.setTextColor(loading.getResources().getColor(
							R.color.lightgrey));
					pointsView.setTextSize(13.0F);
					if (loading.adPoints != null && loading.adPoints.length > 0
							&& loading.adPoints[i] != null
							&& !loading.adPoints[i].trim().equalsIgnoreCase(""))
						pointsView.setText("+" + loading.adPoints[i] + " points");
					AppUtils.setTypeface(context, pointsView);
					pointsView.setLayoutParams(pointsParams);
					textLayout.addView(pointsView);
					TextView durationView = new TextView(context);
					RelativeLayout.LayoutParams durationParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					durationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
							RelativeLayout.TRUE);
					durationParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);
					durationParams.setMargins(0, 0, 10, 5);
					durationView.setTextColor(loading.getResources().getColor(
							R.color.lightgrey));
					durationView.setTextSize(15.0F);
					AppUtils.setTypeface(context, durationView);
					if (loading.adDurations != null
							&& loading.adDurations.length > 0
							&& loading.adDurations[i] != null
							&& !loading.adDurations[i].trim().equalsIgnoreCase(""))
						durationView.setText(loading.adDurations[i] + "sec");
					durationView.setLayoutParams(durationParams);
					durationView.setTextColor(loading.getResources().getColor(
							R.color.TabColor));
					AppUtils.setTypeface(context, durationView);
					textLayout.addView(durationView);
					imageLayout.addView(adImage);
					rowLayout.addView(imageLayout);
					rowLayout.addView(textLayout);
					rowLayout.addView(overlayImage);
					// Row and border share one size: screen width minus 25, by 110 px on narrow
					// screens or 160 px otherwise, so a 480 px screen gives 455 by 160.
					LinearLayout.LayoutParams rowParams;
					if (displayWidth <= 320)
						rowParams = new LinearLayout.LayoutParams(displayWidth - 25, 110);
					else
						rowParams = new LinearLayout.LayoutParams(displayWidth - 25, 160);
					rowParams.setMargins(15, 20, 15, 2);
					// -1 is the ARGB value of opaque white.
					rowLayout.setBackgroundColor(-1);
					rowLayout.setLayoutParams(rowParams);
					LinearLayout.LayoutParams borderParams;
					if (displayWidth <= 320)
						borderParams = new LinearLayout.LayoutParams(displayWidth - 25, 110);
					else
						borderParams = new LinearLayout.LayoutParams(displayWidth - 25, 160);
					borderParams.setMargins(15, 20, 15, 2);
					borderLayout.setBackgroundResource(R.drawable.customborder);
					borderLayout.setPadding(1, 2, 2, 1);
					borderLayout.setLayoutParams(borderParams);
					borderLayout.addView(rowLayout);
					loading.adContainer.addView(borderLayout);
				}
				// Rows are now in place, so the promotion downloads can start and fill their
				// thumbnails.
				loading.checkNewAds();
			} else {
				loading.finished = true;
			}
		} catch (Exception ex) {
			// Any exception while building rows ends in the failure dialog.
			if (list != null)
				list = null;
			loading.showDialog(12);
		}
	}

	public static Dialog getProgressDialog(AdDownloadLoading loading) {
		return loading.progressDialog;
	}

	/**
	 * Replaces the key listener of the dialog held in progressDialog, which must already be set.
	 */
	public static void setCancelKeyListener(AdDownloadLoading loading) {
		loading.progressDialog.setOnKeyListener(new LoadingCancelKeyListener(loading));
	}

	/**
	 * Exposes the private progress value to callers outside this class.
	 */
	public static int getLoadProgress(AdDownloadLoading loading) {
		return loading.loadProgress;
	}

	/**
	 * Runs the full cancel path for callers outside this class.
	 */
	public static void requestCancelLoading(AdDownloadLoading loading) {
		loading.cancelLoading();
	}

	public static Dialog getCancelDialog(AdDownloadLoading loading) {
		return loading.cancelDialog;
	}

	/**
	 * Needs an intent extra "Request": getExtras returns null when there are no extras, and getInt
	 * would then throw. startRequest runs only after the parser, prefs and layout fields are set.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addown_loading);
		context = this;
		homeKeyPressed = false;

		Bundle extras = getIntent().getExtras();
		requestType = extras.getInt("Request");

		AdState.adPlaying = false;
		UsageCounter.getInstance().reset();

		prefs = PrefsStore.getInstance();
		rootLayout = (RelativeLayout) findViewById(R.id.loadingMain);
		rootLayout.setBackgroundResource(R.drawable.bg);
		adContainer = (LinearLayout) findViewById(R.id.layout);
		// Clears the InApp flag and raises otpRequired while loading; processPendingState,
		// cancelLoading and a home-key onStop lower it again.
		prefs.putPref(context, "InApp", "false");
		FlagHolder.getInstance().otpRequired = true;
		downloadTask = new LoadingProgressTask(this);
		downloadTask.execute();
		responseParser = new AdXmlParser(context);
		startRequest();
		RelativeLayout rlayPowered = (RelativeLayout) findViewById(R.id.relpowered);
		// The powered-by strip shows only when the PoweredShow pref is "true", ignoring case.
		if (prefs.getPref(context, "PoweredShow", "false")
				.equalsIgnoreCase("true")) {
			rlayPowered.setVisibility(View.VISIBLE);
		} else {
			rlayPowered.setVisibility(View.GONE);
		}
		footerImage = (ImageView) this.findViewById(R.id.imageView2);
		footerImage.setOnClickListener(new LoadingMenuClickListener(this));
		footerImage.setOnTouchListener(new LoadingButtonTouchListener(this));
	}

	/**
	 * Prepares the request named by requestType and starts a new worker running
	 * LoadingRequestRunnable; an unknown type sets finished and starts nothing. Types 6 and 10
	 * need no setup beyond currentAdName and clickUrl, which the scans have already set.
	 */
	private void startRequest() {
		boolean canRequest = true;
		switch (requestType) {

		case 3: {
			// Type 3 puts the service address into currentAdName and builds the request XML for
			// this request type.
			currentAdName = "http://adserver.example:8080/adservice/getnewads?";
			requestCode = 11;
			requestXml = AppUtils.buildRequestXml(context, requestType);
			AppUtils.logDebug(logTag, "xml " + requestXml);
		}
			break;
		case 5: {
			try {
				// checkNewAds has cancelled the progress task, so type 5 starts a fresh one; an
				// exception from an already-null task is swallowed.
				downloadTask.cancel(true);
				downloadTask = null;
			} catch (Exception e) {

			}
			FlagHolder.getInstance().otpRequired = true;
			downloadTask = new LoadingProgressTask(this);
			downloadTask.execute();
			downloadStarted = true;
		}
			break;
		case 6:
			break;
		case 10:
			break;
		case 18:
			// Type 18 uses requestCode 10 like the download types; only type 3 sets 11.
			requestCode = 10;
			break;
		default:
			canRequest = false;
			break;
		}

		if (canRequest) {
			worker = new Thread(new LoadingRequestRunnable(this));
			worker.start();
		} else {
			finished = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Called once the rows exist: stops the progress task, loads promotions, rewards and
	 * notifications from the parser, and starts the first promotion whose value and note are both
	 * non-empty. For promotions ("", "a") and ("v", "n") the loop skips index 0, matches index 1
	 * and leaves adIndex at 2. With no match the chain ends here without trying notifications or
	 * rewards.
	 */
	private void checkNewAds() {
		try {
			downloadTask.cancel(true);
			downloadTask = null;
		} catch (Exception e) {

		}
		downloadStarted = true;
		requestCode = 10;
		newAds = responseParser.getPromotions();
		offerAds = responseParser.getRewards();
		bannerAds = responseParser.getNotifications();
		int newAdsCount = 0;
		if (newAds != null) {
			newAdsCount = newAds.size();
		}
		AppUtils.logDebug(logTag, "new ad  " + newAdsCount);
		for (adIndex = 0; adIndex < newAdsCount; adIndex++) {
			currentAdName = ((ItemOption) newAds.get(adIndex)).value.trim();
			if (currentAdName.equalsIgnoreCase(""))
				continue;
			clickUrl = ((ItemOption) newAds.get(adIndex)).note.trim();
			if (clickUrl.equalsIgnoreCase(""))
				continue;
			hasNewAd = true;
			requestType = 5;
			adIndex++;
			break;
		}
		if (hasNewAd) {
			hasNewAd = false;
			finished = false;
			// OldRequest 3 sends processPendingState to the server-message dialog after types 6
			// and 10.
			prefs.putPref(context, "OldRequest", "3");
			startRequest();
		} else {
			try {
				worker.interrupt();
				worker = null;
			} catch (Exception ex) {

			} finally {
				worker = null;
			}
			finished = true;
		}
	}

	public final void onResponse(final String responseStr) {

		AppUtils.logDebug(logTag, "Response data ==> " + responseStr);
		// Whatever these calls throw is swallowed, and finally still clears worker before any new
		// request starts.
		try {
			worker.notify();
			worker.notifyAll();
			worker.interrupt();
			worker = null;
		} catch (Exception ex) {

		} finally {
			worker = null;
		}
		if (responseStr != null && !responseStr.equalsIgnoreCase("")) {
			prefs = PrefsStore.getInstance();
			responseSuccess = false;
			switch (requestType) {
			case 3: {
				try {
					// Holds 80 while parsing, then is reset once the task count is known.
					loadProgress = 80;
					responseSuccess = responseParser.parseXml(responseStr);
					if (responseSuccess) {
						responseSuccess = true;
						AppUtils.logDebug(logTag, "REQ_GET_NEW_AD");
						prefs.putPref(context, "ServerMsg",
								responseParser.getName());
						// Index 115 turns off IsMoreAd and clears the pref folder under the
						// storage path's Data directory.
						if (responseParser.getIndex() == 115) {
							prefs.putPref(context, "IsMoreAd", "false");
							String path = AppUtils.getStoragePath()
									+ File.separator + "Data" + File.separator
									+ "pref";
							AppUtils.clearDirectory(context, path, "pref");
							hasMoreAds = false;
						} else
							hasMoreAds = true;
						secondaryAds = responseParser.getTasks();
						int newAdsCount = 0;
						// A null task list throws here and ends in the catch as a failure.
						newAdsCount = secondaryAds.size();
						if (newAdsCount > 0)
							loadProgress = 0;
						else
							loadProgress = 100;
						AppUtils.logDebug(logTag, "new ad  " + newAdsCount);
						// Finds the next task with non-empty value and note, switches to type 18
						// and moves newAdIndex past it.
						for (; newAdIndex < newAdsCount; newAdIndex++) {
							currentAdName = ((ItemEntry) secondaryAds
									.get(newAdIndex)).value.trim();
							if (currentAdName.equalsIgnoreCase(""))
								continue;
							clickUrl = ((ItemEntry) secondaryAds
									.get(newAdIndex)).note.trim();
							if (clickUrl.equalsIgnoreCase(""))
								continue;
							hasNewAdList = true;
							requestType = 18;
							newAdIndex++;
							break;
						}
						if (hasNewAdList) {
							hasNewAdList = false;
							finished = false;
							startRequest();
						} else {
							loadProgress = 100;
							responseSuccess = true;
							finished = false;
							hasMoreAds = true;
							adsReady = true;
							LoadingResponseHandler responseHandler = new LoadingResponseHandler(this);
							postHandler.post(responseHandler);
						}
					} else {
						finished = true;
					}
				} catch (Exception ex) {
					finished = true;
					responseSuccess = false;
				}
			}
				break;
			case 5: {
				try {
					downloadStarted = true;
					// Without promotions there is nothing to update, so the chain ends as a
					// success.
					if (newAds == null) {
						responseSuccess = true;
						finished = true;
						stopWorker();
						break;
					}
					// On failure the promotion's file is removed and its row gets a null bitmap.
					// On success a MINI_KIND thumbnail is made from the row's video path, saved
					// under the ad id when not null, and posted to the row. Both run only when
					// showAdList built the arrays, and both use adIndex - 1, the promotion just
					// requested.
					if (responseStr.contains("Unable to send")) {
						if (!clickUrl.equalsIgnoreCase(""))
							AppUtils.removeFile(clickUrl, context);
						if (adIds != null) {
							LoadingImageUpdater updater = new LoadingImageUpdater(
									this,
									null,
									(ImageView) imageViews.get(adIndex - 1),
									(ImageView) overlayViews.get(adIndex - 1));
							uiHandler.post(updater);
						}
					} else if (adIds != null && videoPaths != null
							&& videoPaths.length > 0) {
						Bitmap thumb = ThumbnailUtils.createVideoThumbnail(
								(String) videoPaths[adIndex - 1],
								Thumbnails.MINI_KIND);
						if (thumb != null) {
							AppUtils.saveThumbnail(thumb, ""
									+ adIds[adIndex - 1]);
						}
						LoadingImageUpdater updater = new LoadingImageUpdater(
								this,
								thumb,
								(ImageView) imageViews.get(adIndex - 1),
								(ImageView) overlayViews.get(adIndex - 1));
						uiHandler.post(updater);
					}

					int newAdsCount = newAds.size();
					AppUtils.logDebug(logTag, "new ad  " + newAdsCount);
					// Continues the promotion scan from adIndex; each match sets hasNewAd and type
					// 5 again.
					for (; adIndex < newAdsCount; adIndex++) {
						currentAdName = ((ItemOption) newAds.get(adIndex)).value
								.trim();
						if (currentAdName.equalsIgnoreCase(""))
							continue;
						clickUrl = ((ItemOption) newAds.get(adIndex)).note
								.trim();
						if (clickUrl.equalsIgnoreCase(""))
							continue;
						hasNewAd = true;
						requestType = 5;
						adIndex++;
						break;
					}
					// Promotions are used up: the list is dropped, notifications are scanned from
					// the start and, if none qualifies, rewards from the start.
					if (!hasNewAd) {
						newAds = null;
						int bannerCount = 0;
						if (bannerAds != null)
							bannerCount = bannerAds.size();
						for (oldAdIndex = 0; oldAdIndex < bannerCount; oldAdIndex++) {
							currentAdName = ((ItemEntry) bannerAds
									.get(oldAdIndex)).value.trim();
							if (currentAdName.equalsIgnoreCase(""))
								continue;
							clickUrl = ((ItemEntry) bannerAds.get(oldAdIndex)).note
									.trim();
							if (clickUrl.equalsIgnoreCase(""))
								continue;
							hasPendingBanner = true;
							requestType = 10;
							oldAdIndex++;
							break;
						}
						if (!hasPendingBanner) {
							int size = 0;
							if (offerAds != null)
								size = offerAds.size();
                        offerIndex = 0;
                        AppUtils.logDebug(logTag, "offer down " + size);
                        AppUtils.logDebug(logTag, "offer down count " + offerIndex);
							for (offerIndex = 0; offerIndex < size; offerIndex++) {
								currentAdName = ((ItemRecord) offerAds
										.get(offerIndex)).value.trim();
								if (currentAdName.equalsIgnoreCase(""))
									continue;
								clickUrl = ((ItemRecord) offerAds
										.get(offerIndex)).note.trim();
								if (clickUrl.equalsIgnoreCase(""))
									continue;
								hasPendingOffer = true;
								requestType = 6;
                                offerIndex++;
								break;
							}
						}
					}

					// With nothing pending of any kind the chain ends as a success; otherwise the
					// flags are cleared before startRequest so the next reply can set them again.
					if (!hasNewAd && !hasPendingOffer && !hasPendingBanner) {
						responseSuccess = true;
						finished = true;
						stopWorker();
						break;
					} else {
						hasNewAd = false;
						hasPendingBanner = false;
						hasPendingOffer = false;
						finished = false;
						startRequest();
					}
				} catch (Exception ex) {
					finished = true;
					responseSuccess = false;
					stopWorker();
				}
				break;
			}

			case 6: {
				try {
					// Type 6 reply: the reward scan continues from offerIndex, and a failed send
					// removes the reward's file by its note.
					if (offerAds == null) {
						finished = true;
						stopWorker();
						break;
					}
					requestCode = 10;
					if (responseStr.contains("Unable to send")) {
						if (!clickUrl.equalsIgnoreCase(""))
							AppUtils.removeOfferFile(clickUrl, context);
					}
					int size;
					size = offerAds.size();
					for (; offerIndex < size; offerIndex++) {
						currentAdName = ((ItemRecord) offerAds.get(offerIndex)).value
								.trim();
						if (currentAdName.equalsIgnoreCase(""))
							continue;
						clickUrl = ((ItemRecord) offerAds.get(offerIndex)).note
								.trim();
						if (clickUrl.equalsIgnoreCase(""))
							continue;
						hasPendingOffer = true;
						requestType = 6;
						offerIndex++;
						break;
					}
					if (hasPendingOffer) {
						hasPendingOffer = false;
						finished = false;
						startRequest();
					} else {
						finished = true;
						stopWorker();
					}
				} catch (Exception ex) {
					finished = true;
					stopWorker();
				}
				break;
			}

			case 10: {
				try {
					// Type 10 reply: the id comes from the label of the notification just
					// requested, oldAdIndex - 1; a non-numeric label throws and ends the chain.
					if (bannerAds == null) {
						finished = true;
						stopWorker();
						break;
					}
					requestCode = 10;
					int bannerId = 0;
					if (oldAdIndex >= 0)
						bannerId = Integer
								.parseInt(((ItemEntry) bannerAds
										.get(oldAdIndex - 1)).label.trim());
					boolean is = AppUtils
							.isBannerShown(context, "Ad", bannerId);
					AppUtils.logDebug(logTag, "banner id " + bannerId);
					AppUtils.logDebug(logTag, "abc " + is);
					// The cached file is deleted when the send failed or isBannerShown returns
					// false for this id.
					if ((responseStr.contains("Unable to send")) || (!is)) {
						if (!clickUrl.equalsIgnoreCase(""))
							AppUtils.deleteCachedFile(clickUrl);
					}
					int bannerCount = 0;
					if (bannerAds != null)
						bannerCount = bannerAds.size();
					// Next notification from oldAdIndex; if none is left, rewards are scanned from
					// the start.
					for (; oldAdIndex < bannerCount; oldAdIndex++) {
						currentAdName = ((ItemEntry) bannerAds.get(oldAdIndex)).value
								.trim();
						if (currentAdName.equalsIgnoreCase(""))
							continue;
						clickUrl = ((ItemEntry) bannerAds.get(oldAdIndex)).note
								.trim();
						if (clickUrl.equalsIgnoreCase(""))
							continue;
						hasPendingBanner = true;
						requestType = 10;
						oldAdIndex++;
						break;
					}
					if (!hasPendingBanner) {
						int size;
						size = 0;
						if (offerAds != null)
							size = offerAds.size();
						for (offerIndex = 0; offerIndex < size; offerIndex++) {
							currentAdName = ((ItemRecord) offerAds
									.get(offerIndex)).value.trim();
							if (currentAdName.equalsIgnoreCase(""))
								continue;
							clickUrl = ((ItemRecord) offerAds.get(offerIndex)).note
									.trim();
							if (clickUrl.equalsIgnoreCase(""))
								continue;
							hasPendingOffer = true;
							requestType = 6;
							offerIndex++;
							break;
						}
					}

					// Any pending item starts the next request, with both flags cleared first.
					if (hasPendingBanner || hasPendingOffer) {
						hasPendingOffer = false;
						hasPendingBanner = false;
						finished = false;
						startRequest();
					} else {
						stopWorker();
						finished = true;
					}
				} catch (Exception ex) {
					finished = true;
					stopWorker();
				}
				break;
			}

			case 18: {
				try {
					// Type 18 reply: tasks are read again from the parser and scanned from
					// newAdIndex, and a failed send deletes the task's cached file.
					downloadStarted = true;
					if (responseStr.contains("Unable to send")) {
						if (!clickUrl.equalsIgnoreCase(""))
							AppUtils.deleteCachedFile(clickUrl);
					}
					secondaryAds = responseParser.getTasks();
					int newAdsCount = secondaryAds.size();
					AppUtils.logDebug(logTag, "new ad  " + newAdsCount);
					if (newAdsCount > 0)
						loadProgress = 0;
					else
						loadProgress = 100;
					for (; newAdIndex < newAdsCount; newAdIndex++) {
						// Any pass through this loop leaves loadProgress at 100.
						loadProgress = 100;
						currentAdName = ((ItemEntry) secondaryAds
								.get(newAdIndex)).value.trim();
						if (currentAdName.equalsIgnoreCase(""))
							continue;
						clickUrl = ((ItemEntry) secondaryAds
								.get(newAdIndex)).note.trim();
						if (clickUrl.equalsIgnoreCase(""))
							continue;
						hasNewAdList = true;
						requestType = 18;
						newAdIndex++;
						break;
					}
					if (hasNewAdList) {
						hasNewAdList = false;
						finished = false;
						startRequest();
					} else {
						loadProgress = 100;
						responseSuccess = true;
						finished = false;
						hasMoreAds = true;
						adsReady = true;
						LoadingResponseHandler responseHandler = new LoadingResponseHandler(this);
						postHandler.post(responseHandler);
					}
				} catch (Exception ex) {
					finished = true;
					responseSuccess = false;
				}
				break;
			}
			default:
				break;
			}
		} else {
			// A null or empty reply ends the chain as a failure under type -1.
			requestType = -1;
			finished = true;
			responseSuccess = false;
			stopWorker();
		}
	}

	/**
	 * Interrupts and clears the worker; a null worker throws inside the try, the exception is
	 * swallowed, and finally clears it either way.
	 */
	private void stopWorker() {
		try {
			worker.interrupt();
			worker = null;
		} catch (Exception ex) {

		} finally {
			worker = null;
		}
	}

	/**
	 * Public entry point for the end of a chain: lowers otpRequired, may reset local tables, then
	 * picks what the user sees from requestType and responseSuccess. After the switch,
	 * responseSuccess is cleared and OldRequest is set to -1.
	 */
	public final void processPendingState() {
		
				AppUtils.logDebug(logTag, "hello "+responseParser.getLabel());
				AppUtils.logDebug(logTag, "helloLAst "+responseParser.getMessage());
		FlagHolder.getInstance().otpRequired = false;
		if (responseSuccess) {
			// Tables are touched only on success with an index other than -1 or 134 and a
			// non-empty label. The error table is then recreated every time, while the three view
			// tables are recreated only when message and label differ.
			if (responseParser.getIndex() != -1 && responseParser.getIndex() != 134){
				if(!responseParser.getLabel().equalsIgnoreCase("")){
					AdDataBase dataBase = new AdDataBase(context);
					PcpDataBase pcpDataBase = new PcpDataBase(context);
					ViewAdDatabase viewDataBase = new ViewAdDatabase(context);
					// All three databases are opened before any table call and closed together
					// after the last one.
					dataBase.open();
					pcpDataBase.open();
					viewDataBase.open();
					if (!responseParser.getMessage().equalsIgnoreCase(
							responseParser.getLabel())) {
						AppUtils.logDebug(logTag, "DeleteAllDetails");
						dataBase.createAdViewInfoTable();
						pcpDataBase.createAppAdViewTable();
						viewDataBase.recreateAdViewTable();
					}
					AppUtils.logDebug(logTag, "DeleteErrorTable");
					dataBase.createAppErrorTable();
					prefs.putPref(context, "isErrorOccur", "false");
					dataBase.close();
					pcpDataBase.close();
					viewDataBase.close();
				}
			}
		}
		// Types 3 and 18: index 134 or a failed reply shows dialog 12, and any other success shows
		// dialog 20 with ServerMsg.
		switch (requestType) {

		case 3: {
			responseHandled = false;
			try {
				if (responseSuccess) {
					if (responseParser.getIndex() == 134) {
						AppUtils.logDebug(logTag, "RES FAIL");
						showDialog(12);
					} else {
						showDialog(20);
					}
				} else {
					AppUtils.logDebug(logTag, "ResponseSuccess not success");
					showDialog(12);
				}
			} catch (Exception e) {
				// If showing a dialog throws, this falls back to the menu screen with an empty
				// From extra.
				try {
					Intent i = new Intent(context, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e1) {

				}
			}
		}
			break;
		// Type 4: a status other than Pending or Error shows dialog 20; Pending or Error leads to
		// the OTP screen.
		case 4: {
			responseHandled = false;
			try {
				if (responseSuccess) {
					if (responseParser.getIndex() == 134) {
						showDialog(12);
					} else if (!responseParser.getStatus().equalsIgnoreCase("Pending")
							&& !responseParser.getStatus().equalsIgnoreCase("Error")) {
						showDialog(20);
					} else {
						// The OTP text is the parser's text when it is non-empty and contains
						// RegMdn; otherwise it is a default prompt, with the number in brackets
						// when RegMdn is set. An empty RegMdn is contained in any string, so then
						// only an empty text falls back.
						String regMdn = prefs.getPref(context, "RegMdn", "");
						String mdn = "";
						if (!regMdn.equalsIgnoreCase(""))
							mdn = "(" + regMdn + ")";
						boolean flag = true;
						String responseText = responseParser.getText();
						if (!responseText.contains(regMdn))
							flag = false;
						if (responseText.equalsIgnoreCase("") || !flag) {
							if (mdn.equalsIgnoreCase(""))
								responseText = "Please enter One Time Password sent via sms on registered mobile number ";
							else
								responseText = "Please enter One Time Password sent via sms on registered mobile number "
										+ mdn;
						}
						// OtpSuccess 2 and OtpScreen true are stored before moving to the OTP
						// screen.
						prefs.putPref(context, "OtpMsg", responseText);
						prefs.putPref(context, "OtpSuccess", "2");
						prefs.putPref(context, "OtpScreen", "true");
						Intent i = new Intent(context, OTP_activity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.putExtra("MSGCODE", 0);
						i.putExtra("Message", responseText);
						i.putExtra("Request", 2);
						startActivity(i);
						finish();
					}
				} else {
					showDialog(12);
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(context, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e1) {

				}
			}
		}
			break;
		case 5: {
			responseHandled = false;
			// Type 5 ends the chain: requestType becomes -1 and all three lists are dropped before
			// the dialog is shown.
			requestType = -1;
			try {
				offerAds = null;
				newAds = null;
				bannerAds = null;
				if (responseSuccess) {
					showDialog(20);
				} else {
					showDialog(12);
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(context, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e1) {

				}
			}
		}
			break;
		case 6: {
			responseHandled = false;
			requestType = -1;
			try {
				offerAds = null;
				newAds = null;
				bannerAds = null;
				// OldRequest picks the target: 4 with OtpScreen true goes to the OTP screen, 2 to
				// the recharge screen, and anything else, such as the 3 written by checkNewAds, to
				// dialog 20. A non-numeric pref throws and falls back to the menu.
				int oldRequest = Integer.parseInt(prefs.getPref(
						context, "OldRequest", "0"));
				if (4 == oldRequest
						&& prefs.getPref(context, "OtpScreen", "false")
								.equalsIgnoreCase("true")) {
					String regMdn = prefs.getPref(context, "RegMdn", "");
					String mdn = "";
					if (!regMdn.equalsIgnoreCase(""))
						mdn = "(" + regMdn + ")";
					boolean flag = true;
					String responseText = responseParser.getText();
					if (!responseText.contains(regMdn))
						flag = false;
					if (responseText.equalsIgnoreCase("") || !flag) {
						if (mdn.equalsIgnoreCase(""))
							responseText = "Please enter One Time Password sent via sms on registered mobile number ";
						else
							responseText = "Please enter One Time Password sent via sms on registered mobile number "
									+ mdn;
					}
					prefs.putPref(context, "OtpMsg", responseText);
					Intent i = new Intent(context, OTP_activity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("MSGCODE", 0);
					i.putExtra("Message", responseText);
					i.putExtra("Request", 2);
					startActivity(i);
					finish();
				} else if (2 == oldRequest) {
					Intent i = new Intent(context,
							freerehargeactivity.class);
					i.putExtra("From", "Call");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(i);
					finish();
				} else {
					showDialog(20);
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(context, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e1) {

				}
			}
		}
			break;

		case 10: {
			responseHandled = false;
			requestType = -1;
			try {
				offerAds = null;
				newAds = null;
				bannerAds = null;
				// Same choice as type 6, except that OldRequest 2 leaves the screen as it is.
				int oldRequest = Integer.parseInt(prefs.getPref(
						context, "OldRequest", "0"));
				if (4 == oldRequest
						&& prefs.getPref(context, "OtpScreen", "false")
								.equalsIgnoreCase("true")) {
					String regMdn = prefs.getPref(context, "RegMdn", "");
					String mdn = "";
					if (!regMdn.equalsIgnoreCase(""))
						mdn = "(" + regMdn + ")";
					boolean flag = true;
					String responseText = responseParser.getText();
					if (!responseText.contains(regMdn))
						flag = false;
					if (responseText.equalsIgnoreCase("") || !flag) {
						if (mdn.equalsIgnoreCase(""))
							responseText = "Please enter One Time Password sent via sms on registered mobile number ";
						else
							responseText = "Please enter One Time Password sent via sms on registered mobile number "
									+ mdn;
					}
					prefs.putPref(context, "OtpMsg", responseText);
					Intent i = new Intent(context, OTP_activity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("MSGCODE", 0);
					i.putExtra("Message", responseText);
					i.putExtra("Request", 2);
					startActivity(i);
					finish();
				} else if (2 == oldRequest) {
					// nothing is shown for a free recharge request
				} else {
					showDialog(20);
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(context, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e1) {

				}
			}
		}
			break;
		case 18: {
			responseHandled = false;
			try {
				if (responseSuccess) {
					if (responseParser.getIndex() == 134) {
						AppUtils.logDebug(logTag, "RES FAIL");
						showDialog(12);
					} else {
						showDialog(20);
					}
				} else {
					AppUtils.logDebug(logTag, "ResponseSuccess not success");
					showDialog(12);
				}
			} catch (Exception e) {
				try {
					Intent i = new Intent(context, MenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("From", "");
					startActivity(i);
					finish();
				} catch (Exception e1) {

				}
			}
		}
			break;
		default:
			// Any other type, including -1 after an empty reply, shows the failure dialog.
			responseHandled = false;
			showDialog(12);
		}
		responseSuccess = false;
		prefs.putPref(context, "OldRequest", String.valueOf(-1));
	}

	/**
	 * Tears everything down only after a home-key press; any other stop just passes through. For
	 * types 5 and 3 it also releases promotions from adIndex, restores rewards from offerIndex and
	 * deletes clickUrl's cached file before finishing the activity.
	 */
	@Override
	protected void onStop() {
		if (homeKeyPressed) {
			FlagHolder.getInstance().otpRequired = false;

			try {
				responseParser = null;
				if (adRequest != null) {
					adRequest.close();
					adRequest = null;
				}
				finished = true;
				canceled = false;
				try {
					// notify needs the worker's monitor, hence the synchronized block; a null
					// worker throws here and the catch skips to finally.
					synchronized (worker) {
						worker.notify();
						worker.notifyAll();
					}
					worker.interrupt();
					worker = null;
				} catch (Exception ex) {

				} finally {
					worker = null;
				}
				try {
					dismissDialog();
				} catch (Exception ex) {

				}
				try {
					downloadTask.cancel(true);
				} catch (Exception ex) {

				}
				downloadTask = null;
				// Only the promotion and type 3 stages hand back unfetched items.
				if (5 == requestType || 3 == requestType) {
					if (newAds != null) {
						AppUtils.releaseAds(context, newAds, adIndex);
					}
					if (offerAds != null) {
						AppUtils.restoreOffers(context, offerAds, offerIndex);
					}
					if (!clickUrl.equalsIgnoreCase(""))
						AppUtils.deleteCachedFile(clickUrl);
				}
			} catch (Exception ex) {

			}
			finish();
			AppUtils.logDebug(logTag, "about onStop");
		}
		super.onStop();
	}

	/**
	 * Releases the parser, views, dialog, connection, worker and progress task; each step swallows
	 * its own exceptions so one failure does not stop the rest.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			responseParser = null;
			imageViews = null;
			try {
				dismissDialog();
			} catch (Exception ex) {

			}
			if (adRequest != null) {
				try {
					adRequest.close();
				} catch (Exception ex) {

				}
				adRequest = null;
			}
			try {
				synchronized (worker) {
					worker.notify();
					worker.notifyAll();
				}
				worker.interrupt();
				worker = null;
			} catch (Exception ex) {

			} finally {
				worker = null;
			}
			try {
				downloadTask.cancel(true);
			} catch (Exception ex) {

			}
			downloadTask = null;
			finish();
		} catch (Exception ex) {

		}
	}

	/**
	 * Cancels and dismisses whichever dialog was stored in progressDialog last, dialog 12 or 20.
	 */
	private void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}

	/**
	 * Back during a promotion download (type 5) asks for confirmation with dialog 6; in any other
	 * state it cancels and returns to the menu at once. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (requestType == 5) {
				showDialog(6);
			} else {
				cancelLoading();
				Intent intent = new Intent(context, MenuActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("From", "");
				startActivity(intent);
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Stops the progress task and worker, resets the usage counter, closes the connection and
	 * marks the load as cancelled and finished. Types 5 and 3 release promotions from adIndex,
	 * while type 18 deletes only the cached file of the task in flight.
	 */
	private void cancelLoading() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog.dismiss();
		}

		AppUtils.logDebug("Debug1", "onCancel");
		try {
			if (downloadTask != null) {
				downloadTask.cancel(true);
				downloadTask = null;
			}
		} catch (Exception ex) {

		}

		stopWorker();
		UsageCounter.getInstance().reset();
		cancelled = true;
		if (adRequest != null)
			adRequest.close();
		adRequest = null;
		finished = true;
		try {
			worker.notify();
			worker.notifyAll();
			worker.interrupt();
			worker = null;
		} catch (Exception ex) {

		} finally {
			worker = null;
		}
		if (5 == requestType || 3 == requestType) {
			if (newAds != null) {
				AppUtils.releaseAds(context, newAds, adIndex);
			}
		} else if (18 == requestType) {
			if (!clickUrl.equalsIgnoreCase(""))
				AppUtils.deleteCachedFile(clickUrl);
		}
		FlagHolder.getInstance().otpRequired = false;
	}

	/**
	 * Records the time of every touch or key and clears the home-key flag, because this
	 * interaction kept the user in the app.
	 */
	@Override
	public void onUserInteraction() {
		lastUserInteraction = System.currentTimeMillis();
		homeKeyPressed = false;
		super.onUserInteraction();
	}

	/**
	 * The window is 100 ms: a leave hint 50 ms after a touch counts as home, one 200 ms later does
	 * not.
	 */
	@Override
	protected void onUserLeaveHint() {
		// a leave hint right after a user interaction means the home key was pressed
		if ((System.currentTimeMillis() - lastUserInteraction) < 100) {
			AppUtils.logDebug(logTag, "Home Key Pressed");
			homeKeyPressed = true;
		}
		super.onUserLeaveHint();
	}

	/**
	 * Builds and shows dialog 6 (cancel confirmation), 12 (failure) or 20 (server message) and
	 * stores it in cancelDialog or progressDialog, so dismissDialog and the static getters can
	 * reach it. The screen width sets the button widths.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog returnDialog = null;
		Display display = (((Activity) context).getWindowManager()
				.getDefaultDisplay());
		Point point = new Point();
		display.getSize(point);
		int displayWidth = 0, displayHeight = 0;
		displayWidth = point.x;
		displayHeight = point.y;

		switch (id) {
		// cancel confirmation
		case 6: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			cancelDialog = builder.create();
			cancelDialog.setCancelable(false);

			// The layout is set after show so it replaces the alert's own content, which is
			// created when the dialog is first shown.
			cancelDialog.show();
			LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflator
					.inflate(R.layout.dialogcustom, null, false);
			cancelDialog.setContentView(layout);
			Button submit = (Button) layout.findViewById(R.id.submit);
			Button reGenerate = (Button) layout.findViewById(R.id.regenerate);
			submit.setHeight(50);
			// YES and NO each take half the screen width, for example 240 px on a 480 px screen.
			submit.setWidth(displayWidth / 2);
			submit.setText("YES");
			AppUtils.setTypeface(context, submit);
			reGenerate.setHeight(50);
			reGenerate.setWidth(displayWidth / 2);
			reGenerate.setText("NO");
			AppUtils.setTypeface(context, reGenerate);
			TextView tv = (TextView) layout.findViewById(R.id.textView3);
			tv.setText("Advertisments downloading in progress. Are you sure you want to cancel.");
			tv.setTextColor(getResources().getColor(R.color.black));
			AppUtils.setTypeface(context, tv);
			submit.setOnClickListener(new LoadingRetryToMenuListener(this));
			reGenerate.setOnClickListener(new LoadingDialogDismissListener(this));
			// Clearing these window flags lets the dialog take focus and keyboard input.
			cancelDialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
			break;

		// failure message
		case 12: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			progressDialog = builder.create();
			progressDialog.setCancelable(false);
			progressDialog.show();
			LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflator
					.inflate(R.layout.dialogcustom, null, false);
			progressDialog.setContentView(layout);
			Button submit = (Button) layout.findViewById(R.id.submit);
			// Only the full-width OK button stays visible, and it leads back through
			// LoadingCancelToMenuListener.
			submit.setVisibility(View.GONE);
			submit = (Button) layout.findViewById(R.id.submitok);
			submit.setText("OK");
			submit.setTextSize(15);
			submit.setGravity(Gravity.CENTER);
			submit.setWidth(displayWidth);
			AppUtils.setTypeface(context, submit);
			Button reGenerate = (Button) layout.findViewById(R.id.regenerate);
			reGenerate.setVisibility(View.GONE);
			TextView tv = (TextView) layout.findViewById(R.id.textView3);
			tv.setText("Unable to process request. Please try after some time.");
			tv.setTextSize(15);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getResources().getColor(R.color.black));
			AppUtils.setTypeface(context, tv);
			submit.setOnClickListener(new LoadingCancelToMenuListener(this));
			// Back-key handling is attached to whichever dialog now sits in progressDialog.
			setProgressDialogKeyListener();
			progressDialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
			break;

		// server message
		case 20: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			progressDialog = builder.create();
			progressDialog.setCancelable(false);
			progressDialog.show();
			LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflator
					.inflate(R.layout.dialogcustom, null, false);
			progressDialog.setContentView(layout);
			Button submit = (Button) layout.findViewById(R.id.submit);
			submit.setVisibility(View.GONE);
			submit = (Button) layout.findViewById(R.id.submitok);
			submit.setText("OK");
			submit.setTextSize(15);
			submit.setGravity(Gravity.CENTER);
			submit.setWidth(displayWidth);
			AppUtils.setTypeface(context, submit);
			Button reGenerate = (Button) layout.findViewById(R.id.regenerate);
			reGenerate.setVisibility(View.GONE);
			TextView tv = (TextView) layout.findViewById(R.id.textView3);
			// Shows the ServerMsg pref, which a successful type 3 parse fills from the parser's
			// name.
			PrefsStore prefs = PrefsStore.getInstance();
			tv.setText(prefs.getPref(context, "ServerMsg", ""));
			tv.setTextSize(15);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getResources().getColor(R.color.black));
			AppUtils.setTypeface(context, tv);
			submit.setOnClickListener(new LoadingCancelToMenuAltListener(this));
			setProgressDialogKeyListener();
			progressDialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
			break;
		}
		return returnDialog;
	}

	/**
	 * Must run after progressDialog is assigned; the failure and server-message dialogs both call
	 * it right after building their layout.
	 */
	private void setProgressDialogKeyListener() {
		progressDialog.setOnKeyListener(new LoadingBackKeyListener(this));
	}

}
