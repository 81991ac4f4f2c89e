/*
 * Plays a locally stored video ad full screen, shows how many points finishing it will earn, and
 * sends a tap on the ad to a landing page. onCreate reads the launch extras and preferences, looks
 * up the ad's reward and landing-page rows in local databases, and builds pointsMessage according
 * to the launch source. It then calls startAd, which attaches the completion and error listeners,
 * starts playback and starts a ProgressUpdater thread. onPause, onResume and onDestroy pause,
 * restart and stop that playback and thread, and store positions and flags in the static AdState
 * and FlagHolder. onCreateDialog shows custom prompts whose buttons hand control to listener
 * classes, which reach this activity's dialog and handler through the static accessors.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import java.util.HashMap;

import unnamed.VideoProgressHandler;
import unnamed.CallButtonListener;
import unnamed.AdStartListener;
import unnamed.MenuClickListener;
import unnamed.BackKeyListener2;
import unnamed.LikeClickListener;
import unnamed.AdCompletionListener;
import unnamed.AdErrorListener;
import unnamed.ProgressUpdater;
import unnamed.ControlClickListener;
import unnamed.CloseClickListener;
import unnamed.HideClickListener;
import unnamed.RefreshClickListener;
import unnamed.AppLifecycleTracker;
import unnamed.AppUtils;
import unnamed.AdState;
import unnamed.AdDataBase;
import unnamed.PcpDataBase;
import unnamed.FlagHolder;
import unnamed.PrefsStore;

@TargetApi(Build.VERSION_CODES.FROYO)
public class VideoActivity extends Activity {
    /**
     * Set in onCreate and used as the Context by most methods below, so it always points at the
     * most recently created VideoActivity.
     */
    public static VideoActivity instance = null;
    public static Activity currentActivity = null;
    public String mobileNumber;
    public VideoView videoView;
    public PcpDataBase likeDb;
    /**
     * points and appPoints come from the AdInfo row and preAppPoints from AdPcpInfo; the launch
     * source decides which one appears in pointsMessage. All four stay 0 when no row matches.
     */
    public int points, adId, preAppPoints, extraPoints = 0;
    public int appPoints = 0;
    public String trackingUrl;
    public String adName = "";
    public String browseType;
    /**
     * resumed turns false when onPause pauses the video and true again when onResume finds it not
     * playing.
     */
    public boolean resumed = true, loaded = false;
    /**
     * Static, so it is shared by every instance; startAd resets it to false, and onResume restarts
     * the ad only while it is false.
     */
    public static boolean adStarted = false;
    public String pcpUrl, pcpEnable, pcpMessage, source,
            youtubeId, campaignId, pointsMessage, pcpPoints;
    /**
     * Overwritten from LikeTable in onCreate; a positive value there hides both like buttons.
     */
    public int likePoints = 1;
    boolean flag = false;
    /**
     * Holds the ProgressUpdater thread that startAd creates; stopPlaybackThread clears it and
     * interrupts the thread.
     */
    public Thread playbackThread = null;
    public ImageView likeButton, dislikeButton;
    public TextView counterView, messageView;
    ViewFlipper flipper;
    String adClickable;
    boolean visible = false;
    RelativeLayout buttonLayout;
    private final String tag = "VideoActivity";
    public PrefsStore prefs = null;
    private Dialog dialog;
    /**
     * Bound to this activity at construction and handed to other classes through getHandler.
     */
    private Handler handler = new VideoProgressHandler(this);
    /**
     * Set by onUserInteraction and compared in onUserLeaveHint to tell a home press apart from
     * other ways of leaving.
     */
    long lastInteractionTime = 0;
    boolean homePressed = false;
    /**
     * Stays null when onCreate finishes early on the lock screen; dispatchKeyEvent's catch then
     * falls back to default key handling.
     */
    AudioManager audioManager = null;

    /**
     * Static accessors that take the activity, so listener and handler classes can reach the
     * private handler and dialog and close the dialog.
     */
    public static Handler getHandler(VideoActivity videoActivity) {
        return videoActivity.handler;
    }

    public static void dismissActivityDialog(VideoActivity videoActivity) {
        videoActivity.dismissDialog();
    }

    public static Dialog getDialog(VideoActivity videoActivity) {
        return videoActivity.dialog;
    }

    /**
     * Does nothing when no dialog has been created yet, so onCreateDialog can call it before the
     * first dialog exists.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }
    }

    /**
     * Requires dialog to be set already; onCreateDialog calls it only after creating the dialog,
     * in cases 1, 13 and 25 but not 6.
     */
    private void attachKeyListener() {
        dialog.setOnKeyListener(new BackKeyListener2(this));
    }

    /**
     * Clears the field before interrupting, so a later call or startAd never sees a thread that is
     * already being stopped. interrupt only signals the thread and does not wait for it to finish.
     */
    private synchronized void stopPlaybackThread() {
        try {
            if (playbackThread != null) {
                Thread t = playbackThread;
                playbackThread = null;
                t.interrupt();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses instance as the Context, so onCreate must have run. It reads the stored mobile number,
     * defaulting to empty, and marks the ad view as complete in preferences.
     */
    public final void loadMobileNumber() {
        prefs = PrefsStore.getInstance();
        mobileNumber = prefs.getPref(instance, "MobileNumber", "");
        AppUtils.logDebug(tag, "mob num " + mobileNumber);
        prefs.putPref(instance, "AdCompleteView", "true");
    }

    /**
     * Called from onCreate and from onResume, and each call restarts the ad from the beginning.
     * Any failure is logged and swallowed, so the activity stays open even if the video cannot
     * play.
     */
    public final void startAd(Context cont) {
        try {
            visible = true;
            adStarted = false;
            FlagHolder.getInstance().pendingCall = false;
            counterView = (TextView) findViewById(R.id.counter);
            messageView = (TextView) findViewById(R.id.msg2);
            videoView = (VideoView) findViewById(R.id.surface);
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnCompletionListener(new AdCompletionListener(this, cont));
            videoView.setOnErrorListener(new AdErrorListener(this, cont));
            // Depends on prefs having been set in onCreate; if it is null, the exception lands in
            // the outer catch before playback starts.
            String pathToAd = prefs.getPref(cont, "AdPath", "");
            AppUtils.logDebug(tag, "Ad Path " + pathToAd);
            try {
                videoView.setVideoPath(pathToAd);
                // A bad path throws here, and the throw is swallowed so that start and
                // requestFocus still run. Playback always begins at zero; this method never reads
                // the position that onPause stores.
                videoView.seekTo(0);
            } catch (Exception e) {
            }
            videoView.start();
            videoView.requestFocus();
            try {
                // The flipper is only looked up and stored; nothing here changes it.
                flipper = (ViewFlipper) findViewById(R.id.flipper);
                // pointsMessage is built in onCreate before the first startAd call, so the message
                // is shown from the start; if it is null, the TextView keeps its layout text.
                if (pointsMessage != null) {
                    messageView.setText(pointsMessage);
                    messageView.setTextSize(11.0f);
                    messageView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Starts a new progress thread for this playback; stopPlaybackThread ends it on
                // pause or destroy.
                synchronized (this.getClass()) {
                    playbackThread = new Thread(new ProgressUpdater(this));
                    playbackThread.start();
                }
            } catch (Exception e) {
                AppUtils.logDebug(tag, "error:  " + e.getMessage());
            }
        } catch (Exception e) {
            AppUtils.logDebug(tag, e.toString());
            e.printStackTrace();
        }
    }

    public final void markVideoViewed() {
        prefs = PrefsStore.getInstance();
        prefs.putPref(instance, "VideoView", "true");
    }

    @SuppressLint("NewApi")
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (action == KeyEvent.ACTION_UP) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1,
                                AudioManager.FLAG_SHOW_UI);
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (action == KeyEvent.ACTION_UP) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1,
                                AudioManager.FLAG_SHOW_UI);
                    }
                    break;
                default:
                    result = super.dispatchKeyEvent(event);
                    break;
            }
        } catch (Exception e) {
            // Reached when audioManager is null or the volume call throws, so the key still gets
            // default handling.
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake for the length of the ad.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before the first use of instance, which is the Context for nearly every call
        // below.
        instance = this;
        currentActivity = instance;
        PcpDataBase pcpDatabase = null;
        // When the lock screen restricts input, onCreate finishes the activity and returns before
        // reading extras or setting content. source, videoView and audioManager then stay null,
        // and later methods depend on their null checks or catch blocks.
        Cursor pcpCursor = null;
        try {
            java.lang.System.gc();
            KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // When the lock screen blocks input, the activity closes at once instead of playing
            // the ad behind it.
            if (myKM.inKeyguardRestrictedInputMode()) {
                finish();
                return;
            }
        } catch (Exception e) {
        }
        Intent mIntent = getIntent();
        Bundle extras = mIntent.getExtras();
        // Requires the launching intent to carry extras; From becomes source, which picks the
        // points message and the tap behaviour.
        source = extras.getString("From");
        youtubeId = extras.getString("youtube_id");
        prefs = PrefsStore.getInstance();
        // Saved so that onTouchEvent can read the launch source back from preferences.
        prefs.putPref(instance, "BundleString", source);
        // Makes the hardware volume keys act on the music stream, the one the video plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        setContentView(R.layout.videopreview);
        RelativeLayout relPowered = (RelativeLayout) findViewById(R.id.relpowered);
        // The powered-by bar is shown only when the PoweredShow preference is "true", ignoring
        // case; any other value hides it.
        if (prefs.getPref(instance, "PoweredShow", "false").equalsIgnoreCase("true")) {
            relPowered.setVisibility(View.VISIBLE);
        } else {
            relPowered.setVisibility(View.GONE);
        }

        // The button bar and the dislike button start hidden; only the like button can be visible
        // after setup.
        buttonLayout = (RelativeLayout) findViewById(R.id.relbutton);
        buttonLayout.setVisibility(View.GONE);

        likeButton = (ImageView) findViewById(R.id.likebtn);
        dislikeButton = (ImageView) findViewById(R.id.dislikebtn);
        dislikeButton.setVisibility(View.GONE);

        // EarnPoints is the current balance shown as Total in the message. AdId picks the ad row,
        // with -1 as the default when no ad id is stored.
        long balancePoints = Long.parseLong(prefs.getPref(instance, "EarnPoints", "0"));
        int availableId = Integer.parseInt(prefs.getPref(instance, "AdId", "-1"));
        String gratification = "";
        AdDataBase adDb = new AdDataBase(instance);
        adDb.open();
        Cursor cursor;
        adId = availableId;
        // Looks up the selected ad. With no matching row, the else branch closes the cursor,
        // campaignId stays null and gratification stays empty.
        cursor = adDb.queryRaw("SELECT * FROM AdInfo WHERE id ='" + availableId + "';");
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            campaignId = String.valueOf(id);
            adName = cursor.getString(cursor.getColumnIndex("name"));
            String str = cursor.getString(cursor.getColumnIndex("points"));
            // An empty points column counts as 10 and an empty app_points column as 2. For
            // example, points "" and app_points "5" give points 10 and appPoints 5.
            points = Integer.parseInt(str.equalsIgnoreCase("") ? "10" : str);
            str = cursor.getString(cursor.getColumnIndex("app_points"));
            appPoints = Integer.parseInt(str.equalsIgnoreCase("") ? "2" : str);
            gratification = cursor.getString(cursor.getColumnIndex("gratification"));
            cursor.close();
            try {
                pcpDatabase = new PcpDataBase(instance);
                pcpDatabase.open();
                // Reads the landing-page settings for the same id. An empty cursor makes the
                // getString calls throw; the catch absorbs it and the remaining PCP fields stay
                // null.
                pcpCursor = pcpDatabase.queryRaw("SELECT * FROM AdPcpInfo WHERE id ='"
                        + id + "';");
                if (pcpCursor != null) {
                    pcpCursor.moveToFirst();
                    str = pcpCursor.getString(pcpCursor.getColumnIndex("pre_app_point"));
                    // Falls back to appPoints when pre_app_point is null or empty. For example,
                    // appPoints 2 and pre_app_point null give preAppPoints 2.
                    preAppPoints = Integer.parseInt(str == null || str.equalsIgnoreCase("") ? ""
                            + appPoints : str);
                    str = pcpCursor.getString(pcpCursor.getColumnIndex("pcp_url"));
                    adClickable = pcpCursor.getString(pcpCursor.getColumnIndex("ad_clickable"));

                    // pcpUrl is set, trimmed, only for a non-empty column value; otherwise it
                    // keeps its earlier value.
                    if (str != null && !str.equalsIgnoreCase(""))
                        pcpUrl = str.trim();

                    trackingUrl = pcpCursor.getString(pcpCursor.getColumnIndex("tracking_url"));
                    pcpEnable = pcpCursor.getString(pcpCursor.getColumnIndex("pcp_enable"));
                    pcpMessage = pcpCursor.getString(pcpCursor.getColumnIndex("pcp_msg"));
                    pcpPoints = pcpCursor.getString(pcpCursor.getColumnIndex("pcp_point"));
                    browseType = pcpCursor.getString(pcpCursor.getColumnIndex("browse_type"));
                }

            } catch (Exception e) {
            }
            // Closing here, after the try, releases the cursor and database even when reading a
            // column threw.
            if (pcpCursor != null) {
                pcpCursor.close();
            }
            if (pcpDatabase != null)
                pcpDatabase.close();
        } else if (cursor != null) {
            cursor.close();
        }

        adDb.close();
        // A call launch quotes points, and the text says CALL when gratification contains "c" in
        // any case. For example, source "call", gratification "C", points 10 and balance 40 give
        // "...earn 10 more Points. Total = 40.". Launches from adstat or youtube quote appPoints;
        // every other source quotes preAppPoints.
        if (source.equalsIgnoreCase("call")) {
            if (gratification.toLowerCase().contains("c")) {
                pointsMessage = "On Successful completion of CALL you will earn "
                        + points + " more Points. Total = " + balancePoints + ".";
            } else {
                pointsMessage = "On Successful completion of ADVT you will earn "
                        + points + " more Points. Total = " + balancePoints + ".";
            }
        } else if (source.equalsIgnoreCase("adstat") || source.equalsIgnoreCase("youtube")) {
            pointsMessage = "On Successful completion of ADVT you will earn "
                    + appPoints + " more Points. Total = " + balancePoints + ".";
        } else {
            pointsMessage = "On Successful completion of ADVT you will earn "
                    + preAppPoints + " more Points. Total = " + balancePoints + ".";
        }

        // Records the ad view with the current session key; campaignId and adName are empty or
        // null when no AdInfo row matched.
        String sessionId = AppUtils.getSessionKey();
        AppUtils.trackEvent(instance, "VideoActivity", "InApp Ad",
                campaignId, adName, sessionId);

        // Runs after pointsMessage is built, so startAd can show it.
        startAd((Context) instance);

        try {
            // Looks up a stored like value for this ad; a failure here only logs and leaves
            // likePoints at 1.
            int id = adId;
            String likePoint = "";
            Cursor cursor2 = null;
            String query = "";
            try {
                likeDb = new PcpDataBase(instance);
                likeDb.open();
                query = "SELECT * FROM LikeTable WHERE id ='" + id + "';";
                // If the row exists but LikePoints is empty or not a number, parseInt throws
                // NumberFormatException, which is logged, and the buttons stay as they are.
                cursor2 = likeDb.queryRawQuiet(query);
                if (cursor2 != null && cursor2.getCount() > 0) {
                    if (cursor2.moveToFirst()) {
                        likePoint = cursor2.getString(cursor2.getColumnIndex("LikePoints"));
                        cursor2.close();
                    }
                    likePoints = Integer.parseInt(likePoint);
                    // For example, LikePoints "3" gives likePoints 3 and hides the like button;
                    // "0" leaves it visible.
                    if (likePoints > 0) {
                        likeButton.setVisibility(View.GONE);
                        dislikeButton.setVisibility(View.GONE);
                    }
                }
                if (likeDb != null) {
                    likeDb.close();
                }
                // Setting the field to null after closing stops the finally block from closing the
                // database a second time.
                likeDb = null;
            } catch (NumberFormatException e) {
                Log.i("Mylog", "likebtn " + e);
                e.printStackTrace();
            } catch (SQLException e) {
                Log.i("Mylog", " Sql  " + e);
                e.printStackTrace();

            } catch (Exception e) {

                Log.i("Mylog", "likebtn " + e);
            } finally {
                if (cursor2 != null) {
                    cursor2.close();
                }
                if (likeDb != null) {
                    likeDb.close();
                }
                likeDb = null;
            }
            // The listener is attached even when the button is hidden, so a value that
            // LikeClickListener reads later still finds it wired.
            likeButton.setOnClickListener(new LikeClickListener(this));
        } catch (Exception e) {
        }
    }

    @SuppressWarnings({"static-access"})
    @SuppressLint("NewApi")
	@Override
    protected Dialog onCreateDialog(int id) {
        dismissDialog();
        int deviceWidth, deviceHeight = 0;

        Display display = instance.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        deviceWidth = size.x;
        deviceHeight = size.y;
        Button btnAgree;
        Button btnDisagree;
        switch (id) {
            // Offers the next ad: NEXT starts another ad through AdStartListener and MAIN MENU
            // goes through MenuClickListener.
            case 1:
                AlertDialog.Builder builderNormal = new AlertDialog.Builder(instance);
                builderNormal.setCancelable(false);
                // Shown before setContentView because an AlertDialog installs its own layout when
                // it is first shown, which would replace any content set earlier.
                dialog = builderNormal.create();
                // Not cancelable, so back and outside taps do not close it; back key events go to
                // the listener attached below instead.
                dialog.setCancelable(false);
                dialog.show();

                LayoutInflater inflaterNormal = (LayoutInflater) instance
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layoutNormal = inflaterNormal.inflate(R.layout.dialogcustom, null);
                dialog.setContentView(layoutNormal);
                btnAgree = (Button) layoutNormal.findViewById(R.id.submit);
                btnDisagree = (Button) layoutNormal.findViewById(R.id.regenerate);
                btnAgree.setText("NEXT");
                btnAgree.setWidth(deviceWidth / 2);
                btnAgree.setHeight(deviceHeight / 10);
                btnDisagree.setText("MAIN MENU");
                btnDisagree.setWidth(deviceWidth / 2);
                btnDisagree.setHeight(deviceHeight / 10);
                AppUtils.applyFont(instance, btnAgree);
                AppUtils.applyFont(instance, btnDisagree);
                TextView txt = (TextView) layoutNormal.findViewById(R.id.textView3);
                txt.setText("Dear MAd user, do you want to watch next Ad?");
                txt.setTextColor(getResources().getColor(R.color.black));
                AppUtils.applyFont(instance, txt);

                btnAgree.setOnClickListener(new AdStartListener(this));
                btnDisagree.setOnClickListener(new MenuClickListener(this));
                attachKeyListener();
                dialog.getWindow().clearFlags(131080);
                break;
            // Connectivity message with a single full-width OK button: submit and regenerate are
            // hidden and submitok takes the whole width.
            case 13:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(instance);
                builder2.setCancelable(false);
                dialog = builder2.create();
                dialog.setCancelable(false);
                dialog.show();
                LayoutInflater inflater2 = (LayoutInflater) instance
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout2 = inflater2.inflate(R.layout.dialogcustom, null);
                dialog.setContentView(layout2);
                Button btn = (Button) layout2.findViewById(R.id.submit);
                btn.setVisibility(View.GONE);
                btn = (Button) layout2.findViewById(R.id.submitok);
                btn.setText("OK");
                btn.setTextSize(15);
                btn.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn
                        .getLayoutParams();
                // Widening the layout params as well as calling setWidth lets the button span the
                // dialog.
                layoutParams.width = LayoutParams.FILL_PARENT;
                btn.setLayoutParams(layoutParams);
                btn.setHeight(deviceHeight / 10);
                btn.setWidth(deviceWidth);
                AppUtils.applyFont(instance, btn);
                ((Button) layout2.findViewById(R.id.regenerate)).setVisibility(View.GONE);
                TextView txtMsg = (TextView) layout2.findViewById(R.id.textView3);
                txtMsg.setText("No internet connectivity. Please check your internet connection.");
                txtMsg.setTextSize(15);
                txtMsg.setGravity(Gravity.CENTER);
                txtMsg.setTextColor(getResources().getColor(R.color.black));
                AppUtils.applyFont(instance, txtMsg);
                btn.setOnClickListener(new ControlClickListener(this));
                attachKeyListener();
                dialog.getWindow().clearFlags(131080);
                break;
            // Asks whether to keep watching: OK goes through RefreshClickListener and CANCEL
            // through CallButtonListener.
            case 25:
                AlertDialog.Builder builderCancel = new AlertDialog.Builder(instance);
                builderCancel.setCancelable(false);
                dialog = builderCancel.create();
                dialog.setCancelable(false);
                dialog.show();
                LayoutInflater inflater = (LayoutInflater) instance
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.dialogcustom, null);
                dialog.setContentView(layout);
                btnAgree = (Button) layout.findViewById(R.id.submit);
                btnDisagree = (Button) layout.findViewById(R.id.regenerate);
                btnAgree.setText("OK");
                btnAgree.setWidth(deviceWidth / 2);
                btnAgree.setHeight(deviceHeight / 10);
                btnDisagree.setText("CANCEL");
                btnDisagree.setWidth(deviceWidth / 2);
                btnDisagree.setHeight(deviceHeight / 10);
                AppUtils.applyFont(instance, btnAgree);
                AppUtils.applyFont(instance, btnDisagree);
                TextView txtView = (TextView) layout.findViewById(R.id.textView3);
                txtView.setText("Dear MAd user, Do you want to continue watching the Ad?");
                txtView.setTextColor(getResources().getColor(R.color.black));
                AppUtils.applyFont(instance, txtView);
                btnAgree.setOnClickListener(new RefreshClickListener(this));
                btnDisagree.setOnClickListener(new CallButtonListener(this));
                attachKeyListener();
                dialog.getWindow().clearFlags(131080);
                break;
            // Exit confirmation: the button texts come from the layout, and no key listener is
            // attached in this case.
            case 6:
                AlertDialog.Builder builderClose = new AlertDialog.Builder(instance);
                builderClose.setCancelable(false);
                dialog = builderClose.create();
                dialog.setCancelable(false);
                dialog.show();
                LayoutInflater inflaterClose = (LayoutInflater) instance
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layoutClose = inflaterClose.inflate(R.layout.dialogcustom, null);
                dialog.setContentView(layoutClose);
                btnAgree = (Button) layoutClose.findViewById(R.id.submit);
                btnAgree.setHeight(deviceHeight / 10);
                btnAgree.setWidth(deviceWidth / 2);
                AppUtils.applyFont(instance, btnAgree);
                btnDisagree = (Button) layoutClose.findViewById(R.id.regenerate);
                btnDisagree.setHeight(deviceHeight / 10);
                btnDisagree.setWidth(deviceWidth / 2);
                AppUtils.applyFont(instance, btnDisagree);
                TextView txtViewClose = (TextView) layoutClose.findViewById(R.id.textView3);
                txtViewClose.setText("Are you sure you want to exit.");
                txtViewClose.setTextColor(getResources().getColor(R.color.black));
                AppUtils.applyFont(instance, txtViewClose);
                btnAgree.setOnClickListener(new CloseClickListener(this));
                btnDisagree.setOnClickListener(new HideClickListener(this));
                dialog.getWindow().clearFlags(131080);
                break;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdState.videoCompleted = false;
        FlagHolder.getInstance().locked = true;
        try {
            videoView.stopPlayback();
            AdState.adRetryCount = 0;
            Log.i("VideoActivity", "vid act dis");
        } catch (Exception e) {
        }
        stopPlaybackThread();
    }

    // Back and search keys are swallowed while the ad plays
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        AppUtils.logDebug(tag, "onPause");
        visible = false;
        try {
            if (videoView != null) {
                videoView.pause();
                resumed = false;
                AdState.adRetryCount = videoView.getCurrentPosition();
                AppUtils.logDebug(tag, "time on pause " + AdState.adRetryCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopPlaybackThread();

        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            if (videoView != null) {
                if (!videoView.isPlaying()) {
                    resumed = true;
                    AppUtils.logDebug(tag, "onResume");
                    if (!adStarted) {
                        startAd((Context) instance);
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
        // The lifecycle tracker is told about every start and stop of this activity.
        AppLifecycleTracker.getInstance((Context) this).activityStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        AppLifecycleTracker.getInstance((Context) this).activityStop();
        // When the stop follows a home press detected in onUserLeaveHint, the flag is cleared and
        // the activity finishes instead of staying in the background.
        if (homePressed) {
            if (!adStarted) {
                if (!"call".equalsIgnoreCase(source)) {
                    if (AdState.videoPosition > AdState.videoDuration) {
                        adStarted = false;

                    }
                }
            }
            homePressed = false;
            finish();
            AppUtils.logDebug(tag, "about onStop");
        }
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final String from;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d(tag, "ACTION_DOWN");

            try {
                if (!source.trim().equalsIgnoreCase("youtube")) {
                    if (adClickable.trim().equalsIgnoreCase("true")) {
                        if (pcpEnable.trim().equalsIgnoreCase("true") && !pcpUrl.trim().equalsIgnoreCase("")) {
                            try {
                                // Clears the stored ad name and path and the ad counters, so the
                                // tapped ad is not played again.
                                prefs = PrefsStore.getInstance();
                                prefs.putPref(instance, "AdName", "");
                                prefs.putPref(instance, "AdPath", "");
                                AdState.adCount = 0;
                                AdState.adStatus = 0;
                            } catch (Exception e) {
                                AppUtils.logDebug(tag, "complete " + e.toString());
                                return super.onTouchEvent(event);
                            }

                            try {
                                loadMobileNumber();
                            } catch (Exception e) {
                            }


                            try {
                                // Reads back the source that onCreate saved. The call duration
                                // reported is 0 for call, -2 for app and -1 for anything else.
                                from = prefs.getPref(instance, "BundleString", "");
                                int callDuration;
                                if (from.equalsIgnoreCase("call")) {
                                    callDuration = 0;
                                } else if (from.equalsIgnoreCase("app")) {
                                    callDuration = -2;
                                } else {
                                    callDuration = -1;
                                }
                                AppUtils.logDebug(tag, "callduration " + callDuration);

                                // Reports the view; if this throws, the tap stops here and no page
                                // is opened.
                                AppUtils.reportView(instance, AdState.lastAdTime,
                                        AdState.videoDuration, callDuration, AdState.pendingMessage,
                                        "f", from, AdState.videoProgress);
                            } catch (Exception e) {
                                AppUtils.logDebug(tag, "complete " + e.toString());
                                return super.onTouchEvent(event);
                            }

                            try {
                                // Only the adstat source goes on to open a page; app and every
                                // other source stop after the report.
                                if (from.equalsIgnoreCase("app")) {
                                    //nothing
                                } else if (from.equalsIgnoreCase("adstat")) {
                                    if (AppUtils.isOnline(instance)) {
                                        if (pcpEnable.trim().equalsIgnoreCase("true") && !pcpUrl.trim().equalsIgnoreCase("")) {
                                            // A native browse type opens the URL in an outside
                                            // viewer, passing campaign and device details as a
                                            // header bundle. Any other browse type opens the
                                            // in-app NewWebViewLandingPage.
                                            if (!browseType.trim().equalsIgnoreCase("") && browseType.trim().equalsIgnoreCase("native")) {
                                                HashMap<String, String> extra_headers = new HashMap<String, String>();
                                                extra_headers.put("campaignid", campaignId);
                                                extra_headers.put("imei", AppUtils.getImei(instance));
                                                extra_headers.put("appversion", AppUtils.getAppVersion(instance));
                                                extra_headers.put("session_id", "" + AppUtils.getSessionId(instance));
                                                extra_headers.put("model_name", AppUtils.getModelName());
                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                Bundle headers = new Bundle();
                                                i.setData(Uri.parse(pcpUrl));
                                                for (String k : extra_headers.keySet()) {
                                                    headers.putString(k, extra_headers.get(k));
                                                }
                                                i.putExtra("com.android.browser.headers", headers);
                                                startActivity(i);
                                            } else {
                                                // Resets the landing page's static launched flag
                                                // before starting it.
                                                NewWebViewLandingPage.launched = false;
                                                Intent intent = new Intent(instance, NewWebViewLandingPage.class);
                                                intent.putExtra("URL", pcpUrl);
                                                intent.putExtra("From", "VideoActivity");
                                                intent.putExtra("ID", campaignId);
                                                intent.putExtra("Name", adName);
                                                intent.putExtra("Points", pcpPoints);
                                                intent.putExtra("TrackingUrl", trackingUrl);
                                                // Starts in a new task and clears any landing page
                                                // already above it in the stack.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                startActivity(intent);
                                            }
                                            // Once the page is started, the video is stopped and
                                            // released, and the activity finishes so the ad does
                                            // not keep playing behind it.
                                            AdState.adRetryCount = 0;
                                            videoView.stopPlayback();
                                            videoView = null;
                                            finish();
                                        }
                                    } else {
                                        // When offline, the same ad details go to
                                        // DataEnableDisableActivity instead, so that data can be
                                        // turned on before the page opens.
                                        if (pcpEnable.trim().equalsIgnoreCase("true") && !pcpUrl.trim().equalsIgnoreCase("")) {
                                            messageView.setVisibility(View.GONE);
                                            Intent intent = new Intent(this,
                                                    DataEnableDisableActivity.class);
                                            intent.putExtra("From", "VideoActivity");
                                            intent.putExtra("pcp_url", pcpUrl);
                                            intent.putExtra("Name", adName);
                                            intent.putExtra("TrackingUrl", trackingUrl);
                                            intent.putExtra("ID", campaignId);
                                            intent.putExtra("Points", pcpPoints);
                                            intent.putExtra("pcp_enable", pcpEnable);
                                            startActivity(intent);
                                            AdState.adRetryCount = 0;
                                            videoView.stopPlayback();
                                            videoView = null;
                                            finish();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onUserInteraction() {
        // Any touch or key updates the timestamp and clears homePressed, so a later stop counts as
        // a home press only if it comes straight after a fresh interaction.
        lastInteractionTime = System.currentTimeMillis();
        homePressed = false;
        super.onUserInteraction();
    }

    // Leaving right after a user interaction is taken as a home key press
    @SuppressLint("NewApi")
	@Override
    protected void onUserLeaveHint() {
        // The leave hint counts as a home press when it comes within 200 ms of the last
        // interaction. For example, an interaction at t followed by the hint at t+150 sets
        // homePressed; a hint at t+300 does not.
        long diffTime = System.currentTimeMillis() - lastInteractionTime;
        if (diffTime < 200) {
            AppUtils.logDebug(tag, "Home Key Pressed");
            homePressed = true;
        }
        super.onUserLeaveHint();
    }
}
