/*
 * Decides what follows a tap in ViewVideoActivity's dialog: play the next ad, warn about the
 * points cap, show the points message for the current ad, or return to MainActivity. The try block
 * checks the device time settings and the cap. If it finds an ad path, it restarts
 * ViewVideoActivity with that path and returns. Whenever that block throws or does not return, the
 * second half repeats the cap and ad checks. It ends either in MainActivity or in a points message
 * built from the ad's ViewAdInfo row.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.MainActivity;
import com.velrivel.ActivityClasses.ViewVideoActivity;

public final class ViewVideoClickListener implements View.OnClickListener {
    final ViewVideoActivity activity;

    public ViewVideoClickListener(ViewVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The dialog is dismissed and the like button shown before any check, so both happen
            // even when a later check returns early.
            ViewVideoActivity.dismissDialogOf(this.activity);
            this.activity.likeButton.setVisibility(0);
            ViewVideoActivity.adCompleted = false;
            Preferences preferences = Preferences.getInstance();
            // Both automatic date/time and automatic time zone must be on. If either is off, a long
            // toast is shown, the dialog is shown again and nothing is queued.
            if (AppUtils.isAutoDateTime(ViewVideoActivity.activeActivity)) {
                if (AppUtils.isAutoTimeZone(ViewVideoActivity.activeActivity)) {
                    // Points are stored as strings and parsed here. A non-numeric value throws,
                    // and the empty catch below lets the second half run.
                    long capPoints = Long.parseLong(Preferences.getPref(ViewVideoActivity.activeActivity, "CapPoints", "0"));
                    long earnPoints = Long.parseLong(Preferences.getPref(ViewVideoActivity.activeActivity, "EarnPoints", "0"));
                    // A cap or earned total of 0 means no limit. For example, cap 500 with 500
                    // earned blocks new ads, while 499 earned goes on. When blocked, this long
                    // toast appears, the try block ends, and the second half shows its own short
                    // toast and opens MainActivity.
                    if (0L != capPoints && 0L != earnPoints && capPoints <= earnPoints) {
                        Toast.makeText(ViewVideoActivity.activeActivity,
                                "Dear User,  you have reached your maximum point limit of " + capPoints
                                + ". Please reedem the existing points first to start earning more points.", 1).show();
                    } else {
                        // An empty ad record skips this branch, and the second half then reports
                        // that no ad is available.
                        String adData = AppUtils.getAdData(ViewVideoActivity.activeActivity, "a");
                        if (!adData.equalsIgnoreCase("")) {
                            String[] adParts = AppUtils.splitString(adData, "#");
                            // Index 1 of the record split on # is taken as the ad path.
                            if (adParts != null && adParts[1] != null && !adParts[1].equalsIgnoreCase("")) {
                                AppUtils.logDebug("VideoActivity", "path -- " + adParts[1]);
                                preferences.putPref(ViewVideoActivity.activeActivity, "AdPath", adParts[1]);
                                preferences.putPref(ViewVideoActivity.activeActivity, "InApp", "false");
                                // Playback position, duration, tracking flag and replay count are
                                // reset before the activity is restarted with From set to adstat.
                                AdState.playPosition = 0;
                                AdState.playDuration = 0;
                                AdTracker.getInstance().tracking = false;
                                ViewVideoActivity.adCompleted = false;
                                Intent intent = new Intent(ViewVideoActivity.activeActivity, ViewVideoActivity.class);
                                intent.putExtra("From", "adstat");
                                intent.setFlags(339869696);
                                // The new screen is started and finished through the static
                                // instance field rather than through this listener's own activity.
                                ViewVideoActivity.instance.startActivity(intent);
                                AdState.replayCount = 0;
                                AppUtils.putValue(ViewVideoActivity.activeActivity, "tele", "");
                                ViewVideoActivity.instance.finish();
                                return;
                            } else {
                                // An empty path marks the ad view as complete, and execution then
                                // falls through to the second half.
                                preferences.putPref(ViewVideoActivity.activeActivity, "AdCompleteView", "true");
                            }
                        }
                    }
                } else {
                    Toast.makeText(ViewVideoActivity.activeActivity,
                            "Please select \"Automatic date and time & Automatic time zone\" option in settings", 1)
                            .show();
                    // Dialog 1 is shown again, and the return skips the second half entirely.
                    this.activity.showDialog(1);
                    return;
                }
            } else {
                Toast.makeText(ViewVideoActivity.activeActivity,
                        "Please select \"Automatic date and time & Automatic time zone\" option in settings", 1).show();
                // Same handling as for the time zone check above, for when automatic date and time
                // is off.
                this.activity.showDialog(1);
                return;
            }
        } catch (Exception e) {
        }
        // Runs after the block above when it failed or did not already handle the click
        ViewVideoActivity.adCompleted = false;
        Preferences preferences = Preferences.getInstance();
        long capPoints = Long.parseLong(Preferences.getPref(ViewVideoActivity.activeActivity, "CapPoints", "0"));
        long earnPoints = Long.parseLong(Preferences.getPref(ViewVideoActivity.activeActivity, "EarnPoints", "0"));
        // Same cap rule as in the try block; reaching the cap here ends on MainActivity with From
        // set to First.
        if (0L != capPoints && 0L != earnPoints && capPoints <= earnPoints) {
            Toast.makeText(ViewVideoActivity.activeActivity, "Redeem offers now to earn more points by watching Ad's", 0).show();
            Intent intent = new Intent(ViewVideoActivity.activeActivity, MainActivity.class);
            intent.putExtra("From", "First");
            intent.setFlags(339869696);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            String adData = AppUtils.getAdData(ViewVideoActivity.activeActivity, "a");
            // With no ad record, AdCompleteView is set, a short toast is shown and MainActivity is
            // opened.
            if (adData.equalsIgnoreCase("")) {
                preferences.putPref(ViewVideoActivity.activeActivity, "AdCompleteView", "true");
                Toast.makeText(ViewVideoActivity.activeActivity, "Currently no Ad available for view", 0).show();
                Intent intent = new Intent(ViewVideoActivity.activeActivity, MainActivity.class);
                intent.putExtra("From", "First");
                intent.setFlags(339869696);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                String[] adParts = AppUtils.splitString(adData, "#");
                if (adParts != null && adParts[1] != null && !adParts[1].equalsIgnoreCase("")) {
                    AppUtils.logDebug("VideoActivity", "path -- " + adParts[1]);
                    preferences.putPref(ViewVideoActivity.activeActivity, "AdPath", adParts[1]);
                    preferences.putPref(ViewVideoActivity.activeActivity, "InApp", "false");
                    AdState.playPosition = 0;
                    AdState.playDuration = 0;
                    AdTracker.getInstance().tracking = false;
                    AdState.replayCount = 0;
                    // Unlike the try block, this path clears the app string rather than tele and
                    // starts no activity. It only prepares and shows the points message.
                    AppUtils.putString(ViewVideoActivity.activeActivity, "app", "");
                    long totalPoints = Long.parseLong(Preferences.getPref(ViewVideoActivity.activeActivity, "EarnPoints", "0"));
                    // AdId defaults to -1 when missing. When no row matches, adPoints and
                    // appPoints keep the values the activity already held.
                    int adId = Integer.parseInt(Preferences.getPref(ViewVideoActivity.activeActivity, "AdId", "-1"));
                    AdDatabase database = new AdDatabase(ViewVideoActivity.activeActivity);
                    database.open();
                    String gratification = "";
                    // adId is an int, so only a number is placed inside the quoted id.
                    Cursor cursor = database.query("SELECT * FROM ViewAdInfo WHERE id ='" + adId + "';");
                    // Only the first row is read. An empty points value falls back to 10 and an
                    // empty app_points value to 2. Gratification stays "" when there is no cursor
                    // or no matching row.
                    if (cursor != null && !cursor.moveToFirst()) {
                        cursor.close();
                        cursor = null;
                    }
                    if (cursor != null) {
                        String points = cursor.getString(cursor.getColumnIndex("points"));
                        String pointsValue = points.equalsIgnoreCase("") ? "10" : points;
                        this.activity.adPoints = Integer.parseInt(pointsValue);
                        String appPoints = cursor.getString(cursor.getColumnIndex("app_points"));
                        String appPointsValue = appPoints.equalsIgnoreCase("") ? "2" : appPoints;
                        this.activity.appPoints = Integer.parseInt(appPointsValue);
                        gratification = cursor.getString(cursor.getColumnIndex("gratification"));
                        cursor.close();
                    }
                    database.close();
                    // Call ads use adPoints and say CALL only when gratification contains c in any
                    // case; other call ads say ADVT. Non-call ads report appPoints instead. For
                    // example, a call ad with an empty points column, gratification C and
                    // EarnPoints 250 gives "On Successful completion of CALL you will earn 10 more
                    // Points. Total = 250."
                    if (this.activity.adType.equalsIgnoreCase("call")) {
                        if (gratification.toLowerCase().contains("c")) {
                            this.activity.pointsMessage = "On Successful completion of CALL you will earn " + this.activity.adPoints
                                    + " more Points. Total = " + totalPoints + ".";
                        } else {
                            this.activity.pointsMessage = "On Successful completion of ADVT you will earn " + this.activity.adPoints
                                    + " more Points. Total = " + totalPoints + ".";
                        }
                    } else {
                        this.activity.pointsMessage = "On Successful completion of ADVT you will earn " + this.activity.appPoints
                                + " more Points. Total = " + totalPoints + ".";
                    }
                    // pointsMessage is assigned on every branch above before this call.
                    this.activity.showPointsMessage((Context) ViewVideoActivity.activeActivity);
                } else {
                    // A record whose path is empty ends the same way as having no record:
                    // AdCompleteView is set and MainActivity is opened.
                    ViewVideoActivity.adCompleted = false;
                    preferences.putPref(ViewVideoActivity.activeActivity, "AdCompleteView", "true");
                    Toast.makeText(ViewVideoActivity.activeActivity, "Currently no Ad available for view", 0).show();
                    Intent intent = new Intent(ViewVideoActivity.activeActivity, MainActivity.class);
                    intent.putExtra("From", "First");
                    intent.setFlags(339869696);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            }
        }
    }
}
