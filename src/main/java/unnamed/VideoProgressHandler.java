/*
 * Updates the video ad screen each time a message arrives. While the video plays, it either pauses
 * playback to show the guided-tour overlay on a first view, or updates the remaining-time counter
 * and the shared AdState counters. For call-sourced ads it also records the ad view. Any exception
 * is swallowed, so a failed update leaves the screen as it was.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.VideoActivity;

public final class VideoProgressHandler extends Handler {

    final VideoActivity activity;

    public VideoProgressHandler(VideoActivity act) {
        this.activity = act;
    }

    @Override
    public final synchronized void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (activity.videoView != null
                    && activity.videoView.isPlaying()) {
                // AdState.videoPosition receives the full length in whole seconds (milliseconds /
                // 1000), while AdState.videoDuration holds the elapsed seconds set further down.
                AdState.videoPosition = (activity.videoView.getDuration() / 1000);
                AppUtils.log("VideoActivity", "AdFullDuration "
                        + AdState.videoPosition);
                AppUtils.log("VideoActivity", "AdCurrentDuration "
                        + AdState.videoDuration);
                RelativeLayout relTour = (RelativeLayout) activity
                        .findViewById(R.id.guidedtour);
                PrefsStore prefs = activity.prefs;
                // The tour shows when video_play is not yet "true" (a missing value counts as
                // "false") and no elapsed time has been recorded. For example, the first message
                // of a freshly reset ad pauses playback and shows the overlay.
                if (PrefsStore.getPref(VideoActivity.instance,
                        "video_play", "false").trim()
                        .equalsIgnoreCase("false")
                        && AdState.videoDuration == 0) {
                    activity.onPause();
                    relTour.setVisibility(View.VISIBLE);

                    // A new click listener is attached each time the overlay is shown.
                    relTour.setOnClickListener(new VideoGuidedTourClickListener(this, relTour));
                } else {
                    relTour.setVisibility(View.GONE);
                    // Remaining whole seconds; for example, a duration of 95000 ms at position
                    // 20000 ms gives 75.
                    activity.extraPoints = (activity.videoView
                            .getDuration() - activity.videoView
                            .getCurrentPosition()) / 1000;
                    if (activity.source.equalsIgnoreCase("call")) {
                        // Runs on every update for a "call" source, and passes the elapsed value
                        // from before this message's update below.
                        AppUtils.recordAdView(
                                VideoActivity.instance,
                                AdState.lastAdTime,
                                AdState.videoDuration, 0,
                                AdState.pendingMessage, "t", "call",
                                AdState.videoProgress);
                    }
                    int t = activity.videoView.getCurrentPosition() / 1000;
                    // A position under one second leaves the previous value in place, so a fresh
                    // ad keeps 0 until a full second has played.
                    if (t > 0)
                        AdState.videoDuration = t;
                    String counter = "";
                    // Formats the remaining seconds as mm:ss; for example, 7 gives "00:07", 42
                    // gives "00:42", 75 gives "01:15" and 605 gives "10:05".
                    if (activity.extraPoints < 60) {
                        if (activity.extraPoints < 10) {
                            counter = "00:0" + activity.extraPoints;
                        } else {
                            counter = "00:" + activity.extraPoints;
                        }
                    } else {
                        int sec = activity.extraPoints % 60;
                        int min = activity.extraPoints / 60;
                        String mins = "";
                        if (min < 10) {
                            mins = "0" + min;
                        } else {
                            mins = String.valueOf(min);
                        }
                        String secs = "";
                        if (sec < 10) {
                            secs = "0" + sec;
                        } else {
                            secs = String.valueOf(sec);
                        }
                        counter = mins + ":" + secs;
                    }
                    activity.counterView.setText(counter);
                    // The text size is set again on every update.
                    activity.counterView.setTextSize(11);
                }
            } else {
                if (activity.playbackThread != null
                        && activity.videoView != null
                        && activity.videoView.isPlaying()) {
                    Object pbSync = activity.playbackThread;
                    synchronized (pbSync) {
                        activity.playbackThread.notifyAll();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
