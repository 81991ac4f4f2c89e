/*
 * Closes the RegForm_Profile dialog through RegForm_Profile.dismissDialogOf when its button is
 * clicked; nothing else changes.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class ProfileRefreshClickListener implements View.OnClickListener {
    final RegForm_Profile activity;

    public ProfileRefreshClickListener(RegForm_Profile activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RegForm_Profile.dismissDialogOf(this.activity);
    }
}
