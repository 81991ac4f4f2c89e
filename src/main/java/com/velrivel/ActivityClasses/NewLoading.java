/*
 * Runs one server request or download chain on a background thread behind a loading screen, then
 * sends the user to the next screen or shows a result dialog. onCreate reads the request type from
 * the launching intent, starts LoadingProgressTask2 and calls startRequest, which picks the URL,
 * method and body for requestType and starts a RequestWorker thread. handleResponse parses each
 * reply and can rewrite requestType and call startRequest again, so one launch can walk new ads,
 * saved ads and offers one download at a time. The outcome is left in the shared fields success,
 * finished and requestType, which onRequestFinished reads to launch an activity or call
 * showDialog, whose ids onCreateDialog turns into custom dialogs.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import com.velrivel.R;

import unnamed.AdDataBase;
import unnamed.AdState;
import unnamed.AppUtils;
import unnamed.AdXmlParser;
import unnamed.FlagHolder;
import unnamed.FirstTimeDismissClickListener;
import unnamed.HttpHandler;
import unnamed.ItemEntry;
import unnamed.ItemOption;
import unnamed.ItemRecord;
import unnamed.LoadingProgressTask2;
import unnamed.PcpDataBase;
import unnamed.PrefsStore;
import unnamed.UsageCounter;
import unnamed.ViewAdDatabase;
import unnamed.RequestWorker;
import unnamed.DownloadDoneClickListener;
import unnamed.MenuLaunchClickListener;
import unnamed.MenuLaunchAltClickListener;
import unnamed.CallFlowClickListener;
import unnamed.CallFlowNoRegClickListener;
import unnamed.ForceUpdateClickListener;
import unnamed.RestartLoadingClickListener;
import unnamed.BackKeyMenuListener;
import unnamed.LoadingCancelKeyListener2;
import unnamed.MenuReturnClickListener2;
import unnamed.YoutubeClickListener;
import unnamed.CallFlowRetryClickListener;
import unnamed.ApkListClickListener;
import unnamed.MenuOpenClickListener;
import unnamed.RegEditResetClickListener;
import unnamed.MenuNavClickListener;
import unnamed.MenuHomeClickListener;

public class NewLoading extends Activity {

	/**
	 * Closed and cleared in onDestroy and in onStop; nothing in this class assigns it.
	 */
	public HttpHandler helper;

	public Context context;
	/**
	 * Thread running the RequestWorker for the current request; startRequest replaces it for every
	 * chained step, and handleResponse drops the reference when a reply arrives.
	 */
	public Thread worker;
	public boolean cancelled = false;
	/**
	 * Set true when the chain has nothing more to fetch and false while handleResponse has queued
	 * another request through startRequest.
	 */
	public boolean finished = false;
	/**
	 * Outcome of the latest step; handleResponse resets it to false before parsing, and
	 * onRequestFinished resets it again after acting on it.
	 */
	public boolean success = false;
	public boolean pendingUpdate = false;
	/**
	 * Selects the endpoint in startRequest, the parse branch in handleResponse and the result
	 * branch in onRequestFinished. It starts as the "Request" extra, is rewritten during a chain
	 * to 5, 6, 10, 14 or 16, and -1 marks an empty reply or a finished download list.
	 */
	public int requestType = 0;
	/**
	 * Target of the next request; for types 5, 6 and 10 it is taken from the chosen list entry
	 * rather than set in startRequest.
	 */
	public String url = "";
	/**
	 * Local file for the current download; deleted on several failure paths and in onStop, so it
	 * must only ever hold a path that isUnderBasePath accepted or the fixed app.apk path.
	 */
	public String filePath = "";
	/**
	 * Set to 10 for file downloads, 11 for the XML posts, and 12 or 13 for the other fetches; it
	 * is not reset between chained steps, so downloads reuse the 10 left by the walk that chose
	 * them.
	 */
	public int requestMethod = 0;
	/**
	 * Cursors into newAds, offers and savedAds; after an entry is picked they point one past it,
	 * so the next walk resumes after the entry just downloaded.
	 */
	public int adIndex = 0;
	public int offerIndex = 0;
	public int listIndex = 0;
	private Dialog dialog;
	/**
	 * Static so it survives across instances; set by onUserLeaveHint when the user leaves right
	 * after an interaction and cleared by onCreate and onUserInteraction. onStop tears the request
	 * down only while it is true.
	 */
	public static boolean sLoadingInterrupted = false;
	public AdXmlParser responseParser = null;
	/**
	 * XML body built by AppUtils for the posting request types.
	 */
	public String xmlRequest = "";
	/**
	 * Per-pass flags saying whether a list walk found something to download; each branch clears
	 * them before chaining so the next reply starts from false.
	 */
	boolean hasNewAd = false;
	boolean hasAdList = false;
	boolean hasOffer = false;
	/**
	 * Lists from the last parsed reply or from stored data: new ads hold ItemOption entries,
	 * offers hold ItemRecord entries and savedAds hold ItemEntry entries, each with value as the
	 * URL and note as the file path.
	 */
	public ArrayList newAds = null;
	public ArrayList savedAds = null;
	public ArrayList offers = null;
	public PrefsStore prefs = null;
	public ImageView logoView;
	/**
	 * Set when the update tracking step is done, or skipped for lack of a URL; onRequestFinished
	 * case 16 consumes it once to show dialog 22.
	 */
	boolean showUpdateDialog = false;
	private final String tag = NewLoading.class.getSimpleName();

	public LoadingProgressTask2 loadTask = null;
	public boolean dialogPending = false;
	/**
	 * The "From" extra; the code compares it with "dial", "Menu" and "REG_FORM", and for type 17
	 * splits it on "#" and uses the second part as the search text.
	 */
	private String from = "";

	/**
	 * Time of the last user interaction, compared in onUserLeaveHint.
	 */
	long lastInteractionTime = 0L;

	/**
	 * Cancels and then dismisses the held dialog; does nothing when no dialog has been shown yet.
	 */
	private void dismissDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog.dismiss();
		}
	}

	/**
	 * Accepts a path only if its canonical form lies inside the canonical base directory. A
	 * separator is appended to the base so that with base "/data/app" a path "/data/appx/a" fails
	 * the prefix test, and "/data/app/../x" canonicalises to "/data/x" and is rejected; an
	 * IOException also rejects, so the list walks skip that entry.
	 */
	private boolean isUnderBasePath(String path) {
		try {
			String base = new File(AppUtils.getBasePath()).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Static accessors that let the listener classes reach the private dialog and from fields of a
	 * given instance.
	 */
	public static void closeDialog(NewLoading loading) {
		loading.dismissDialog();
	}

	public static void setDialog(NewLoading loading, Dialog dialog) {
		loading.dialog = dialog;
	}

	public static Dialog getDialog(NewLoading loading) {
		return loading.dialog;
	}

	/**
	 * Replaces the key listener of the current dialog; it needs a dialog to have been set first or
	 * the call fails on null.
	 */
	public static void installCancelKeyListener(NewLoading loading) {
		loading.dialog.setOnKeyListener(new LoadingCancelKeyListener2(loading));
	}

	public static String getFrom(NewLoading loading) {
		return loading.from;
	}

	/**
	 * Builds the screen, resets global ad state and starts both the progress task and the first
	 * request. The parser is created before startRequest because the worker's reply is handled by
	 * handleResponse, which uses it for every branch.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loading);

		Bundle bData = getIntent().getExtras();

		// getInt returns 0 when "Request" is missing; 0 matches no case in startRequest, so
		// finished is set at once and onRequestFinished falls to its default branch.
		requestType = bData.getInt("Request");
		from = bData.getString("From", "");

		// Clears the playing flag and the usage counter so a new chain starts from a fresh state.
		AdState.adPlaying = false;
		UsageCounter.getInstance().reset();

		prefs = PrefsStore.getInstance();
		
		RelativeLayout relpowered = (RelativeLayout) findViewById(R.id.relpowered);
		// Shows the "powered" strip only when the stored preference is "true", compared
		// case-insensitively; any other value hides it.
		if (prefs.getPref(context, "PoweredShow", "false").equalsIgnoreCase(
				"true")) {
			relpowered.setVisibility(View.VISIBLE);
		} else {
			relpowered.setVisibility(View.GONE);
		}

		context = this;

		sLoadingInterrupted = false;
		prefs.putPref(context, "InApp", "false");
		prefs.getPref(context, "AlreadyProcess", "false");
		// Raised for the duration of the request and lowered again in onRequestFinished and in the
		// interrupted path of onStop.
		FlagHolder.getInstance().otpRequired = true;

		loadTask = new LoadingProgressTask2(this);
		loadTask.execute();
		responseParser = new AdXmlParser(context);
		startRequest();
	}

	/**
	 * Routes the back key on the current dialog to BackKeyMenuListener; every dialog case calls it
	 * after assigning dialog.
	 */
	private void installKeyListener() {
		dialog.setOnKeyListener(new BackKeyMenuListener(NewLoading.this));
	}

	/**
	 * Builds the dialog for an id by hand and keeps it in the dialog field; returning null means
	 * the framework neither manages nor caches it, so each showDialog call rebuilds it here.
	 * Unknown ids build nothing.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only one dialog is held at a time, so the previous one is closed before the field is
		// overwritten.
		dismissDialog();
	// Buttons are sized from the screen: on a 1080 by 1920 display a button is 192 px high and
	// 1080 px wide, or 540 px wide when two share a row.
	Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		switch (id) {
		
		// Profile-updated notice with a single OK button; the other two buttons are hidden.
		case 9:
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			// The AlertDialog installs its own content when first shown, so the custom layout is
			// set only after show, otherwise it would be replaced.
			dialog.show();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			Button noButton = (Button) view.findViewById(R.id.submit);
			noButton.setVisibility(View.GONE);
			Button okButton = (Button) view.findViewById(R.id.submitok);
			okButton.setText("OK");
			okButton.setTextSize(15);
			okButton.setGravity(Gravity.CENTER);
			okButton.setHeight(height / 10);
			okButton.setWidth(width);

			Button guidedTour = (Button) view.findViewById(R.id.regenerate);
			guidedTour.setVisibility(View.GONE);

			AppUtils.setFont(context, okButton);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);
			dialogText.setText("Your profile has been updated successfully");
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, dialogText);

			okButton.setOnClickListener(new RegEditResetClickListener(this));

			installKeyListener();
			// AlertDialog windows can carry these flags when the content has no text field;
			// clearing them lets the custom view take focus and the input method.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
			break;
		// Ids 13 and 12 share one layout and differ only in the message: 13 for no connectivity,
		// 12 for a failed request, which is the id onRequestFinished uses for every failure.
		case 13:
		case 12: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			Button buUnsub = (Button) view.findViewById(R.id.submit);
			buUnsub.setVisibility(View.GONE);

			Button buReset = (Button) view.findViewById(R.id.submitok);
			buReset.setText("OK");
			buReset.setTextSize(15);
			buReset.setWidth(width);
			buReset.setGravity(Gravity.CENTER);
			buReset.setHeight(height / 10);
			AppUtils.setFont(context, buReset);

			Button buMsg = (Button) view.findViewById(R.id.regenerate);
			buMsg.setVisibility(View.GONE);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);
			RelativeLayout linOne = (RelativeLayout) view
					.findViewById(R.id.forspace);
			RelativeLayout linTwo = (RelativeLayout) view
					.findViewById(R.id.forspace1);
			RelativeLayout linThree = (RelativeLayout) view
					.findViewById(R.id.forspace2);
			dialogText.setText(id == 13 ? "No internet connectivity. Please check your internet connection."
					: "Unable to process request. Please try after some time.");
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, dialogText);

			// The three spacer rows are hidden so the single message and button fill the dialog.
			linOne.setVisibility(View.GONE);
			linTwo.setVisibility(View.GONE);
			linThree.setVisibility(View.GONE);

			buReset.setOnClickListener(new YoutubeClickListener(this));

			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}

			break;
		// Recharge-accepted notice; OK goes to MenuNavClickListener.
		case 14: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			Button buUnsub = (Button) view.findViewById(R.id.submit);
			buUnsub.setVisibility(View.GONE);

			Button buReset = (Button) view.findViewById(R.id.submitok);
			buReset.setText("OK");
			buReset.setTextSize(15);
			buReset.setGravity(Gravity.CENTER);
			buReset.setHeight(height / 10);
			buReset.setWidth(width);
			AppUtils.setFont(context, buReset);

			Button buMsg = (Button) view.findViewById(R.id.regenerate);
			buMsg.setVisibility(View.GONE);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);
			dialogText
					.setText("Recharge request has been accepted. Recharge will be done shortly.");
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, dialogText);

			buReset.setOnClickListener(new MenuNavClickListener(this));

			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
			break;
		// No-new-ads notice; OK goes to MenuHomeClickListener.
		case 15: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			Button buUnsub = (Button) view.findViewById(R.id.submit);
			buUnsub.setVisibility(View.GONE);

			Button buReset = (Button) view.findViewById(R.id.submitok);
			buReset.setText("OK");
			buReset.setTextSize(15);
			buReset.setGravity(Gravity.CENTER);
			buReset.setHeight(height / 10);
			buReset.setWidth(width);
			AppUtils.setFont(context, buReset);

			Button buMsg = (Button) view.findViewById(R.id.regenerate);
			buMsg.setVisibility(View.GONE);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);
			dialogText
					.setText("Currently there are no new ads available. Please try after some time.");
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, dialogText);

			buReset.setOnClickListener(new MenuHomeClickListener(this));

			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		}
			break;
		// Download-successful notice; OK goes to DownloadDoneClickListener.
		case 16: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			Button buUnsub = (Button) view.findViewById(R.id.submit);
			buUnsub.setVisibility(View.GONE);

			Button buReset = (Button) view.findViewById(R.id.submitok);
			buReset.setText("OK");
			buReset.setTextSize(15);
			buReset.setGravity(Gravity.CENTER);
			buReset.setHeight(height / 10);
			buReset.setWidth(width);
			AppUtils.setFont(context, buReset);

			Button buMsg = (Button) view.findViewById(R.id.regenerate);
			buMsg.setVisibility(View.GONE);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);
			dialogText.setText("Download Successful.");
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));
			AppUtils.setFont(context, dialogText);

			buReset.setOnClickListener(new DownloadDoneClickListener(this));

			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		}
			break;
		// Registration-success notice; OK goes to MenuLaunchClickListener.
		case 18: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			Button buUnsub = (Button) view.findViewById(R.id.submit);
			buUnsub.setVisibility(View.GONE);

			Button buReset = (Button) view.findViewById(R.id.submitok);
			buReset.setText("OK");
			buReset.setTextSize(15);
			buReset.setGravity(Gravity.CENTER);
			buReset.setHeight(height / 10);
			buReset.setWidth(width);
			AppUtils.setFont(context, buReset);

			Button buMsg = (Button) view.findViewById(R.id.regenerate);
			buMsg.setVisibility(View.GONE);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);
			dialogText
					.setText("Successfully registered! You can redeem offers now.");
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, dialogText);

			buReset.setOnClickListener(new MenuLaunchClickListener(this));

			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		}
			break;
		// Shows the name field of the last parsed reply as its message, so it must only be shown
		// while responseParser is non-null.
		case 19: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			Button buUnsub = (Button) view.findViewById(R.id.submit);
			buUnsub.setVisibility(View.GONE);

			Button buReset = (Button) view.findViewById(R.id.submitok);
			buReset.setText("OK");
			buReset.setTextSize(15);
			buReset.setGravity(Gravity.CENTER);
			buReset.setHeight(height / 10);
			buReset.setWidth(width);
			AppUtils.setFont(context, buReset);

			Button buMsg = (Button) view.findViewById(R.id.regenerate);
			buMsg.setVisibility(View.GONE);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);
			dialogText.setText(responseParser.getName());
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));

			AppUtils.setFont(context, dialogText);

			buReset.setOnClickListener(new MenuLaunchAltClickListener(this));

			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		}
			break;
		// Request-received notice; OK goes to CallFlowNoRegClickListener.
		case 21: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			Button buUnsub = (Button) view.findViewById(R.id.submit);
			buUnsub.setVisibility(View.GONE);

			Button buReset = (Button) view.findViewById(R.id.submitok);
			buReset.setText("OK");
			buReset.setTextSize(15);
			buReset.setGravity(Gravity.CENTER);
			buReset.setHeight(height / 10);
			buReset.setWidth(width);
			AppUtils.setFont(context, buReset);

			Button buMsg = (Button) view.findViewById(R.id.regenerate);
			buMsg.setVisibility(View.GONE);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);
			dialogText
					.setText("Your request has been received and will be processed shortly.");
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));
			AppUtils.setFont(context, dialogText);

			buReset.setOnClickListener(new CallFlowNoRegClickListener(this));

			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		}
			break;
		// Update prompt whose text comes from the "version_message" preference. Unlike the other
		// cases it keeps the submit button as BACK and makes the regenerate button visible as
		// UPDATE NOW, each half the screen wide.
		case 22: {
			PrefsStore pref = PrefsStore.getInstance();
			String message = pref.getPref(context, "version_message", "");

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			Button buUnsub = (Button) view.findViewById(R.id.submit);
			buUnsub.setText("BACK");
			buUnsub.setTextSize(15);
			buUnsub.setHeight(height / 10);
			buUnsub.setWidth(width / 2);

			Button buReset = (Button) view.findViewById(R.id.regenerate);
			buReset.setVisibility(View.VISIBLE);
			buReset.setText("UPDATE NOW");
			buReset.setTextSize(15);
			buReset.setHeight(height / 10);
			buReset.setWidth(width / 2);

			AppUtils.setFont(context, buUnsub);
			AppUtils.setFont(context, buReset);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);
			dialogText.setText(message);
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));
			AppUtils.setFont(context, dialogText);

			// The BACK button is wired to ForceUpdateClickListener and the UPDATE NOW button to
			// RestartLoadingClickListener.
			buUnsub.setOnClickListener(new ForceUpdateClickListener(this));
			buReset.setOnClickListener(new RestartLoadingClickListener(this));

			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}

			break;
		// Yes/no confirmation; YES goes to ApkListClickListener and NO to MenuOpenClickListener.
		case 33: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);
			dialog.setContentView(view);

			Button yes = (Button) view.findViewById(R.id.submit);
			Button no = (Button) view.findViewById(R.id.regenerate);
			yes.setHeight(height / 10);
			yes.setWidth(width / 2);
			yes.setText("YES");
			no.setHeight(height / 10);
			no.setWidth(width / 2);
			no.setText("NO");

			AppUtils.setFont(context, yes);
			AppUtils.setFont(context, no);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);
			dialogText
					.setText("Are you sure you want to enable MAd popup.");
			dialogText.setTextColor(getResources().getColor(R.color.black));
			AppUtils.setFont(context, dialogText);

			yes.setOnClickListener(new ApkListClickListener(this));
			no.setOnClickListener(new MenuOpenClickListener(this));
			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
			break;
		// Activation notice with a single YES button wired to CallFlowRetryClickListener.
		case 1: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			Button buUnsub = (Button) view.findViewById(R.id.submit);
			buUnsub.setVisibility(View.GONE);

			Button buReset = (Button) view.findViewById(R.id.submitok);
			buReset.setText("YES");
			buReset.setTextSize(15);
			buReset.setHeight(height / 10);
			buReset.setWidth(width);
			AppUtils.setFont(context, buReset);

			Button buMsg = (Button) view.findViewById(R.id.regenerate);
			buMsg.setVisibility(View.GONE);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);

			RelativeLayout linOne = (RelativeLayout) view.findViewById(R.id.forspace);
			RelativeLayout linTwo = (RelativeLayout) view.findViewById(R.id.forspace1);
			RelativeLayout linThree = (RelativeLayout) view.findViewById(R.id.forspace2);
			dialogText
					.setText("Your MAd service has been activated now.");
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));
			AppUtils.setFont(context, dialogText);

			linOne.setVisibility(View.GONE);
			linTwo.setVisibility(View.GONE);
			linThree.setVisibility(View.GONE);

			buReset.setOnClickListener(new CallFlowRetryClickListener(this));

			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
			break;
		// General success dialog whose message is the "ServerMsg" preference stored by
		// handleResponse from the parsed reply.
		case 20: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			// When opened from the registration form, a guided-tour overlay is shown until the
			// "reg_activity_first_time" preference holds something other than "false".
			if (from.trim().equalsIgnoreCase("REG_FORM")) {
				RelativeLayout relGuidedTour = (RelativeLayout) view
						.findViewById(R.id.guidedtour);
				String firstTime = PrefsStore.getPref(context,
						"reg_activity_first_time", "false");

				if (firstTime.equalsIgnoreCase("false")) {
					relGuidedTour.setVisibility(View.VISIBLE);
					relGuidedTour.setOnClickListener(new FirstTimeDismissClickListener(this,relGuidedTour));
				} else {
					relGuidedTour.setVisibility(View.GONE);
				}
			}
			Button buUnsub = (Button) view.findViewById(R.id.submit);
			buUnsub.setVisibility(View.GONE);

			Button buReset = (Button) view.findViewById(R.id.submitok);
			buReset.setText("OK");
			buReset.setTextSize(15);
			buReset.setGravity(Gravity.CENTER);
			buReset.setHeight(height / 10);
			buReset.setWidth(width);
			AppUtils.setFont(context, buReset);

			Button buMsg = (Button) view.findViewById(R.id.regenerate);
			buMsg.setVisibility(View.GONE);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);
			RelativeLayout linOne = (RelativeLayout) view.findViewById(R.id.forspace);
			view.findViewById(R.id.forspace1);
			view.findViewById(R.id.forspace2);
			PrefsStore.getInstance();
			dialogText.setText(PrefsStore.getPref(context, "ServerMsg", ""));
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));
			AppUtils.setFont(context, dialogText);

			// Unlike the other single-button dialogs, the first spacer row stays visible here.
			linOne.setVisibility(View.VISIBLE);
			buReset.setOnClickListener(new CallFlowClickListener(this));

			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		}
			break;
		// Busy notice; OK goes to MenuReturnClickListener2.
		case 26: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = (Dialog) builder.create();
			dialog.setCancelable(false);
			dialog.show();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(NewRegActivity.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialogcustom, null);

			dialog.setContentView(view);

			Button buUnsub = (Button) view.findViewById(R.id.submit);
			buUnsub.setVisibility(View.GONE);

			Button buReset = (Button) view.findViewById(R.id.submitok);
			buReset.setText("OK");
			buReset.setTextSize(15);
			buReset.setHeight(height / 10);
			buReset.setGravity(Gravity.CENTER);
			buReset.setWidth(width);
			AppUtils.setFont(context, buReset);

			Button buMsg = (Button) view.findViewById(R.id.regenerate);
			buMsg.setVisibility(View.GONE);

			TextView dialogText = (TextView) view.findViewById(R.id.textView3);

			RelativeLayout linOne = (RelativeLayout) view.findViewById(R.id.forspace);
			RelativeLayout linTwo = (RelativeLayout) view.findViewById(R.id.forspace1);
			RelativeLayout linThree = (RelativeLayout) view.findViewById(R.id.forspace2);
			dialogText
					.setText("Already syncing with server. Please try after sometime...");
			dialogText.setTextSize(15);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextColor(getResources().getColor(R.color.black));
			AppUtils.setFont(context, dialogText);

			linOne.setVisibility(View.GONE);
			linTwo.setVisibility(View.GONE);
			linThree.setVisibility(View.GONE);

			buReset.setOnClickListener(new MenuReturnClickListener2(this));

			installKeyListener();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
			break;
		}
		return null;
	}

	/**
	 * Acts on the outcome left by handleResponse. requestType may have been rewritten during the
	 * chain (a redeem that led to offer downloads ends as 6), so branches 6 and 10 read the
	 * "OldRequest" preference to learn which request started the chain. success and OldRequest are
	 * reset at the end so the next run starts clean.
	 */
	public final void onRequestFinished() {
		AppUtils.log(tag, "hello " + responseParser.getLabel());
		AppUtils.log(tag, "helloLAst " + responseParser.getMessage());
		FlagHolder.getInstance().otpRequired = false;

		// Runs for any request type when the reply was parsed and carries an index other than -1
		// or 134 with a non-empty label. The three view tables are recreated only when message
		// differs from label; the error table is always recreated and the error flag cleared.
		if (success && -1 != responseParser.getIndex()
				&& responseParser.getIndex() != 134
				&& !responseParser.getLabel().equalsIgnoreCase("")) {
			AdDataBase dataBase = new AdDataBase(context);
			PcpDataBase appDataBase = new PcpDataBase(context);
			ViewAdDatabase viewBase = new ViewAdDatabase(context);
			dataBase.open();
			appDataBase.open();
			viewBase.open();
			if (!responseParser.getMessage().equalsIgnoreCase(
					responseParser.getLabel())) {
				AppUtils.log(tag, "DeleteAllDetails");
				dataBase.createAdViewInfoTable();
				appDataBase.createAppAdViewTable();
				viewBase.recreateAdViewTable();
			}
			AppUtils.log(tag, "DeleteErrorTable");
			dataBase.createAppErrorTable();
			prefs.putPref(context, "isErrorOccur", "false");
			dataBase.close();
			appDataBase.close();
			viewBase.close();
		}

		switch (requestType) {

		// Registration result. Index 134 returns a "dial" caller to the menu and shows failure
		// dialog 12 otherwise; a reply with a non-empty type stores the OTP prompt and marks InApp
		// "true" before dialog 20.
		case 1: {
			dialogPending = false;
			try {
				if (success) {
					if (responseParser.getIndex() == 134) {
						if (from.trim().equalsIgnoreCase("dial")) {
							dismissDialog();
							Intent launch = new Intent(context, MenuActivity.class);
							launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(launch);
							finish();
							break;
						}
						showDialog(12);
						break;
					}
					if (!responseParser.getType().equalsIgnoreCase("")) {
						String regMdn = prefs.getPref(context, "RegMdn", "");
						// The number is shown in brackets only when one is stored: "12345" becomes
						// "(12345)" and an empty value adds nothing to the default prompt.
						String mdnText = "";
						if (!regMdn.equalsIgnoreCase("")) {
							mdnText = "(" + regMdn + ")";
						}
						String msg = responseParser.getText();
						if (msg.equalsIgnoreCase("")) {
							msg = "Please enter One Time Password sent via sms on registered mobile number "
									+ mdnText;
						}
						prefs.putPref(context, "OtpMsg", msg);
						prefs.putPref(context, "InApp", "true");
					} else {
						prefs.putPref(context, "InApp", "false");
						prefs.putPref(context, "OtpScreen", "false");
					}
					showDialog(20);
					break;
				}
				showDialog(12);
			} catch (Exception exp) {
				try {
					Intent launch = new Intent(context, MenuActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					launch.putExtra("From", "");
					startActivity(launch);
					finish();
				} catch (Exception ex) {
				}
			}
		}
			break;
		// Only reached when the online-ads reply found nothing to download; opens the offers page
		// built from the stored base URL plus the user id, tagging the caller as "Menu" or "Call".
		case 2: {
			try {
				String redeemUrl = String.valueOf(prefs.getPref(context,
						"pre_redeem_url",
						"http://adserver.example:8080/adserver/offers?id="));
				String offerUrl = redeemUrl + AppUtils.getUserId(context);
				Intent launch = new Intent(context, WebPageView.class);
				if (from.trim().equalsIgnoreCase("Menu")) {
					launch.putExtra("From", "Menu");
				} else {
					launch.putExtra("From", "Call");
				}
				launch.putExtra("url", offerUrl);
				launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(launch);
				finish();
			} catch (Exception exp) {
				try {
					Intent launch = new Intent(context, MenuActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					launch.putExtra("From", "");
					startActivity(launch);
					finish();
				} catch (Exception ex) {
				}
			}
		}
			break;
		case 3: {
			dialogPending = false;
			try {
				if (success) {
					if (responseParser.getIndex() == 134) {
						AppUtils.log(tag, "RES FAIL");
						showDialog(12);
						break;
					}
					showDialog(20);
					break;
				}
				AppUtils.log(tag, "ResponseSuccess not success");
				showDialog(12);
			} catch (Exception exp) {
				try {
					Intent launch = new Intent(context, MenuActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					launch.putExtra("From", "");
					startActivity(launch);
					finish();
				} catch (Exception ex) {
				}
			}
		}
			break;
		// Redeem result. A "Pending" or "Error" type opens the OTP screen with Request 2 and marks
		// the OTP state; any other type shows dialog 20.
		case 4: {
			dialogPending = false;
			try {
				if (success) {
					if (responseParser.getIndex() == 134) {
						showDialog(12);
						break;
					}
					if (!responseParser.getType().equalsIgnoreCase("Pending")
							&& !responseParser.getType().equalsIgnoreCase("Error")) {
						showDialog(20);
						break;
					}
					String regMdn = prefs.getPref(context, "RegMdn", "");
					String mdnText = "";
					if (!regMdn.equalsIgnoreCase("")) {
						mdnText = "(" + regMdn + ")";
					}
					String msg = responseParser.getText();
					// The server text is kept only if it mentions the stored number; when no
					// number is stored, contains("") is true, so only an empty text is replaced by
					// the default prompt.
					if (msg.equalsIgnoreCase("") || !msg.contains(regMdn)) {
						msg = "Please enter One Time Password sent via sms on registered mobile number "
								+ mdnText;
					}
					prefs.putPref(context, "OtpMsg", msg);
					prefs.putPref(context, "OtpSuccess", "2");
					prefs.putPref(context, "OtpScreen", "true");
					Intent otp = new Intent(context, OTP_activity.class);
					otp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					otp.putExtra("MSGCODE", 0);
					otp.putExtra("Message", msg);
					otp.putExtra("Request", 2);
					startActivity(otp);
					finish();
					break;
				}
				showDialog(12);
			} catch (Exception exp) {
				try {
					Intent launch = new Intent(context, MenuActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					launch.putExtra("From", "");
					startActivity(launch);
					finish();
				} catch (Exception ex) {
				}
			}
		}
			break;
		// New-ad download chain ended; the lists are released and requestType set to -1 before
		// choosing dialog 20 or 12.
		case 5: {
			dialogPending = false;
			requestType = -1;
			try {
				offers = null;
				newAds = null;
				savedAds = null;
				if (success) {
					showDialog(20);
					break;
				}
				showDialog(12);
			} catch (Exception exp) {
				try {
					Intent launch = new Intent(context, MenuActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					launch.putExtra("From", "");
					startActivity(launch);
					finish();
				} catch (Exception ex) {
				}
			}
		}
			break;
		// Offer download chain ended. The starting request decides the screen: 4 opens the OTP
		// screen if "OtpScreen" is "true" and otherwise dialog 20, 2 opens the offers page, and
		// anything else shows dialog 20; success is not checked here.
		case 6: {
			dialogPending = false;
			requestType = -1;
			try {
				offers = null;
				newAds = null;
				savedAds = null;
				// A stored value that is not a number throws here and is handled by the catch,
				// which returns to the menu.
				int oldRequest = Integer.parseInt(prefs.getPref(context,
						"OldRequest", "0"));
				if (4 == oldRequest) {
					if (prefs.getPref(context, "OtpScreen", "false")
							.equalsIgnoreCase("true")) {
						String regMdn = prefs.getPref(context, "RegMdn", "");
						String mdnText = "";
						if (!regMdn.equalsIgnoreCase("")) {
							mdnText = "(" + regMdn + ")";
						}
						String msg = responseParser.getText();
						if (msg.equalsIgnoreCase("") || !msg.contains(regMdn)) {
							msg = "Please enter One Time Password sent via sms on registered mobile number "
									+ mdnText;
						}
						prefs.putPref(context, "OtpMsg", msg);
						Intent otp = new Intent(context, OTP_activity.class);
						otp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						otp.putExtra("MSGCODE", 0);
						otp.putExtra("Message", msg);
						otp.putExtra("Request", 2);
						startActivity(otp);
						finish();
						break;
					}
					showDialog(20);
					break;
				}
				if (2 == oldRequest) {
					String redeemUrl = String.valueOf(prefs.getPref(context,
							"pre_redeem_url",
							"http://adserver.example:8080/adserver/offers?id="));
					String offerUrl = redeemUrl + AppUtils.getUserId(context);
					Intent launch = new Intent(context, WebPageView.class);
					if (from.trim().equalsIgnoreCase("Menu")) {
						launch.putExtra("From", "Menu");
					} else {
						launch.putExtra("From", "Call");
					}
					launch.putExtra("url", offerUrl);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(launch);
					finish();
					break;
				}
				showDialog(20);
			} catch (Exception exp) {
				try {
					Intent launch = new Intent(context, MenuActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					launch.putExtra("From", "");
					startActivity(launch);
					finish();
				} catch (Exception ex) {
				}
			}
		}
			break;
		// OTP-generate result; same handling as registration but without the "dial" shortcut for
		// index 134.
		case 7: {
			dialogPending = false;
			try {
				if (success) {
					if (responseParser.getIndex() == 134) {
						showDialog(12);
						break;
					}
					if (!responseParser.getType().equalsIgnoreCase("")) {
						String regMdn = prefs.getPref(context, "RegMdn", "");
						String mdnText = "";
						if (!regMdn.equalsIgnoreCase("")) {
							mdnText = "(" + regMdn + ")";
						}
						String msg = responseParser.getText();
						if (msg.equalsIgnoreCase("")) {
							msg = "Please enter One Time Password sent via sms on registered mobile number "
									+ mdnText;
						}
						prefs.putPref(context, "OtpMsg", msg);
						prefs.putPref(context, "InApp", "true");
					} else {
						prefs.putPref(context, "InApp", "false");
						prefs.putPref(context, "OtpScreen", "false");
					}
					showDialog(20);
					break;
				}
				showDialog(12);
			} catch (Exception exp) {
				try {
					Intent launch = new Intent(context, MenuActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					launch.putExtra("From", "");
					startActivity(launch);
					finish();
				} catch (Exception ex) {
				}
			}
		}
			break;
		// OTP-verify result. A "Pending" or "Error" type sends the user back to the OTP screen
		// with Request 7; otherwise dialog 20, and index 124 first clears the stored OTP state.
		case 8: {
			dialogPending = false;
			try {
				if (success) {
					if (responseParser.getIndex() == 134) {
						showDialog(12);
						break;
					}
					if (!responseParser.getType().equalsIgnoreCase("Error")
							&& !responseParser.getType().equalsIgnoreCase("Pending")) {
						if (124 == responseParser.getIndex()) {
							prefs.putPref(context, "OtpScreen", "false");
							prefs.putPref(context, "OtpCode", "0");
							prefs.putPref(context, "OtpSuccess", "0");
							showDialog(20);
							break;
						}
						showDialog(20);
						break;
					}
					prefs.putPref(context, "OtpSuccess", "2");
					prefs.putPref(context, "OtpScreen", "true");
					String regMdn = prefs.getPref(context, "RegMdn", "");
					String mdnText = "";
					if (!regMdn.equalsIgnoreCase("")) {
						mdnText = "(" + regMdn + ")";
					}
					String msg = responseParser.getText();
					if (msg.equalsIgnoreCase("") || !msg.contains(regMdn)) {
						msg = "Please enter One Time Password sent via sms on registered mobile number "
								+ mdnText;
					}
					prefs.putPref(context, "OtpMsg", msg);
					Intent otp = new Intent(context, OTP_activity.class);
					otp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					otp.putExtra("MSGCODE", 0);
					otp.putExtra("Message", msg);
					otp.putExtra("Request", 7);
					startActivity(otp);
					finish();
					break;
				}
				showDialog(12);
			} catch (Exception exp) {
				try {
					Intent launch = new Intent(context, MenuActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					launch.putExtra("From", "");
					startActivity(launch);
					finish();
				} catch (Exception ex) {
				}
			}
		}
			break;
		// App update download. When the file at filePath exists and is non-empty, an ACTION_VIEW
		// intent with the package-archive MIME type hands it to the system installer; an empty or
		// missing file shows dialog 12.
		case 9: {
			dialogPending = false;
			try {
				if (!success) {
					showDialog(12);
					break;
				}
				if (!filePath.equalsIgnoreCase("")) {
					File file = new File(filePath);
					if (file.exists() && file.length() > 0L) {
						Intent install = new Intent(Intent.ACTION_VIEW);
						install.setDataAndType(Uri.fromFile(new File(filePath)),
								"application/vnd.android.package-archive");
						startActivity(install);
						finish();
						requestType = -1;
						break;
					}
					showDialog(12);
					break;
				}
				showDialog(12);
			} catch (Exception exp) {
				// On an exception the partial download is deleted before returning to the menu.
				try {
					if (!filePath.equalsIgnoreCase("")) {
						AppUtils.deleteFile(filePath);
					}
					Intent launch = new Intent(context, MenuActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					launch.putExtra("From", "");
					startActivity(launch);
					finish();
				} catch (Exception ex) {
				}
			}
		}
			break;
		// Saved-ad download chain ended; uses the same OldRequest routing as case 6.
		case 10: {
			dialogPending = false;
			requestType = -1;
			try {
				offers = null;
				newAds = null;
				savedAds = null;
				int oldRequest = Integer.parseInt(prefs.getPref(context,
						"OldRequest", "0"));
				if (4 == oldRequest) {
					if (prefs.getPref(context, "OtpScreen", "false")
							.equalsIgnoreCase("true")) {
						String regMdn = prefs.getPref(context, "RegMdn", "");
						String mdnText = "";
						if (!regMdn.equalsIgnoreCase("")) {
							mdnText = "(" + regMdn + ")";
						}
						String msg = responseParser.getText();
						if (msg.equalsIgnoreCase("") || !msg.contains(regMdn)) {
							msg = "Please enter One Time Password sent via sms on registered mobile number "
									+ mdnText;
						}
						prefs.putPref(context, "OtpMsg", msg);
						Intent otp = new Intent(context, OTP_activity.class);
						otp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						otp.putExtra("MSGCODE", 0);
						otp.putExtra("Message", msg);
						otp.putExtra("Request", 2);
						startActivity(otp);
						finish();
						break;
					}
					showDialog(20);
					break;
				}
				if (2 == oldRequest) {
					String redeemUrl = String.valueOf(prefs.getPref(context,
							"pre_redeem_url",
							"http://adserver.example:8080/adserver/offers?id="));
					String offerUrl = redeemUrl + AppUtils.getUserId(context);
					Intent launch = new Intent(context, WebPageView.class);
					if (from.trim().equalsIgnoreCase("Menu")) {
						launch.putExtra("From", "Menu");
					} else {
						launch.putExtra("From", "Call");
					}
					launch.putExtra("url", offerUrl);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(launch);
					finish();
					break;
				}
				showDialog(20);
			} catch (Exception exp) {
				try {
					Intent launch = new Intent(context, MenuActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					launch.putExtra("From", "");
					startActivity(launch);
					finish();
				} catch (Exception ex) {
				}
			}
		}
			break;
		// The permission and version steps end without any screen change; only a chained step 16
		// shows a dialog.
		case 13:
		case 14:
			break;
		// Same install flow as case 9 for the file fetched from "third_url", except that
		// dialogPending is set to true.
		case 15: {
			dialogPending = true;
			try {
				if (!success) {
					showDialog(12);
					break;
				}
				if (!filePath.equalsIgnoreCase("")) {
					File file = new File(filePath);
					if (file.exists() && file.length() > 0L) {
						Intent install = new Intent(Intent.ACTION_VIEW);
						install.setDataAndType(Uri.fromFile(new File(filePath)),
								"application/vnd.android.package-archive");
						startActivity(install);
						finish();
						requestType = -1;
						break;
					}
					showDialog(12);
					break;
				}
				showDialog(12);
			} catch (Exception exp) {
				try {
					if (!filePath.equalsIgnoreCase("")) {
						AppUtils.deleteFile(filePath);
					}
					Intent launch = new Intent(context, MenuActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					launch.putExtra("From", "");
					startActivity(launch);
					finish();
				} catch (Exception ex) {
				}
			}
		}
			break;
		// Shows the update prompt once, and only if handleResponse or startRequest raised the
		// flag.
		case 16: {
			if (showUpdateDialog) {
				showUpdateDialog = false;
				showDialog(22);
			}
		}
			break;
		// Search result; the parsed list was already placed in AdState.adList, so this only opens
		// VideoListActivity.
		case 17: {
			Intent launch = new Intent(context, VideoListActivity.class);
			launch.putExtra("From", "Youtube");
			launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(launch);
			finish();
		}
			break;
		// Also reached for requestType -1, which handleResponse sets on an empty reply; a "dial"
		// caller goes back to the menu and anyone else sees dialog 12.
		default: {
			dialogPending = false;
			if (from.trim().equalsIgnoreCase("dial")) {
				dismissDialog();
				Intent launch = new Intent(context, MenuActivity.class);
				launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(launch);
				finish();
				break;
			}
			showDialog(12);
		}
			break;
		}
		success = false;
		prefs.putPref(context, "OldRequest", "-1");
	}

	/**
	 * Takes the raw reply for the current requestType, records the result in success and finished,
	 * and for the list-driven types picks the next item and calls startRequest again instead of
	 * finishing. The worker reference is dropped first; the finally clears it even when the notify
	 * calls throw, which the empty catch absorbs.
	 */
	public final void handleResponse(String response) {
		AppUtils.log(tag, "Response data ==> " + response);

		try {
			worker.notify();
			worker.notifyAll();
			worker.interrupt();
			worker = null;
		} catch (Exception ex) {

		} finally {
			worker = null;
		}

		// A null or empty reply ends the chain with requestType -1, which onRequestFinished treats
		// as a failure.
		if (response == null || response.equalsIgnoreCase("")) {
			requestType = -1;
			finished = true;
			success = false;
			return;
		}

		prefs = PrefsStore.getInstance();
		success = false;

		switch (requestType) {

		// Registration reply; the parsed name is stored as "ServerMsg" for dialog 20, and finished
		// is set whether parsing succeeded or not.
		case 1: {
			try {
				if (responseParser.parseXml(response)) {
					success = true;
					String serverMsg = responseParser.getName();
					prefs.putPref(context, "ServerMsg", serverMsg);

					finished = true;
				}
			} catch (Exception exp) {
				success = false;
			}

			finished = true;
		}
			break;
		// Online-ads reply. After the table reset and OTP check, it looks for the first saved ad,
		// then the first offer, with a non-empty URL and a file path under the base directory, and
		// chains a download with OldRequest "2".
		case 2: {
			try {
				if (responseParser.parseXml(response)) {
					success = true;

					AppUtils.log(tag, " in ad view info");
					if (-1 != responseParser.getIndex()
							&& responseParser.getIndex() != 134
							&& !responseParser.getLabel().equalsIgnoreCase("")) {

						AdDataBase dataBase = new AdDataBase(context);
						dataBase.open();
						PcpDataBase appDataBase = new PcpDataBase(context);
						appDataBase.open();
						ViewAdDatabase viewBase = new ViewAdDatabase(context);
						viewBase.open();
						if (!responseParser
								.getMessage()
								.equalsIgnoreCase(
										responseParser.getLabel())) {
							AppUtils.log(tag, "DeleteAllDetails");
							dataBase.createAdViewInfoTable();
							appDataBase.createAppAdViewTable();
							viewBase.recreateAdViewTable();
						}
						AppUtils.log(tag, "DeleteErrorTable");
						dataBase.createAppErrorTable();
						prefs.putPref(context, "isErrorOccur", "false");
						dataBase.close();
						appDataBase.close();
						viewBase.close();
					}
					/*
					 * Check whether registration successful without OTP
					 */
					if (responseParser.getType().equalsIgnoreCase("Pending")
							|| responseParser.getType().equalsIgnoreCase(
									"Error")) {
						prefs.putPref(context, "OtpScreen", "true");
						prefs.putPref(context, "OtpSuccess", "2");
					}

					String serverMsg = responseParser.getName();
					prefs.putPref(context, "ServerMsg", serverMsg);

					hasAdList = false;
					savedAds = AppUtils.getSavedAds(context);
					offers = null;
					offers = responseParser.getRewards();

					int count = 0;
					if (savedAds != null) {
						count = (savedAds != null) ? savedAds.size() : 0;

						listIndex = 0;

						// For savedAds [url "", …], [url "u", note "/outside"], [url "u", note
						// base+"/a"], the first two are skipped and the third is picked, leaving
						// listIndex at 3, filePath at base+"/a" and requestType 10.
						if (count > 0) {
							while (listIndex < count) {
								url = ((ItemEntry) savedAds.get(listIndex)).value
										.trim();
								if (url.equalsIgnoreCase("")) {
									listIndex++;
									continue;
								}

								filePath = ((ItemEntry) savedAds.get(listIndex)).note
										.trim();
								if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
									listIndex++;
									continue;
								}

								hasAdList = true;
								requestMethod = 10;
								requestType = 10;
								listIndex++;
								break;
							}
						}
					}
					// No saved ad qualified, so offers are tried; a null list counts as success
					// with nothing to download, and an empty list is released and ends the chain.
					if (!hasAdList) {
						if (offers != null) {
							count = offers.size();

							offerIndex = 0;

							if (count > 0) {
								while (offerIndex < count) {
									url = ((ItemRecord) offers
											.get(offerIndex)).value.trim();
									if (url.equalsIgnoreCase("")) {
										offerIndex++;
										continue;
									}

									filePath = ((ItemRecord) offers
											.get(offerIndex)).note.trim();
									if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
										offerIndex++;
										continue;
									}

									hasOffer = true;
									finished = false;
									requestType = 6;
									requestMethod = 10;
									offerIndex++;
									break;
								}
							} else {
								offers = null;
								finished = true;
							}
						} else {
							success = true;
							finished = true;
						}
					}

					// Something was picked: flags are cleared for the next pass and the starting
					// request is stored so onRequestFinished can route by it after the type
					// changes.
					if (hasOffer || hasAdList) {
						hasOffer = false;
						hasAdList = false;
						finished = false;
						prefs.putPref(context, "OldRequest", "2");
						startRequest();
					} else {
						finished = true;
					}
				} else {
					finished = true;
				}
			} catch (Exception exp) {
				finished = true;
				success = false;
			}

		}
			break;
		// New-ads reply. The three lists come from the parser, and the search order is new ads
		// (type 5), then saved ads (type 10, falling back to stored ones when the reply had none),
		// then offers (type 6); a pick chains with OldRequest "3".
		case 3: {
			try {

				if (responseParser.parseXml(response)) {
					success = true;

					AppUtils.log(tag, "REQ_GET_NEW_AD");
					String serverMsg = responseParser.getName();
					prefs.putPref(context, "ServerMsg", serverMsg);

					// Index 115 marks that there are no more ads and clears the stored pref data
					// file under the base directory.
					if (responseParser.getIndex() == 115) {
						prefs.putPref(context, "IsMoreAd", "false");
						String sdCardPath = AppUtils.getBasePath();
						sdCardPath += File.separator + "Data"
								+ File.separator + "pref";
						AppUtils.clearDataFile(context, sdCardPath, "pref");
					}

					requestMethod = 10;
					newAds = null;
					newAds = responseParser.getPromotions();
					offers = null;
					offers = responseParser.getRewards();
					savedAds = null;
					savedAds = responseParser.getNotifications();

					int count = 0;
					if (newAds != null) {
						count = newAds.size();
					}

					AppUtils.log(tag, "new ad  " + count);

					adIndex = 0;

					while (adIndex < count) {
						url = ((ItemOption) newAds.get(adIndex)).value.trim();
						if (url.equalsIgnoreCase("")) {
							adIndex++;
							continue;
						}

						filePath = ((ItemOption) newAds.get(adIndex)).note
								.trim();
						if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
							adIndex++;
							continue;
						}

						hasNewAd = true;
						requestType = 5;
						adIndex++;
						break;
					}

					// Each later list is walked from its start only when the earlier ones yielded
					// nothing.
					if (!hasNewAd) {
						newAds = null;

						if (savedAds == null) {
							savedAds = AppUtils.getSavedAds(context);
						}

						count = 0;
						if (savedAds != null) {
							count = savedAds.size();
						}
						listIndex = 0;

						while (listIndex < count) {
							url = ((ItemEntry) savedAds.get(listIndex)).value
									.trim();
							if (url.equalsIgnoreCase("")) {
								listIndex++;
								continue;
							}

							filePath = ((ItemEntry) savedAds.get(listIndex)).note
									.trim();
							if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
								listIndex++;
								continue;
							}

							hasAdList = true;
							requestType = 10;
							listIndex++;
							break;
						}
						if (!hasAdList) {

							count = 0;

							if (offers != null) {
								count = offers.size();
							}

							offerIndex = 0;
							AppUtils.log(tag, "offer down " + count);
							AppUtils.log(tag, "offer down count " + offerIndex);

							while (offerIndex < count) {
								url = ((ItemRecord) offers.get(offerIndex)).value
										.trim();
								if (url.equalsIgnoreCase("")) {
									offerIndex++;
									continue;
								}

								filePath = ((ItemRecord) offers.get(offerIndex)).note
										.trim();
								if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
									offerIndex++;
									continue;
								}

								hasOffer = true;
								requestType = 6;
								offerIndex++;
								break;
							}
						}
					}

					// With no pick, the chain ends here with success still true from the parse.
					if (!hasNewAd && !hasOffer && !hasAdList) {
						finished = true;
					} else {
						hasNewAd = false;
						hasOffer = false;
						hasAdList = false;
						finished = false;
						prefs.putPref(context, "OldRequest", "3");
						startRequest();
					}

				} else {
					finished = true;
				}
			} catch (Exception exp) {
				finished = true;
				success = false;
			}
		}
			break;
		// Redeem reply; same saved-ad and offer search as the online-ads reply, chaining with
		// OldRequest "4", plus storing the OTP prompt when the type is "Pending" or "Error".
		case 4: {
			try {
				if (responseParser.parseXml(response)) {
					String serverMsg = responseParser.getName();
					prefs.putPref(context, "ServerMsg", serverMsg);
					success = true;

					if (responseParser.getType().equalsIgnoreCase("Pending")
							|| responseParser.getType().equalsIgnoreCase(
									"Error")) {
						prefs.putPref(context, "OtpScreen", "true");
						prefs.putPref(context, "OtpSuccess", "2");

						// Here the bracketed number replaces the stored value itself, and the
						// server text is kept whenever it is non-empty.
						String regMdn = prefs.getPref(context, "RegMdn", "");
						if (!regMdn.equalsIgnoreCase("")) {
							regMdn = "(" + regMdn + ")";
						}
						String msg = responseParser.getText();
						if (msg.equalsIgnoreCase("")) {
							msg = "Please enter One Time Password sent via sms on registered mobile number "
									+ regMdn;
						}
						prefs.putPref(context, "OtpMsg", msg);
					}
					hasAdList = false;
					savedAds = AppUtils.getSavedAds(context);
					offers = null;
					offers = responseParser.getRewards();

					int count = 0;
					if (savedAds != null) {
						count = (savedAds != null) ? savedAds.size() : 0;

						listIndex = 0;

						if (count > 0) {
							while (listIndex < count) {
								url = ((ItemEntry) savedAds.get(listIndex)).value
										.trim();
								if (url.equalsIgnoreCase("")) {
									listIndex++;
									continue;
								}

								filePath = ((ItemEntry) savedAds.get(listIndex)).note
										.trim();
								if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
									listIndex++;
									continue;
								}

								hasAdList = true;
								requestMethod = 10;
								requestType = 10;
								listIndex++;
								break;
							}
						}
					}
					if (!hasAdList) {
						if (offers != null) {
							count = offers.size();

							offerIndex = 0;

							if (count > 0) {
								while (offerIndex < count) {
									url = ((ItemRecord) offers
											.get(offerIndex)).value.trim();
									if (url.equalsIgnoreCase("")) {
										offerIndex++;
										continue;
									}

									filePath = ((ItemRecord) offers
											.get(offerIndex)).note.trim();
									if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
										offerIndex++;
										continue;
									}

									hasOffer = true;
									finished = false;
									requestType = 6;
									requestMethod = 10;
									offerIndex++;
									break;
								}
							} else {
								offers = null;
								finished = true;
							}
						} else {
							success = true;
							finished = true;
						}
					}

					if (hasOffer || hasAdList) {
						hasOffer = false;
						hasAdList = false;
						finished = false;
						prefs.putPref(context, "OldRequest", "4");
						startRequest();
					} else {
						finished = true;
					}

				} else {
					finished = true;
				}
			} catch (Exception exp) {
				finished = true;
				success = false;
			}

		}
			break;
		// Reply to one new-ad download; it is not parsed as XML. A reply containing "Unable to
		// send" counts as a failed download of filePath, which is removed through AppUtils before
		// the walk continues.
		case 5: {
			try {
				if (newAds == null) {
					success = true;
					finished = true;
					return;
				}

				if (response.contains("Unable to send")) {
					if (!filePath.equalsIgnoreCase("")) {
						AppUtils.removeFailedAd(filePath, context);
					}
				}

				int count = newAds.size();

				AppUtils.log(tag, "new ad  " + count);

				// Resumes at adIndex, which already points past the ad just fetched; saved ads and
				// offers are then walked from their start if no new ad remains.
				while (adIndex < count) {
					url = ((ItemOption) newAds.get(adIndex)).value.trim();
					if (url.equalsIgnoreCase("")) {
						adIndex++;
						continue;
					}

					filePath = ((ItemOption) newAds.get(adIndex)).note.trim();
					if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
						adIndex++;
						continue;
					}

					hasNewAd = true;
					requestType = 5;
					adIndex++;
					break;
				}

				if (!hasNewAd) {
					newAds = null;

					count = 0;
					if (savedAds != null) {
						count = savedAds.size();
					}

					listIndex = 0;

					while (listIndex < count) {
						url = ((ItemEntry) savedAds.get(listIndex)).value
								.trim();
						if (url.equalsIgnoreCase("")) {
							listIndex++;
							continue;
						}

						filePath = ((ItemEntry) savedAds.get(listIndex)).note
								.trim();
						if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
							listIndex++;
							continue;
						}

						hasAdList = true;
						requestType = 10;
						listIndex++;
						break;
					}
					if (!hasAdList) {

						count = 0;

						if (offers != null) {
							count = offers.size();
						}

						offerIndex = 0;

						AppUtils.log(tag, "offer down " + count);
						AppUtils.log(tag, "offer down count " + offerIndex);

						while (offerIndex < count) {
							url = ((ItemRecord) offers.get(offerIndex)).value
									.trim();
							if (url.equalsIgnoreCase("")) {
								offerIndex++;
								continue;
							}

							filePath = ((ItemRecord) offers.get(offerIndex)).note
									.trim();
							if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
								offerIndex++;
								continue;
							}

							hasOffer = true;
							requestType = 6;
							offerIndex++;
							break;
						}
					}
				}

				if (!hasNewAd && !hasOffer && !hasAdList) {
					success = true;
					finished = true;
				} else {
					hasNewAd = false;
					hasAdList = false;
					hasOffer = false;
					finished = false;
					startRequest();
				}
			} catch (Exception exp) {
				finished = true;
				success = false;
			}
		}
			break;
		// OTP-generate reply; the name is stored as "ServerMsg" even when parsing fails, and the
		// step always finishes.
		case 7: {
			try {
				if (responseParser.parseXml(response)) {
					success = true;
				}
				String serverMsg = responseParser.getName();
				prefs.putPref(context, "ServerMsg", serverMsg);
			} catch (Exception exp) {
				success = false;
			}

			finished = true;
		}
			break;
		// Reply to one offer download; a failure marker removes that offer's file, then the walk
		// continues from offerIndex. The chain ends with success when no usable offer is left.
		case 6: {
			try {
				if (offers == null) {
					success = true;
					finished = true;
					return;
				}
				if (response.contains("Unable to send")) {
					if (!filePath.equalsIgnoreCase("")) {
						AppUtils.removeFailedOffer(filePath, context);
					}
				}

				int count = offers.size();

				AppUtils.log(tag, "offer down " + count);
				AppUtils.log(tag, "offer down count " + offerIndex);

				while (offerIndex < count) {
					url = ((ItemRecord) offers.get(offerIndex)).value.trim();
					if (url.equalsIgnoreCase("")) {
						offerIndex++;
						continue;
					}

					filePath = ((ItemRecord) offers.get(offerIndex)).note
							.trim();
					if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
						offerIndex++;
						continue;
					}

					hasOffer = true;
					requestType = 6;
					offerIndex++;
					break;
				}

				if (hasOffer) {
					hasOffer = false;
					finished = false;
					startRequest();
				} else {
					success = true;
					finished = true;
				}
			} catch (Exception exp) {
				finished = true;
				success = false;
			}
		}
			break;
		// OTP-verify reply; handled the same way as OTP generate.
		case 8: {
			try {
				if (responseParser.parseXml(response)) {
					success = true;
				}
				String serverMsg = responseParser.getName();
				prefs.putPref(context, "ServerMsg", serverMsg);
			} catch (Exception exp) {
				success = false;
			}
			finished = true;
		}
			break;
		// Plain file downloads: success unless the reply contains the failure marker; installing
		// is left to onRequestFinished.
		case 9:
		case 15: {
			if (response.contains("Unable to send")) {
				success = false;
			} else {
				success = true;
			}
			finished = true;
		}
			break;
		// Reply to one saved-ad download. The entry just fetched sits at listIndex - 1 because the
		// walk advanced past it; its label is read as an integer for saveAdStatus. For example, a
		// pick at index 2 leaves listIndex 3, so entry 2 is read. A non-numeric label throws and
		// ends the chain without success.
		case 10: {
			try {

				if (savedAds == null) {
					success = true;
					finished = true;
					return;
				}
				int notificationFlag = 0;
				if (listIndex >= 0) {
					notificationFlag = Integer
							.parseInt(((ItemEntry) savedAds.get(listIndex - 1)).label
									.trim());
				}
				boolean status = AppUtils
						.saveAdStatus(context, "Ad", notificationFlag);
				// The downloaded file is deleted when the reply carries the failure marker or the
				// status could not be saved.
				if (response.contains("Unable to send")
						|| !status) {
					if (!filePath.equalsIgnoreCase("")) {
						AppUtils.deleteFile(filePath);
					}
				}
				int count = 0;
				if (savedAds != null) {
					count = savedAds.size();
				}
				while (listIndex < count) {
					url = ((ItemEntry) savedAds.get(listIndex)).value.trim();
					if (url.equalsIgnoreCase("")) {
						listIndex++;
						continue;
					}

					filePath = ((ItemEntry) savedAds.get(listIndex)).note
							.trim();
					if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
						listIndex++;
						continue;
					}

					hasAdList = true;
					requestType = 10;
					listIndex++;
					break;
				}
				if (!hasAdList) {

					count = 0;

					if (offers != null) {
						count = offers.size();
					}

					offerIndex = 0;
					AppUtils.log(tag, "offer down " + count);
					AppUtils.log(tag, "offer down count " + offerIndex);

					while (offerIndex < count) {
						url = ((ItemRecord) offers.get(offerIndex)).value
								.trim();
						if (url.equalsIgnoreCase("")) {
							offerIndex++;
							continue;
						}

						filePath = ((ItemRecord) offers.get(offerIndex)).note
								.trim();
						if (filePath.equalsIgnoreCase("") || !isUnderBasePath(filePath)) {
							offerIndex++;
							continue;
						}

						hasOffer = true;
						requestType = 6;
						offerIndex++;
						break;
					}
				}

				if (!hasAdList && !hasOffer) {
					success = true;
					finished = true;
				} else {
					hasOffer = false;
					hasAdList = false;
					finished = false;
					startRequest();
				}
			} catch (Exception exp) {
				finished = true;
				success = false;
			}
		}
			break;
		// Permission reply. A result of "true" chains into the version step 14; "false", any other
		// value or a parse failure ends the chain.
		case 13: {
			try {
				if (responseParser.parseXml(response)) {
					success = true;
				}

				if (success) {
					if (responseParser.getResult().equalsIgnoreCase("false")) {
						finished = true;
					} else if (responseParser.getResult().equalsIgnoreCase(
							"true")) {
						finished = false;
						requestType = 14;
						startRequest();
					} else {
						finished = true;
					}
				} else {
					finished = true;
				}
			} catch (Exception ex) {
				finished = true;
			}
		}
			break;
		// Version reply. If a stored version and message exist and AppUtils reports that the
		// installed version needs an update, the chain moves on to the tracking step 16.
		case 14: {
			try {
				if (responseParser.parseXml(response)) {
					success = true;
				}

				if (success) {
					String version = prefs.getPref(context,
							"third_version", "");

					if (!version.equalsIgnoreCase("")) {
						String response_message_string = prefs.getPref(context,
								"version_message", "");
						if (!response_message_string.equalsIgnoreCase("")) {
							String pkgVersion = AppUtils.getAppVersion(context);
							if (AppUtils.needsUpdate(pkgVersion, version)) {
								finished = false;
								requestType = 16;
								startRequest();
							}
						}
					}
				}
			} catch (Exception ex) {
			}
			// When step 16 was chained, requestType has changed and finished stays false until
			// that step completes.
			if (14 == requestType) {
				finished = true;
			}
		}
			break;

		// The tracking reply body is ignored; it only raises the flag for the update dialog.
		case 16: {
			showUpdateDialog = true;
			finished = true;
		}
			break;
		// Search reply; the parsed offers replace the global AdState list used by the next screen.
		case 17: {
			try {
				if (responseParser.parseXml(response)) {
					success = true;

					if (AdState.adList != null) {
						AdState.adList = null;
					}
					AdState.adList = responseParser.getOffers();
				}
			} catch (Exception ex) {
				success = false;
			}

			finished = true;
		}
			break;
		}
	}

	/**
	 * Releases everything the request may still hold; each release has its own try so one failure
	 * does not skip the rest.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try {
			responseParser = null;
			try {
				dismissDialog();
			} catch (Exception e) {
				
			}
			if (helper != null) {
				try {
					helper.close();
				} catch (Exception e) {
				}
				helper = null;
			}
			try {
				worker.interrupt();
				worker.notify();
				worker.notifyAll();
				worker = null;
			} catch (Exception e) {
				
			} finally {
				worker = null;
			}
			try {
				loadTask.cancel(true);
			} catch (Exception e) {
			}
			loadTask = null;
			finish();
		} catch (Exception exp) {
			
		}
	}

	/**
	 * Back always leaves the loading screen for the menu, even in the middle of a request.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent launch = new Intent(context, MenuActivity.class);
			launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			launch.putExtra("From", "");
			startActivity(launch);
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Runs the teardown only when the user left through onUserLeaveHint. For the ad and offer
	 * download types it saves the unvisited remainder of each list from its current index and
	 * deletes the file that may be half written; for the app download it deletes that file.
	 * super.onStop is outside the check so it runs on every stop.
	 */
	@Override
    protected void onStop() {
		
		if(sLoadingInterrupted) {
			FlagHolder.getInstance().otpRequired = false;
			try {
				responseParser = null;
				if (helper != null) {
					helper.close();
					helper = null;
				}
				finished = true;
				cancelled = false;
				try {
					worker.interrupt();
					worker.notify();
					worker.notifyAll();
					worker = null;
				} catch (Exception e) {
					
				} finally {
					worker = null;
				}
				try {
					dismissDialog();
				} catch (Exception e) {
				}
				try {
					loadTask.cancel(true);
				} catch (Exception e) {
				}
				loadTask = null;
				if (5 == requestType
						|| 6 == requestType
						|| 10 == requestType
						|| 3 == requestType) {
					if (newAds != null) {
						AppUtils.saveNewAds(context, newAds, adIndex);
					}
					if (offers != null) {
						AppUtils.saveOffers(context, offers, offerIndex);
					}
					if (!filePath.equalsIgnoreCase("")) {
						AppUtils.deleteFile(filePath);
					}
				} else if (9 == requestType) {
					if (!filePath.equalsIgnoreCase("")) {
						AppUtils.deleteFile(filePath);
					}
				}
			} catch (Exception e) {
			}
			finish();
			AppUtils.log(tag, "about onStop");
		}
		
		
        super.onStop();
        
    }
	
	/**
	 * Records each interaction and clears the interrupted flag, so leaving through normal
	 * navigation does not trigger the onStop teardown.
	 */
	@Override
	public void onUserInteraction() {
		lastInteractionTime = System.currentTimeMillis();
		sLoadingInterrupted = false;
		super.onUserInteraction();
	}
	
	/**
	 * Android delivers onUserInteraction just before onUserLeaveHint when the user leaves, so a
	 * gap under 100 ms marks a user-started exit; a leave hint 150 ms or more after the last touch
	 * sets nothing.
	 */
	@Override
	protected void onUserLeaveHint() {
		if((System.currentTimeMillis() - lastInteractionTime) < 100)
		{
			AppUtils.log(tag, "Home Key Pressed");
			sLoadingInterrupted = true;
		}
		super.onUserLeaveHint();
	}

	/**
	 * Sets url, requestMethod and, where needed, xmlRequest or filePath for requestType, then
	 * starts a worker thread. Types 5, 6 and 10 send nothing new of their own and rely on the
	 * values chosen by the list walks in handleResponse. When nothing can be started, finished is
	 * set, and type 16 also raises showUpdateDialog.
	 */
	public void startRequest() {
		boolean startDownload = false;

		switch (requestType) {

		case 1: {
			url = "http://adserver.example:8080/adserver/registration?";
			requestMethod = 11;
			xmlRequest = AppUtils.buildRequestXml(context, requestType);
			AppUtils.log(tag, "xml " + xmlRequest);
			startDownload = true;
		}
			break;
		case 2: {
			url = "http://adserver.example:8080/adserver/onlineadsview?";
			requestMethod = 11;
			xmlRequest = AppUtils.buildRequestXml(context, requestType);
			AppUtils.log(tag, "xml " + xmlRequest);
			startDownload = true;
		}
			break;
		case 3: {
			url = "http://adserver.example:8080/adserver/getnewads?";
			requestMethod = 11;
			xmlRequest = AppUtils.buildRequestXml(context, requestType);
			AppUtils.log(tag, "xml " + xmlRequest);
			startDownload = true;
		}
			break;
		case 4: {
			url = "http://adserver.example:8080/adserver/redeem?";
			requestMethod = 11;
			xmlRequest = AppUtils.buildRequestXml(context, requestType);
			AppUtils.log(tag, "xml " + xmlRequest);
			startDownload = true;
		}
			break;
		case 5: {
			// url and filePath were set while walking the download lists
			startDownload = true;
		}
			break;
		// Offer and saved-ad downloads likewise reuse the url, filePath and requestMethod left by
		// the last walk.
		case 6: {
			startDownload = true;
		}
			break;
		case 7: {
			url = "http://adserver.example:8080/adserver/otpverify?type=generate";
			requestMethod = 11;
			xmlRequest = AppUtils.buildOtpXml(context, requestType);
			AppUtils.log(tag, "xml " + xmlRequest);
			startDownload = true;
		}
			break;
		case 8: {
			url = "http://adserver.example:8080/adserver/otpverify?type=verify";
			requestMethod = 11;
			xmlRequest = AppUtils.buildOtpXml(context, requestType);
			AppUtils.log(tag, "xml " + xmlRequest);
			startDownload = true;
		}
			break;
		// Downloads the app to the fixed app.apk path under the base directory, but only when the
		// stored URL is non-empty; otherwise the request ends at once.
		case 9: {
			url = prefs.getPref(context, "NewAppVersionUrl", "");
			if (!url.equalsIgnoreCase("")) {
				requestMethod = 10;
				filePath = AppUtils.getBasePath()
						+ File.separator + "app.apk";
				startDownload = true;
			}
		}
			break;
		case 10: {
			startDownload = true;
		}
			break;

		case 13: {
			url = "http://adserver.example:8080/adserver/apppermission";
			requestMethod = 12;
			startDownload = true;
		}
			break;
		// The version, third-party download and tracking steps take their URLs from preferences
		// and are skipped when the stored value is empty.
		case 14: {
			url = prefs.getPref(context, "third_download_url", "");
			if (!url.equalsIgnoreCase("")) {
				requestMethod = 13;
				startDownload = true;
			}
		}
			break;
		case 15: {
			url = prefs.getPref(context, "third_url", "");
			if (!url.equalsIgnoreCase("")) {
				requestMethod = 10;
				filePath = AppUtils.getBasePath()
						+ File.separator + "app.apk";
				startDownload = true;
			}
		}
			break;
		case 16: {
			url = prefs.getPref(context, "third_tracking_url", "");
			if (!url.equalsIgnoreCase("")) {
				requestMethod = 12;
				startDownload = true;
			}
		}
			break;
		case 17:
			try {

				// A "From" of "x#cat videos" yields a search text of "cat videos", encoded as
				// "cat%20videos" because URLEncoder produces "+" for spaces; with no "#" part the
				// search string is left empty.
				String[] list = AppUtils.splitString(from, "#");

				if (list != null && list.length > 1) {
					if (list[1].contains(" ")) {
						url = "http://adserver.example:8080/adserver/search?searchString="
								+ URLEncoder.encode(list[1], "UTF-8").replace("+", "%20");
					} else {
						url = "http://adserver.example:8080/adserver/search?searchString="
								+ URLEncoder.encode(list[1], "UTF-8").replace("+", "%20");
					}

				} else {
					url = "http://adserver.example:8080/adserver/search?searchString=";
				}
				from = "";
				from = "Youtube";
				requestMethod = 12;
				startDownload = true;
			} catch (Exception e) {
				from = "Youtube";
			}
			break;
		}

		// A new thread is created for each request; handleResponse clears the reference when the
		// reply comes back.
		if (startDownload) {
			worker = new Thread(new RequestWorker(this));
			worker.start();
		} else if (!startDownload && 16 == requestType) {
			showUpdateDialog = true;
			finished = true;
		} else {
			finished = true;
		}

	}
}
