/*
 * Shows a one-time-password screen with a message from the launching intent and may pre-fill the
 * field with a code of at least four digits. That code comes from the MSGCODE extra or, failing
 * that, from the stored OtpCode preference. Submit, resend and field key events go to listener
 * classes that receive this activity. Dialog id 17 builds a single-button prompt whose OK goes to
 * OtpActionListener. Back returns to MenuActivity, and a home-key heuristic finishes the activity
 * when it stops.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppUtils;
import unnamed.PrefsStore;
import unnamed.OtpSubmitListener;
import unnamed.OtpResendListener;
import unnamed.OtpKeyListener;
import unnamed.OtpActionListener;

public class OTP_activity extends Activity {
	public Context context;
	public EditText otpField;
	TextView messageView;
	String message;
	int request;
	int msgCode = 0;
	Button submitButton;
	Button regenerateButton;

	private final String tag = "OTP_activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.onetimepswd);
		PrefsStore st = PrefsStore.getInstance();
		Bundle bundle = getIntent().getExtras();
		message = bundle.getString("Message");
		request = bundle.getInt("Request");
		msgCode = bundle.getInt("MSGCODE");

		// finish() does not return from onCreate, so the rest of the setup below still runs for
		// code 2.
		if (msgCode == 2) {
			AppUtils.log(tag, "finish()");
			finish();
		}

		// InApp is set to "true" on every creation.
		st.setPref(context, "InApp", "true");

		// The check uses the length of the decimal string: 4821 is kept, while 123 falls back to
		// the preference. A stored "0482" parses to 482, which has three digits and is dropped to
		// 0. A non-numeric stored value makes parseInt throw.
		if (("" + msgCode).length() < 4) {
			msgCode = 0;
			msgCode = Integer.parseInt(st.getPref(context, "OtpCode", "0"));

			if (("" + msgCode).length() < 4) {
				msgCode = 0;

			}
		}

		messageView = (TextView) findViewById(R.id.textView3);
		otpField = (EditText) findViewById(R.id.editText1);
		AppUtils.applyTypeface(context, otpField);
		AppUtils.applyTypeface(context, messageView);

		submitButton = (Button) findViewById(R.id.submit);
		regenerateButton = (Button) findViewById(R.id.regenerate);

		AppUtils.applyTypeface(context, submitButton);
		AppUtils.applyTypeface(context, regenerateButton);

		// 0 marks that there is no usable code, so the field is left empty.
		if (msgCode != 0) {
			otpField.setText("" + msgCode);
			AppUtils.log("OTP_activity", "msgcode " + msgCode);
		}

		submitButton.setOnClickListener(new OtpSubmitListener(this));
		regenerateButton.setOnClickListener(new OtpResendListener(this));
		otpField.setOnKeyListener(new OtpKeyListener(this));

		messageView.setText(message);
		messageView.setTextColor(getResources().getColor(R.color.otptextcolor));

	}

	private Dialog dialog;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any earlier dialog is closed first, so only one is kept in the dialog field.
		dismissDialog();

		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		// The screen size sets the OK button to full width and one tenth of the height, for
		// example 192 px on a 1920-pixel-tall screen.
		int height = size.y;

		/* creating dialog */
		switch (id) {
			// Only id 17 builds anything. The dialog is shown here and kept in the field, and the
			// method returns null for every id.
			case 17:
				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setCancelable(false);
				dialog = builder.create();
				dialog.setCancelable(false);
				dialog.show();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View layout = inflater.inflate(R.layout.dialogcustom, null);
				dialog.setContentView(layout);
				final Button cancel = (Button) layout.findViewById(R.id.submit);
				cancel.setVisibility(View.GONE);
				final Button submit = (Button) layout.findViewById(R.id.submitok);
				submit.setText("OK");
				submit.setTextSize(15);

				submit.setWidth(width);
				submit.setGravity(Gravity.CENTER);

				submit.setHeight(height / 10);
				AppUtils.applyTypeface(context, submit);
				final Button regenerate = (Button) layout.findViewById(R.id.regenerate);
				regenerate.setVisibility(View.GONE);
				TextView text = (TextView) layout.findViewById(R.id.textView3);
				RelativeLayout l = (RelativeLayout) layout.findViewById(R.id.forspace);
				RelativeLayout l1 = (RelativeLayout) layout.findViewById(R.id.forspace1);
				RelativeLayout l2 = (RelativeLayout) layout.findViewById(R.id.forspace2);
				text.setText("Please provide your ONE TIME PASSWORD.");
				text.setTextSize(15);
				text.setGravity(Gravity.CENTER);
				text.setTextColor(getResources().getColor(R.color.black));
				AppUtils.applyTypeface(context, text);
				l.setVisibility(View.GONE);
				l1.setVisibility(View.GONE);
				l2.setVisibility(View.GONE);

				submit.setOnClickListener(new OtpActionListener(this));

			default:
		}

		return null;
	}

	private void dismissDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog.dismiss();
		}
	}

	/**
	 * Gives listener classes access to the private dismissDialog.
	 */
	public static void closeDialog(OTP_activity ota) {
		ota.dismissDialog();
	}

	@Override
	protected void onDestroy() {
		dismissDialog();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always opens MenuActivity with an empty From extra and finishes, so the key is
		// consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(context, MenuActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.putExtra("From", "");
			startActivity(i);
			finish();
			return true;
		}
		boolean flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	@Override
	protected void onPause() {

		super.onPause();
	}
	boolean homeKeyPressed = false;

	@Override
	protected void onStop() {

		// A home press flagged in onUserLeaveHint finishes the activity once, and the flag is then
		// cleared.
		if (homeKeyPressed) {
			homeKeyPressed = false;
			finish();
			AppUtils.log(tag, "about onStop");
		}
		super.onStop();
	}

	@Override
	protected void onUserLeaveHint() {

		// A leave hint that arrives within 100 ms of the last touch or key is treated as a home
		// press.
		if ((System.currentTimeMillis() - lastInteractionTime) < 100) {
			AppUtils.log(tag, "Home Key Pressed");
			homeKeyPressed = true;
		}

		super.onUserLeaveHint();
	}

	long lastInteractionTime = 0;

	@Override
	public void onUserInteraction() {
		// Each interaction records its time and clears any pending home-press flag.
		lastInteractionTime = System.currentTimeMillis();
		homeKeyPressed = false;
		super.onUserInteraction();
	}

}
