package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegForm_Profile;

/**
 * Closes the dialog and saves the profile.
 */
public final class ProfileSubmitClickListener implements android.view.View.OnClickListener {
    public ProfileSubmitClickListener(RegForm_Profile regform_profile) {
        profile = regform_profile;
    }

    @Override
    public final void onClick(View view)
    {
        // Exceptions from both the dismiss and the save are swallowed, leaving the user on the
        // screen without notice.
        try
        {
            RegForm_Profile.dismissDialogOf(profile);
            profile.saveProfile();
        }
        catch (Exception exception)
        {
            return;
        }
    }

    final RegForm_Profile profile;
}
