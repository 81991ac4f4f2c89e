/*
 * Closes the popup and starts VideoActivity for the next stored ad, but only when both automatic
 * date and time and automatic time zone are enabled. The ad comes from Utils.readValue under key
 * a, a #-separated record whose second field is the ad path. An empty record or an empty path sets
 * AdCompleteView to true and shows a toast saying no ad is available. Before launching, it resets
 * shared playback state in AdState and FlagHolder. After launching, it clears the stored app value
 * and finishes this activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.VideoActivity;
import com.velrivel.ActivityClasses.freerehargeactivity;

public final class WatchAdClickListener
implements View.OnClickListener {
    final freerehargeactivity activity;

    public WatchAdClickListener(freerehargeactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        freerehargeactivity.closePopup(activity);
        if (Utils.isAutoTimeEnabled(activity.context)) {
            if (Utils.isAutoTimeZoneEnabled(activity.context)) {
                String adInfo = Utils.readValue(activity.context, "a");
                if (adInfo.equalsIgnoreCase("")) {
                    Preferences.getInstance().putPref(activity.context, "AdCompleteView", "true");
                    Toast.makeText(activity.context, " Currently there is no new Ad available. Please try after sometime. ", 1).show();
                } else {
                    String[] adInfoArray = Utils.split(adInfo, "#");
                    // Field 1 is the path, so the record x#videos/ad1.mp4 stores videos/ad1.mp4 as
                    // AdPath.
                    if (adInfoArray != null && adInfoArray[1] != null && !adInfoArray[1].equalsIgnoreCase("")) {
                        Preferences.getInstance().putPref(activity.context, "AdPath", adInfoArray[1]);
                        
                        // Zeroing the shared position and duration clears values left over from a
                        // previous playback before the new ad is launched.
                        AdState.videoPosition = 0;
                        AdState.videoDuration = 0;
                        FlagHolder.getInstance().pendingCall = false;
                        
                        Intent intentad = new Intent(activity.context, VideoActivity.class);
                        intentad.putExtra("From", "adstat");
                        intentad.setFlags(0x14420000);
                        activity.startActivity(intentad);
                        // startActivity only queues the launch, so this reset takes effect before
                        // the new activity's code runs on the main thread.
                        AdState.videoProgress = 0;
                        Utils.writeValue(activity.context, "app", "");
                        activity.finish();
                    } else {
                        Preferences.getInstance().putPref(activity.context, "AdCompleteView", "true");
                        Toast.makeText(activity.context, " Currently there is no new Ad available. Please try after sometime. ", 1).show();
                    }
                }
            } else {
                // Each of the two settings checks shows this same short toast when it fails.
                Toast.makeText(activity.context, "Please select \"Automatic date and time & Automatic time zone\" option in settings", 0).show();
            }
        } else {
            Toast.makeText(activity.context, "Please select \"Automatic date and time & Automatic time zone\" option in settings", 0).show();
        }
    }
}
