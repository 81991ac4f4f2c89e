/*
 * Loading screen that resets and rebuilds the ad data on the app's first run. onCreate shows or
 * hides the powered-by area from the PoweredShow preference and starts PreExecuteTask. When the
 * From extra is "First", it deletes the Ads folder and database files and parses the bundled
 * inbuild.xml with AdXmlParser. A successful parse sets AppFirstTime to "false" and FileExists to
 * "true", which stops Dialer from routing here again. onCreateDialog builds the server-error
 * dialog for id 3, and home-key handling matches Dialer's.
 */
package com.velrivel.ActivityClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import unnamed.AppUtils;
import unnamed.AdState;
import unnamed.AdXmlParser;
import unnamed.PrefsStore;
import unnamed.CallClickListener;
import unnamed.BackKeyListener5;
import unnamed.PreExecuteTask;

public class InternalProcess extends Activity {
	
	private Dialog dialog;
	private ProgressDialog progressDialog;
	/**
	 * initialized becomes true at the end of every onCreate; copySucceeded becomes true only when
	 * the first-run parse succeeds.
	 */
	public boolean initialized = false;
	public boolean copySucceeded = false;
	
	public Context context;
	private String from;
	private final String TAG = "InternalProcess";
	
	/**
	 * Static accessors expose the private progress dialog and dialog to code holding an
	 * InternalProcess.
	 */
	public static ProgressDialog getProgressDialog(InternalProcess myObject) {
		return myObject.progressDialog;
	}

	public static void setProgressDialog(InternalProcess myObject, ProgressDialog progressDialog) {
		myObject.progressDialog = progressDialog;
	}

	public static Dialog getDialog(InternalProcess myObject) {
		return myObject.dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		context = InternalProcess.this;
		
		setContentView(R.layout.activity_loading);
		
		PrefsStore prefs = PrefsStore.getInstance();
		
		RelativeLayout relpowered = (RelativeLayout) findViewById(R.id.relpowered);
		// The powered-by area is visible only when PoweredShow is "true"; a missing preference
		// hides it.
		String PoweredShow = PrefsStore.getPref(context, "PoweredShow", "false");
		   if (PoweredShow.equalsIgnoreCase("true")) {
			   relpowered.setVisibility(View.VISIBLE);
		   }
		   else
		   {
			   relpowered.setVisibility(View.GONE); 
		   }
		
		// The launching intent must carry a From extra; Dialer always sets it to "First".
		from = getIntent().getExtras().getString("From");
		
		// The task gets this activity and is started before the first-run reset below runs.
		PreExecuteTask copyTask = new PreExecuteTask(this, (byte) 0);
		copyTask.execute();
		
		if(from.equalsIgnoreCase("First"))
		{
			AdState.adType = unnamed.AppUtils.getBasePath();
			
			String adsXMLPath = AdState.adType + File.separator+"inbuild_XML"+File.separator+"inbuild.xml";
			AdXmlParser parser = new AdXmlParser(context);
			
			
			
			AppUtils.log(TAG, "internal "+adsXMLPath);
			
			// The Ads folder, the database and its journal are removed before parsing so the parse
			// starts from empty data.
			String adsFolderPath = AdState.adType + File.separator+"Ads";
			unnamed.AppUtils.deleteDirectory(new File(adsFolderPath));

			String dbPath = AdState.adType + File.separator+"Data"+File.separator+"mAdDatabase.db";
			unnamed.AppUtils.removeFile(dbPath);
			String journalPath = AdState.adType + File.separator+"Data"+File.separator+"mAdDatabase.db-journal";
			unnamed.AppUtils.removeFile(journalPath);
			
			// When parsing fails, AppFirstTime stays unchanged, so Dialer sends the next launch
			// here again.
			boolean success = parser.parseFile(adsXMLPath);
			if(success)
			{
				copySucceeded = true;
				AppUtils.log(TAG, "Success");
				
				prefs.putPref(context, "AppFirstTime", "false");
				prefs.putPref(context, "FileExists", "true");
			}
		}
		
		initialized = true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any earlier dialog is cancelled and dismissed so the dialog field holds only the new
		// one.
		if (dialog != null) {
			dialog.cancel();
			dialog.dismiss();
		}
		
		Button createQuiz;
		Button regenerate;
		
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int dialogwidth = size.x;
		int dialogheight = size.y;

		// Only id 3 builds a dialog, which is shown here directly; null is returned for every id.
		switch (id) {
		case 3:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialogcustom, null);
			dialog.setContentView(layout);
			
			createQuiz = (Button) layout.findViewById(R.id.submit);
			createQuiz.setVisibility(View.GONE);
			Button submitOK = (Button) layout.findViewById(R.id.submitok);
			submitOK.setText("OK");
			submitOK.setTextSize(15);

			// The OK button is one tenth of the screen height and the full width; a 1080x1920
			// screen gives 1080 px by 192 px.
			submitOK.setHeight(dialogheight / 10);
			submitOK.setWidth(dialogwidth);
			submitOK.setGravity(Gravity.CENTER);
			
			unnamed.AppUtils.applyFont(context, submitOK);

			regenerate = (Button) layout.findViewById(R.id.regenerate);
			regenerate.setVisibility(View.GONE);
			
			TextView txtquiz = (TextView) layout.findViewById(R.id.textView3);
            RelativeLayout spacequiz = (RelativeLayout) layout.findViewById(R.id.forspace);
            RelativeLayout spacequiz1= (RelativeLayout) layout.findViewById(R.id.forspace1);
            RelativeLayout spacequiz2= (RelativeLayout) layout.findViewById(R.id.forspace2);
            txtquiz.setText("There is some problem at server end. Please try after some time.");
            txtquiz.setTextSize(15);
            txtquiz.setGravity(Gravity.CENTER);
            txtquiz.setTextColor(getResources().getColor(R.color.black));
            unnamed.AppUtils.applyFont(context, txtquiz);
            spacequiz.setVisibility(View.GONE);
            spacequiz1.setVisibility(View.VISIBLE);
            spacequiz2.setVisibility(View.VISIBLE);
			submitOK.setOnClickListener(new CallClickListener(this));
			dialog.setOnKeyListener(new BackKeyListener5(this));
			// Clearing these flags lets the dialog window take input focus and the soft keyboard.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			break;
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing is dismissed before destruction so its window is not left
		// attached to a dead activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
    protected void onPause() {
        super.onPause();
    }
	
	boolean homeKeyPressed = false;
	long lastInteractionTime = 0;

	@Override
	protected void onStop() {
		
		// Only a stop that follows a flagged home-key press finishes the activity; the flag is
		// cleared first.
		if (homeKeyPressed) {
			homeKeyPressed = false;
			finish();
			AppUtils.log(TAG, "about onStop");
		}
		
		super.onStop();
	}
	
	@Override
	public void onUserInteraction() {
		AppUtils.log(TAG,"onUserInteraction");
		
		lastInteractionTime = System.currentTimeMillis();
		homeKeyPressed = false;
		
		super.onUserInteraction();
	}
	
	@Override
	protected void onUserLeaveHint() {
		// A leave hint within 100 ms of the last interaction counts as a home-key press: 30 ms
		// apart sets the flag, 500 ms apart does not.
		if ((System.currentTimeMillis() - lastInteractionTime) < 100) {
			AppUtils.log(TAG, "Home Key Pressed");
			homeKeyPressed = true;
		}
		
		super.onUserLeaveHint();
	}    
	
}
