/*
 * Runs when ViewVideoActivity's video ends. It clears the stored ad name and path, resets the
 * AdState counters, reports the completion with a source-dependent call-duration code, and then
 * chooses the next screen. The sources "viewAder" and "app" return to MenuActivity. Any other
 * source, including "call", goes to the landing page, the data-toggle screen or VideoListActivity,
 * depending on connectivity and the PCP settings. Any exception is logged and the activity is
 * simply finished.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.velrivel.ActivityClasses.DataEnableDisableActivity;
import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewWebViewLandingPage;
import com.velrivel.ActivityClasses.VideoListActivity;
import com.velrivel.ActivityClasses.ViewVideoActivity;

// ViewVideoActivity: media completion listener — records call duration, navigates to list or PCP
public final class ViewVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final ViewVideoActivity activity;
    private final Context context;

    public ViewVideoCompletionListener(ViewVideoActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            int callDuration = 0;
            // The activity's adManager is overwritten with the PrefsStore instance, and that same
            // object is reused as prefs below.
            activity.adManager = PrefsStore.getInstance();
            activity.adManager.putPref(context, "AdName", "");
            activity.adManager.putPref(context, "AdPath", "");
            AdState.adCount = 0;
            AdState.adStatus = 0;
            activity.finishPlayback();
            PrefsStore prefs = activity.adManager;
            String from = PrefsStore.getPref(context, "BundleString", "");

            // "call" keeps 0, "app" reports -2, any other source -3
            if (!from.equalsIgnoreCase("call")) {
                if (from.equalsIgnoreCase("app")) {
                    callDuration = -2;
                } else {
                    callDuration = -3;
                }
            }

            AppUtils.logDebug("VideoActivity", "callduration " + callDuration);
            // For example, "app" sends -2, "call" sends 0 and an empty BundleString sends -3. The
            // "f" flag is passed here, while the timer handler passes "t" during playback.
            AppUtils.reportAdCompletion(context, AdState.lastAdTime, AdState.videoDuration, callDuration, AdState.pendingMessage, "f", from, AdState.videoProgress);

            // The "viewAder" and "app" branches are identical. Only the remaining sources reset
            // the retry count and stop the video below.
            if (from.equalsIgnoreCase("viewAder")) {
                Intent in5 = new Intent(context, MenuActivity.class);
                in5.putExtra("From", "First");
                in5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(in5);
                activity.finish();
            } else if (from.equalsIgnoreCase("app")) {
                Intent in5 = new Intent(context, MenuActivity.class);
                in5.putExtra("From", "First");
                in5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(in5);
                activity.finish();
            } else {
                // When data is connected, an enabled PCP with a non-blank URL opens
                // NewWebViewLandingPage with the ad's id, name, points and tracking URL. Otherwise
                // the video list is shown.
                if (AppUtils.isDataConnected(context)) {
                    // pcpEnable and pcpUrl must be non-null; a null throws, and the catch logs and
                    // finishes the activity without navigation.
                    if (activity.pcpEnable.trim().equalsIgnoreCase("true") && !activity.pcpUrl.trim().equalsIgnoreCase("")) {
                        // The static launched flag on NewWebViewLandingPage is cleared before that
                        // page is started.
                        NewWebViewLandingPage.launched = false;
                        Intent intent = new Intent(context, NewWebViewLandingPage.class);
                        intent.putExtra("URL", activity.pcpUrl);
                        intent.putExtra("From", "ViewVideoActivity");
                        intent.putExtra("ID", activity.adId);
                        intent.putExtra("Name", activity.adName);
                        intent.putExtra("Points", activity.pcpPoint);
                        intent.putExtra("TrackingUrl", activity.trackingUrl);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(intent);
                    } else {
                        Intent in4 = new Intent(context, VideoListActivity.class);
                        in4.putExtra("From", "");
                        in4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(in4);
                    }
                } else {
                    // Without data, the PCP case goes to DataEnableDisableActivity with the same
                    // ad details plus the raw pcp_enable value. It first clears the on-screen
                    // message and marks the activity as redirected, and unlike the other intents
                    // here it sets no flags.
                    if (activity.pcpEnable.trim().equalsIgnoreCase("true") && !activity.pcpUrl.trim().equalsIgnoreCase("")) {
                        activity.message = "";
                        activity.messageView.setVisibility(View.GONE);
                        activity.redirected = true;
                        Intent i7 = new Intent(activity, DataEnableDisableActivity.class);
                        i7.putExtra("From", "ViewVideoActivity");
                        i7.putExtra("pcp_url", activity.pcpUrl);
                        i7.putExtra("TrackingUrl", activity.trackingUrl);
                        i7.putExtra("ID", activity.adId);
                        i7.putExtra("Name", activity.adName);
                        i7.putExtra("Points", activity.pcpPoint);
                        i7.putExtra("pcp_enable", activity.pcpEnable);
                        activity.startActivity(i7);
                    } else {
                        Intent in4 = new Intent(context, VideoListActivity.class);
                        in4.putExtra("From", "");
                        in4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(in4);
                    }
                }
                // This is reached for every source except "viewAder" and "app". Because videoView
                // is nulled after stopping, the timer handler's null check ends its countdown
                // updates.
                AdState.adRetryCount = 0;
                activity.videoView.stopPlayback();
                activity.videoView = null;
                activity.finish();
            }
        } catch (Exception e) {
            AppUtils.logDebug("VideoActivity", "complete " + e.toString());
            activity.finish();
        }
    }
}
