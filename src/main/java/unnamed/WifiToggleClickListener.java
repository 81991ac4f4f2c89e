/*
 * Toggles Wi-Fi from a tap on the Wi-Fi icon. The current state is read from the "IsWifiOn"
 * preference, and that preference, the icon, the Wi-Fi radio and a short toast are flipped
 * together. The data icon is disabled while Wi-Fi is on and enabled again when it is off.
 */
package unnamed;

import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.DataEnableDisableActivity;
import com.velrivel.ActivityClasses.R;

public final class WifiToggleClickListener implements View.OnClickListener {
    public WifiToggleClickListener(DataEnableDisableActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // "wifi" is the Context.WIFI_SERVICE name, so the cast to WifiManager matches.
        WifiManager wifiManager = (WifiManager) activity.getBaseContext().getSystemService("wifi");
        {
                // The local is the same activity object as the field; the block only refreshes
                // activity.isWifiOn from preferences.
                DataEnableDisableActivity activity = this.activity;
                PrefsStore prefs = this.activity.prefs;
                activity.isWifiOn = PrefsStore.getPref(this.activity.context, "IsWifiOn", "false");
            }
        // Only "false" in any case counts as off; any other stored value takes the turn-off
        // branch.
        if (activity.isWifiOn.equalsIgnoreCase("false")) {
            {
                    activity.wifiIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.on));
                    PrefsStore.getInstance().putPref(activity.context, "IsWifiOn", "true");
                    // The data toggle cannot be tapped while Wi-Fi is switched on.
                    activity.dataIcon.setEnabled(false);
                    activity.refreshLayout.setEnabled(true);
                    wifiManager.setWifiEnabled(true);
                    Toast.makeText(activity.context, "Wifi Connecting...", 0).show();
                }
        } else {
            {
                    activity.wifiIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.off));
                    PrefsStore.getInstance().putPref(activity.context, "IsWifiOn", "false");
                    wifiManager.setWifiEnabled(false);
                    Toast.makeText(activity.context, "Wifi Disconnected", 0).show();
                    activity.dataIcon.setEnabled(true);
                    // Refresh stays enabled only if some network is still available after Wi-Fi is
                    // turned off, for example mobile data.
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
