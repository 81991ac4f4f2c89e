/*
 * Closes the popup, saves request 4 as OldRequest in Preferences and opens NewLoading with Request
 * 4 and an empty From. It then finishes the current activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.freerehargeactivity;

public final class NewLoadingClickListener
implements View.OnClickListener {
    final freerehargeactivity activity;

    public NewLoadingClickListener(freerehargeactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        freerehargeactivity.closePopup(activity);
        // The preference holds the string "4" while the intent extra holds the int 4, so each
        // reader must use the matching type.
        Preferences.getInstance().putPref(activity.context, "OldRequest", "4");
        Intent intent = new Intent(activity.context, NewLoading.class);
        intent.putExtra("From", "");
        intent.putExtra("Request", 4);
        intent.setFlags(0x14420000);
        activity.startActivity(intent);
        activity.finish();
    }
}
