/*
 * Drives ViewVideoActivity's countdown. While this thread is still the activity's playerThread and
 * isPlaying is set, it sends message 1 to the activity's handler and then waits 500 ms. When
 * isPlaying is not set, it blocks until notified on this runnable. Any throwable ends the loop and
 * is logged.
 */
package unnamed;

import com.velrivel.ActivityClasses.ViewVideoActivity;

// ViewVideoActivity: timer thread — periodically updates the video countdown display
public final class ViewVideoTimerRunnable implements Runnable {
    final ViewVideoActivity activity;

    public ViewVideoTimerRunnable(ViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Replacing or clearing activity.playerThread ends the loop once the current wait
            // returns.
            while (activity.playerThread == Thread.currentThread()) {
                if (activity.isPlaying) {
                    synchronized (this) {
                        ViewVideoActivity.getHandler(activity).sendEmptyMessage(1);
                        wait(500L);
                    }
                } else {
                    synchronized (this) {
                        wait();
                    }
                }
            }
        } catch (Throwable e) {
            AppUtils.logDebug("VideoActivity", "IOException " + e.toString());
        }
    }
}
