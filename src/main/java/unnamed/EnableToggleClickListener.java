/*
 * Flips the app's enabled state when the toggle image is clicked. Turning it off stores the
 * disabled status and the change time, then schedules an AppEnableAlarm broadcast ForceEnable
 * hours ahead. Turning it on cancels that alarm and stores the enabled status. In both directions,
 * when WidgetEnable is true, a CHANGE_STATUS broadcast is sent to WidgetUpdate.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velrivel.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.R;
import com.velrivel.Notification.AppEnableAlarm;
import com.velrivel.Notification.WidgetUpdate;

public final class EnableToggleClickListener implements View.OnClickListener {
	final ApkListActivity activity;

	public EnableToggleClickListener(final ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		final ImageView ivToggle = (ImageView) view;
		final PrefsStore prefs = PrefsStore.getInstance();
		// The value is trimmed and compared case-insensitively with the default "false", so a
		// missing or unrecognised value takes the enable branch.
		if (PrefsStore.getPref(this.activity.context, "AppEnable", "false").trim()
				.equalsIgnoreCase("true")) {

			ivToggle.setImageResource(R.drawable.off);
			prefs.putPref(this.activity.context, "AppEnable", "false");
			prefs.putPref(this.activity.context, "CurrentStatus", "D");
			prefs.putPref(this.activity.context, "ChangeStatus",
					AppUtils.getCurrentTime());
			prefs.putPref(this.activity.context, "IsCheckedToggle", "false");

			String st = PrefsStore.getPref(this.activity.context,
					"ForceEnable", "");
			// An empty ForceEnable falls back to 4 hours.
			if (st.equalsIgnoreCase("")) {
				st = "4";
			}
			AppUtils.log("ApkListActivity", "disable alarm " + st);
			// Converts hours to milliseconds in int arithmetic: 4 gives 1000 × 60 × 60 × 4 =
			// 14,400,000 ms. A non-numeric value makes parseInt throw NumberFormatException.
			final long t = 1000 * 60 * 60 * Integer.parseInt(st);
			final Intent myIntent = new Intent(this.activity.context,
					AppEnableAlarm.class);
			// Request code 0 with the same AppEnableAlarm intent identifies one PendingIntent in
			// both branches, so the cancel in the enable branch removes the alarm set here.
			final PendingIntent pendingIntent = PendingIntent
					.getBroadcast(this.activity.context, 0, myIntent, 0);
			final AlarmManager alarmManager = (AlarmManager) this.activity.context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
			alarmManager.set(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + t, pendingIntent);
			if (PrefsStore.getPref(this.activity.context, "WidgetEnable",
					"false").equalsIgnoreCase("true")) {
				final Intent intent1 = new Intent(this.activity.context,
						WidgetUpdate.class);
				intent1.setAction("com.velrivel.intent.action.CHANGE_STATUS");
				intent1.putExtra("From", "app");
				this.activity.sendBroadcast(intent1);
			}
			final String sss = "You just Disable MAd for next " + st + " hours.";
			// Duration 1 is Toast.LENGTH_LONG.
			Toast.makeText(this.activity.context, sss, 1).show();

		} else {

			// PaidCall is reset only when enabling.
			prefs.putPref(this.activity.context, "PaidCall", "false");
			ivToggle.setImageResource(R.drawable.on);
			final Intent myIntent = new Intent(this.activity.context,
					AppEnableAlarm.class);
			final PendingIntent pendingIntent = PendingIntent
					.getBroadcast(this.activity.context, 0,
							myIntent, 0);
			final AlarmManager alarmManager = (AlarmManager) this.activity.context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);

			prefs.putPref(this.activity.context, "AppEnable", "true");
			prefs.putPref(this.activity.context, "CurrentStatus", "E");
			prefs.putPref(this.activity.context, "IsCheckedToggle", "true");
			prefs.putPref(this.activity.context, "ChangeStatus",
					AppUtils.getCurrentTime());
			if (PrefsStore.getPref(this.activity.context, "WidgetEnable",
					"false").equalsIgnoreCase("true")) {
				final Intent intent1 = new Intent(this.activity.context,
						WidgetUpdate.class);
				intent1.setAction("com.velrivel.intent.action.CHANGE_STATUS");
				intent1.putExtra("From", "app");
				this.activity.sendBroadcast(intent1);
			}

		}

	}
}
