/*
 * Closes the activity's popup through freerehargeactivity.closePopup, the same action
 * ActionClickListener performs.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.freerehargeactivity;

public final class ForwardClickListener
implements View.OnClickListener {
    final freerehargeactivity activity;

    public ForwardClickListener(freerehargeactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        freerehargeactivity.closePopup(activity);
    }
}
