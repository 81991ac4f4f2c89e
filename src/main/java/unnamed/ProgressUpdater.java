/*
 * Runs a loop that, while the activity is resumed, posts message 1 to the activity's handler about
 * every 500 ms. While paused it waits on this object until notified. The loop ends once
 * playbackThread no longer refers to the running thread. Any throwable, including an interrupt,
 * ends it with a log line.
 */
package unnamed;

import com.velrivel.ActivityClasses.VideoActivity;

public final class ProgressUpdater implements Runnable {
	final VideoActivity activity;
	
	public ProgressUpdater(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	@Override
	public final void run() {
		try {
			while(activity.playbackThread == Thread.currentThread()) {
				if(activity.resumed) {
					synchronized(this) {
						VideoActivity.getHandler(activity).sendEmptyMessage(1);
						wait(500L);
					}
				} 
				else {
					synchronized(this) {
						this.wait();
					}
				}
			}
		} 
		catch(final Throwable throwable) {
			AppUtils.log("VideoActivity",
					"IOException " + throwable.toString());
		}
	}
}
