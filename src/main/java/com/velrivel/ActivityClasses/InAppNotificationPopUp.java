/*
 * Full-screen pop-up that shows an in-app notification message. onCreate reads the message,
 * enabled flag, action and perform values from the "inappnoti" shared preferences into fields. It
 * shows the message or a default text and hands this activity to the listeners of the OK and
 * CANCEL buttons. The screen finishes as soon as it stops.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import unnamed.AppUtils;
import unnamed.PopUpMenuClickListener;
import unnamed.PopUpCloseListener;

public class InAppNotificationPopUp extends Activity{

	public Context context;
	String TAG = "VersionActivity";
	Button okButton;
	Button closeButton;
	boolean dismissed = false;
	boolean notificationEnabled = true;
	
	public String logTag = "VersionActivity";
	public String enabledText = "";
	
	boolean closed = false;
	
	/**
	 * Filled from preferences in onCreate; each stays empty when its stored value is missing.
	 */
	String message =  "";
	public String action = "";
	public String performAction = "";
	
	String pendingText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Log.i(logTag, "yyyyyyyyyyyyy");
		try {
    		SharedPreferences pref = context.getSharedPreferences("inappnoti", 0);
    		message = pref.getString("inAppMsg", "");
    		// The boolean inAppNoti, default true, is kept as the string "true" or "false".
    		enabledText = pref.getBoolean("inAppNoti", true)+"";
    		action = pref.getString("inAppAction", "");
			performAction = pref.getString("inAppPerform", "");
		} catch (Exception e) {
			// If reading preferences fails, message and enabledText become empty, while action and
			// performAction keep whatever was read before the failure.
			enabledText = "";
			message = "";
			e.printStackTrace();
		}
		setContentView(R.layout.version);

		TextView desc = (TextView) findViewById(R.id.desc);
		
		// A blank or whitespace-only message falls back to the default text.
		if(!message.trim().equalsIgnoreCase("")) {
			desc.setText("" + message);
		} else {
			desc.setText("Thanks for using MAd.Click ok to open MAd.");
		}			
	   	unnamed.AppUtils.applyFont(context,desc);
		
		okButton = (Button) findViewById( R.id.download);
		closeButton = (Button) findViewById(R.id.close);
		
		closeButton.setText("CANCEL");
		okButton.setText("OK");
				unnamed.AppUtils.applyFont(context, closeButton);
		unnamed.AppUtils.applyFont(context, okButton);
		
		okButton.setOnClickListener(new PopUpMenuClickListener(this));
		closeButton.setOnClickListener(new PopUpCloseListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing in onStop closes the pop-up whenever it leaves the screen.
		finish();
	}
}
