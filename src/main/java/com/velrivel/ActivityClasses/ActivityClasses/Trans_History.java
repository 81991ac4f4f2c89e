/*
 * Shows a points summary screen. Each value comes from the XMLCreateAndModify store by key, is
 * appended to the label text the layout already puts in its TextView, and is shown as 0 if
 * negative. onCreate does all the work in one pass: it sets up fonts and the back button, shows an
 * offline warning if configured, fills the points and date rows, and may start an AsynTaskLoading.
 * That task lives in a static field shared by every instance, and it is cancelled and cleared on
 * the back key, on destroy, and on a stop that follows a detected HOME press. HOME is detected by
 * comparing the time of the last user interaction with the time of the leave hint.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

public class Trans_History extends Activity {

	public static Trans_History Trans_history = null;
	int width, height;
	ImageView imageView, backbtn;
	Button btnOk;

	/**
	 * Static, so only one task is tracked across all instances. Any earlier task is cancelled
	 * before a new one replaces it.
	 */
	public static AsynTaskLoading loader = null;

	TextView tvOpeningPoints, tvEarnedPoints, tvPcpPoints, tvThroughApp, tvThroughCall, tvRedeemedPoints, tvTotalPoints,
			tvRegDate, tvServerDate;

	/**
	 * Each of these holds the layout label text with the number appended after it, not the bare
	 * number.
	 */
	String OpeningPoints, EarnPoints, ThroughApp, ThroughCall, RedeemPoints, PcpPoints, TotalPoints;

	Context ct;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_trans_hist);

		XMLCreateAndModify savePref = XMLCreateAndModify.getInstance();
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.relpowered);
		// The panel is shown only when the stored value is "true" in any case. A missing key reads
		// as "false" and hides it.
		String poweredby = savePref.ReadDataFromXML(this, "PoweredShow", "false");
		if (poweredby.equalsIgnoreCase("true")) {
			rl.setVisibility(View.VISIBLE);
		} else {
			rl.setVisibility(View.GONE);
		}
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;

		ct = this;
		Bundle extras = getIntent().getExtras();
		// This may be null. It is only used at the end of onCreate to decide whether to start the
		// loader.
		String from = extras.getString("From");

		TextView transtxt = (TextView) findViewById(R.id.transtxt);
		TextView transhist = (TextView) findViewById(R.id.transhist);
		TextView regdate = (TextView) findViewById(R.id.regdate);
		TextView serverdate = (TextView) findViewById(R.id.serverdate);

		TextView openingpoints = (TextView) findViewById(R.id.openingpoints);
		TextView earnpoints = (TextView) findViewById(R.id.earnpoints);
		TextView earnpointsThroughApp = (TextView) findViewById(R.id.earnpointsThroughApp);
		TextView earnpointsThroughCall = (TextView) findViewById(R.id.earnpointsThroughCall);
		TextView earnpointsThroughPCP = (TextView) findViewById(R.id.earnpointsThroughPCP);
		TextView redeempoints = (TextView) findViewById(R.id.redeempoints);
		try {
			// Any exception is swallowed so that a failed warning check never stops the rest of
			// the screen from being built.
			showInterNetConnectMsg(ct, savePref);
		} catch (Exception e) {

		}
		CollectionFunctions.SetTypeFace(ct, transtxt);
		CollectionFunctions.SetTypeFace(ct, transhist);
		CollectionFunctions.SetTypeFace(ct, regdate);
		CollectionFunctions.SetTypeFace(ct, serverdate);
		CollectionFunctions.SetTypeFace(ct, openingpoints);
		CollectionFunctions.SetTypeFace(ct, earnpoints);
		CollectionFunctions.SetTypeFace(ct, earnpointsThroughApp);
		CollectionFunctions.SetTypeFace(ct, earnpointsThroughCall);
		CollectionFunctions.SetTypeFace(ct, earnpointsThroughPCP);
		CollectionFunctions.SetTypeFace(ct, redeempoints);

		backbtn = (ImageView) findViewById(R.id.imageView2);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		backbtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					backbtn.setImageResource(R.drawable.backbtn);
					break;

				case MotionEvent.ACTION_DOWN:
					backbtn.setImageResource(R.drawable.backbtn3);
					break;
				}
				return false;
			}
		});

		tvOpeningPoints = (TextView) findViewById(R.id.openingpointsVal);
		tvEarnedPoints = (TextView) findViewById(R.id.earnpointsVal);
		tvThroughApp = (TextView) findViewById(R.id.earnpointsThroughAppVal);
		tvThroughCall = (TextView) findViewById(R.id.earnpointsThroughCallVal);
		tvRedeemedPoints = (TextView) findViewById(R.id.redeempointsVal);
		tvTotalPoints = (TextView) findViewById(R.id.totalpointsVal);
		tvPcpPoints = (TextView) findViewById(R.id.earnpointsThroughPCPVal);
		TextView tvPcpPointsTxt = (TextView) findViewById(R.id.earnpointsThroughPCP);
		tvRegDate = (TextView) findViewById(R.id.regdateVal);
		tvServerDate = (TextView) findViewById(R.id.serverdateVal);

		CollectionFunctions.SetTypeFace(ct, tvOpeningPoints);
		CollectionFunctions.SetTypeFace(ct, tvEarnedPoints);
		CollectionFunctions.SetTypeFace(ct, tvThroughApp);
		CollectionFunctions.SetTypeFace(ct, tvThroughCall);
		CollectionFunctions.SetTypeFace(ct, tvRedeemedPoints);
		CollectionFunctions.SetTypeFace(ct, tvTotalPoints);
		CollectionFunctions.SetTypeFace(ct, tvPcpPoints);
		CollectionFunctions.SetTypeFace(ct, tvPcpPointsTxt);
		CollectionFunctions.SetTypeFace(ct, tvRegDate);
		CollectionFunctions.SetTypeFace(ct, tvServerDate);

		try {
			// The PCP label and value are shown only for a positive integer. "15" makes both
			// visible. "0", "" or text that fails to parse leaves them as the layout set them,
			// because the exception is caught and ignored here.
			String pcpPoints = savePref.ReadDataFromXML(ct, "PcpPoints", "0");
			if (!pcpPoints.equalsIgnoreCase("")) {
				if (Integer.parseInt(pcpPoints) > 0) {
					tvPcpPointsTxt.setVisibility(View.VISIBLE);
					tvPcpPoints.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {

		}

		String strLine = "1st TIME ";

		TextView view = (TextView) findViewById(R.id.openingpoints);
		SpannableStringBuilder SS = new SpannableStringBuilder(strLine);
		SS.setSpan(new SuperscriptSpan(), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SS.setSpan(new RelativeSizeSpan((float) 0.75), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		strLine += "\nREGISTRATION".toString();

		// The same pattern repeats for every points row: read the label, read the number, raise a
		// negative to 0, then concatenate. For example, a view showing "A " with a stored "-5"
		// ends up as "A 0".
		OpeningPoints = tvOpeningPoints.getText().toString();
		long points = readPoints("OpeningPoints");
		if (points < 0) {
			points = 0;
		}
		OpeningPoints = OpeningPoints + points;

		tvOpeningPoints.setText(OpeningPoints);

		// Only the text before the first space is kept. The dash-to-slash replacement runs after
		// the label is prepended, so a dash in the label is changed too.
		String temp = savePref.ReadDataFromXML(ct, "RegDate", "");
		if (!temp.equalsIgnoreCase("")) {
			temp = temp.split(" ")[0];
		}
		temp = tvRegDate.getText().toString() + temp;
		temp = temp.replace("-", "/");

		tvRegDate.setText(temp);

		temp = savePref.ReadDataFromXML(ct, "LastServerSyncTime", "");
		if (!temp.equalsIgnoreCase("")) {
			temp = temp.split(" ")[0];
		}
		// Unlike the registration row, a space is inserted between the label and the value. An
		// empty stored value therefore leaves the label with a trailing space.
		temp = tvServerDate.getText().toString() + " " + temp;
		temp = temp.replace("-", "/");

		tvServerDate.setText(temp);

		EarnPoints = tvEarnedPoints.getText().toString();
		points = readPoints("TotalEarnpoints");
		if (points < 0) {
			points = 0;
		}
		EarnPoints = EarnPoints + points;

		tvEarnedPoints.setText(EarnPoints);

		ThroughApp = tvThroughApp.getText().toString();
		points = readPoints("TotalAppEarn");
		if (points < 0) {
			points = 0;
		}
		ThroughApp = ThroughApp + points;

		tvThroughApp.setText(ThroughApp);

		ThroughCall = tvThroughCall.getText().toString();
		points = readPoints("TotalCallEarn");
		if (points < 0) {
			points = 0;
		}
		ThroughCall = ThroughCall + points;

		tvThroughCall.setText(ThroughCall);

		PcpPoints = tvPcpPoints.getText().toString();
		points = readPoints("PcpPoints");
		if (points < 0) {
			points = 0;
		}
		PcpPoints = PcpPoints + points;

		tvPcpPoints.setText(PcpPoints);

		RedeemPoints = tvRedeemedPoints.getText().toString();
		points = readPoints("TotalRedeemPoints");
		if (points < 0) {
			points = 0;
		}
		RedeemPoints = RedeemPoints + points;
		tvRedeemedPoints.setText(RedeemPoints);

		TotalPoints = tvTotalPoints.getText().toString();
		// The grand total is read from the key "EarnPoints", not from "TotalEarnpoints", which
		// fills the earned row above.
		points = readPoints("EarnPoints");

		if (points < 0) {
			points = 0;
		}
		TotalPoints = TotalPoints + points;
		tvTotalPoints.setText(TotalPoints);

		// The loader starts only when "From" equals "MenuPage" after trimming (case ignored) and a
		// network connection is reported. Otherwise the screen shows stored values only.
		if (from != null) {
			if (from.trim().equalsIgnoreCase("MenuPage")) {

				if (CollectionFunctions.GetNetConnected(ct)) {
					CallAdviewDetaile("Loading...", ct);
				}
			}
		}
	}

	/** A stored points value as a long; an empty one counts as 0. */
	private long readPoints(String key) {
		// A missing key defaults to "0" and an empty string counts as 0. Any other text that is
		// not a number throws NumberFormatException back to onCreate, where it is not caught.
		String value = XMLCreateAndModify.getInstance().ReadDataFromXML(ct, key, "0");
		return value.equalsIgnoreCase("") ? 0 : Long.parseLong(value);
	}

	/**
	 * The text argument goes to PrepareRequest. The constructor always receives "Loading...", 2
	 * and "MenuPage". execute() runs before PrepareRequest. If anything throws, it is swallowed
	 * and the new task may remain stored in loader.
	 */
	public void CallAdviewDetaile(String text, Context mcontext) {
		try {
			if (loader != null) {
				loader.cancel(true);
				loader = null;
			}
			loader = new AsynTaskLoading(mcontext, "Loading...", 2, "MenuPage");
			loader.execute();
			loader.PrepareRequest(text);
		} catch (Exception e) {

		}
	}

	/**
	 * This function check the configuration based on the set or not to show
	 * internet msg.
	 */
	private void showInterNetConnectMsg(Context ct, XMLCreateAndModify savePref) {
		try {

			// This default message is replaced by the stored "SyncMsg" when that is non-empty. The
			// message is shown only if checkAdViewDetail passes, "SyncMsgEnable" is anything but
			// "false", and there is no connection.
			String Temp = "Dear user, please connect to internet in every 2 days.  Otherwise your earned points will get lapsed.";
			if (CollectionFunctions.checkAdViewDetail(ct)) {
				String check = savePref.ReadDataFromXML(ct, "SyncMsgEnable", "false");
				if (!check.equalsIgnoreCase("false")) {

					if (!CollectionFunctions.GetNetConnected(ct)) {

						String SyncMSg = savePref.ReadDataFromXML(ct, "SyncMsg", "");

						if (!SyncMSg.equalsIgnoreCase("")) {
							Temp = SyncMSg;
						}
						RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
						TextView textview = (TextView) findViewById(R.id.textview);

						mainlayout.setVisibility(View.VISIBLE);
						textview.setText(Temp);
					}
				}
			}
		} catch (Exception e) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels any running loader before finishing. It returns true so the default back
		// handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (loader != null) {
					loader.cancel(true);
					loader = null;
				}
			} catch (Exception e) {

			}
			finish();
			return true;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * These two fields are shared by onUserInteraction, onUserLeaveHint and onStop to tell a HOME
	 * press apart from other ways of leaving.
	 */
	long userInteractionTime = 0;
	boolean isHomeKey = false;

	@Override
	public void onUserInteraction() {
		// this detects if ANY key was pressed, starting with touch, etc.
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;

		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		// a leave hint within 100ms of the last interaction is taken as the
		// HOME key.
		if (System.currentTimeMillis() - userInteractionTime < 100) {
			// For example, a tap at 1000 ms followed by a leave hint at 1060 ms gives 60 < 100, so
			// the flag is set.
			isHomeKey = true;
			// will be true if HOME key used.
		}
		super.onUserLeaveHint();
	}

	@Override
	protected void onDestroy() {
		try {
			if (loader != null) {
				loader.cancel(true);
				loader = null;
			}
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Stops not flagged as HOME, such as another activity opening on top, keep this screen
		// alive.
		if (isHomeKey) {
			try {
				if (loader != null) {
					loader.cancel(true);
					loader = null;
				}
			} catch (Exception e) {

			}
			// The flag is reset so that a later stop is judged on its own.
			isHomeKey = false;
			finish();
		}

		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retvalue;
		switch (item.getItemId()) {
		// The action bar home/up item closes the screen just as back does, but without cancelling
		// the loader.
		case android.R.id.home:
			finish();
			retvalue = true;
			break;
		default:
			retvalue = super.onOptionsItemSelected(item);
			break;
		}
		return retvalue;
	}
}
