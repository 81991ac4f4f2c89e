/*
 * Starts the ad video for a call from the custom call screen. The tap must pass four checks in
 * order: terms accepted, automatic date and time on, automatic time zone on, and a non-empty ad
 * name. The first failing check shows its own toast and the screen stays open. On success the
 * shared playback state is reset, VideoActivity is opened marked as coming from "call", the click
 * is recorded with an empty URL and the call screen finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.VideoActivity;

/** Click listener for start call button that validates terms and settings. */
public final class CallStartClickListener implements View.OnClickListener {
    final CustomCallScreen screen;

    public CallStartClickListener(CustomCallScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        if (screen.termsCheckBox.isChecked()) {
            if (AppUtils.isAutoTimeEnabled(screen.context)) {
                if (AppUtils.isAutoTimeZone(screen.context)) {
                    if (!screen.adName.equalsIgnoreCase("")) {
                        // Position, duration, the pending-call flag and the started flag are
                        // cleared before launch, so VideoActivity begins from zero.
                        AdState.videoPosition = 0;
                        AdState.videoDuration = 0;
                        FlagHolder.getInstance().pendingCall = false;
                        VideoActivity.adStarted = false;

                        final Intent videoIntent = new Intent(screen.context, VideoActivity.class);
                        videoIntent.putExtra("From", "call");
                        videoIntent.setFlags(339869696);
                        screen.startActivity(videoIntent);

                        AdState.videoProgress = 0;
                        AppUtils.recordAdClick(screen.context, "call", "");
                        screen.finish();
                    } else {
                        Toast.makeText(screen.context, "There is some problem in fetching data please select normal call", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(screen.context, "Please select \"Automatic date and time & Automatic time zone\" option in settings", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(screen.context, "Please select \"Automatic date and time & Automatic time zone\" option in settings", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(screen.context, "Please Accept T&C", Toast.LENGTH_SHORT).show();
        }
    }
}
