/*
 * Plays one stored ad video full-screen and shows the points the viewer can earn for watching it.
 * onCreate reads the launch source from the "From" extra and the ad record whose id is in the
 * "AdId" preference, builds the points message, and either starts playback or, if the static
 * adCompleted flag is already set, shows the next-ad dialog. startVideoPlayback wires completion
 * and error listeners from the helper classes and replaces the single tracked timer thread.
 * onPause and onResume pause and restart playback. A touch on an ad with a landing page saves a
 * report and hands off to another activity. The static instance, activeActivity and adCompleted
 * fields and the AdState counters are shared with the helper classes.
 */
package com.velrivel.ActivityClasses;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import unnamed.ViewVideoTimerHandler;
import unnamed.ViewVideoMenuClickListener;
import unnamed.ViewVideoDialogKeyListener;
import unnamed.ViewVideoLikeClickListener;
import unnamed.ViewVideoCompletionListener;
import unnamed.ViewVideoErrorListener;
import unnamed.ViewVideoTimerRunnable;
import unnamed.ViewVideoAdClickListener;
import unnamed.ViewVideoCallClickListener;
import unnamed.ViewVideoDismissClickListener;
import unnamed.ViewVideoClickListener;
import unnamed.AppUtils;
import unnamed.AdState;
import unnamed.PcpDataBase;
import unnamed.ViewAdDatabase;
import unnamed.FlagHolder;
import unnamed.PrefsStore;

@TargetApi(8)
public class ViewVideoActivity extends Activity{
	/**
	 * Set in onCreate to the most recently created activity. It is the Context used for
	 * preferences, databases and dialogs.
	 */
	public static ViewVideoActivity instance;
	AlertDialog alertDialog;
	private final String logTag = "VideoActivity";
	public VideoView videoView;
	public TextView counterView;
	public TextView messageView;
	public ImageView likeButton;
	public ImageView dislikeButton;
	ViewFlipper flipper;
	private Dialog dialog;
	public String message;
	public String fromSource;
	public int adInfoId;
	public String pcpUrl;
	public String trackingUrl;
	public String adId;
	public String pcpEnable;
	String pcpMsg;
	public String pcpPoint;
	RelativeLayout buttonLayout;
	/**
	 * Static, so it outlives a single activity. onCreate reads it to choose between dialog 1 and
	 * playback, startVideoPlayback clears it, and onResume restarts playback only while it is
	 * false.
	 */
	public static boolean adCompleted;

	public PrefsStore adManager = null;
	/**
	 * Built with this activity when the object is constructed; getHandler exposes it to the helper
	 * classes.
	 */
	private Handler handler = new ViewVideoTimerHandler(this);
	public static Activity activeActivity = null;
	public int yCoord;
	public int points = 0;
	public int appPoints = 0;
	int earnedPoints = 0;
	AudioManager audioManager = null;
	/**
	 * Set just before launching DataEnableDisableActivity, so that a later onStop after a Home
	 * press does not finish this activity.
	 */
	public boolean redirected = false;
	/**
	 * Holds at most one timer thread; stopPlayerThread clears and interrupts it before
	 * startVideoPlayback installs a new one.
	 */
	public Thread playerThread = null;

	/**
	 * Cleared in onPause and set again in onResume when the video is not playing.
	 */
	public boolean isPlaying = true;
	/**
	 * Updated on every user interaction and compared in onUserLeaveHint to detect a Home press.
	 */
	long lastTouchTime;
	boolean homePressed = false;
	public String adName = "";
	/**
	 * Default of 1 until onCreate reads LikePoints from LikeTable; a value above 0 hides both like
	 * buttons.
	 */
	public int likePoints = 1;
	public PcpDataBase likeDatabase;
	/**
	 * Set true whenever playback is started and false in onPause.
	 */
	boolean isPaused = false;

