/*
 * Handles a tap in freerehargeactivity. It runs the activity's refresh, records 4 as OldRequest,
 * opens NewLoading with an empty From and a Request extra of 4, and finishes the current screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.freerehargeactivity;

public final class RechargeClickListener implements View.OnClickListener {
    final freerehargeactivity activity;

    public RechargeClickListener(freerehargeactivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        freerehargeactivity.refresh(this.activity);
        Preferences.getInstance().putPref(this.activity.context, "OldRequest", "4");
        Intent intenthomep = new Intent(this.activity.context, NewLoading.class);
        intenthomep.putExtra("From", "");
        // Request is put as an int, while OldRequest is stored as the string "4". Code that reads
        // them must use the matching type.
        intenthomep.putExtra("Request", 4);
        intenthomep.setFlags(339869696);
        this.activity.startActivity(intenthomep);
        this.activity.finish();
    }
}
