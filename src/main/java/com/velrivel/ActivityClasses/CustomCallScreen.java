/*
 * Shows a full-screen, title-less popup that offers two ways to place a call: a free call tied to
 * an ad, and a direct call. Its labels come from shared prefs (CallVia, CallTitle, AdName) and
 * from the AdPcpInfo row that matches the stored AdId. Each button's behaviour lives in a listener
 * object that receives this activity. Back clears the stored ad and call prefs and resets AdState
 * before finishing. A Home press also finishes the screen, inferred when onUserLeaveHint follows
 * an interaction within 100 ms.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AdState;
import unnamed.AppUtils;
import unnamed.PcpDataBase;
import unnamed.PrefsStore;
import unnamed.TermsOpenClickListener;
import unnamed.CallScreenTouchListener;
import unnamed.CallStartClickListener;
import unnamed.CallScreenTouchFeedbackListener;
import unnamed.DialNumberClickListener;

public class CustomCallScreen extends Activity {

	Button freeCallButton, normalCallButton;
	public CheckBox termsCheckBox;
	TextView termsText;

	public Context context = null;

	public String adName = "";
	private final String tag = "CustomCallScreen";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView below, because Android throws if a window feature is
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		context = this;
		PrefsStore prefsStore = PrefsStore.getInstance();

		setContentView(R.layout.rechargepopup);

		RelativeLayout rel_powered = (RelativeLayout) findViewById(R.id.relpowered);

		// The powered-by strip is shown only when the pref is exactly "true" in any case; a
		// missing pref defaults to "false" and hides it.
		if (PrefsStore.getPref(context, "PoweredShow", "false")
				.equalsIgnoreCase("true")) {
			rel_powered.setVisibility(RelativeLayout.VISIBLE);

		} else {
			rel_powered.setVisibility(RelativeLayout.GONE);

		}

		String videoTitle = PrefsStore.getPref(context, "CallVia", "");
		TextView tvCallVia = (TextView) findViewById(R.id.tvCallVia);
		tvCallVia.setText(videoTitle);

		prefsStore.putPref(context, "InApp", "false");
		adName = PrefsStore.getPref(context, "AdName", "");
		this.freeCallButton = (Button) findViewById(R.id.freecallbtn);
		this.normalCallButton = (Button) findViewById(R.id.normalcallbtn);
		this.termsCheckBox = (CheckBox) findViewById(R.id.TnCterms);
		this.termsText = (TextView) findViewById(R.id.termstv);

		SpannableString content = new SpannableString("Terms & Conditions");
		content.setSpan(new UnderlineSpan(), 0, "Terms & Conditions".length(),
				0);
		this.termsText.setText(content);
		String free_call_title = "";
		String normal_call_title = "";

		PcpDataBase pcpDb = null;
		Cursor pcpCursor = null;

		// Only the first matching row is read, looked up by the stored AdId (default "0"), and a
		// null column becomes "".
		try {
			pcpDb = new PcpDataBase(context);
			pcpDb.open();
			pcpCursor = pcpDb
					.query("SELECT * FROM "
							+ "AdPcpInfo WHERE id ='"
							+ PrefsStore.getPref(context, "AdId", "0") + "';");
			if (pcpCursor != null && pcpCursor.getCount() > 0) {

				if (pcpCursor.moveToFirst()) {
					free_call_title = pcpCursor.getString(pcpCursor
							.getColumnIndex("free_call_title"));
					if (free_call_title == null)
						free_call_title = "";
				}
			}

		} catch (Exception e) {
		} finally {
			// This runs whether or not the query threw. Any exception above is swallowed, so a
			// failed lookup leaves free_call_title empty and the fallback label applies.
			if (pcpDb != null)
				pcpDb.close();
			if (pcpCursor != null)
				pcpCursor.close();
		}
		// Example: with AdName "X" the label becomes "View X ad, earn points, make call & Win
		// offers". An empty AdName yields "View  ad, ...".
		if (free_call_title == null || free_call_title.equalsIgnoreCase("")) {
			free_call_title = "View " + adName
					+ " ad, earn points, make call & Win offers";
		}
		this.freeCallButton.setText(free_call_title);
		normal_call_title = PrefsStore.getPref(context, "CallTitle",
				"Direct Call");
		this.normalCallButton.setText(normal_call_title);
		this.termsText.setOnClickListener(new TermsOpenClickListener(this));
		this.freeCallButton
				.setOnTouchListener(new CallScreenTouchListener(this));
		this.freeCallButton.setOnClickListener(new CallStartClickListener(this));

		this.normalCallButton
				.setOnTouchListener(new CallScreenTouchFeedbackListener(this));
		this.normalCallButton.setOnClickListener(new DialNumberClickListener(
				this));

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back clears the AdName, AdPath, MobileNumber and CallSlot prefs, empties AdState's URL
		// and resets its points limit to 2 before finishing. Returning true consumes the key so
		// the superclass never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PrefsStore prefsStore = PrefsStore.getInstance();
			prefsStore.putPref(context, "AdName", "");
			prefsStore.putPref(context, "AdPath", "");
			prefsStore.putPref(context, "MobileNumber", "");
			prefsStore.putPref(context, "CallSlot", "");
			AdState.adUrl = "";
			AdState.pointsLimit = 2;

			finish();
			handled = true;
		} else
			handled = super.onKeyDown(keyCode, event);

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	/**
	 * This is set by onUserLeaveHint and cleared by every onUserInteraction and by onStop once it
	 * acts on it.
	 */
	boolean homePressed = false;

	@Override
	protected void onStop() {
		// Only a leave judged to be a Home press finishes the screen; any other stop leaves it in
		// place.
		if (homePressed) {

			PrefsStore pStore = PrefsStore.getInstance();
			
			homePressed = false;
			finish();
			AppUtils.log(tag, "about onStop");
		}

		super.onStop();

	}

	/**
	 * Holds the wall-clock milliseconds of the latest interaction, which onUserLeaveHint compares
	 * against.
	 */
	long lastTouchTime = 0;

	@Override
	public void onUserInteraction() {
		lastTouchTime = System.currentTimeMillis();
		homePressed = false;
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {

		// Leaving right after a touch is taken as a Home key press
		long currentTouchTime = System.currentTimeMillis();
		// Example: an interaction at t=1000 and a leave hint at t=1050 give 50 < 100, so
		// homePressed is set. A hint at t=1200 gives 200 and leaves the flag false.
		if (currentTouchTime - lastTouchTime < 100) {
			AppUtils.log(tag, "Home Key Pressed");
			homePressed = true;
		}

		super.onUserLeaveHint();

	}

}