	/**
	 * Static accessor so the listener and handler classes can reach the private handler.
	 */
	public static Handler getHandler(ViewVideoActivity videoActivity)
	{
		return videoActivity.handler;
	}


	/**
	 * Safe to call when no dialog exists yet; otherwise the current dialog is cancelled and then
	 * dismissed.
	 */
	private void dismissDialog()
	{
		if(dialog!=null)
		{
			dialog.cancel();
			dialog.dismiss();
		}
	}

	public static void dismissDialogOf(ViewVideoActivity videoActivity)
	{
		videoActivity.dismissDialog();
	}


	public static Dialog getDialog(ViewVideoActivity videoActivity)
	{
		return videoActivity.dialog;
	}


	/**
	 * Requires dialog to be non-null, so onCreateDialog calls it only after creating the dialog.
	 */
	private void setDialogKeyListener()
	{
		dialog.setOnKeyListener(new ViewVideoDialogKeyListener(this));
	}

	/**
	 * The field is nulled before interrupt, so any code checking playerThread already sees no
	 * thread. Interrupt only asks the runnable to stop. Exceptions are ignored so that teardown in
	 * onPause and onDestroy continues.
	 */
	private synchronized void stopPlayerThread()
	{
		try
		{
			if(playerThread!=null)
			{
				Thread moribund = playerThread;
				playerThread = null;
				moribund.interrupt();
			}
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Stores "true" under both keys through the shared PrefsStore instance, using the static
	 * instance as Context.
	 */
	public final void initAdSettings()
	{
		adManager = PrefsStore.getInstance();
		// For view Video
		adManager.putPref(instance, "VideoView", "true");
		// For Ad complete
		adManager.putPref(instance, "AdCompleteView", "true");
	}

	/**
	 * Steps run in order: clear any pending alert, reset completion and call flags, bind views,
	 * attach listeners, then load and start the file named by the "AdPath" preference. Listeners
	 * are attached before start so that completion and error events reach the helper classes. Each
	 * inner try lets the message and timer setup continue after a local failure.
	 */
	public final void startVideoPlayback(Context context)
	{
		try
		{
			if(alertDialog != null)
			{
				if(alertDialog.isShowing())
				{
					alertDialog.dismiss();
				}
				alertDialog = null;
			}
			// These resets run before start, so a completion left over from an earlier ad cannot
			// carry over to this playback.
			isPaused = true;
  		    adCompleted=false;
  		    FlagHolder.getInstance().pendingCall = false;
			counterView = (TextView) findViewById(R.id.counter);
			messageView = (TextView) findViewById(R.id.msg2);
			videoView = (VideoView) findViewById(R.id.surface);
			videoView.setVisibility(View.VISIBLE);
			videoView.setOnCompletionListener(new ViewVideoCompletionListener(this,context));
			videoView.setOnErrorListener(new ViewVideoErrorListener(this,context));
            String videoFile = PrefsStore.getPref(context, "AdPath", "");
			AppUtils.log(logTag, "Ad Path "+ videoFile);
			// Failures from a missing or empty path are swallowed here. start and requestFocus
			// still run, and errors are left to the error listener.
			try
			{
			videoView.setVideoPath(videoFile);
			videoView.seekTo(0);
			}
			catch(Exception e)
			{
				
			}
			videoView.start();
			videoView.requestFocus();
			try
			{
				flipper = (ViewFlipper) findViewById(R.id.flipper);
				if(message !=null)
				{
					messageView.setText(message);
					messageView.setVisibility(View.VISIBLE);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				// Stopping the old thread and starting the new one happen under the class lock, so
				// two concurrent calls cannot interleave. Only one timer thread stays tracked.
				synchronized (getClass()) {
					stopPlayerThread();
					playerThread = new Thread(new ViewVideoTimerRunnable(this));
					playerThread.start();
				}
			}
			catch(Exception e)
			{
				AppUtils.log(logTag, "error:  "+e.getMessage());
			}
		}
		catch(Exception e)
		{
			AppUtils.log(logTag, e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Volume keys adjust STREAM_MUSIC by one step only on key release, showing the system volume
	 * UI. Their key-down events also return true, so they are consumed. For example, volume 5
	 * becomes 6 after Volume Up is released. If audioManager is null because onCreate returned
	 * early, the exception falls back to default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean bLocallyHandled = true;
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		try
		{
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_VOLUME_UP:
				if(action == KeyEvent.ACTION_UP)
				{
					int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					currVolume++;
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, AudioManager.FLAG_SHOW_UI);
				}
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if(action == KeyEvent.ACTION_UP)
				{
					int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					currVolume--;
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, AudioManager.FLAG_SHOW_UI);
				}
				break;
			default:
				bLocallyHandled = super.dispatchKeyEvent(event);
				break;
			}
		}
		catch(Exception ex)
		{
			bLocallyHandled = super.dispatchKeyEvent(event);
		}
		return bLocallyHandled;
	}

	/**
	 * The window is made full-screen and kept awake before content is set. On a locked screen the
	 * activity finishes before any view or ad field is bound.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		activeActivity = this;
		try
		{
			KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// On a locked screen onCreate finishes the activity and returns before setContentView,
			// so the views, fromSource and the ad fields stay null. Later callbacks rely on their
			// null checks and catch blocks.
			if( myKM.inKeyguardRestrictedInputMode())
			{
				finish();
				return;
			}
		}
		catch(Exception e)
		{

		}
		// The launch source picks the points message and is saved as "BundleString", which
		// onTouchEvent later reads to code its report.
		fromSource =getIntent().getExtras().getString("From");
		adManager = PrefsStore.getInstance();
		adManager.putPref(instance, "BundleString", fromSource);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		setContentView(R.layout.videopreview);
		RelativeLayout relpowered = (RelativeLayout) findViewById(R.id.relpowered);
		String poweredshow = PrefsStore.getPref(instance, "PoweredShow", "false");
		if (poweredshow.equalsIgnoreCase("true"))
		{
			relpowered.setVisibility(View.VISIBLE);
		}
		else
		{
			relpowered.setVisibility(View.GONE);
		}
		buttonLayout = (RelativeLayout)findViewById(R.id.relbutton);
		buttonLayout.setVisibility(View.GONE);
		likeButton = (ImageView)findViewById(R.id.likebtn);
		dislikeButton= (ImageView)findViewById(R.id.dislikebtn);
		dislikeButton.setVisibility(View.GONE);
		// Parsed as a long with default "0"; a non-numeric stored value throws here.
		long earnPoints = Long.parseLong(PrefsStore.getPref(instance, "EarnPoints", "0"));
		// Default -1 matches no row, which leaves the ad fields null and points at 0. Example: id
		// 7 gives the query SELECT * FROM ViewAdInfo WHERE id ='7';
		int id = Integer.parseInt(PrefsStore.getPref(instance, "AdId", "-1"));
		ViewAdDatabase database = new ViewAdDatabase(instance);
		database.open();
		adInfoId = id;
		String gratification = "";
		String selectQuery = "SELECT * FROM" + " " + "ViewAdInfo" + " " + "WHERE id =" + "'" + id + "'" + ";";
		Cursor cursor = database.rawQuery(selectQuery);
		if (cursor != null && cursor.moveToFirst())
		{
			Log.i("ViewVideo" ,"Cursor length " + cursor.getCount());
			adId= String.valueOf(cursor.getInt(cursor.getColumnIndex("id")));
			adName = cursor.getString(cursor.getColumnIndex("name"));

			String p = cursor.getString(cursor.getColumnIndex("points"));
			String app_p = cursor.getString(cursor.getColumnIndex("app_points"));
			// Empty columns fall back to 10 points and 2 app points. Stored "15" and "" give
			// points 15 and appPoints 2.
			points = Integer.parseInt(p.equalsIgnoreCase("") ? "10" : p);
			appPoints = Integer.parseInt(app_p.equalsIgnoreCase("") ? "2" : app_p);
			gratification = cursor.getString(cursor.getColumnIndex("gratification"));
			pcpUrl = cursor.getString(cursor.getColumnIndex("pcp_url"));
			trackingUrl = cursor.getString(cursor.getColumnIndex("tracking_url"));
			pcpEnable = cursor.getString(cursor.getColumnIndex("pcp_enable"));
			pcpMsg = cursor.getString(cursor.getColumnIndex("pcp_msg"));
			pcpPoint = cursor.getString(cursor.getColumnIndex("pcp_point"));
			cursor.close();
		}
		else if (cursor != null)
		{
			cursor.close();
		}
		database.close();

		// "call" uses points, with CALL wording when gratification contains "c". "adstat",
		// "teleview" and "viewAder" use appPoints. Any other source uses earnedPoints, which
		// nothing here changes from 0. Example: call with points 10 and EarnPoints 40 gives
		// "...earn 10 more Points. Total = 40."
		if (fromSource.equalsIgnoreCase("call"))
		{
			if(gratification.toLowerCase().contains("c")) {
				message = "On Successful completion of CALL you will earn " + points + " more Points. Total = " + earnPoints + ".";
			} else {
				message = "On Successful completion of ADVT you will earn " + points + " more Points. Total = " + earnPoints + ".";
			}
		} 

		else if (fromSource.equalsIgnoreCase("adstat") || fromSource.equalsIgnoreCase("teleview") || fromSource.equalsIgnoreCase("viewAder"))
		{
			message = "On Successful completion of ADVT you will earn " + appPoints + " more Points. Total = " + earnPoints + ".";
		} 
		else
		{
			message = "On Successful completion of ADVT you will earn " + earnedPoints + " more Points. Total = " + earnPoints + ".";
		}
		String messageBuffer = AppUtils.buildEventInfo();
		PrefsStore.getPref(instance, "RegMdn", "");

		AppUtils.trackEvent(instance, logTag, "Tele Ad", adId, adName, messageBuffer);

		// A completion already flagged by an earlier instance leads straight to the next-ad prompt
		// instead of replaying.
		if (adCompleted)
		{
			showDialog(1);

		}
		else
		{
			startVideoPlayback(this);
		}
		int adInfoObjectId = adInfoId;
		try
		{
			// An empty or non-numeric LikePoints throws NumberFormatException, which is caught
			// below and closes the database.
			String likeSelectQuery1 = "SELECT * FROM" + " " + "LikeTable" + " " + "WHERE id =" + "'" + adInfoObjectId + "'" + ";";
			likeDatabase = new PcpDataBase(instance);
			likeDatabase.open();
			String likepoints = "";
			Cursor cursor1 = likeDatabase.queryRawQuiet(likeSelectQuery1);
			if (cursor1 != null && cursor1.getCount() > 0)
			{
				if (cursor1.moveToFirst())
				{
					likepoints = cursor1.getString(cursor1.getColumnIndex("LikePoints"));
					cursor1.close();
				}
				likePoints = Integer.parseInt(likepoints);

				if (likePoints > 0)
				{
					likeButton.setVisibility(View.GONE);
					dislikeButton.setVisibility(View.GONE);
				}

			}
			else if (cursor1 != null)
			{
				cursor1.close();
			}
			if (likeDatabase != null)
				likeDatabase.close();
			likeDatabase = null;
		}
		catch (NumberFormatException e)
		{
			Log.i("Mylog", "likebtn "+ e);
			e.printStackTrace();
			if (likeDatabase != null)
				likeDatabase.close();
			likeDatabase = null;
		}
		catch (SQLException e)
		{
			Log.i("Mylog", " Sql  "+ e);
			e.printStackTrace();
		}
		catch(Exception e)
		{
			Log.i("Mylog", "likebtn "+ e);
		}
		// Attached even when the button was hidden above.
		likeButton.setOnClickListener(new ViewVideoLikeClickListener(this));
	}

	/**
	 * Each case builds a non-cancelable dialog on the dialogcustom layout, with buttons sized from
	 * the display. The dialog is shown and kept in the dialog field instead of being returned. Ids
	 * other than 25, 13 and 1 create nothing, but any current dialog is still dismissed first.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int i)
	{
		dismissDialog();
		// Two-button dialogs use half the width and a tenth of the height per button. For example,
		// a 1080x1920 display gives 540x192 buttons.
		Display display = instance.getWindowManager().getDefaultDisplay();
		int width;
		int height;
		Point size = new Point();

		display.getSize(size);
		width = size.x;
		height = size.y;
		switch (i)
		{
		// Continue-watching prompt; OK goes to ViewVideoAdClickListener and CANCEL to
		// ViewVideoCallClickListener.
		case 25:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				builder.setCancelable(false);
				dialog = builder.create();
				dialog.setCancelable(false);
				// The dialog is shown before setContentView so that the custom view is set after
				// the AlertDialog has installed its own content.
				dialog.show();
				LayoutInflater inflater2 = (LayoutInflater) instance.getSystemService(LAYOUT_INFLATER_SERVICE);
				View view = inflater2.inflate(R.layout.dialogcustom, null);
				dialog.setContentView(view);
				Button submitButton = (Button) view.findViewById(R.id.submit);
				Button cancelButton = (Button) view.findViewById(R.id.regenerate);

				submitButton.setText("OK");
				submitButton.setWidth(width / 2);
				submitButton.setHeight(height / 10);
				cancelButton.setText("CANCEL");
				cancelButton.setWidth(width / 2);
				cancelButton.setHeight(height / 10);

				AppUtils.styleView(instance, submitButton);
				AppUtils.styleView(instance, cancelButton);
				TextView tv = (TextView) view.findViewById(R.id.textView3);
				tv.setText("Dear MAd user, Do you want to continue watching the Ad?");
				tv.setTextColor(getResources().getColor(R.color.black));
				AppUtils.styleView(instance, tv);
				submitButton.setOnClickListener(new ViewVideoAdClickListener(this));

				cancelButton.setOnClickListener(new ViewVideoCallClickListener(this));
				setDialogKeyListener();
				dialog.getWindow().clearFlags(131080);
			}
			break;

		// No-connectivity notice; only the full-width OK button stays visible, and it dismisses
		// through ViewVideoDismissClickListener.
		case 13:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				builder.setCancelable(false);
				dialog = builder.create();
				dialog.setCancelable(false);
				dialog.show();
				LayoutInflater inflater = (LayoutInflater) instance.getSystemService(LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.dialogcustom, null);

				dialog.setContentView(view);

				Button submitButton = (Button) view.findViewById(R.id.submit);
				submitButton.setVisibility(View.GONE);
				Button submitOkButton = (Button) view.findViewById(R.id.submitok);
				submitOkButton.setText("OK");
				submitOkButton.setTextSize(15);

				AppUtils.styleView(instance, submitOkButton);
				submitOkButton.setGravity(Gravity.CENTER);
				submitOkButton.setHeight(height / 10 );
				submitOkButton.setWidth(width / 1 );

				Button cancelButton = (Button) view.findViewById(R.id.regenerate);
				cancelButton.setVisibility(View.GONE);
				TextView tv = (TextView) view.findViewById(R.id.textView3);
				tv.setText("No internet connectivity. Please check your internet connection.");
				tv.setTextSize(15);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(getResources().getColor(R.color.black));
				AppUtils.styleView(instance, tv);

				submitOkButton.setOnClickListener(new ViewVideoDismissClickListener(this));
				setDialogKeyListener();
				dialog.getWindow().clearFlags(131080);
			}
			break;
		// Next-ad prompt, also reached from onCreate when adCompleted is set; NEXT and MAIN MENU
		// get separate listeners.
		case 1:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				builder.setCancelable(false);
				dialog = builder.create();
				dialog.setCancelable(false);
				dialog.show();
				LayoutInflater inflater = (LayoutInflater) instance.getSystemService(LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.dialogcustom, null);

				dialog.setContentView(view);

				Button submitButton = (Button) view.findViewById(R.id.submit);
				Button cancelButton = (Button) view.findViewById(R.id.regenerate);
				submitButton.setText("NEXT");
				submitButton.setWidth(width / 2);
				submitButton.setHeight(height / 10);
				cancelButton.setText("MAIN MENU");
				cancelButton.setWidth(width / 2);
				cancelButton.setHeight(height / 10);
				AppUtils.styleView(instance, submitButton);
				AppUtils.styleView(instance, cancelButton);
				TextView tv = (TextView) view.findViewById(R.id.textView3);
				tv.setText("Dear MAd user, do you want to watch next Ad?");
				tv.setTextColor(getResources().getColor(R.color.black));
				AppUtils.styleView(instance, tv);

				submitButton.setOnClickListener(new ViewVideoClickListener(this));
				cancelButton.setOnClickListener(new ViewVideoMenuClickListener(this));
				setDialogKeyListener();
				dialog.getWindow().clearFlags(131080);
			}
			break;
		}
		return null;
	}

	/**
	 * After a redirect videoView is null, so stopPlayback throws. That skips the adRetryCount
	 * reset but is caught, and the timer thread is still stopped.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			videoView.stopPlayback();
			AdState.adRetryCount = 0;
		}
		catch(Exception ex)
		{
		}
		stopPlayerThread();
	}

	/**
	 * Back and Search return true without calling super, so they never reach the default handling
	 * and Back does nothing during the ad. Other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return (keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_SEARCH);
	}
	/**
	 * The paused position in milliseconds is saved to AdState.adRetryCount, for example 12500
	 * after 12.5 seconds. onDestroy and the touch redirect reset it to 0.
	 */
	@Override
	public void onPause()
	{
		AppUtils.log(logTag, "onPause");
		isPaused = false;
		try
		{
			if(videoView!=null)
			{
				videoView.pause();
				isPlaying = false;
				AdState.adRetryCount = videoView.getCurrentPosition();
				AppUtils.log(logTag, "time on pause "+ AdState.adRetryCount);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		stopPlayerThread();
		super.onPause();
	}

	/**
	 * Runs startVideoPlayback only when a view exists, the video is not playing and the ad is not
	 * completed. That path reloads the file and seeks to 0.
	 */
	@Override
	public void onResume()
	{
		try
		{
			if(videoView!=null)
			{
				if(videoView.isPlaying()==false)
				{
					isPlaying = true;
					AppUtils.log(logTag, "onResume");
					if (!adCompleted)
					{
						startVideoPlayback(instance);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();

	}

	/**
	 * Acts only after onUserLeaveHint has flagged a Home press. The flag is cleared, and the
	 * activity finishes unless a redirect is in progress.
	 */
	@Override
	protected void onStop() {
		if(homePressed) {
			if (!adCompleted && !"call".equalsIgnoreCase(fromSource) && AdState.videoPosition > AdState.videoDuration) {
				adCompleted = false;
			}
			homePressed = false;
			if (!redirected)
				finish();
			AppUtils.log(logTag, "about onStop");
		}
		super.onStop();
	}

	/**
	 * Only an ACTION_DOWN on an ad with pcp_enable "true" and a non-blank pcp_url does anything.
	 * The current ad's preferences and counters are cleared, and the report is saved first. Then
	 * the landing page opens when the network is up, or DataEnableDisableActivity opens otherwise.
	 * Any exception is logged, and the touch still goes to super.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Log.d(logTag, "ACTION_DOWN");
			if (pcpEnable != null && pcpUrl != null && (pcpEnable.trim().equalsIgnoreCase("true")) && (!(pcpUrl.trim().equalsIgnoreCase(""))))
			{try {
					adManager = PrefsStore.getInstance();
					adManager.putPref(instance, "AdName", "");
					adManager.putPref(instance, "AdPath", "");
					AdState.adCount = 0;
					AdState.adStatus = 0;
					initAdSettings();

					String source = PrefsStore.getPref(instance, "BundleString", "");
					int callDuration;
					// The source is coded into the report's call duration: "call" gives 0, "app"
					// gives -2, and any other source gives -3.
					if (!source.equalsIgnoreCase("call"))
					{
						if (source.equalsIgnoreCase("app"))
						{
							callDuration = -2;
						}
						else
						{
							callDuration = -3;
						}
					}
					else
					{
						callDuration = 0;
					}
					AppUtils.log(logTag, "callduration "+callDuration);
					AppUtils.saveAdReport(instance, AdState.lastAdTime, AdState.videoDuration, callDuration, AdState.pendingMessage, "f",source, AdState.videoProgress);
					if(AppUtils.isNetworkAvailable(instance)) {
						if ((pcpEnable.trim().equalsIgnoreCase("true")) && (!(pcpUrl.trim().equalsIgnoreCase("")))) {
							NewWebViewLandingPage.isActive = false;
							Intent intent = new Intent(instance, NewWebViewLandingPage.class);
							intent.putExtra("URL", pcpUrl);
							intent.putExtra("From", "ViewVideoActivity");
							intent.putExtra("ID", adId);
							intent.putExtra("Name", adName);
							intent.putExtra("Points", pcpPoint);
							intent.putExtra("TrackingUrl", trackingUrl);
							// The flags start the landing page as a new task, clearing or reusing
							// any existing instance instead of stacking another copy.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
							AdState.adRetryCount = 0;
							videoView.stopPlayback();
							// Nulling the view makes later onPause and onResume skip playback
							// handling for this finishing instance.
							videoView = null;
							finish();
						}
					} else {
						if ((pcpEnable.trim().equalsIgnoreCase("true")) && (!(pcpUrl.trim().equalsIgnoreCase("")))) {
							message ="";
							messageView.setVisibility(View.GONE);
							redirected=true;
							Intent intent = new Intent(ViewVideoActivity.this, DataEnableDisableActivity.class);
							intent.putExtra("From", "ViewVideoActivity");
							intent.putExtra("pcp_url", pcpUrl);
							intent.putExtra("TrackingUrl", trackingUrl);

							intent.putExtra("ID", adId);
							intent.putExtra("Name", adName);
							intent.putExtra("Points", pcpPoint);
							intent.putExtra("pcp_enable", pcpEnable);
							startActivity(intent);
							AdState.adRetryCount = 0;
							videoView.stopPlayback();
							videoView = null;
							finish();
						}
					}
								} catch (Exception e) {
					AppUtils.log(logTag, "complete "+e.toString());
								}

			}

		}
		return super.onTouchEvent(event);
	}

	/**
	 * Every key, touch or trackball interaction stamps the time and clears any pending Home flag.
	 */
	@Override
	public void onUserInteraction()
	{
		lastTouchTime = System.currentTimeMillis();
		homePressed = false;
		super.onUserInteraction();
	}

	/**
	 * The window is 100 ms. A leave hint 40 ms after the last interaction sets homePressed, but
	 * one 300 ms later does not. onStop then uses the flag to decide whether to finish.
	 */
	@Override
	protected void onUserLeaveHint()
	{
		// A leave hint right after a user interaction is treated as a Home key press
		if( System.currentTimeMillis() - lastTouchTime < 100 )
		{
			AppUtils.log(logTag, "Home Key Pressed");
			homePressed = true;
		}
		super.onUserLeaveHint();
	}
}
