/*
 * Entry activity that shows a loading layout and stops early if a stored flag says a call is in
 * progress or no SD card is mounted. Otherwise it writes first-run defaults to preferences and
 * forwards to MainActivity or MenuActivity, depending on stored onboarding flags. It finishes as
 * soon as the next screen is started, then runs database cleanup and day-change checks on a
 * background thread. onUserInteraction timestamps input, onUserLeaveHint treats a leave within 100
 * ms of that input as a home press, and onStop finishes the activity only when that mark is set.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.CollectionObject;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Util.State;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

public class Dialer extends Activity {
    private final String TAG = "Dialer";
    Context context;
    Intent intent;
    private XMLCreateAndModify savePref;
    long userInteractionTime = 0;
    boolean isHomeKey = false;

    /**
     * Always returns false, so no call is treated as a video call here.
     */
    public static boolean isVideoCall() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_loading);
        context = this;
        savePref = XMLCreateAndModify.getInstance();
        CollectionObject.PREF_PREVIOUS_APP_NAME = "default";
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.loadingMain);

            // The call-in-progress flag is checked before the SD card, and either failure shows a
            // toast and finishes before any preference is written or any screen is started.
            if (savePref.ReadDataFromXML(context, "CallInProgress", "false").equalsIgnoreCase("true")) {
                Toast.makeText(context, "Voice call in progress! Please finish ongoing call before using the MAd again.", Toast.LENGTH_LONG).show();
                finish();
            } else if (!CollectionFunctions.isSDCardPresent()) {
                Toast.makeText(context, "Please mount SDCard before using the MAd again.", Toast.LENGTH_LONG).show();
                finish();
            } else {
            CollectionObject.isPOPUpOn = false;
            State.getInstance().setPopUpShow(false);

            CollectionFunctions.setAutoTimeandZone(context);
            CollectionObject.Mobile_Number = "";

            // A missing ISFIRSTTIME reads as "false", so this block runs once on a fresh install
            // and then sets the flag to "true" so later launches skip it.
            if (savePref.ReadDataFromXML(context, "ISFIRSTTIME", "false").trim().equalsIgnoreCase("false")) {
                savePref.WriteDataIntoXML(context, "AppEnable", "true");
                savePref.WriteDataIntoXML(context, "CurrentStatus", "E");
                savePref.WriteDataIntoXML(context, "MobileNumber", "");
                savePref.WriteDataIntoXML(context, "ChangeStatus", CollectionFunctions.getCurrentTimeFormat());
                savePref.WriteDataIntoXML(context, "Date", CollectionFunctions.getDate(System.currentTimeMillis()));
                savePref.WriteDataIntoXML(context, "ISFIRSTTIME", "true");
            }
            try {
                // Routing: AppFirstTime (default "true") sends a fresh install to MainActivity
                // with From=First; once that is cleared, terms not yet accepted (isCheckedTnC
                // "false" or missing) give MainActivity with From=Second; otherwise MenuActivity
                // gets From=FirstDialer.
                if (savePref.ReadDataFromXML(context, "AppFirstTime", "true").equalsIgnoreCase("true")) {
                    savePref.WriteDataIntoXML(context, "FirstCall", "false");
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("From", "First");
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (savePref.ReadDataFromXML(context, "isCheckedTnC", "false").equalsIgnoreCase("false")) {
                    savePref.WriteDataIntoXML(context, "FirstCall", "false");
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("From", "Second");
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent(context, MenuActivity.class);
                    intent.putExtra("From", "FirstDialer");
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The activity finishes right after launching the next screen, so the thread below
                // keeps running after it and works through the stored context.
                startActivity(intent);
                finish();
                // database cleanup runs off the UI thread
                Thread dbthread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Cleanup and day-change checks run one after another on this single
                        // thread; an exception earlier in the try block skips both the launch and
                        // this thread and is ignored, leaving the loading layout up.
                        CollectionFunctions.deleteUnusedOfferItemFromDb(context);
                        CollectionFunctions.deleteUnusedItemFromDb(context);
                        CollectionFunctions.deleteMultipleEntryFromOfferDb(context);
                        CollectionFunctions.deleteMultipleEntryFromDb(context);
                        CollectionFunctions.CheckDayChange(context);
                        CollectionFunctions.CheckDayChangeViewAd(context);
                    }
                });
                dbthread.start();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and consumes the event; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserInteraction() {
        // Each touch or key press clears the home mark and records when input last happened.
        userInteractionTime = System.currentTimeMillis();
        isHomeKey = false;
        super.onUserInteraction();
    }

    @Override
    protected void onUserLeaveHint() {
        // leaving right after an interaction is treated as a home key press
        if (System.currentTimeMillis() - userInteractionTime < 100) {
            // Example: input at 1000 ms and a leave hint at 1050 ms gives 50 < 100, so it counts
            // as a home press; a leave hint 200 ms after input does not.
            isHomeKey = true;
        }
        super.onUserLeaveHint();
    }

    @Override
    protected void onStop() {
        // Only a stop that follows a detected home press finishes the activity; other stops, such
        // as another screen covering this one, leave it alive.
        if (isHomeKey) {
            isHomeKey = false;
            finish();

        }
        super.onStop();
    }


}
