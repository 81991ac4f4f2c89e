/*
 * Clears the activity's fromMenu flag and then dismisses its dialog, so later RegForm_Profile code
 * sees fromMenu as false.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class ResetClickListener implements View.OnClickListener {
    final RegForm_Profile activity;

    public ResetClickListener(RegForm_Profile activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.fromMenu = false;
        RegForm_Profile.dismissDialogOf(this.activity);
    }
}
