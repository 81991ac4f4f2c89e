package unnamed;

import java.util.TimerTask;

// Clears the tracker's flag when the timer fires.
final class FlagResetTask extends TimerTask {
	final AppLifecycleTracker owner;

	private FlagResetTask(AppLifecycleTracker tracker) {
		super();
		owner = tracker;
	}

	/**
	 * marker is ignored; this is the constructor other classes can reach.
	 */
	FlagResetTask(AppLifecycleTracker tracker, byte marker) {
		this(tracker);
	}

	@Override
	public final void run() {
		// Runs on the Timer's thread, not the thread that scheduled it.
		owner.flag = false;
	}
}
