/*
 * Handles the timer messages that ViewVideoTimerRunnable posts about every 500 ms while the video
 * plays. On each message during playback, it stores the seconds left in the activity's yCoord and
 * reports progress when the source is "call". It also saves the current second in
 * AdState.videoDuration and shows the countdown as mm:ss text. All exceptions are swallowed, so a
 * failed tick leaves the display as it was.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.velrivel.ActivityClasses.ViewVideoActivity;

// ViewVideoActivity: timer handler updating the remaining-time display and reporting call progress
public final class ViewVideoTimerHandler extends Handler {
    final ViewVideoActivity activity;

    public ViewVideoTimerHandler(ViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (activity.videoView != null && activity.videoView.isPlaying()) {
                // Despite its name, AdState.videoPosition receives the full video length in whole
                // seconds.
                AdState.videoPosition = activity.videoView.getDuration() / 1000;
                AppUtils.logDebug("VideoActivity", "AdFullDuration " + AdState.videoPosition);
                AppUtils.logDebug("VideoActivity", "AdCurrentDuration " + AdState.videoDuration);
                activity.yCoord = (activity.videoView.getDuration() - activity.videoView.getCurrentPosition()) / 1000;

                if (activity.fromSource.equalsIgnoreCase("call")) {
                    // The progress report reads AdState.videoDuration before it is updated below,
                    // so it carries the second stored on the previous tick.
                    AppUtils.reportAdProgress(ViewVideoActivity.instance, AdState.lastAdTime, AdState.videoDuration, 0, AdState.pendingMessage, "t", "call", AdState.videoProgress);
                }

                int currentPos = activity.videoView.getCurrentPosition() / 1000;
                // A position under one second leaves the previous AdState.videoDuration value in
                // place.
                if (currentPos > 0) {
                    AdState.videoDuration = currentPos;
                }

                String hoursStr = "00";
                String minStr = "00";

                // For example, 45 s left shows "00:45" and 7 s shows "00:07". For 125 s, the
                // quotient is 2 and the remainder is 5, so the text is "02:05". hoursStr ends up
                // holding the whole text.
                if (activity.yCoord < 60) {
                    if (activity.yCoord < 10) {
                        hoursStr = "00:" + "0" + activity.yCoord;
                    } else {
                        hoursStr = "00:" + activity.yCoord;
                    }
                } else if (activity.yCoord >= 60) {
                    int remainder = activity.yCoord % 60;
                    int quotient = activity.yCoord / 60;
                    if (quotient < 10) {
                        minStr = "0" + quotient;
                    } else {
                        minStr = String.valueOf(quotient);
                    }
                    if (remainder < 10) {
                        hoursStr = "0" + remainder;
                    } else {
                        hoursStr = String.valueOf(remainder);
                    }
                    hoursStr = minStr + ":" + hoursStr;
                }

                activity.counterView.setText(hoursStr);
            } else if (activity.playerThread != null && activity.videoView != null && activity.videoView.isPlaying()) {
                synchronized (activity.playerThread) {
                    activity.playerThread.notifyAll();
                }
            }
        } catch (Exception e) {
            // ignore timer exceptions
        }
    }
}
