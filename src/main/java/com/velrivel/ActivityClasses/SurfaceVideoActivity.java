/*
 * Plays an ad video full-screen on a SurfaceView, tells the user how many points they will earn,
 * and keeps playback in step with the activity lifecycle. onCreate reads the "From" extra and
 * looks up the ad row in AdDataBase by the AdId preference to get the points and gratification
 * type. It builds the earn message, creates the MediaPlayer and starts a ProgressTickRunnable
 * thread. Playback itself starts in surfaceCreated once the surface exists. onPause pauses
 * playback, stores the position in AdState.adRetryCount and stops the thread; onResume restarts
 * both only if playback was cut short. The static instance and getHandler give code outside the
 * class access to this activity.
 */
package com.velrivel.ActivityClasses;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.IOException;

import unnamed.PlaybackProgressHandler;
import unnamed.MenuReturnClickListener;
import unnamed.PlaybackCompletionListener;
import unnamed.PlaybackErrorListener;
import unnamed.ProgressTickRunnable;
import unnamed.SurfaceVideoRestartListener;
import unnamed.CallAdDialogListener;
import unnamed.AdLoadDialogListener;
import unnamed.AppUtils;
import unnamed.AdState;
import unnamed.AdDataBase;
import unnamed.FlagHolder;
import unnamed.Preferences;

@TargetApi(Build.VERSION_CODES.FROYO)

