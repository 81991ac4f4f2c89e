/*
 * Handles the menu's new-ad button: it resets the button's icon and checks whether a new ad
 * request is allowed. When allowed and online, it records the request time and launches
 * AdDownloadLoading with request code 3. A blocked request shows dialog 15, and an offline device
 * shows dialog 13. Exceptions, including a non-numeric ad count, are swallowed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.R;

public final class GetNewAdClickListener implements View.OnClickListener {
    final MenuActivity menuActivity;

    public GetNewAdClickListener(MenuActivity that) {
        this.menuActivity = that;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (this.menuActivity.getNewAdButton != null) {
                this.menuActivity.getNewAdButton.setBackgroundDrawable(this.menuActivity.getResources().getDrawable(R.drawable.getnewad_icon));
            }
            Preferences preferences = this.menuActivity.prefs;
            String pref_request_time = Preferences.getPref(this.menuActivity.context, "pref_request_time", "0");
            preferences = this.menuActivity.prefs;
            String pref_requestcurrent_time = Preferences.getPref(this.menuActivity.context, "pref_requestcurrent_time", "0");
            preferences = this.menuActivity.prefs;
            String pref_req_flag = Preferences.getPref(this.menuActivity.context, "pref_request_flag", "false");
            preferences = this.menuActivity.prefs;
            // A request is allowed by default; the time check applies only when
            // "pref_request_flag" is "true" and the stored ad count is zero or negative.
            boolean f = true;
            int is_ad_count_avail = Integer.parseInt(Preferences.getPref(this.menuActivity.context, "pref_is_ad_count_avail", "0"));
            if (pref_req_flag.trim().equalsIgnoreCase("true") && is_ad_count_avail <= 0) {
                // In that case the request is allowed only while AppUtils.isTimeExpired reports
                // false for the stored current-request time against "pref_request_time".
                f = !AppUtils.isTimeExpired(pref_requestcurrent_time.trim(), pref_request_time);
            }
            if (f) {
                if (AppUtils.isOnline(this.menuActivity.context)) {
                    String currenttime = AppUtils.getCurrentTime();
                    // Overwrites the time just checked, so the next check measures from this
                    // request.
                    this.menuActivity.prefs.putPref(this.menuActivity.context, "pref_requestcurrent_time", currenttime.trim());
                    this.menuActivity.prefs.putPref(this.menuActivity.context, "InApp", "false");
                    Intent loading = new Intent(this.menuActivity.context, AdDownloadLoading.class);
                    loading.putExtra("Request", 3);
                    loading.setFlags(339869696);
                    this.menuActivity.startActivity(loading);
                    this.menuActivity.finish();
                } else {
                    this.menuActivity.showDialog(13);
                }
            } else {
                this.menuActivity.showDialog(15);
            }
        } catch (Exception e) {
        }
    }
}
