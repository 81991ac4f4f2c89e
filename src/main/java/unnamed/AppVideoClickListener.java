/*
 * Handles the tap that starts the pre-app video. It checks automatic date and time, then automatic
 * time zone, then a non-empty ad name, and shows a toast for the first check that fails. On
 * success it counts a free use, resets the shared video playback state, opens VideoActivity marked
 * as coming from "app", records the click with the pending URL and closes the host.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.AppClick;
import com.velrivel.ActivityClasses.VideoActivity;

/** Click listener for pre-app video playback button. */
public final class AppVideoClickListener implements View.OnClickListener {
    final AppClick host;

    public AppVideoClickListener(AppClick host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.isAutoTimeEnabled(host.context)) {
            if (AppUtils.isAutoTimeZone(host.context)) {
                // An empty ad name means no ad data was fetched, so the video path is refused.
                if (!host.adName.equalsIgnoreCase("")) {
                    AppUtils.trackEvent(host.context, "Free_count");
                    AdState.videoPosition = 0;
                    AdState.videoDuration = 0;
                    FlagHolder.getInstance().pendingCall = false;
                    VideoActivity.adStarted = false;

                    final Intent videoIntent = new Intent(host.context, VideoActivity.class);
                    videoIntent.putExtra("From", "app");
                    videoIntent.setFlags(339869696);
                    host.startActivity(videoIntent);

                    AdState.videoProgress = 0;
                    AppUtils.recordAdClick(host.context, "preApp", AdState.pendingUrl);
                    host.finish();
                } else {
                    Toast.makeText(host.context, "There is some problem in fetching data please select normal call", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(host.context, "Please select \"Automatic date and time & Automatic time zone\" option in settings", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(host.context, "Please select \"Automatic date and time & Automatic time zone\" option in settings", Toast.LENGTH_LONG).show();
        }
        // Runs on every path, so the host activity closes even when only a toast was shown.
        host.backPressed = true;
        host.finish();
    }
}