public class SurfaceVideoActivity extends Activity implements
		SurfaceHolder.Callback {
	public String source = null;
	private final String logTag = "VideoActivity";
	public SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	AudioManager audioManager = null;
	public MediaPlayer mediaPlayer;
	public TextView counterView;
	public Preferences prefs = null;
	public Thread playerThread = null;
	public int points = 0;
	public int appPoints = 0;
	public String earnMessage;
	public static boolean adCompleted;
	public boolean playing = true;
	boolean activityActive = false;
	boolean wasPlaying = false;
	ViewFlipper flipper;
	TextView messageView;
	public String mobileNumber;
	RelativeLayout buttonLayout;
	public int adIndex;
	public static SurfaceVideoActivity instance;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Volume keys are handled here by hand. Both down and up events are consumed so the system
		// does not change the volume as well, and each key-up moves the music stream one step and
		// shows the system volume UI.
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		try {
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (action == KeyEvent.ACTION_UP) {
					int mStreamVolume = audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							mStreamVolume + 1, AudioManager.FLAG_SHOW_UI);
				}
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (action == KeyEvent.ACTION_UP)
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							audioManager
									.getStreamVolume(AudioManager.STREAM_MUSIC) - 1,
							AudioManager.FLAG_SHOW_UI);
				return true;
			default:
				return super.dispatchKeyEvent(event);
			}
		} catch (Exception ex) {
			return super.dispatchKeyEvent(event);
		}

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen and keep-screen-on make the video use the whole display and keep it from
		// sleeping during playback.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The static instance is replaced before the lock check, so even a finishing activity
		// becomes the current instance.
		instance = this;
		try {
			KeyguardManager manage = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// On a locked screen onCreate finishes the activity and returns before reading extras
			// or building the player, leaving mediaPlayer and surfaceView null for the null-guarded
			// callbacks.
			if (manage.inKeyguardRestrictedInputMode()) {
				finish();
				return;
			}
		} catch (Exception e) {
		}
		// The intent must carry extras with "From": source is dereferenced below and again in
		// onStop.
		Bundle extras = getIntent().getExtras();
		this.source = extras.getString("From");
		this.prefs = Preferences.getInstance();
		this.prefs.putPref(instance, "BundleString", this.source);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		setContentView(R.layout.surfacevideopreview);
		RelativeLayout pwr = (RelativeLayout) findViewById(R.id.relpowered);
		if (Preferences.getPref(instance, "PoweredShow", "false")
				.equalsIgnoreCase("true")) {
			pwr.setVisibility(View.VISIBLE);
		} else {
			pwr.setVisibility(View.GONE);
		}
		buttonLayout = (RelativeLayout) findViewById(R.id.relbutton);
		buttonLayout.setVisibility(View.GONE);
		// Non-numeric EarnPoints or AdId values throw NumberFormatException out of onCreate; the
		// default AdId of -1 only matches a row whose id is -1.
		long earnPtsLong = Long.parseLong(Preferences.getPref(instance,
				"EarnPoints", "0"));
		int entryId = Integer
				.parseInt(Preferences.getPref(instance, "AdId", "-1"));
		AdDataBase adebase = new AdDataBase(instance);
		adebase.open();
		Cursor c;
		String query;
		String advtType = "";
		query = "SELECT * FROM AdInfo WHERE id ='"
				+ entryId + "';";
		c = adebase.queryRaw(query);

		// If no row matches, points and appPoints stay 0 and advtType stays empty. An empty points
		// column falls back to 10, and an empty app_points column to 2.
		if (c != null) {
			if (c.moveToFirst()) {
			String callPoints = c
					.getString(c
							.getColumnIndex("points"));
			if (callPoints.equalsIgnoreCase(""))
				callPoints = "10";
			points = Integer.parseInt(callPoints);

			String adPoints = c
					.getString(c
							.getColumnIndex("app_points"));
			if (adPoints.equalsIgnoreCase(""))
				adPoints = "2";
			appPoints = Integer.parseInt(adPoints);
			advtType = c
					.getString(c
							.getColumnIndex("gratification"));
			}
			c.close();
		}
		adebase.close();
		// Source "call" with a gratification containing "c" in any case gives the CALL wording
		// with points. Any other "call" gives the ADVT wording with points, and any other source
		// gives the ADVT wording with appPoints. Example: call, "C", 10 points, EarnPoints 50
		// gives "…CALL you will earn 10 more Points. Total = 50." The total is the stored value
		// and does not include the new points.
		if (source.equalsIgnoreCase("call")) {
			if (advtType.toLowerCase().contains("c")) {
				earnMessage = "On Successful completion of CALL you will earn "
						+ points
						+ " more Points. Total = "
						+ earnPtsLong + ".";
			} else {
				earnMessage = "On Successful completion of ADVT you will earn "
						+ points
						+ " more Points. Total = "
						+ earnPtsLong + ".";
			}
		} else {
			earnMessage = "On Successful completion of ADVT you will earn "
					+ appPoints
					+ " more Points. Total = "
					+ earnPtsLong + ".";
		}
		// When a call is pending, no player, surface or thread is set up; mediaPlayer and
		// surfaceView stay null, and the lifecycle callbacks guard on that.
		if (!FlagHolder.getInstance().pendingCall) {
			try {
				activityActive = true;
				adCompleted = false;
				FlagHolder.getInstance().pendingCall = false;
				counterView = (TextView) findViewById(R.id.counter);
				messageView = (TextView) findViewById(R.id.msg2);
				surfaceView = (SurfaceView) findViewById(R.id.surface);
				surfaceHolder = surfaceView.getHolder();
				// The callback makes surfaceCreated start playback once the surface is ready.
				// PUSH_BUFFERS is needed for MediaPlayer output on old API levels.
				surfaceHolder.addCallback(this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				surfaceView.setVisibility(SurfaceView.VISIBLE);
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, this));
				mediaPlayer
						.setOnErrorListener(new PlaybackErrorListener(this, this));
				AppUtils.log("VideoActivity", "Ad Path "
						+ Preferences.getPref(this, "AdPath", ""));
				try {
					flipper = (ViewFlipper) findViewById(R.id.flipper);
					if (earnMessage != null) {
						messageView.setText(earnMessage);
						messageView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					synchronized (getClass()) {
						playerThread = new Thread(new ProgressTickRunnable(this));
						playerThread.start();
					}
				} catch (Exception ex) {
					AppUtils.log("VideoActivity", "error:  " + ex.getMessage());
				}
			} catch (Exception e) {
				AppUtils.log("VideoActivity", e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created at field initialization, before onCreate, so it exists whenever getHandler is
	 * called.
	 */
	private Handler handler = new PlaybackProgressHandler(this);

	public static Handler getHandler(SurfaceVideoActivity activity) {
		return activity.handler;
	}

	/**
	 * The field is cleared before the interrupt so onResume's null check can start a fresh thread.
	 * The old thread ends only if its runnable responds to the interrupt.
	 */
	private synchronized void stopThread() {
		try {
			if (playerThread != null) {
				Thread moribund = playerThread;
				playerThread = null;
				moribund.interrupt();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Records that the ad was fully viewed in the AdCompleteView preference; MobileNumber is read
	 * into the field and logged.
	 */
	public final void markAdCompleteView() {
		try {
			prefs = Preferences.getInstance();
			mobileNumber = Preferences.getPref(instance, "MobileNumber", "");
			AppUtils.log("VideoActivity", "mob num " + mobileNumber);
			prefs.putPref(instance, "AdCompleteView", "true");
		} catch (Exception e) {
			AppUtils.log("VideoActivity", "common " + e.toString());
		}
	}

	public final void markVideoViewed() {
		try {
			prefs = Preferences.getInstance();
			prefs.putPref(instance, "VideoView", "true");
		} catch (Exception e) {
			AppUtils.log("VideoActivity", "video end " + e.toString());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SEARCH:
			ret = true;
			break;
		}
		return ret;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer != null) {
					mediaPlayer
							.setDataSource(Preferences.getPref(instance, "AdPath", ""));
					mediaPlayer.prepare();
					mediaPlayer.start();

				}
			} catch (IllegalArgumentException exc) {
				Log.e("surface", "play IllegalArgumentException " + exc);
				exc.printStackTrace();
			} catch (IllegalStateException exc) {
				Log.e("surface", "play IllegalStateException " + exc);
				exc.printStackTrace();
			} catch (IOException exc) {
				Log.e("surface", "play IOException " + exc);
				exc.printStackTrace();
			} catch (Exception e) {
				Log.e("surface", "play Exception " + e);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected Dialog onCreateDialog(int load_more_dialog) {
		TextView tv;
		Dialog dialog = null;
		AlertDialog.Builder b;
		switch (load_more_dialog) {
		case 1:
			tv = new TextView(this);
			tv.setText("Dear MAd user, Do you want to watch next Ad?");
			tv.setTextColor(Color.parseColor("#FFFFFF"));
			tv.setGravity(Gravity.CENTER);
			b = new AlertDialog.Builder(this)
					.setTitle("INFORMATION")
					.setView(tv)
					.setCancelable(false)
					.setNegativeButton("NEXT",
							new AdLoadDialogListener(this))
					.setPositiveButton("MAIN MENU",
							new MenuReturnClickListener(this));
			dialog = b.create();
			break;
		case 25:
			tv = new TextView(this);
			tv.setText("Dear MAd user, Do you want to continue watching the Ad?");
			tv.setTextColor(Color.parseColor("#FFFFFF"));
			tv.setGravity(Gravity.CENTER);

			b = new AlertDialog.Builder(this)
					.setTitle("INFORMATION")
					.setView(tv)
					.setCancelable(false)
					.setNegativeButton("OK",
							new SurfaceVideoRestartListener(this))
					.setPositiveButton("CANCEL",
							new CallAdDialogListener(this));
			dialog = b.create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			AdState.adRetryCount = 0;
		} catch (Exception e) {
		}
		stopThread();
	}

	@Override
	public void onPause() {
		AppUtils.log("VideoActivity", "onPause");
		activityActive = false;
		try {
			if (surfaceView != null && mediaPlayer != null) {
				// wasPlaying is set only for an ad that has not completed, so onResume restarts
				// only unfinished playback; the millisecond position is kept in
				// AdState.adRetryCount.
				if (!adCompleted)
					wasPlaying = true;
				mediaPlayer.pause();
				playing = false;
				AdState.adRetryCount = mediaPlayer
						.getCurrentPosition();
				AppUtils.log("VideoActivity", "time on pause "
						+ AdState.adRetryCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopThread();
		super.onPause();
	}

	@Override
	public void onResume() {
		try {
			if (surfaceView != null && mediaPlayer != null
					&& !mediaPlayer.isPlaying()) {
				playing = true;
				AppUtils.log("VideoActivity", "onResume");
				if (wasPlaying == true) {
					wasPlaying = false;
					mediaPlayer.start();
					synchronized (this) {
						if (playerThread == null) {
							activityActive = true;
							playerThread = new Thread(new ProgressTickRunnable(this));
							playerThread.start();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Same Home-press test as onUserLeaveHint below. An interaction at 1000 ms and a leave hint at
	 * 1060 ms flag a Home press; a hint at 1150 ms does not.
	 */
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
			AppUtils.log(logTag, "Home Key Pressed");
			this.homePressed = true;
		}
		super.onUserLeaveHint();
	}

	@Override
	protected void onStop() {
		if (this.homePressed) {
			// For an unfinished non-call ad whose recorded position is past its duration, only the
			// flag is cleared. finish still runs in every flagged case.
			if (!adCompleted && !source.equalsIgnoreCase("call")) {

				if (AdState.videoPosition > AdState.videoDuration)
					this.homePressed = false;
			}

			finish();
			AppUtils.log(logTag, "about onStop");
		}
		super.onStop();
	}

}
