/*
 * Plays a stored ad video full screen, counts down the time left, offers an optional skip control,
 * and ends in one of several places: a landing page, a data-enable screen, a call or a menu.
 * onCreate reads the "From" extra and saves it under the BundleString preference. It loads the
 * ad's row from ViewAdInfo using the AdId preference and builds the footer text. It then either
 * plays at once through createVideoView or first shows the next-ad dialog (id 1). While the video
 * plays, a background thread started by updatePlayerTime posts to hRefresh about every 500 ms, and
 * hRefresh updates the counter and skip text on the main thread. Every way of ending the ad
 * (completion, skip, touch, Home) clears AdName/AdPath, marks the view complete and reports
 * through CollectionFunctions.CheckForViewPointsAndFreq, using shared static CollectionObject
 * fields. onPause stops the ticker, and onResume rebuilds the player when it is not playing.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.DB.DataBase;
import com.velrivel.ActivityClasses.DB.ViewAdDataBase;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ViewVideoActivity extends Activity implements OnClickListener {
	/**
	 * Static handle to the current instance, used as the Context in listeners, dialogs and
	 * preference calls; onCreate sets it before any other use.
	 */
	static ViewVideoActivity ct = null;
	/**
	 * Static handle through which the next-ad dialog starts a fresh instance of this activity and
	 * finishes the current one.
	 */
	public static Activity activity = null;
	DataBase Pcp_DB;
	/**
	 * Columns of the ad row loaded in onCreate; landing-page routing needs pcp_enable equal to
	 * "true" and a non-blank pcp_url.
	 */
	String pcp_url, tracking_url, pcp_enable, pcp_msg, pcp_point, Ad_id,
			ad_msg, ad_header_msg;
	int Id_Ads;
	String ad_clickable;
	VideoView videoHolder;
	private Dialog mErrorAlert;
	TextView countertvTv, msg1, msg2;
	Button skipimg;
	/**
	 * Seconds left in the video, recomputed on each tick as (duration - position) / 1000.
	 */
	int waitForSecond;
	String msgStr_1, msgStr_2;
	/**
	 * AdPoints and AdAppPoints come from the "points" and "app_points" columns, and PreAppPoints
	 * keeps its initial 0 in this class; which of them appears in the footer depends on the "From"
	 * source.
	 */
	int AdPoints = 0, AdAppPoints = 0, PreAppPoints = 0;
	AudioManager am = null;
	String clipurl, bundleString, phoneNumber, video_current_position;
	ImageView icon, likebtn, dislikebtn;
	/**
	 * Set when DataEnableDisableActivity is started, so that onStop does not finish this activity
	 * while that screen is in front.
	 */
	boolean if_fromteleshow = false;
	/**
	 * The current ticker thread; its loop keeps running only while this field still refers to it,
	 * so reassigning or nulling the field ends the old loop.
	 */
	Thread firstThread = null;
	/**
	 * When true the ticker posts a refresh every 500 ms; when false it blocks in wait() until
	 * interrupted.
	 */
	boolean threadFlag = true;
	AlertDialog dialog;
	String Ad_name = "";
	/**
	 * Starts at 1 and is overwritten from LikeTable.LikePoints in like_Counter; the like button
	 * stores this value with the ad id.
	 */
	int like_Counter = 1;
	ViewFlipper mFlipper;
	boolean activityStart = false;
	RelativeLayout relButton, skipRel;
	TextView skiptxt;
	private final String TAG = "VideoActivity";
	XMLCreateAndModify savePref = null;
	/**
	 * When true at creation, the next-ad dialog is shown instead of playing; createVideoView and
	 * the dialog's NEXT path reset it to false, and onResume will not restart playback while it is
	 * true.
	 */
	public static boolean NextButtonShow;
	/**
	 * The ad's gratification value; a "t" marks a skippable ad, and the text after the first
	 * character is the skip delay in seconds, so "t5" gives 5.
	 */
	String VFrom = "";
	/**
	 * skiptime drops by one on each tick for the on-screen countdown, while installedtime keeps
	 * the starting delay that playback must pass before skip or touch-through is allowed.
	 */
	int skiptime = 0;
	int installedtime = 0;
	/**
	 * Created on the thread that constructs the activity, so its messages run on the UI thread
	 * where the views can be touched.
	 */
	private Handler hRefresh = new Handler() {
		@Override
		public synchronized void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Works only while playing; the full duration and the remaining seconds are both
				// converted from milliseconds to whole seconds.
				if (videoHolder != null && videoHolder.isPlaying()) {
					CollectionObject.AdFullDuration = videoHolder.getDuration() / 1000;
					waitForSecond = (videoHolder.getDuration() - videoHolder
							.getCurrentPosition()) / 1000;
					// For call-triggered ads, progress is reported on every tick with the "t" flag
					// and a call duration of 0.
					if (bundleString.equalsIgnoreCase("call")) {
						CollectionFunctions.CheckForViewPointsAndFreq(ct,
								CollectionObject.RowId,
								CollectionObject.AdCurrentDuration, 0,
								CollectionObject.Gratification, "t", "call",
								CollectionObject.AdPoints, "", false);
					}

					int cur = videoHolder.getCurrentPosition() / 1000;
					// The cur > 0 guard keeps a position below one second from overwriting a
					// duration already recorded.
					if (cur > 0) {
						CollectionObject.AdCurrentDuration = cur;
					}

					String temp = "";
					// Formats the remaining time as mm:ss; for example, 7 gives "00:07", 42 gives
					// "00:42", and 75 gives min 1, sec 15, so "01:15".
					if (waitForSecond < 60) {
						if (waitForSecond < 10) {
							temp = "00:0" + waitForSecond;
						} else {
							temp = "00:" + waitForSecond;
						}
					} else {
						int sec = waitForSecond % 60;
						int min = waitForSecond / 60;
						String Smin, Ssec;
						if (min < 10) {
							Smin = "0" + min;
						} else {
							Smin = min + "";
						}

						if (sec < 10) {
							Ssec = "0" + sec;
						} else {
							Ssec = sec + "";
						}

						temp = Smin + ":" + Ssec;
					}

					countertvTv.setText(temp);
					// The skip text drops by one per tick, and ticks come about every 500 ms; once
					// skiptime reaches 0 the text changes to the plain skip label.
					if (VFrom.trim().toLowerCase().contains("t")) {
						skipRel.setVisibility(View.VISIBLE);
						if (skiptime > 0) {
							skiptime = skiptime - 1;
							skiptxt.setText("Skip after " + skiptime + " sec .");
						} else {
							skiptxt.setText("Skip Ad .");
						}

					}
				} else if (firstThread != null && videoHolder != null
						&& videoHolder.isPlaying()) {
					synchronized (firstThread) {
						firstThread.notifyAll();
					}
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title bar has to be removed before setContentView; fullscreen and keep-screen-on
		// keep the video visible with the screen awake.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Both static handles are set before the keyguard check, so they point at this instance
		// even when it finishes straight away.
		ct = ViewVideoActivity.this;
		activity = ViewVideoActivity.this;
		// While the keyguard restricts input, onCreate finishes the activity and returns here.
		// Extras, layout and ad fields then stay unset, and videoHolder stays null, which the
		// catch in onDestroy copes with.
		try
		{
		    KeyguardManager kgm;
		    kgm = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		    if(kgm.inKeyguardRestrictedInputMode()) {
		        finish();
		        return; //Key guard is active
		    }
		}
		catch(Exception e)
		{
			
		}

		// The "From" extra must be present, because later equalsIgnoreCase calls on bundleString
		// would throw on null. It is also saved as BundleString so the end-of-ad handlers can read
		// the source back from preferences.
		Bundle bundle = getIntent().getExtras();
		bundleString = bundle.getString("From");
		savePref = XMLCreateAndModify.getInstance();
		savePref.WriteDataIntoXML(ct, "BundleString", bundleString);
		// Volume keys adjust the music stream, and dispatchKeyEvent uses the AudioManager kept in
		// am to change it.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		setContentView(R.layout.videopreview);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.relpowered);
		// The relpowered layout is shown only when the PoweredShow preference equals "true",
		// ignoring case.
		String poweredby = savePref.ReadDataFromXML(ct, "PoweredShow", "false");
		if (poweredby.equalsIgnoreCase("true")) {
			rl.setVisibility(View.VISIBLE);
		} else {
			rl.setVisibility(View.GONE);
		}
		relButton = (RelativeLayout) findViewById(R.id.relbutton);
		relButton.setVisibility(View.GONE);
		likebtn = (ImageView) findViewById(R.id.likebtn);
		dislikebtn = (ImageView) findViewById(R.id.dislikebtn);
		skipRel = (RelativeLayout) findViewById(R.id.skiprl);
		skiptxt = (TextView) findViewById(R.id.skiptxt);
		skipimg = (Button) findViewById(R.id.skipimg);
		// The skip area starts hidden and is revealed only for ads whose gratification contains
		// "t"; its three views share this activity's onClick.
		skipRel.setVisibility(View.GONE);
		skipRel.setOnClickListener(this);
		skipimg.setOnClickListener(this);
		skiptxt.setOnClickListener(this);
		dislikebtn.setVisibility(View.GONE);
		// EarnPoints and AdId must hold numeric strings, because a parse failure here is not
		// caught in onCreate; AdId defaults to -1 when the preference is missing.
		long Earn_points = Long.parseLong(savePref.ReadDataFromXML(ct,
				"EarnPoints", "0"));
		int AdId = Integer.parseInt(savePref.ReadDataFromXML(ct, "AdId", "-1"));

		ViewAdDataBase Db = new ViewAdDataBase(ct);
		Db.open();

		Id_Ads = AdId;

		VFrom = "";

		// Only the first matching row is read, and the cursor is closed on both the found and the
		// empty branch.
		Cursor c = Db.QueryFireAtAd("SELECT * FROM ViewAdInfo WHERE id ='"
				+ AdId + "';");
		if (c != null && c.moveToFirst()) {
			Log.i("ViewVideo", "Cursor length " + c.getCount());

			int adid = c.getInt(c.getColumnIndex("id"));
			Ad_id = adid + "";
			Ad_name = c.getString(c.getColumnIndex("name"));
			String Temp = c.getString(c.getColumnIndex("points"));
			// An empty "points" value counts as 10, and an empty "app_points" value below counts
			// as 2.
			if (Temp.equalsIgnoreCase("")) {
				Temp = "10";
			}
			AdPoints = Integer.parseInt(Temp);

			Temp = c.getString(c.getColumnIndex("app_points"));
			if (Temp.equalsIgnoreCase("")) {
				Temp = "2";
			}
			AdAppPoints = Integer.parseInt(Temp);

			VFrom = c.getString(c.getColumnIndex("gratification"));
			pcp_url = c.getString(c.getColumnIndex("pcp_url"));
			tracking_url = c.getString(c.getColumnIndex("tracking_url"));
			pcp_enable = c.getString(c.getColumnIndex("pcp_enable"));
			pcp_msg = c.getString(c.getColumnIndex("pcp_msg"));
			pcp_point = c.getString(c.getColumnIndex("pcp_point"));
			ad_clickable = c.getString(c.getColumnIndex("ad_clickable"));
			ad_msg = c.getString(c.getColumnIndex("footer_message"));
			ad_header_msg = c.getString(c.getColumnIndex("header_message"));

			c.close();
		} else if (c != null) {
			pcp_enable = "";
			c.close();
		}
		Db.close();

		// A non-blank footer template from the row is filled in: every "#" becomes the source
		// label, every "$" the points for this source, and every "*" the total earned. For
		// example, "Watch # for $, total *" from a call with gratification "c", AdPoints 10 and
		// EarnPoints 40 becomes "Watch CALL for 10, total 40".
		if (ad_msg != null && !ad_msg.trim().equalsIgnoreCase("")) {
			msgStr_2 = ad_msg;

			// For call sources the label is CALL only when gratification contains "c", and
			// otherwise ADVT; call sources always use AdPoints.
			if (bundleString.equalsIgnoreCase("call")) {
				if (VFrom.toLowerCase().contains("c")) {

					if (msgStr_2.contains("#")) {
						msgStr_2 = msgStr_2.replace("#", "CALL");
					}
					if (msgStr_2.contains("$")) {
						msgStr_2 = msgStr_2.replace("$", AdPoints + "");
					}
					if (msgStr_2.contains("*")) {
						msgStr_2 = msgStr_2.replace("*", Earn_points + "");
					}
				} else {
					if (msgStr_2.contains("#")) {
						msgStr_2 = msgStr_2.replace("#", "ADVT");
					}
					if (msgStr_2.contains("$")) {
						msgStr_2 = msgStr_2.replace("$", AdPoints + "");
					}
					if (msgStr_2.contains("*")) {
						msgStr_2 = msgStr_2.replace("*", Earn_points + "");
					}
				}
			} else if (bundleString.equalsIgnoreCase("adstat")
					|| bundleString.equalsIgnoreCase("youtube")) {

				if (msgStr_2.contains("#")) {
					msgStr_2 = msgStr_2.replace("#", "ADVT");
				}
				if (msgStr_2.contains("$")) {
					msgStr_2 = msgStr_2.replace("$", AdAppPoints + "");
				}
				if (msgStr_2.contains("*")) {
					msgStr_2 = msgStr_2.replace("*", Earn_points + "");
				}

			} else {
				if (msgStr_2.contains("#")) {
					msgStr_2 = msgStr_2.replace("#", "ADVT");
				}
				if (msgStr_2.contains("$")) {
					msgStr_2 = msgStr_2.replace("$", PreAppPoints + "");
				}
				if (msgStr_2.contains("*")) {
					msgStr_2 = msgStr_2.replace("*", Earn_points + "");
				}
			}

		} else {
			// Without a template the same choices of label and points build a fixed sentence.
			if (bundleString.equalsIgnoreCase("call")) {
				if (VFrom.toLowerCase().contains("c")) {
					msgStr_2 = "On Successful completion of CALL you will earn "
							+ AdPoints + " more Points. Total = " + Earn_points
							+ ".";
				} else {
					msgStr_2 = "On Successful completion of ADVT you will earn "
							+ AdPoints + " more Points. Total = " + Earn_points
							+ ".";
				}
			} else if (bundleString.equalsIgnoreCase("adstat")
					|| bundleString.equalsIgnoreCase("youtube")) {
				msgStr_2 = "On Successful completion of ADVT you will earn "
						+ AdAppPoints + " more Points. Total = " + Earn_points
						+ ".";
			} else {
				msgStr_2 = "On Successful completion of ADVT you will earn "
						+ PreAppPoints + " more Points. Total = " + Earn_points
						+ ".";
			}
			
		}

		// A blank or missing header message falls back to the built-in default text.
		if (ad_header_msg != null && !ad_header_msg.trim().equalsIgnoreCase("")) {
			msgStr_1 = ad_header_msg;
		} else {
			msgStr_1 = "Watch complete Ads to earn rewards by m-AdCall MAd";
		}
		
		// substring(1) assumes the "t" is the first character, followed only by digits, or
		// parseInt throws. For "t5", skiptime and installedtime become 5 and the text shows 4,
		// because it is decremented once before display; "t0" shows the plain skip label.
		if (VFrom.trim().toLowerCase().contains("t")) {
			skipRel.setVisibility(View.VISIBLE);
			String temp = VFrom.substring(1, VFrom.length());
			skiptime = Integer.parseInt(temp);
			installedtime = Integer.parseInt(temp);
			if (skiptime > 0) {
				skiptime = skiptime - 1;
				skiptxt.setText("Skip after " + skiptime + " sec .");
			} else {
				skiptxt.setText("Skip Ad .");
			}
		}

		// Sends an analytics event with the ad id, name, the current time and the stored RegMdn
		// value.
		String time = CollectionFunctions.getCurrentTimeFormat();   
		String mdn =  savePref.ReadDataFromXML(ct, "RegMdn", "");
		CollectionFunctions.callGA(ct, "VideoActivity", "Tele Ad", Ad_id, Ad_name, time, mdn);

		// showDialog(1) goes through onCreateDialog and asks the user before playing; otherwise
		// playback starts at once.
		if (NextButtonShow) {
			showDialog(1);
		} else {
			createVideoView(ViewVideoActivity.this);
		}
		// Runs after the view setup so that a stored like count above zero can hide both like
		// buttons.
		like_Counter(Id_Ads);

		// Stores one like row for this ad using like_Counter, closes the database and hides both
		// buttons; the buttons are hidden again after the try, so they are hidden even when the
		// insert fails.
		likebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {

					Pcp_DB = new DataBase(ct);
					Pcp_DB.open();
					Pcp_DB.InsertAppAdLikeTable(Id_Ads, "Appname", like_Counter);

					if (Pcp_DB != null) {
						Pcp_DB.close();
					}
					Pcp_DB = null;
					likebtn.setVisibility(View.GONE);
				} catch (NumberFormatException e) {
					Log.i("Mylog", "likebtn " + e);
					e.printStackTrace();
				} catch (SQLException e) {
					Log.i("Mylog", " Sql  " + e);
					e.printStackTrace();
				} catch (Exception e) {
					Log.i("Mylog", "likebtn " + e);
				}

				likebtn.setVisibility(View.GONE);
				dislikebtn.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Dismisses any pending dialog, wires the completion and error listeners, plays the file named
	 * by the AdPath preference from position 0, shows the footer and starts a new ticker.
	 * onCreate, onResume and dialogs 1 and 25 all call it; each call replaces firstThread, so the
	 * earlier ticker leaves its loop on its next check.
	 */
	public void createVideoView(Context ct) {
		try {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = null;
			}

			activityStart = true;
			NextButtonShow = false;
			State.getInstance().setVideoResume(false);
			countertvTv = (TextView) findViewById(R.id.counter);
			msg2 = (TextView) findViewById(R.id.msg2);
			msg1 = (TextView) findViewById(R.id.msg1);
			videoHolder = (VideoView) findViewById(R.id.surface);
			videoHolder.setVisibility(View.VISIBLE);
			videoHolder.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Video Ad call completed, package details reset
					try {

						// Clearing AdName and AdPath here means a later start finds no path for
						// this ad unless a new one is written.
						savePref = XMLCreateAndModify.getInstance();
						savePref.WriteDataIntoXML(ct, "AdName", "");
						savePref.WriteDataIntoXML(ct, "AdPath", "");
						CollectionObject.Ad_Local_Count = 0;
						CollectionObject.Ad_Dial_Local_Count = 0;
						CommanVideoEndProcess();
						String temp = savePref.ReadDataFromXML(ct,
								"BundleString", "");
						// The call duration passed on encodes the source: 0 for call, -2 for app
						// and -3 for any other source.
						int callduration = 0;
						if (!temp.equalsIgnoreCase("call")) {
							if (temp.equalsIgnoreCase("app")) {
								callduration = -2;
							} else {
								callduration = -3;
							}
						}
						// The completed view is reported with the "f" flag.
						CollectionFunctions.CheckForViewPointsAndFreq(ct,
								CollectionObject.RowId,
								CollectionObject.AdCurrentDuration,
								callduration, CollectionObject.Gratification,
								"f", temp, CollectionObject.AdPoints, "", false);

						// viewAder and app sources return to MenuActivity with From "First" and
						// finish without touching the player.
						if (temp.equalsIgnoreCase("viewAder")) {
							Intent i = new Intent(ct, MenuActivity.class);
							i.putExtra("From", "First");
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
							finish();
						} else if (temp.equalsIgnoreCase("app")) {

							Intent i = new Intent(ct, MenuActivity.class);
							i.putExtra("From", "First");
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
							finish();
						} else {

							// For other sources: when online and the landing page is enabled, open
							// NewWebViewLandingPage; when offline with the landing page enabled,
							// open DataEnableDisableActivity and mark if_fromteleshow; in every
							// other case go to MenuActivity with an empty From.
							if (CollectionFunctions.GetNetConnected(ct)) {
								if (pcp_enable.trim().equalsIgnoreCase("true")
										&& !pcp_url.trim().equalsIgnoreCase("")) {
									NewWebViewLandingPage.isProcessComplete = false;
									Intent i = new Intent(ct,
											NewWebViewLandingPage.class);
									i.putExtra("URL", pcp_url);
									i.putExtra("From", "ViewVideoActivity");
									i.putExtra("ID", Ad_id);
									i.putExtra("Name", Ad_name);
									i.putExtra("Points", pcp_point);
									i.putExtra("TrackingUrl", tracking_url); 
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
											| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
											| Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(i);
								} else {
									Intent i = new Intent(ct,
											MenuActivity.class);
									i.putExtra("From", "");
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
											| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
											| Intent.FLAG_ACTIVITY_NEW_TASK);

									startActivity(i);
								}
							} else {
								if (pcp_enable.trim().equalsIgnoreCase("true")
										&& !pcp_url.trim().equalsIgnoreCase("")) {
									msgStr_2 = "";
									msg2.setVisibility(View.GONE);
									if_fromteleshow = true;
									Intent intent = new Intent(
											ViewVideoActivity.this,
											DataEnableDisableActivity.class);
									intent.putExtra("From", "ViewVideoActivity");
									intent.putExtra("pcp_url", pcp_url);
									intent.putExtra("TrackingUrl", tracking_url);
									intent.putExtra("ID", Ad_id);
									intent.putExtra("Name", Ad_name);
									intent.putExtra("Points", pcp_point);
									intent.putExtra("pcp_enable", pcp_enable);
									startActivity(intent);
								} else {

									Intent i = new Intent(ct,
											MenuActivity.class);
									i.putExtra("From", "");
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
											| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
											| Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(i);

								}
							}
							// The player is stopped and dropped only on this branch, and the
							// activity then finishes.
							CollectionObject.currentmAdCallVideoTime = 0;
							videoHolder.stopPlayback();
							videoHolder = null;

							finish();
						}
					} catch (Exception e) {
						finish();
					}
				}
			});
			videoHolder.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int arg1, int arg2) {
					// On a playback error the saved position is reset, the player is stopped, and
					// the user goes to MenuActivity with From "First".
					try {
						CollectionObject.currentmAdCallVideoTime = 0;
						videoHolder.setKeepScreenOn(false);
						videoHolder.stopPlayback();
						videoHolder = null;

						Intent i = new Intent(ct, MenuActivity.class);
						i.putExtra("From", "First");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						finish();

					} catch (Exception e) {
						e.printStackTrace();
						finish();
					}
					return false;
				}
			});
			// An invalid path makes setVideoPath or seekTo throw into the empty catch, but start
			// is still called.
			String AdPath = savePref.ReadDataFromXML(ct, "AdPath", "");
			try {
				videoHolder.setVideoPath(AdPath);
				videoHolder.seekTo(0);
			} catch (Exception e) {

			}

			videoHolder.start();
			videoHolder.requestFocus();
			try {
				mFlipper = (ViewFlipper) findViewById(R.id.flipper);
				if (msgStr_2 != null) {
					msg2.setText(msgStr_2);
					msg2.setVisibility(View.VISIBLE);
				}
			} catch (Exception j) {
				j.printStackTrace();
			}

			// Starts the 500 ms ticker that drives hRefresh for as long as this player runs.
			updatePlayerTime();

		} catch (Exception j) {
			j.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A tap anywhere on the activity opens the landing page, but only when pcp_enable and
		// ad_clickable are both "true" and pcp_url is not blank.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "ACTION_DOWN");
			try {

				if (pcp_enable != null && pcp_enable.trim().equalsIgnoreCase("true")
						&& !pcp_url.trim().equalsIgnoreCase("")
						&& ad_clickable != null && ad_clickable.trim().equalsIgnoreCase("true")) {
					
					// For skippable ads the tap works only once the watched seconds exceed
					// installedtime; with installedtime 5 it works from 6 seconds. Other ads can
					// be tapped through at once.
					if (VFrom.trim().toLowerCase().contains("t")) {
						skipRel.setVisibility(View.VISIBLE);
						if (CollectionObject.AdCurrentDuration > installedtime) {
							Videoclickable();
						}
					}  else {
						Videoclickable();
					}
				}
			} catch (Exception e) {
			}

			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Ends the ad after a tap: it clears the ad keys, marks the view complete and reports with the
	 * "f" flag. It then opens the landing page when online, or DataEnableDisableActivity when
	 * offline. Unlike completion and skip, it has no menu or viewAder/app branch; it stops the
	 * player and finishes only after starting one of those two screens.
	 */
	private void Videoclickable() {

		try {
			savePref = XMLCreateAndModify.getInstance();
			savePref.WriteDataIntoXML(ct, "AdName", "");
			savePref.WriteDataIntoXML(ct, "AdPath", "");
			CollectionObject.Ad_Local_Count = 0;
			CollectionObject.Ad_Dial_Local_Count = 0;
			CommanVideoEndProcess();
			String temp = savePref.ReadDataFromXML(ct, "BundleString", "");
			int callduration = 0;
			if (!temp.equalsIgnoreCase("call")) {
				if (temp.equalsIgnoreCase("app")) {
					callduration = -2;
				} else {
					callduration = -3;
				}
			}
			CollectionFunctions.CheckForViewPointsAndFreq(ct,
					CollectionObject.RowId, CollectionObject.AdCurrentDuration,
					callduration, CollectionObject.Gratification, "f", temp,
					CollectionObject.AdPoints, "", false);

			if (CollectionFunctions.GetNetConnected(ct)) {

				if (pcp_enable.trim().equalsIgnoreCase("true")
						&& !pcp_url.trim().equalsIgnoreCase("")) {
					NewWebViewLandingPage.isProcessComplete = false;
					Intent i = new Intent(ct, NewWebViewLandingPage.class);
					i.putExtra("URL", pcp_url);
					i.putExtra("From", "ViewVideoActivity");
					i.putExtra("ID", Ad_id);
					i.putExtra("Name", Ad_name);
					i.putExtra("Points", pcp_point);
					i.putExtra("TrackingUrl", tracking_url);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					CollectionObject.currentmAdCallVideoTime = 0;
					videoHolder.stopPlayback();
					videoHolder = null;

					finish();
				}
			} else {
				if (pcp_enable.trim().equalsIgnoreCase("true")
						&& !pcp_url.trim().equalsIgnoreCase("")) {
					msgStr_2 = "";
					msg2.setVisibility(View.GONE);
					if_fromteleshow = true;
					Intent intent = new Intent(ViewVideoActivity.this,
							DataEnableDisableActivity.class);
					intent.putExtra("From", "ViewVideoActivity");
					intent.putExtra("pcp_url", pcp_url);
					intent.putExtra("TrackingUrl", tracking_url);
					intent.putExtra("ID", Ad_id);
					intent.putExtra("Name", Ad_name);
					intent.putExtra("Points", pcp_point);
					intent.putExtra("pcp_enable", pcp_enable);
					startActivity(intent);
					CollectionObject.currentmAdCallVideoTime = 0;
					videoHolder.stopPlayback();
					videoHolder = null;

					finish();
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Sets the VideoView and AdCompleteView preferences to "true"; every end path calls it before
	 * reporting the view.
	 */
	public void CommanVideoEndProcess() {

		savePref = XMLCreateAndModify.getInstance();
		savePref.WriteDataIntoXML(ct, "VideoView", "true");
		savePref.WriteDataIntoXML(ct, "AdCompleteView", "true");

	}

	/**
	 * Volume keys are handled here: the music stream moves by one step on key-up and the system
	 * volume UI is shown. Both down and up events return true, so the framework does not adjust
	 * the volume again. Other keys, and any exception, go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		try {
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (action == KeyEvent.ACTION_UP)
					am.setStreamVolume(AudioManager.STREAM_MUSIC,
							am.getStreamVolume(AudioManager.STREAM_MUSIC) + 1,
							AudioManager.FLAG_SHOW_UI);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (action == KeyEvent.ACTION_UP)
					am.setStreamVolume(AudioManager.STREAM_MUSIC,
							am.getStreamVolume(AudioManager.STREAM_MUSIC) - 1,
							AudioManager.FLAG_SHOW_UI);
				break;
			default:
				result = super.dispatchKeyEvent(event);
				break;
			}
		} catch (Exception e) {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * Builds and starts the ticker under the class lock. Each loop posts message 1 and waits 500
	 * ms; when threadFlag is false it waits with no timeout, so only the interrupt from stopThread
	 * wakes it. The resulting InterruptedException ends the thread through the catch.
	 */
	private void updatePlayerTime() {
		try {
			synchronized (getClass()) {
				firstThread = new Thread(new Runnable() {
					public void run() {
						// Posts a UI refresh every 500 ms until stopThread() replaces this thread
						try {
							while (firstThread == Thread.currentThread()) {
								if (threadFlag) {
									synchronized (this) {
										hRefresh.sendEmptyMessage(1);
										wait(500);
									}
								} else {
									synchronized (this) {
										wait();
									}
								}
							}
						} catch (Throwable t) {
						}
					}
				});
				firstThread.start();
			}
		} catch (Exception j) {
		}
	}

	/**
	 * Back and Search are reported as handled and do nothing; other keys return false without
	 * reaching the default handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyCheck = false;
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
			keyCheck = true;
		}
		return keyCheck;
	}

	/**
	 * Builds, shows and stores the dialog in mErrorAlert itself and returns null, so the framework
	 * caches nothing and every showDialog call runs this method again. Buttons are sized from the
	 * screen; on a 720x1280 display a half-width button is 360 by 128 pixels.
	 */
	@Override
	@SuppressLint("NewApi")
	protected Dialog onCreateDialog(int id) {
		DismissDialog();
		Display display = ct.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		switch (id) {
		// Id 1 offers the next ad (NEXT) or MAIN MENU.
		case 1:
			AlertDialog builder = new AlertDialog.Builder(ct).create();
			builder.setCancelable(false);
			mErrorAlert = builder;
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			LayoutInflater layoutInflater = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView = layoutInflater.inflate(R.layout.dialogcustom,
					null);
			mErrorAlert.setContentView(dialogView);
			Button yes = (Button) dialogView.findViewById(R.id.submit);
			Button no = (Button) dialogView.findViewById(R.id.regenerate);

			yes.setText("NEXT");
			yes.setWidth(width / 2);
			yes.setHeight(height / 10);
			no.setText("MAIN MENU");
			no.setWidth(width / 2);
			no.setHeight(height / 10);
			CollectionFunctions.SetTypeFaceButton(ct, yes);
			CollectionFunctions.SetTypeFaceButton(ct, no);

			TextView txt = (TextView) dialogView.findViewById(R.id.textView3);
			txt.setText("Dear MAd user, do you want to watch next Ad?");
			txt.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt);
			yes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						DismissDialog();
						likebtn.setVisibility(View.VISIBLE);
						NextButtonShow = false;

						savePref = XMLCreateAndModify.getInstance();
						// Automatic time must be enabled; if it is not, the user gets a toast and
						// the dialog is shown again.
						if (CollectionFunctions.isAutoTimeEnabled(ct)) {

							long POINTS_CAP = Long.parseLong(savePref
									.ReadDataFromXML(ct, "CapPoints", "0"));
							long Earn_Point = Long
									.parseLong(savePref.ReadDataFromXML(ct,
											"EarnPoints", "0"));

							// The point cap counts as reached only when both values are non-zero
							// and the cap is at most the earned total: a cap of 500 with 500
							// earned is reached, and a cap of 0 never is.
							if ((0 != POINTS_CAP && 0 != Earn_Point)
									&& POINTS_CAP <= Earn_Point) {
								Toast.makeText(
										ct,
										"Dear User,  you have reached your maximum point limit of "
												+ POINTS_CAP
												+ ". Please reedem the existing points first to start earning more points.",
										Toast.LENGTH_LONG).show();
							} else {
								// getTeleAdFileInfo returns a "#"-separated record whose second
								// field is the video path; with a path, a fresh instance starts
								// from the adstat source, the tele view is recorded and this
								// instance finishes.
								String temp = CollectionFunctions
										.getTeleAdFileInfo(ct, "a");
								if (!temp.equalsIgnoreCase("")) {
									String[] text = CollectionFunctions
											.StringParse(temp, "#");
									if (text != null && text[1] != null
											&& !text[1].equalsIgnoreCase("")) {
										savePref.WriteDataIntoXML(ct,
												"AdPath", text[1]);
										savePref.WriteDataIntoXML(ct, "InApp",
												"false");
										CollectionObject.AdFullDuration = 0;
										CollectionObject.AdCurrentDuration = 0;
										State.getInstance().setVideoResume(
												false);
										NextButtonShow = false;
										Intent i = new Intent(ct,
												ViewVideoActivity.class);
										i.putExtra("From", "adstat");
										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
												| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
												| Intent.FLAG_ACTIVITY_NEW_TASK);
										activity.startActivity(i);

										CollectionObject.AdPoints = 0;
										CollectionFunctions.insertTeleAdViewInfo(
												ct, "tele", "");
										activity.finish();
										return;

									} else {
										// No path: the view is marked complete and control falls
										// through to the code after the try.
										savePref.WriteDataIntoXML(ct,
												"AdCompleteView", "true");
									}
								}
							}
						} else {
							Toast.makeText(
									ct,
									"Please select \"Automatic date and time & "
											+ "Automatic time zone\" option in settings",
									Toast.LENGTH_LONG).show();
							showDialog(1);
							return;
						}

					} catch (Exception e) {
					}
					// Reached when the cap was hit, when no path was found, or when an exception
					// was swallowed. It repeats the cap check, sending the user to MainActivity,
					// and otherwise looks for an ad to play in place.
					NextButtonShow = false;
					savePref = XMLCreateAndModify.getInstance();
					long POINTS_CAP = Long.parseLong(savePref.ReadDataFromXML(
							ct, "CapPoints", "0"));
					long Earn_Point = Long.parseLong(savePref.ReadDataFromXML(
							ct, "EarnPoints", "0"));

					if ((0 != POINTS_CAP && 0 != Earn_Point)
							&& POINTS_CAP <= Earn_Point) {
						Toast.makeText(
								ct,
								"Redeem offers now to earn more points by watching Ad's",
								Toast.LENGTH_SHORT).show();
						Intent i = new Intent(ct, MainActivity.class);
						i.putExtra("From", "First");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						finish();
					} else {
						String temp = CollectionFunctions.getTeleAdFileInfo(ct,
								"a");
						if (temp.equalsIgnoreCase("")) {
							savePref.WriteDataIntoXML(ct, "AdCompleteView",
									"true");
							Toast.makeText(ct,
									"Currently no Ad available for view",
									Toast.LENGTH_SHORT).show();
							Intent i = new Intent(ct, MainActivity.class);
							i.putExtra("From", "First");
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);

							finish();
						} else {
							String[] text = CollectionFunctions.StringParse(
									temp, "#");
							if (text != null && text[1] != null
									&& !text[1].equalsIgnoreCase("")) {
								savePref.WriteDataIntoXML(ct, "AdPath",
										text[1]);
								savePref.WriteDataIntoXML(ct, "InApp", "false");
								CollectionObject.AdFullDuration = 0;
								CollectionObject.AdCurrentDuration = 0;
								State.getInstance().setVideoResume(false);

								CollectionObject.AdPoints = 0;
								// Records an app view, then reloads this ad's points and
								// gratification for the new footer text.
								CollectionFunctions.insertAdViewInfo(ct, "app",
										"");

								long Earn_points = Long
										.parseLong(savePref.ReadDataFromXML(ct,
												"EarnPoints", "0"));
								int AdId = Integer.parseInt(savePref
										.ReadDataFromXML(ct, "AdId", "-1"));

								ViewAdDataBase Db = new ViewAdDataBase(ct);
								Db.open();

								// This local VFrom shadows the field, so the skip settings of the
								// running player keep their earlier values.
								String VFrom = "";

								Cursor c = Db
										.QueryFireAtAd("SELECT * FROM ViewAdInfo WHERE id ='"
												+ AdId + "';");
								if (c != null && c.moveToFirst()) {
									String Temp = c.getString(c
											.getColumnIndex("points"));
									if (Temp.equalsIgnoreCase("")) {
										Temp = "10";
									}
									AdPoints = Integer.parseInt(Temp);

									Temp = c.getString(c
											.getColumnIndex("app_points"));
									if (Temp.equalsIgnoreCase("")) {
										Temp = "2";
									}
									AdAppPoints = Integer.parseInt(Temp);
									VFrom = c.getString(c
											.getColumnIndex("gratification"));

									c.close();
								} else if (c != null) {
									c.close();
								}
								Db.close();

								// The footer is rebuilt as the fixed sentence, with no template,
								// before playback restarts in this same instance.
								if (bundleString.equalsIgnoreCase("call")) {
									if (VFrom.toLowerCase().contains("c")) {
										msgStr_2 = "On Successful completion of CALL you will earn "
												+ AdPoints
												+ " more Points. Total = "
												+ Earn_points + ".";
									} else {
										msgStr_2 = "On Successful completion of ADVT you will earn "
												+ AdPoints
												+ " more Points. Total = "
												+ Earn_points + ".";
									}
								} else {
									msgStr_2 = "On Successful completion of ADVT you will earn "
											+ AdAppPoints
											+ " more Points. Total = "
											+ Earn_points + ".";
								}
								createVideoView(ct);
							} else {
								NextButtonShow = false;
								savePref.WriteDataIntoXML(ct, "AdCompleteView",
										"true");
								Toast.makeText(ct,
										"Currently no Ad available for view",
										Toast.LENGTH_SHORT).show();
								Intent i = new Intent(ct, MainActivity.class);
								i.putExtra("From", "First");
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
								finish();
							}
						}
					}
				}
			});
			// MAIN MENU closes the dialog and returns to MenuActivity with an empty From.
			no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DismissDialog();
					Intent intent = new Intent(ct, MenuActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("From", "");
					startActivity(intent);
					finish();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			break;

		// Id 13 is a single full-width OK notice about missing connectivity that only closes
		// itself.
		case 13:
			builder = new AlertDialog.Builder(ct).create();
			builder.setCancelable(false);
			mErrorAlert = builder;
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			layoutInflater = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialogView = layoutInflater.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(dialogView);
			Button ok = (Button) dialogView.findViewById(R.id.submit);
			ok.setVisibility(View.GONE);
			Button submitok = (Button) dialogView.findViewById(R.id.submitok);
			submitok.setText("OK");
			submitok.setTextSize(15);
			CollectionFunctions.SetTypeFaceButton(ct, submitok);
			submitok.setGravity(Gravity.CENTER);
			submitok.setHeight(height / 10);
			submitok.setWidth(width);
			Button no1 = (Button) dialogView.findViewById(R.id.regenerate);
			no1.setVisibility(View.GONE);
			txt = (TextView) dialogView.findViewById(R.id.textView3);
			txt.setText("No internet connectivity. Please check your internet connection.");
			txt.setTextSize(15);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt);
			submitok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DismissDialog();
				}
			});
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			break;
		// Id 25 asks whether to keep watching: OK restarts playback through createVideoView, and
		// CANCEL leaves the ad.
		case 25:
			builder = new AlertDialog.Builder(ct).create();
			builder.setCancelable(false);
			mErrorAlert = builder;
			mErrorAlert.setCancelable(false);
			mErrorAlert.show();
			layoutInflater = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialogView = layoutInflater.inflate(R.layout.dialogcustom, null);
			mErrorAlert.setContentView(dialogView);
			yes = (Button) dialogView.findViewById(R.id.submit);
			no = (Button) dialogView.findViewById(R.id.regenerate);

			yes.setText("OK");
			yes.setWidth(width / 2);
			yes.setHeight(height / 10);
			no.setText("CANCEL");
			no.setWidth(width / 2);
			no.setHeight(height / 10);
			CollectionFunctions.SetTypeFaceButton(ct, yes);
			CollectionFunctions.SetTypeFaceButton(ct, no);

			txt = (TextView) dialogView.findViewById(R.id.textView3);
			txt.setText("Dear MAd user, Do you want to continue watching the Ad?");
			txt.setTextColor(getResources().getColor(R.color.white));
			CollectionFunctions.SetTypeFace(ct, txt);
			yes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DismissDialog();
					createVideoView(ct);
				}
			});
			no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DismissDialog();
					savePref = XMLCreateAndModify.getInstance();
					String temp = savePref.ReadDataFromXML(ct, "BundleString",
							"");
					// For call sources CANCEL places the pending call; for other sources it
					// returns to MenuActivity.
					if (temp.equalsIgnoreCase("call")) {
						String phoneNumber = savePref.ReadDataFromXML(ct,
								"MobileNumber", "");
						// A stored number of 9 characters or fewer falls back to Mobile_Number. A
						// call is placed only when the number is longer than 9 characters.
						// Otherwise the dialog simply closes.
						if (phoneNumber == null || phoneNumber.length() <= 9) {
							phoneNumber = CollectionObject.Mobile_Number;
						}
						if (phoneNumber == null) {

						} else if (phoneNumber.length() <= 9) {

						} else {
							// CallSlot defaults to -1, and only slots 0 and 1 are added to the
							// call intent.
							int iSlot = Integer.parseInt(savePref
									.ReadDataFromXML(ct, "CallSlot", "-1"));
							savePref.WriteDataIntoXML(ct, "PaidCall", "true");
							String DeviceList = savePref.ReadDataFromXML(ct,
									"SprocommDevices","A091~"+"A105~"+"A94~"+"X5013M~"+"A 94~"+"A 091~"+"A 105~"+"X4516M~"+"A81~"+"A 81");
							// A stored device list shorter than the built-in default is replaced
							// by that default.
							if (DeviceList
									.length() < ("A091~"+"A105~"+"A94~"+"X5013M~"+"A 94~"+"A 091~"+"A 105~"+"X4516M~"+"A81~"+"A 81")
									.length()) {
								DeviceList = "A091~"+"A105~"+"A94~"+"X5013M~"+"A 94~"+"A 091~"+"A 105~"+"X4516M~"+"A81~"+"A 81";
							}

							// The extra key used for the SIM slot depends on the device: a match
							// in the device list uses "mySimId", the model check that follows uses
							// "subscription", and all others use the phone app's slot extra.
							if (CollectionFunctions.checkODM(DeviceList)) {
								Intent callIntent = new Intent(
										Intent.ACTION_CALL, Uri.fromParts(
												"tel", phoneNumber, null));
								callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								if (iSlot >= 0 && iSlot < 2) {
									callIntent.putExtra("mySimId", iSlot);
								}
								startActivity(callIntent);
							} else if (Build.MODEL.contains("A092")
									|| Build.MODEL.contains("A 092")) {
								Intent intent = new Intent(Intent.ACTION_CALL);
								intent.setData(Uri.parse("tel:" + phoneNumber));
								if (iSlot >= 0 && iSlot < 2) {
									intent.putExtra("subscription", iSlot);
								}
								startActivity(intent);
							} else {
								Intent intent = new Intent(Intent.ACTION_CALL);
								intent.setData(Uri.parse("tel:" + phoneNumber));
								if (iSlot >= 0 && iSlot < 2) {
									intent.putExtra("com.android.phone.extra.slot",
											iSlot);
								}
								startActivity(intent);
							}

							// After dialing, the pending call state is reset in preferences and in
							// CollectionObject, with slot 2 and an empty number, and the activity
							// finishes.
							savePref.WriteDataIntoXML(ct, "CallSlot", "2");
							savePref.WriteDataIntoXML(ct, "MobileNumber", "");
							savePref.WriteDataIntoXML(ct, "AppByPass", "true");
							CollectionObject.Mobile_Number = "";
							CollectionObject.Call_Slot = 2;
							finish();
						}
					} else {
						Intent intent = new Intent(ct, MenuActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("From", "");
						startActivity(intent);
						finish();
					}
				}
			});
			// Both shown buttons must be wired before this runs, and Back closes the dialog
			// through the listener.
			DialogDismissOnBackKey();
			mErrorAlert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			break;

		}
		return null;
	}

	/**
	 * Closes the last dialog built in onCreateDialog, if there is one.
	 */
	private void DismissDialog() {
		if (mErrorAlert != null) {
			mErrorAlert.cancel();
			mErrorAlert.dismiss();

		}
	}

	/**
	 * The dialogs are created not cancelable, so this key listener is what lets Back close them.
	 * mErrorAlert must already be set when this is called, and only the Back key is consumed.
	 */
	private void DialogDismissOnBackKey() {
		mErrorAlert.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent KEvent) {
				boolean keyCheck = false;

				switch (keyCode) {

				case KeyEvent.KEYCODE_BACK:
					if (mErrorAlert != null) {
						mErrorAlert.cancel();
						mErrorAlert.dismiss();

					}
					keyCheck = true;
					break;
				}
				return keyCheck;
			}

		});
	}

	/**
	 * Rebuilds playback only when a player exists and is not playing. createVideoView starts again
	 * from position 0, not from the position saved in onPause.
	 */
	@Override
	public void onResume() {

		try {
			if (videoHolder != null) {
				if (!videoHolder.isPlaying()) {
					threadFlag = true;
					
					// For skippable ads, clearing AdCurrentDuration and installedtime lets skip or
					// touch-through work once more than one second has been watched.
					if (VFrom.trim().toLowerCase().contains("t")) {
						CollectionObject.AdCurrentDuration = 0;
						installedtime = 0;
					} 
					if (!NextButtonShow) {
						createVideoView(ct);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	/**
	 * Pauses the video, stops the ticker and saves the position in milliseconds in
	 * CollectionObject.currentmAdCallVideoTime.
	 */
	@Override
	public void onPause() {
		activityStart = false;
		try {
			if (videoHolder != null) {
				videoHolder.pause();
				threadFlag = false;
				CollectionObject.currentmAdCallVideoTime = videoHolder
						.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopThread();
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Clears firstThread before interrupting, so the loop condition is already false when the
	 * waiting thread wakes.
	 */
	public synchronized void stopThread() {
		try {
			if (firstThread != null) {
				Thread moribund = firstThread;
				firstThread = null;
				moribund.interrupt();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * stopThread still runs after the guarded stop, because the catch absorbs a null player.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			videoHolder.stopPlayback();
			CollectionObject.currentmAdCallVideoTime = 0;
		} catch (Exception k) {

		}
		stopThread();
	}
	
	/**
	 * Time of the last user interaction, which onUserLeaveHint compares with the current time;
	 * isHomeKey is reset on each interaction and after onStop uses it.
	 */
	long userInteractionTime = 0;
	boolean isHomeKey = false;
	@Override
	public void onUserInteraction() {
		userInteractionTime = System.currentTimeMillis();
		isHomeKey = false;
		super.onUserInteraction();
	}
	
	@Override
	protected void onUserLeaveHint() {
		// a leave hint right after a user interaction is treated as a Home key press
		if(System.currentTimeMillis()-userInteractionTime < 100) {
			isHomeKey = true;
		}
		super.onUserLeaveHint();
	}
	
	/**
	 * Acts only after a leave hint counted as Home: the ad keys are cleared and the view is marked
	 * complete, as on the other end paths.
	 */
	@Override
	protected void onStop() {
		if(isHomeKey) {
			savePref = XMLCreateAndModify.getInstance();
			savePref.WriteDataIntoXML(ct, "AdName", "");
			savePref.WriteDataIntoXML(ct, "AdPath", "");
			CollectionObject.Ad_Local_Count = 0;
			CollectionObject.Ad_Dial_Local_Count = 0;
			CommanVideoEndProcess();			
			String temp = savePref.ReadDataFromXML(ct, "BundleString", "");
			int callduration = 0;
			if(!temp.equalsIgnoreCase("call")) {
				if(temp.equalsIgnoreCase("app")) {
					callduration = -2;
				} else {
					callduration = -3;
				}
			}
			
			// A skippable ad is reported with "t" only once its countdown has reached 0; other ads
			// are always reported with "f" and the "onstop" tag.
			if (VFrom.trim().toLowerCase().contains("t")) {
				if (skiptime <= 0) {
					CollectionFunctions
					.CheckForViewPointsAndFreq(
							ct, CollectionObject.RowId,
							CollectionObject.AdCurrentDuration,
							callduration, CollectionObject.Gratification,
							"t", temp, CollectionObject.AdPoints, "",
							false);
				}
			} else {
				CollectionFunctions
				.CheckForViewPointsAndFreq(
						ct, CollectionObject.RowId,
						CollectionObject.AdCurrentDuration,
						callduration, CollectionObject.Gratification,
						"f", temp, CollectionObject.AdPoints, "onstop",
						false);
			}
			if(NextButtonShow || bundleString.equalsIgnoreCase("call") || CollectionObject.AdFullDuration <= CollectionObject.AdCurrentDuration) {
				
			} else {
				NextButtonShow = false;
			}
			// The activity finishes unless DataEnableDisableActivity was opened from here.
			isHomeKey = false;
			if(!if_fromteleshow) {
				finish();
			}
		}
		super.onStop();
	}

	/**
	 * Reads LikePoints for the given ad. A value above 0 hides both like buttons, and with no row
	 * like_Counter keeps its value. An empty or non-numeric value throws NumberFormatException,
	 * which closes the database and leaves like_Counter unchanged.
	 */
	public void like_Counter(int Id_Ads) {

		try {
			String likecount = "";
			Pcp_DB = new DataBase(ct);
			Pcp_DB.open();
			String Query = "SELECT * FROM LikeTable WHERE id ='" + Id_Ads
					+ "';";
			Cursor c = Pcp_DB.QueryFire(Query);
			if (c != null && c.getCount() > 0) {
				if (c.moveToFirst()) {
					likecount = c.getString(c.getColumnIndex("LikePoints"));
					c.close();
				}
				if (!c.isClosed()) {
					c.close();
				}
				like_Counter = Integer.parseInt(likecount);
				if (like_Counter > 0) {
					likebtn.setVisibility(View.GONE);
					dislikebtn.setVisibility(View.GONE);
				}
			} else if (c != null) {
				c.close();
			}

			if (Pcp_DB != null) {
				Pcp_DB.close();
			}
			Pcp_DB = null;
		} catch (NumberFormatException e) {
			Log.i("Mylog", "likebtn " + e);
			e.printStackTrace();
			if (Pcp_DB != null) {
				Pcp_DB.close();
			}
			Pcp_DB = null;
		} catch (SQLException e) {
			Log.i("Mylog", " Sql  " + e);
			e.printStackTrace();
		} catch (Exception e) {
			Log.i("Mylog", "likebtn " + e);
		}
	}
	
	/**
	 * Skip is honoured only after the watched seconds exceed installedtime; with installedtime 5
	 * that is from 6 seconds. It reports with the "t" flag and a final argument of true, then
	 * routes like completion, also hiding msg1 on the offline landing-page branch.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.skiprl:
		case R.id.skiptxt:
		case R.id.skipimg:
			if (CollectionObject.AdCurrentDuration > installedtime) {
				try {
					savePref = XMLCreateAndModify.getInstance();
					savePref.WriteDataIntoXML(ct, "AdName", "");
					savePref.WriteDataIntoXML(ct, "AdPath", "");
					CollectionObject.Ad_Local_Count = 0;
					CollectionObject.Ad_Dial_Local_Count = 0;
					CommanVideoEndProcess();
					String temp = savePref.ReadDataFromXML(ct,
							"BundleString", "");
					int callduration = 0;
					if (!temp.equalsIgnoreCase("call")) {
						if (temp.equalsIgnoreCase("app")) {
							callduration = -2;
						} else {
							callduration = -3;
						}
					}
					CollectionFunctions.CheckForViewPointsAndFreq(ct,
							CollectionObject.RowId,
							CollectionObject.AdCurrentDuration,
							callduration, CollectionObject.Gratification,
							"t", temp, CollectionObject.AdPoints, "", true);
					if (temp.equalsIgnoreCase("viewAder")) {
						Intent i = new Intent(ct, MenuActivity.class);
						i.putExtra("From", "First");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						finish();
					} else if (temp.equalsIgnoreCase("app")) {
						Intent i = new Intent(ct, MenuActivity.class);
						i.putExtra("From", "First");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						finish();
					} else {
						if (CollectionFunctions
								.GetNetConnected(ct)) {
							if (pcp_enable.trim().equalsIgnoreCase(
									"true")
									&& !pcp_url.trim().equalsIgnoreCase(
											"")) {
								NewWebViewLandingPage.isProcessComplete = false;
								Intent i = new Intent(ct,
										NewWebViewLandingPage.class);
								i.putExtra("URL", pcp_url);
								i.putExtra("From",
										"ViewVideoActivity");
								i.putExtra("ID", Ad_id);
								i.putExtra("Name", Ad_name);
								i.putExtra("Points", pcp_point);
								i.putExtra("TrackingUrl", tracking_url);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
							} else {
								Intent i = new Intent(ct, MenuActivity.class);
								i.putExtra("From", "");
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
							}
						} else {
							if (pcp_enable.trim().equalsIgnoreCase(
									"true")
									&& !pcp_url.trim().equalsIgnoreCase(
											"")) {
								msgStr_2 = "";
								msg2.setVisibility(View.GONE);
								msg1.setVisibility(View.GONE);
								if_fromteleshow = true;
								Intent intent = new Intent(
										ViewVideoActivity.this,
										DataEnableDisableActivity.class);
								intent.putExtra("From",
										"ViewVideoActivity");
								intent.putExtra("pcp_url", pcp_url);
								intent.putExtra("TrackingUrl",
										tracking_url);
								intent.putExtra("ID", Ad_id);
								intent.putExtra("Name", Ad_name);
								intent.putExtra("Points", pcp_point);
								intent.putExtra("pcp_enable",
										pcp_enable);
								startActivity(intent);
							} else {
								Intent i = new Intent(ct, MenuActivity.class);
								i.putExtra("From", "");
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
							}
						}
						CollectionObject.currentmAdCallVideoTime = 0;
						videoHolder.stopPlayback();
						videoHolder = null;

						finish();
					}
				} catch (Exception e) {
				}
			}
			break;
		}
	}
}
