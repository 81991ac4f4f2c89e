package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.velrivel.Notification.AlarmReciver;

/**
 * Sends one request for an AlarmReciver. Depending on the result, it either sets a later alarm or
 * moves on through runNext.
 */
public final class AlarmTask implements Runnable {

	final AlarmReciver receiver;

	public AlarmTask(AlarmReciver alarmReceiver) {
		receiver = alarmReceiver;
	}

	@Override
	public final void run() {
		try {
			// If sendRequest throws, ready keeps its previous value.
			receiver.ready = receiver.sendRequest();
			AppUtils.log("AlarmReciver", (new StringBuilder("flag "))
					.append(receiver.ready).toString());
			if (!receiver.ready) {
				try {
					Thread.currentThread().interrupt();
				} catch (Exception e) {
				}
				scheduleNextRun();
			} else {
				AlarmReciver.runNext(receiver, receiver.caller);
			}

		} catch (Exception exception) {

			// Reschedules only when ready is true here. That happens either when sendRequest
			// succeeded and a later step threw, or when it threw and ready was already true.
			if (receiver.ready) {
				scheduleNextRun();
			}

			receiver.ready = false;
		} finally {
			try {
				Thread.currentThread().interrupt();
			} catch (Exception e) {
			}
		}
	}

	// Action types 5, 10 and 6 are handled at once; any other type sets the next alarm
	// from the stored "ScheduleTime" in hours (4 hours when unset).
	private void scheduleNextRun() {
		if (5 != receiver.actionType && 10 != receiver.actionType && 6 != receiver.actionType) {
			// A non-numeric ScheduleTime throws NumberFormatException out of this method.
			long hours = Integer.parseInt(PreferenceStore.getString(receiver.context, "ScheduleTime", "0"));
			// For example, "6" gives 6 × 3,600,000 = 21,600,000 ms. "0" or a negative value gives
			// 4 hours, which is 14,400,000 ms.
			long interval = (hours <= 0L ? 4L : hours) * 60L * 60L * 1000L;
			Intent intent = new Intent(receiver.context, AlarmReciver.class);
			intent.putExtra("alarm_message", "O'Doyle Rules!");
			PendingIntent broadcast = PendingIntent.getBroadcast(receiver.context, 0, intent, 134217728);
			AlarmManager alarmManager = (AlarmManager) receiver.context.getSystemService("alarm");
			// Cancelling first leaves only the new trigger time pending for this intent and
			// request code 0.
			alarmManager.cancel(broadcast);
			long triggerTime = interval + System.currentTimeMillis();
			alarmManager.set(0, triggerTime, broadcast);
			AppUtils.log("AlarmReciver", "next alarm time " + triggerTime);
			AppUtils.log("AlarmReciver", "next time " + AppUtils.formatTime(Long.valueOf(triggerTime)));
		} else {
			if (5 == receiver.actionType) {
				// An empty target skips the action, and runNext still runs. The count already
				// moved past this item when it was picked, so it is not raised again here.
				if (!receiver.target.equalsIgnoreCase("")) {
					AppUtils.launch(receiver.target, receiver.context);
				}
			} else if (10 == receiver.actionType) {
				if (!receiver.target.equalsIgnoreCase("")) {
					AppUtils.fetch(receiver.target);
				}
			} else if (6 == receiver.actionType) {
				if (!receiver.target.equalsIgnoreCase("")) {
					AppUtils.open(receiver.target, receiver.context);
				}
			}
			AlarmReciver.runNext(receiver, "self");
		}
	}
}
