/*
 * Toggles mobile data from a tap on the data icon. The current state is read from the "IsDataOn"
 * preference, not from the radio. That preference, the icon and the pull-to-refresh enabling are
 * flipped together: turning on opens the system settings screen, and turning off calls the
 * activity's disableMobileData.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.DataEnableDisableActivity;
import com.velrivel.ActivityClasses.R;

public final class DataToggleClickListener implements View.OnClickListener {
    public DataToggleClickListener(DataEnableDisableActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        {
                // The local copy is the same activity object as the field; the block only
                // refreshes activity.isDataOn from preferences.
                DataEnableDisableActivity activity = this.activity;
                PrefsStore prefs = this.activity.prefs;
                activity.isDataOn = PrefsStore.getPref(this.activity.context, "IsDataOn", "false");
            }
        // Only "false" in any case counts as off, so any other stored value, "true" included,
        // takes the turn-off branch.
        if (activity.isDataOn.equalsIgnoreCase("false")) {
            {
                    activity.dataIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.on));
                    PrefsStore.getInstance().putPref(activity.context, "IsDataOn", "true");
                    // Turning data on is left to the user in the system settings screen; this
                    // branch only records the intended state.
                    Intent intent = new Intent("android.settings.SETTINGS");
                    activity.startActivity(intent);
                    activity.refreshLayout.setEnabled(true);
                    return;
                }
        } else {
            {
                    activity.dataIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.off));
                    PrefsStore.getInstance().putPref(activity.context, "IsDataOn", "false");
                    DataEnableDisableActivity.disableMobileData(activity.context);
                    // Refresh stays enabled when another connection such as Wi-Fi is still up, and
                    // is disabled only when no network remains.
                    if (!AppUtils.isNetworkAvailable(activity.context)) {
                        activity.refreshLayout.setEnabled(false);
                        return;
                    } else
                        return;
                }
        }
    }

    final DataEnableDisableActivity activity;
}
