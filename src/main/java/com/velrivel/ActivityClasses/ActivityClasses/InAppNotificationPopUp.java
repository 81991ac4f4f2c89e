/*
 * Shows a full-screen, title-less pop-up whose text comes from the "inappnoti" shared preferences,
 * with a built-in fallback message when the stored text is blank. onCreate reads the stored values
 * once, fills the layout, and wires two buttons: one reopens MenuActivity and closes the pop-up,
 * the other only closes it. Because onStop calls finish, the pop-up never survives being hidden.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

public class InAppNotificationPopUp extends Activity  {

	int horizontalSelect;
	XMLCreateAndModify savePref;
	Button closeBtn;
	String PREF_FILE_NAME = "VersionActivity"; 
	boolean version_update = false;
	boolean download_via_store = true;
	Context ct;
	String TAG = PREF_FILE_NAME;
	Typeface typeFace_Regular, typeFace_Bold ;
	Typeface typeFace_BlackRegular;
	Button downloadBtn;
	/**
	 * Holds the stored boolean turned into text ("true" or "false"), or "" when reading
	 * preferences threw; the download button checks it for "true".
	 */
	String showInAppPopUp = "";
	boolean isNewVersion = false;
	String inAppMsg = "";
	String inAppAction = "";
	String inAppPerform = "";
	String url = "";
	boolean soundFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ct = this;
		DisplayMetrics metrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		try{
			SharedPreferences inAppNoti = ct.getSharedPreferences("inappnoti", 0);
			inAppMsg = inAppNoti.getString("inAppMsg", "");
			// The flag defaults to true, so a missing key still lets the download button open
			// MenuActivity.
			showInAppPopUp = inAppNoti.getBoolean("inAppNoti", true)+"";
			inAppAction = inAppNoti.getString("inAppAction", "");
			inAppPerform = inAppNoti.getString("inAppPerform", "");
		}catch (Exception e) {
			showInAppPopUp= "";
			inAppMsg = "";
			e.printStackTrace();
		}

		setContentView(R.layout.version);
		TextView msg=((TextView)findViewById(R.id.desc));
		if(CollectionFunctions.IsTablet(ct))
			msg.setTextSize(17);
		// Trimming first makes a whitespace-only message count as blank, so it also gets the
		// fallback text.
		if(!inAppMsg.trim().equalsIgnoreCase("")){
			msg.setText(inAppMsg+ "");
		}else{
			msg.setText("Thanks for using MAd.Click ok to open MAd.");
		}

		CollectionFunctions.SetTypeFace(ct,msg);

		downloadBtn = (Button) findViewById(R.id.download);
		closeBtn = (Button) findViewById(R.id.close);
		closeBtn.setText("Not Now");
		downloadBtn.setText("Back To MAd");

		closeBtn.setBackgroundColor(getResources().getColor(R.color.yash_blue));
		downloadBtn.setBackgroundColor(getResources().getColor(R.color.yash_blue));

		CollectionFunctions.SetTypeFaceButton(ct,closeBtn);
		CollectionFunctions.SetTypeFaceButton(ct,downloadBtn);

		downloadBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Log.i(TAG, showInAppPopUp + inAppAction + inAppPerform);
				// Only "true" opens MenuActivity; if reading preferences failed the value is ""
				// and a click does nothing, leaving the pop-up open.
				if (showInAppPopUp.trim().toLowerCase().equalsIgnoreCase("true")) {
					Intent gotoPlayStore = new Intent(ct,MenuActivity.class);
					// With CLEAR_TOP, an existing MenuActivity is reused and anything stacked
					// above it is closed instead of a second copy being started.
					gotoPlayStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
					gotoPlayStore.putExtra("From", "");
					startActivity(gotoPlayStore);
					finish();

				}
			}
		});
		closeBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop closes the pop-up whenever another screen covers it or the user
		// leaves, so coming back never shows it again.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
