/*
 * Shows a popup before an outgoing call with two choices: watch an ad first, or dial directly.
 * onCreate closes any open MenuActivity, fills the labels from XMLCreateAndModify preferences and
 * from the AdInfo row for the stored AdId, then wires the listeners. The free button launches
 * VideoActivity after resetting the shared ad counters in CollectionObject and State. The direct
 * button dials the stored MobileNumber with a device-specific SIM-slot extra, then clears the
 * number and slot. The back key clears the stored ad and call data, and leaving through the home
 * key finishes the screen in onStop.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

public class CustomCallScreen extends Activity {
	// To manage context
	Context ct = null;
	/**
	 * Read once in onCreate; if it stays empty, the free button only shows an error toast.
	 */
	String AdName = "";
	Button FreeBtn, PaidBtn;
	CheckBox ChkTnC;
	TextView tvterm;
	TextView SyncMsg;
	private final String TAG = "CustomCallScreen";

	/**
	 * Set by onUserInteraction and checked by onUserLeaveHint to tell a home-key exit apart from
	 * other ways of leaving.
	 */
	long userInteractionTime = 0;
	boolean isHomeKey = false;

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Removing the title ,notification bar
		getWindow().setFlags(1024, 1024);

		// Context
		ct = CustomCallScreen.this;
		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		setContentView(R.layout.rechargepopup);
		try {
			// check if menuactivity is open I will close it
			if (MenuActivity.Menuactivity != null) {
				MenuActivity.Menuactivity.finish();
			}
			if (MenuActivity.Menuactivity != null) {
				MenuActivity.Menuactivity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (MenuActivity.Menuactivity != null) {
				MenuActivity.Menuactivity.finish();
			}
		}

		// check to show Powered by at bottom
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.relpowered);
		// PoweredShow defaults to "false", so the footer stays hidden unless the stored value is
		// "true", in any letter case.
		String poweredby = savePref.ReadDataFromXML(ct,"PoweredShow","false");
		if(poweredby.equalsIgnoreCase("true"))
		{
			rl.setVisibility(View.VISIBLE);  // it should visible 
		}else
		{
			rl.setVisibility(View.GONE); 		// it should Gone
		}
		TextView tvCallVia = (TextView)findViewById(R.id.tvCallVia);
		String tvCallvia = savePref.ReadDataFromXML(ct,"CallVia","");
		tvCallVia.setText(tvCallvia);
		savePref.WriteDataIntoXML(ct,"InApp","false");

		// AdName of the particular media
		AdName = savePref.ReadDataFromXML(ct, "AdName", "");
		// Button to start the video
		FreeBtn = (Button) findViewById(R.id.freecallbtn);
		// Button to place a direct call
		PaidBtn = (Button) findViewById(R.id.normalcallbtn);

		// CheckBox for Terms & Condition
		ChkTnC = (CheckBox) findViewById(R.id.TnCterms);

		//Text View for Terms & Condition
		tvterm = (TextView) findViewById(R.id.termstv);
				
		String tnc ="Terms & Conditions";
		SpannableString spanString = new SpannableString(tnc);
	    // The span runs from 0 to the full text length (18 characters), so the whole label is
	    // underlined to look like a link.
	    spanString.setSpan(new UnderlineSpan(), 0, tnc.length(), 0);
	    tvterm.setText(spanString);
	    		
		
		String temp = "";
		DataBase pcpDb = null;
		Cursor pcpc = null;
		// Handling the Exception
		try {
			// Read the free call title of the current ad
			pcpDb = new DataBase(ct);
			if (pcpDb != null) {
				pcpDb.open();
				// AdId defaults to "0" when unset, so the lookup then normally finds no row and
				// the fallback title is used.
				String id = savePref.ReadDataFromXML(ct, "AdId", "0");
				String Query = "SELECT * FROM AdInfo WHERE id ='" + id + "';";

				pcpc = pcpDb.QueryFire(Query);
				if (pcpc != null) {
					// Cursor is not null and row is present
					if (pcpc.getCount() > 0) {
						if (pcpc.moveToFirst()) {
							temp = pcpc.getString(pcpc
									.getColumnIndex("free_call_title"));
							// A null column value becomes empty, so the generic fallback text
							// below still applies.
							if (temp == null)
								temp = "";
						}
					}
				}
			}
		} catch (Exception e) {

		}

		finally {
			// Runs whether or not the query threw; any exception is swallowed, leaving temp as ""
			// for the fallback.
			if (pcpDb != null)
				pcpDb.close();
			if (pcpc != null)
				pcpc.close();
		}
		// For example, AdName "X" with no stored title gives "View X ad, earn points, make call &
		// Win offers".
		if (temp == null || temp.equalsIgnoreCase(""))
			temp = "View "+AdName+" ad, earn points, make call & Win offers";
		FreeBtn.setText(temp);
		temp = savePref.ReadDataFromXML(ct, "CallTitle", "Direct Call");
		PaidBtn.setText(temp);

		// Terms & Conditions on Click
		tvterm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ct, TermsCondtitionActivity.class);
				i.putExtra("From", "call");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ct.startActivity(i);
				finish();
			}
		});

		FreeBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The colour is orange only during ACTION_MOVE, and DOWN, UP or CANCEL set it
				// back; returning false lets the click listener still run.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					v.setBackgroundColor(getResources().getColor(
							R.color.orange));
				} else {
					v.setBackgroundColor(getResources().getColor(
							R.color.pop_up_button));

				}
				return false;
			}
		});
		FreeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in a fixed order: T&C ticked, then automatic time, then a
				// non-empty AdName; each failure shows a toast and keeps the screen open.
				if (ChkTnC.isChecked()) {
					if(CollectionFunctions.isAutoTimeEnabled(CustomCallScreen.this.ct))
					{
						if (!AdName.equalsIgnoreCase("")) {
							// Duration counters, the resume flag and the next-button flag are
							// reset before the launch, so VideoActivity starts a fresh view
							// instead of resuming one.
							CollectionObject.AdFullDuration=0;
							CollectionObject.AdCurrentDuration=0;
							State.getInstance().setVideoResume(false);
							VideoActivity.NextButtonShow=false; 
							Intent i = new Intent(ct, VideoActivity.class);
							i.putExtra("From", "call");
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(i);
							// AdPoints is zeroed and the view is recorded with source "call" only
							// after the video screen has been started.
							CollectionObject.AdPoints = 0;
							CollectionFunctions.insertAdViewInfo(ct, "call", ""); 	// Request for Insert_Info
							finish();
						} else {
							Toast.makeText(
									ct,
									"There is some problem in fetching data please select normal call",
									Toast.LENGTH_LONG).show();
						}
					}else
					{
						Toast.makeText(
								ct,
								"Please select \"Automatic date and time & Automatic time zone\" option in settings",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(ct, "Please Accept T&C", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		PaidBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					v.setBackgroundColor(getResources().getColor(
							R.color.orange));
				} else {
					v.setBackgroundColor(getResources().getColor(
							R.color.pop_up_button));

				}
				return false;
			}
		});
		PaidBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
				String phoneNumber = savePref.ReadDataFromXML(ct,
						"MobileNumber", "");
				// The number must be longer than 9 characters; otherwise the tap does nothing and
				// the screen stays open.
				if (phoneNumber != null && phoneNumber.length() > 9) {
					// A slot is attached to the call only when it is 0 or 1; the default -1 or the
					// reset value 2 dials without a slot extra.
					int iSlot = Integer.parseInt(savePref.ReadDataFromXML(ct,
							"CallSlot", "-1"));
					savePref.WriteDataIntoXML(ct, "PaidCall", "true");
					Intent callIntent;
					String myDefault_ODM_List="A091~A105~A94~X5013M~A 94~A 091~A 105~X4516M~A81~A 81";
					String DeviceList=savePref.ReadDataFromXML(ct, "SprocommDevices", myDefault_ODM_List);
					// A stored device list shorter than the built-in one is replaced by it, so the
					// stored list can extend the defaults but not shrink them.
					if(DeviceList.length()<myDefault_ODM_List.length())
						DeviceList=myDefault_ODM_List;
					// The three branches differ only in the extra name that carries the slot:
					// mySimId for listed devices, subscription for A092 models, and
					// com.android.phone.extra.slot otherwise.
					if (CollectionFunctions.checkODM(DeviceList)) {
						callIntent = new Intent(Intent.ACTION_CALL, Uri
								.fromParts("tel", phoneNumber, null));
						callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (iSlot >= 0 && iSlot < 2)
							callIntent.putExtra("mySimId", iSlot);
						startActivity(callIntent);
					} else {
						if (Build.MODEL.contains("A092")
								|| Build.MODEL.contains("A 092")) {
							callIntent = new Intent(Intent.ACTION_CALL);
							callIntent
									.setData(Uri.parse("tel:" + phoneNumber));
							if (iSlot >= 0 && iSlot < 2)
								callIntent.putExtra("subscription", iSlot);
							startActivity(callIntent);
						} else {
							callIntent = new Intent(Intent.ACTION_CALL);
							callIntent
									.setData(Uri.parse("tel:" + phoneNumber));
							if (iSlot >= 0 && iSlot < 2)
								callIntent
										.putExtra(
												"com.android.phone.extra.slot",
												iSlot);
							startActivity(callIntent);
						}
					}
					// After dialing, the call is flagged as in progress, and the slot and number
					// are reset in both preferences and CollectionObject so the next call starts
					// clean.
					savePref.WriteDataIntoXML(ct, "CallInProgress", "true");
					savePref.WriteDataIntoXML(ct, "CallSlot", "2");
					savePref.WriteDataIntoXML(ct, "MobileNumber", "");
					CollectionObject.Mobile_Number = "";
					CollectionObject.Call_Slot = 2;
					finish();
				} 

			}
		});
	}

	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void onUserInteraction() {
		// Stamps every touch or key so onUserLeaveHint can measure how soon the screen was left
		// afterwards.
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();
	}

	protected void onUserLeaveHint() {
		// Leaving within 100 ms of the last interaction is treated as a home-key press, which
		// onStop then uses to finish the screen.
		if (System.currentTimeMillis() - userInteractionTime < 100)
			isHomeKey = true;
		super.onUserLeaveHint();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = false;
		// Back clears the stored ad and call data and consumes the event by returning true; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Clearing the ad name, ad path, mobile number and call slot
			XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
			savePref.WriteDataIntoXML(ct, "AdName", "");
			savePref.WriteDataIntoXML(ct, "AdPath", "");
			savePref.WriteDataIntoXML(ct, "MobileNumber", "");
			savePref.WriteDataIntoXML(ct, "CallSlot", "");
			CollectionObject.Mobile_Number = "";
			CollectionObject.Call_Slot = 2;
			// We will finish the calling screen
			finish();
			value = true;
		} else
			value = super.onKeyDown(keyCode, event);
		return value;
	}
	protected void onStop() {
		// Only a detected home-key exit finishes the screen here; other stops leave it alive, and
		// the flag is cleared first.
		if (isHomeKey) {
			isHomeKey = false;
			finish();
		}
		super.onStop();
	}

}
