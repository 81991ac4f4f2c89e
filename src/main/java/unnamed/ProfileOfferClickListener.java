/*
 * Handles a tap in freerehargeactivity. It stores FromMenu true and InApp false through the
 * Preferences singleton, opens RegForm_Profile with From set to OFFER, and finishes the current
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.RegForm_Profile;
import com.velrivel.ActivityClasses.freerehargeactivity;

public final class ProfileOfferClickListener implements View.OnClickListener {
    final freerehargeactivity activity;

    public ProfileOfferClickListener(freerehargeactivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        Preferences preferences = Preferences.getInstance();
        preferences.putPref(this.activity.context, "FromMenu", "true");
        preferences.putPref(this.activity.context, "InApp", "false");
        Intent intenthomep = new Intent(this.activity.context, RegForm_Profile.class);
        intenthomep.putExtra("From", "OFFER");
        intenthomep.setFlags(339869696);
        this.activity.startActivity(intenthomep);
        // Finishing removes the offer screen from the back stack, so back from the profile form
        // does not return to it.
        this.activity.finish();
    }
}
