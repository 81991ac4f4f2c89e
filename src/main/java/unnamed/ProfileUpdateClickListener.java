/*
 * Button handler that only dismisses the RegForm_Profile dialog; no profile data is read or
 * written here.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class ProfileUpdateClickListener implements View.OnClickListener {
    final RegForm_Profile activity;

    public ProfileUpdateClickListener(RegForm_Profile activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RegForm_Profile.dismissDialogOf(this.activity);
    }
}
