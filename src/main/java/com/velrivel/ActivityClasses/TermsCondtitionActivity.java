/*
 * Shows the terms text from the TnC preference in a WebView, and routes the Back key according to
 * the "From" extra. For "First", the accept button is made visible. Back from "First" records
 * isCheckedTnC and opens MainActivity with From "TNC". Back from "Menu" opens MenuActivity. Back
 * from "call" opens NewCustomCallScreen or CustomCallScreen, depending on the NewPopUp preference.
 * Every Back press then finishes this screen, and a Home press finishes it too.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.EditTextFocusListener;
import unnamed.TermsAcceptListener;
import unnamed.AppUtils;
import unnamed.Preferences;

public class TermsCondtitionActivity extends Activity {
	TextView headingView;
	Button acceptButton;

	private final String logTag = "TermsCondtitionActivity";
	public Preferences prefs = null;
	public Context context;
	public String source = null;

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = TermsCondtitionActivity.this;
		setContentView(R.layout.terms_condition_new);
		this.prefs = Preferences.getInstance();
		String tnc = "";
		RelativeLayout pwr = (RelativeLayout) findViewById(R.id.relpowered);
		if (Preferences.getPref(context, "PoweredShow", "false").equalsIgnoreCase(
				"true")) {
			pwr.setVisibility(View.VISIBLE);
		} else {
			pwr.setVisibility(View.GONE);
		}
		// The extras must include "From": source is dereferenced here and in onKeyDown.
		Bundle extras = getIntent().getExtras();
		this.source = extras.getString("From");
		this.headingView = (TextView) findViewById(R.id.headingtxt);
		AppUtils.applyFont(context, this.headingView);
		try {
			// The button is looked up in every case so the listeners below attach even when it is
			// left in its layout visibility.
			this.acceptButton = (Button) findViewById(R.id.acceptbtn);
			if (this.source.equalsIgnoreCase("First")) {
				this.acceptButton = (Button) findViewById(R.id.acceptbtn);
				this.acceptButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
		try {
			this.acceptButton.setOnTouchListener(new EditTextFocusListener(this));
			this.acceptButton.setOnClickListener(new TermsAcceptListener(this));
		} catch (Exception e) {
		}
		String[] tnclines = null;
		try {
			// The raw text is split on "~". The first array, sized by countTokens, is replaced by
			// the splitTokens result, and any failure leaves tnclines null and the page body
			// empty.
			String TnCraw = Preferences.getPref(context, "TnC", "");

			int TnClen = AppUtils.countTokens(TnCraw, "~");

			tnclines = new String[TnClen];
			tnclines = AppUtils.splitTokens(TnCraw, "~");
			
		} catch (Exception e) {
		}
		try {
		
			if (tnclines != null)
			{
			// Each piece is wrapped in newlines, and those newlines become <br/>. If the text
			// splits into A and B, the body becomes "<br/>A<br/><br/>B<br/>", a blank line between
			// items.
			for (String item : tnclines) {
				tnc += "\n" + item + "\n";
			}
			}
			tnc = "<html><body style='color: #4d4d4d; background-color: #e7e8e9'><p align=\"justify\">"
					+ tnc.replaceAll("\\n", "<br/>") + "</p> </body></html>";
			WebView TnCwebView = (WebView) findViewById(R.id.terms_textview);
			// The HTML is loaded inline with no base URL, as UTF-8.
			TnCwebView.loadDataWithBaseURL(null, tnc, "text/html", "utf-8", null);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean ret = false;
		Intent i;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Sources are compared without case; an unmatched source only finishes the screen.
			if (this.source.equalsIgnoreCase("First")) {
				this.prefs.putPref(context, "isCheckedTnC", "true");
				i = new Intent(context, MainActivity.class);
				i.putExtra("From", "TNC");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(i);
			}
			else if (this.source.equalsIgnoreCase("Menu")) {
				i = new Intent(context, MenuActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("From", "");
				context.startActivity(i);
			} else if (this.source.equalsIgnoreCase("call")) {
				if (Preferences.getPref(context, "NewPopUp", "true").equalsIgnoreCase(
						"true")) {
					i = new Intent(context, NewCustomCallScreen.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					context.startActivity(i);
				} else {
					i = new Intent(context, CustomCallScreen.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					context.startActivity(i);
				}
			}
			finish();
			ret = true;
			break;
		}
		return ret;
	}

	long lastInteractionTime = 0;
	boolean homePressed = false;

	@Override
	public void onUserInteraction() {
		this.lastInteractionTime = System.currentTimeMillis();
		this.homePressed = false;
		super.onUserInteraction();
	}

	@Override
	// Leaving within 100 ms of the last user interaction is taken as a Home key press
	protected void onUserLeaveHint() {
		long diffed = System.currentTimeMillis() - this.lastInteractionTime;
		if (diffed < 100) {
			AppUtils.log(this.logTag, "Home Key Pressed");
			this.homePressed = true;
		}
		super.onUserLeaveHint();
	}

	@Override
	protected void onStop() {
		// The flag is cleared before finish so a later stop does not repeat the finish.
		if (this.homePressed) {
			this.homePressed = false;
			finish();
			AppUtils.log(this.logTag, "about onStop");
		}
		super.onStop();
	}
}
