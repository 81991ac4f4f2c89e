/*
 * Check-change listener for WelcomeActivity whose callback does nothing, so changing the checked
 * state has no immediate effect; the stored activity is not used.
 */
package unnamed;

import android.widget.CompoundButton;

import com.velrivel.ActivityClasses.WelcomeActivity;

public final class NoopCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final WelcomeActivity activity;

    public NoopCheckedListener(WelcomeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
