/*
 * Decides what happens when a dialog button is pressed on the video-ad screen. It first compares
 * the stored point cap with the points earned so far. If the cap allows more, it reads the next ad
 * entry through AppUtils.readAdList. Any blocking case shows a toast and returns to MainActivity.
 * A usable entry has its path stored in preferences, and the shared playback counters in AdState
 * and FlagHolder are reset. The listener then reads point values from the AdInfo table, writes the
 * earn message onto the activity and relaunches SurfaceVideoActivity with "From" set to "adstat".
 * Preferences are read through the static SurfaceVideoActivity.instance, so it must be set before
 * a click.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.velrivel.ActivityClasses.MainActivity;
import com.velrivel.ActivityClasses.SurfaceVideoActivity;

public final class AdLoadDialogListener
        implements DialogInterface.OnClickListener {

    /**
     * Activity that receives the points, appPoints and earnMessage values and is finished once
     * navigation starts.
     */
    final SurfaceVideoActivity activity;

    public AdLoadDialogListener(SurfaceVideoActivity act) {
        this.activity = act;
    }

    /**
     * The dialog and button index are ignored, so every button of the dialog behaves the same.
     */
    public final void onClick(DialogInterface dialog, int which) {
        PrefsStore store = PrefsStore.getInstance();
        // Both values default to "0" when unset; a stored value that isn't numeric makes
        // Long.parseLong throw.
        long capPoints = Long.parseLong(PrefsStore.getPref(
                SurfaceVideoActivity.instance, "CapPoints", "0"));
        long earnPoints = Long.parseLong(PrefsStore.getPref(
                SurfaceVideoActivity.instance, "EarnPoints", "0"));
        // A zero cap or a zero earned total skips the limit check. For example, cap 500 with 500
        // earned is blocked, while cap 500 with 499 earned goes on to load an ad.
        if (0 != capPoints && 0 != earnPoints && capPoints <= earnPoints) {
            Toast.makeText(SurfaceVideoActivity.instance,
                    "Dear User,  you have reached your maximum point limit of "
                            + capPoints
                            + ". Please reedem the existing points first to start earning more points.",
                    Toast.LENGTH_LONG).show();
            Intent mainMenu = new Intent(SurfaceVideoActivity.instance,
                    MainActivity.class);
            mainMenu.putExtra("From", "First");
            // With CLEAR_TOP, an existing MainActivity in the task is reused and the activities
            // above it are removed. The same extra and flags are used on every return to
            // MainActivity in this method.
            mainMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(mainMenu);
            activity.finish();
        } else {
            // The result must be non-null, because it is compared with equalsIgnoreCase; an empty
            // entry means no ad is queued.
            String ad = AppUtils.readAdList(
                    SurfaceVideoActivity.instance, "a");
            if (ad.equalsIgnoreCase("")) {
                // AdCompleteView is set to "true" before leaving, on this path and on the
                // empty-path case below.
                store.putPref(SurfaceVideoActivity.instance,
                        "AdCompleteView", "true");
                Toast.makeText(
                        SurfaceVideoActivity.instance,
                        " Currently there is no new Ad available. Please try after sometime. ",
                        Toast.LENGTH_LONG).show();
                Intent mainMenuAct = new Intent(
                        SurfaceVideoActivity.instance, MainActivity.class);
                mainMenuAct.putExtra("From", "First");
                mainMenuAct
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(mainMenuAct);
                activity.finish();
            } else {
                // The ad path is taken from field 1 of the '#'-separated entry. For example, if
                // split returns {"x", "/ad.mp4"}, "/ad.mp4" is stored under AdPath.
                String adDetails[] = AppUtils.split(ad, "#");
                if (adDetails != null && adDetails[1] != null
                        && !adDetails[1].equalsIgnoreCase("")) {
                    AppUtils.log("VideoActivity", "path -- " + adDetails[1]);
                    store.putPref(SurfaceVideoActivity.instance, "AdPath",
                            adDetails[1]);
                    store.putPref(SurfaceVideoActivity.instance, "InApp",
                            "false");
                    // Clears the static playback counters and the pending-call flag, so that
                    // values from the previous ad are not carried into the relaunched screen.
                    AdState.videoPosition = 0;
                    AdState.videoDuration = 0;
                    FlagHolder.getInstance().pendingCall = false;
                    AdState.videoProgress = 0;
                    AppUtils.storeValue(SurfaceVideoActivity.instance, "app", "");

                    // The current earned total, which the message shows unchanged as "Total".
                    long point = Long.parseLong(PrefsStore.getPref(
                            SurfaceVideoActivity.instance, "EarnPoints", "0"));
                    String points = "";
                    String earnMessage = "";
                    // With no stored AdId, the query uses -1.
                    int id = Integer.parseInt(PrefsStore.getPref(
                            SurfaceVideoActivity.instance, "AdId", "-1"));
                    AdDataBase database = new AdDataBase(
                            SurfaceVideoActivity.instance);
                    database.open();
                    // The id is matched as quoted text, and only the first matching row is read.
                    Cursor cur = database
                            .queryRaw("SELECT * FROM AdInfo WHERE id ='"
                                    + id + "';");
                    if (cur != null) {
                        if (cur.moveToFirst()) {
                        // An empty points column becomes 10 and an empty app_points column becomes
                        // 2, so "" gives activity.points = 10.
                        points = cur.getString(cur.getColumnIndex("points"));
                        if (points.equalsIgnoreCase(""))
                            points = "10";
                        activity.points = Integer.parseInt(points);
                        points = cur.getString(cur.getColumnIndex("app_points"));
                        if (points.equalsIgnoreCase(""))
                            points = "2";
                        activity.appPoints = Integer.parseInt(points);
                        // After this line, points holds the gratification column that chooses the
                        // wording below. If no row matched, points stays "" and activity.points
                        // and appPoints keep their earlier values.
                        points = cur.getString(cur
                                .getColumnIndex("gratification"));
                        }
                        cur.close();
                    }
                    database.close();

                    // For a "call" source, a gratification that contains 'c' in either case
                    // selects the CALL wording, and anything else selects ADVT; both use
                    // activity.points. Other sources use appPoints. For example, "C" with 10
                    // points and a total of 40 gives "On Successful completion of CALL you will
                    // earn 10 more Points. Total = 40."
                    if (activity.source.equalsIgnoreCase("call")) {
                        if (points.toLowerCase().contains("c")) {
                            earnMessage = "On Successful completion of CALL you will earn "
                                    + activity.points
                                    + " more Points. Total = "
                                    + point + ".";
                        } else {
                            earnMessage = "On Successful completion of ADVT you will earn "
                                    + activity.points
                                    + " more Points. Total = "
                                    + point + ".";
                        }
                    } else {
                        earnMessage = "On Successful completion of ADVT you will earn "
                                + activity.appPoints
                                + " more Points. Total = "
                                + point + ".";
                    }
                    activity.earnMessage = earnMessage;

                    // Relaunches the same activity class with "From" = "adstat" after AdPath has
                    // been stored.
                    Intent surface = new Intent(
                            SurfaceVideoActivity.instance,
                            SurfaceVideoActivity.class);
                    surface.putExtra("From", "adstat");
                    surface.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(surface);
                    activity.finish();
                } else {
                    // An entry whose path field is null or empty is handled the same way as an
                    // empty ad list.
                    store.putPref(SurfaceVideoActivity.instance,
                            "AdCompleteView", "true");
                    Toast.makeText(
                            SurfaceVideoActivity.instance,
                            " Currently there is no new Ad available. Please try after sometime. ",
                            Toast.LENGTH_LONG).show();
                    Intent mainMenuAct = new Intent(
                            SurfaceVideoActivity.instance, MainActivity.class);
                    mainMenuAct.putExtra("From", "First");
                    mainMenuAct
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(mainMenuAct);
                    activity.finish();
                }
            }
        }
    }
}
