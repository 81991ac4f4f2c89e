/*
 * Closes the popup of its freerehargeactivity by passing the stored instance to the activity's
 * static closePopup method.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.freerehargeactivity;

public final class ActionClickListener
implements View.OnClickListener {
    final freerehargeactivity activity;

    public ActionClickListener(freerehargeactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        freerehargeactivity.closePopup(activity);
    }
}
