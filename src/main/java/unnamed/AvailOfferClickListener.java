/*
 * Handles the menu's offer button: it resets the button's icon, sets "InApp" to "false", and then
 * either routes to NewLoading for a fresh server sync or opens the offer page in WebPageView. When
 * offline it shows menu dialog 13 instead. Any exception along the way is swallowed, leaving the
 * menu as it was.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.WebPageView;

public final class AvailOfferClickListener implements View.OnClickListener {
    final MenuActivity menuActivity;

    public AvailOfferClickListener(MenuActivity that) {
        this.menuActivity = that;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (this.menuActivity.availOfferButton != null) {
                this.menuActivity.availOfferButton.setBackgroundDrawable(this.menuActivity.getResources().getDrawable(R.drawable.availoffer_icon));
            }
            this.menuActivity.prefs.putPref(this.menuActivity.context, "InApp", "false");
            if (AppUtils.isOnline(this.menuActivity.context)) {
                Preferences preferences = this.menuActivity.prefs;
                String pref_serversynctime = Preferences.getPref(this.menuActivity.context, "LastServerSyncTime", "");
                Intent intent;
                // A sync is forced when AppUtils reports it expired or when no
                // "LastServerSyncTime" has been stored (blank after trimming).
                if (AppUtils.isSyncExpired(this.menuActivity.context) || pref_serversynctime.trim().equalsIgnoreCase("")) {
                    intent = new Intent(this.menuActivity.context, NewLoading.class);
                    intent.putExtra("From", "Menu");
                    // Request code 2 and "From" = "Menu" tell NewLoading what to load and who
                    // called it.
                    intent.putExtra("Request", 2);
                    intent.setFlags(339869696);
                    this.menuActivity.startActivity(intent);
                    this.menuActivity.finish();
                } else {
                    preferences = this.menuActivity.prefs;
                    String prepayredeem = Preferences.getPref(this.menuActivity.context, "pre_redeem_url", "http://portal.example:8080/app/offers?id=");
                    // The offer URL is the stored "pre_redeem_url" prefix with the user id
                    // appended directly, so the prefix must end where the id belongs, as the
                    // default does with "id=".
                    String redeem = prepayredeem + AppUtils.getUserId(this.menuActivity.context);
                    intent = new Intent(this.menuActivity.context, WebPageView.class);
                    intent.putExtra("From", "Menu");
                    intent.putExtra("url", redeem);
                    intent.setFlags(339869696);
                    this.menuActivity.startActivity(intent);
                    this.menuActivity.finish();
                }
            } else {
                this.menuActivity.showDialog(13);
            }
        } catch (Exception e) {
        }
    }
}
