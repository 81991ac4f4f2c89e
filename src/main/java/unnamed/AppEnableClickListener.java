/*
 * Toggles the stored "AppEnable" preference on each click, then restarts MenuActivity so the
 * screen shows the new state. Disabling writes status "D" and a change time, and schedules a
 * one-shot broadcast to AppEnableAlarm a number of hours later. Enabling cancels that same
 * broadcast and writes status "E". In both cases a widget refresh is broadcast to WidgetUpdate
 * when "WidgetEnable" is "true".
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.Notification.AppEnableAlarm;
import com.velrivel.Notification.WidgetUpdate;

public final class AppEnableClickListener implements View.OnClickListener {
    final MenuActivity menuActivity;

    public AppEnableClickListener(MenuActivity that) {
        this.menuActivity = that;
    }

    @Override
    public final void onClick(View v) {
        Intent widgetIntent;
        MenuActivity.dismissDialog(this.menuActivity);
        Preferences colmenu = Preferences.getInstance();
        // An unset preference reads as "true", so the first click on a fresh install takes the
        // disable branch.
        String AppEnable = Preferences.getPref(this.menuActivity.context, "AppEnable", "true");
        PendingIntent pendingIntent;
        AlarmManager alarm1;
        if (AppEnable.equalsIgnoreCase("true")) {
            colmenu = Preferences.getInstance();
            colmenu.putPref(this.menuActivity.context, "AppEnable", "false");
            colmenu.putPref(this.menuActivity.context, "CurrentStatus", "D");
            colmenu.putPref(this.menuActivity.context, "ChangeStatus", AppUtils.getCurrentTime());
            String ForceEnable = Preferences.getPref(this.menuActivity.context, "ForceEnable", "");
            // An empty "ForceEnable" falls back to four hours.
            if (ForceEnable.equalsIgnoreCase("")) {
                ForceEnable = "4";
            }
            AppUtils.log("MenuActivity", "disable alarm " + ForceEnable);
            // Converts hours to milliseconds: "4" gives 4 * 60 * 60 * 1000 = 14,400,000 ms.
            long delay = Integer.parseInt(ForceEnable) * 60 * 60 * 1000;
            Intent alarmIntent = new Intent(this.menuActivity.context, AppEnableAlarm.class);
            pendingIntent = PendingIntent.getBroadcast(this.menuActivity.context, 0, alarmIntent, 0);
            alarm1 = (AlarmManager) this.menuActivity.context.getSystemService("alarm");
            // Cancelling first replaces any alarm already pending for this PendingIntent, so
            // repeated disables leave one alarm, timed from the latest click.
            alarm1.cancel(pendingIntent);
            alarm1.set(0, delay + System.currentTimeMillis(), pendingIntent);
            if (Preferences.getPref(this.menuActivity.context, "WidgetEnable", "false").equalsIgnoreCase("true")) {
                widgetIntent = new Intent(this.menuActivity.context, WidgetUpdate.class);
                widgetIntent.setAction("com.velrivel.intent.action.CHANGE_STATUS");
                widgetIntent.putExtra("From", "app");
                this.menuActivity.sendBroadcast(widgetIntent);
            }
        } else {
            // This intent and request code 0 match the disable branch, so this is the same
            // PendingIntent and cancel removes the alarm scheduled there.
            Intent intent = new Intent(this.menuActivity.context, AppEnableAlarm.class);
            pendingIntent = PendingIntent.getBroadcast(this.menuActivity.context, 0, intent, 0);
            alarm1 = (AlarmManager) this.menuActivity.context.getSystemService("alarm");
            alarm1.cancel(pendingIntent);
            colmenu = Preferences.getInstance();
            colmenu.putPref(this.menuActivity.context, "AppEnable", "true");
            colmenu.putPref(this.menuActivity.context, "CurrentStatus", "E");
            colmenu.putPref(this.menuActivity.context, "ChangeStatus", AppUtils.getCurrentTime());
            if (Preferences.getPref(this.menuActivity.context, "WidgetEnable", "false").equalsIgnoreCase("true")) {
                widgetIntent = new Intent(this.menuActivity.context, WidgetUpdate.class);
                widgetIntent.setAction("com.velrivel.intent.action.CHANGE_STATUS");
                widgetIntent.putExtra("From", "app");
                this.menuActivity.sendBroadcast(widgetIntent);
            }
        }
        // Relaunching MenuActivity and finishing the current one rebuilds the menu from the
        // preferences just written.
        Intent b = new Intent(this.menuActivity.context, MenuActivity.class);
        b.setFlags(339869696);
        this.menuActivity.startActivity(b);
        this.menuActivity.finish();
    }
}
