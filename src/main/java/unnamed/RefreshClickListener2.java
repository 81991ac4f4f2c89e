/*
 * Forwards a tap to freerehargeactivity.refresh on the given activity. RechargeClickListener calls
 * the same method before it leaves the screen.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.freerehargeactivity;

public final class RefreshClickListener2 implements View.OnClickListener {
    final freerehargeactivity activity;

    public RefreshClickListener2(freerehargeactivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        freerehargeactivity.refresh(this.activity);
    }
}
