/*
 * Screen where the user confirms a four-digit one-time password. onCreate reads the intent extras
 * and pre-fills the field, either from the passed code or from the stored "OtpCode" value. Submit
 * stores the entry and hands off to NewLoading with request 8, Regenerate clears the stored code
 * and hands off with request 7, and both close this screen. A wrong-length entry opens dialog 17,
 * whose window is kept in mErrorAlert so DismissDialog and onDestroy can close it.
 * onUserInteraction and onUserLeaveHint share a timestamp to detect a Home press, which onStop
 * then acts on.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

public class OTP_activity extends Activity {

	TextView tv;
	EditText et;
	Button btnSubmit, btnRegenerate;
	Context ct;
	String bundleString;
	int ReqType;
	int msgcode = 0;
	private boolean isTap = false;
	private final String TAG = "OTP_activity";
	private Dialog mErrorAlert;

	/**
	 * Time of the latest touch or key, compared in onUserLeaveHint to tell a Home press from other
	 * ways of leaving.
	 */
	long userInteractionTime = 0;
	boolean isHomeKey = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    requestWindowFeature(Window.FEATURE_NO_TITLE);

		ct = this;
		setContentView(R.layout.onetimepswd);

		XMLCreateAndModify SavePref = XMLCreateAndModify.getInstance();

		Bundle bundle = getIntent().getExtras();
		bundleString = bundle.getString("Message");
		ReqType = bundle.getInt("Request");
		msgcode = bundle.getInt("MSGCODE");
		
		// finish() only asks for the activity to close, so the rest of onCreate still runs for
		// this code.
		if(msgcode==2){
			finish();
		}
		
		SavePref.WriteDataIntoXML(ct, "InApp", "true");

		// Fall back to the stored code when the passed one is not a 4-digit OTP
		if ((msgcode + "").length() < 4) {
			msgcode = 0;
			msgcode = Integer.parseInt(SavePref.ReadDataFromXML(ct, "OtpCode",
					"0"));
			if ((msgcode + "").length() < 4) {
				msgcode = 0;
			}

		}

		tv = (TextView) findViewById(R.id.textView3);
		et = (EditText) findViewById(R.id.editText1);
		CollectionFunctions.SetTypeFaceEdit(ct, et);
		CollectionFunctions.SetTypeFace(ct, tv);

		btnSubmit = (Button) findViewById(R.id.submit);
		btnRegenerate = (Button) findViewById(R.id.regenerate);

		CollectionFunctions.SetTypeFaceButton(ct, btnSubmit);
		CollectionFunctions.SetTypeFaceButton(ct, btnRegenerate);

		// Zero means no usable code was found, so the field stays empty for manual entry.
		if (msgcode != 0) {
			et.setText(msgcode + "");
		}
		btnSubmit.setOnClickListener(new OnClickListener() { 

					@Override
					public void onClick(View v) {
						// Exactly four characters are required, so "12345" or "123" leads to
						// dialog 17 and not to the request.
						if (!et.getText().toString().equalsIgnoreCase("")
								&& et.getText().toString().length() == 4) {

							if (CollectionFunctions.GetNetConnected(ct)) {
								XMLCreateAndModify SavePref = XMLCreateAndModify.getInstance();
								// NewLoading is launched with request 8 after OtpPass and
								// OldRequest are written.
								SavePref.WriteDataIntoXML(ct, "OtpPass", et
										.getText().toString());
								SavePref.WriteDataIntoXML(ct, "OldRequest", "1");
								CollectionObject.verifytext = false;

								Intent intent = new Intent(ct,
										NewLoading.class);
								intent.putExtra("From", "");
								// These flags reuse an existing NewLoading instance and clear the
								// activities above it instead of stacking a new copy.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								intent.putExtra("Request", 8);
								startActivity(intent);
								finish();
							} else {
								Toast.makeText(
										ct,
										"No internet connectivity. Please check your internet connection.",
										Toast.LENGTH_LONG).show();
							}
						} else {
							showDialog(17);
						}
					}
				});

		btnRegenerate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (CollectionFunctions.GetNetConnected(ct)) {
					// The stored code is reset to "0", so a later onCreate does not pre-fill the
					// old code.
					XMLCreateAndModify.getInstance().WriteDataIntoXML(ct, "OtpCode", "0");
					CollectionObject.verifytext = false;
					Intent intent = new Intent(ct, NewLoading.class);
					intent.putExtra("From", "");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("Request", 7);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(
							ct,
							"No internet connectivity. Please check your internet connection.",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		et.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// A delete key sets isTap, and the else branch below clears it in the same call,
				// so only non-delete key events can hide the keyboard.
				if (null != event) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
						isTap = true;
					}
				}

				// Hide the keyboard once four digits are entered, unless deleting
				if (!isTap) {
					// The listener runs before the field handles the key, so this length does not
					// yet include the key being pressed; returning false lets the field still
					// handle it.
					if (et.getText().toString().length() == 4) {

						InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(
								et.getWindowToken(),
								0);
					}
				} else {
					isTap = false;
				}
				return false;
			}
		});
		
		
		if (CollectionFunctions.IsTablet(ct))
			tv.setTextSize(17);

		tv.setText(bundleString);
		tv.setTextColor(getResources().getColor(R.color.otptextcolor));
	}

	@Override
	protected void onDestroy() {
		DismissDialog();
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any earlier alert is closed first, so at most one is held in mErrorAlert.
		DismissDialog();
        Display display = ((Activity) ct).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
		// Only id 17 builds a dialog; any other id shows nothing.
		switch (id) {
	     
		case 17:
			AlertDialog.Builder builder = new AlertDialog.Builder(ct);
			builder.setCancelable(false);
			mErrorAlert = builder.create();

			mErrorAlert.setCancelable(false);
			// The alert is shown before setContentView, and the custom layout then replaces the
			// builder's default content; null is returned below, so closing goes through
			// DismissDialog.
			mErrorAlert.show();

			LayoutInflater inflater = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(layout);
			Button btn = (Button) layout.findViewById(R.id.submit);
			btn.setVisibility(View.GONE);

			Button ok = (Button) layout.findViewById(R.id.submitok);
			ok.setText("OK");
			ok.setTextSize(15);
			ok.setWidth(width);
			ok.setGravity(Gravity.CENTER);

			// The button height is a share of the screen height: on a 1920-pixel phone screen it
			// is 1920 / 10 = 192, and on a tablet it is one ninth.
			if (CollectionFunctions.IsTablet(ct))
				ok.setHeight(height / 9);
			else
				ok.setHeight(height / 10);
			CollectionFunctions.SetTypeFaceButton(ct, ok);

			Button regenerate = (Button) layout.findViewById(R.id.regenerate);
			regenerate.setVisibility(View.GONE);
			
			TextView dtv = (TextView) layout.findViewById(R.id.textView3);
			RelativeLayout lamtsp = (RelativeLayout) layout.findViewById(R.id.forspace);
			RelativeLayout lamtsp1 = (RelativeLayout) layout.findViewById(R.id.forspace1);
			RelativeLayout lamtsp2 = (RelativeLayout) layout.findViewById(R.id.forspace2);
			dtv.setText("Please provide your ONE TIME PASSWORD.");
			dtv.setTextSize(15);
			dtv.setGravity(Gravity.CENTER);
			dtv.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, dtv);
			// Tablets hide the third spacer and phones show all three.
			if (CollectionFunctions.IsTablet(ct)) {
				lamtsp.setVisibility(View.VISIBLE);
				lamtsp1.setVisibility(View.VISIBLE);
				lamtsp2.setVisibility(View.GONE);
			} else {
				lamtsp.setVisibility(View.VISIBLE);
				lamtsp1.setVisibility(View.VISIBLE);
				lamtsp2.setVisibility(View.VISIBLE);
			}

			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DismissDialog();

				}
			});
			break;
		}
		return null;
	}

	/**
	 * Closes the alert when one exists, and does nothing before the first dialog is shown.
	 */
	private void DismissDialog() {
		if (mErrorAlert != null) {
			mErrorAlert.cancel();
			mErrorAlert.dismiss();
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {
		// Back does not return to the previous activity: it opens MenuActivity and closes this
		// screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent Menuintent = new Intent(ct,MenuActivity.class);
			Menuintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			Menuintent.putExtra("From", "");
			startActivity(Menuintent);
			finish();
			return true;
		}
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onUserInteraction() {
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();
	}

	// A leave hint right after a user interaction is treated as a Home key press
	@Override
	protected void onUserLeaveHint() {
		// A Home press delivers a user interaction just before the leave hint, so a gap under 100
		// ms (for example interaction at t and hint at t + 40) is taken as Home.
		if (System.currentTimeMillis() - userInteractionTime < 100) {
			isHomeKey = true;

		}
		super.onUserLeaveHint();
	}
	
	@Override
	protected void onPause() {
	
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		// Only a detected Home press closes the screen on stop, and the flag is cleared so a later
		// stop does not finish it again.
		if (isHomeKey) {
			isHomeKey = false;
			finish();
		}
		super.onStop();
	}
}
