/*
 * On a click, only closes the profile screen's current dialog through
 * RegForm_Profile.dismissDialogOf. No field is reset in this handler.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class ProfileResetClickListener implements android.view.View.OnClickListener {
    public ProfileResetClickListener(RegForm_Profile regform_profile) {
        profile = regform_profile;
    }

    @Override
    public final void onClick(View view)
    {
        RegForm_Profile.dismissDialogOf(profile);
    }

    final RegForm_Profile profile;
}
