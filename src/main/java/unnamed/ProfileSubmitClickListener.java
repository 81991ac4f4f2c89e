/*
 * On a click, closes the profile dialog and then saves the edited profile through
 * RegForm_Profile.saveProfile.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class ProfileSubmitClickListener implements android.view.View.OnClickListener {
    public ProfileSubmitClickListener(RegForm_Profile regform_profile) {
        profile = regform_profile;
    }

    @Override
    public final void onClick(View view)
    {
        // Exceptions from both the dismiss and the save are logged and shown to the user.
        try
        {
            // Both calls share one try block, so if dismissDialogOf throws, saveProfile is not
            // called for that click.
            RegForm_Profile.dismissDialogOf(profile);
            profile.saveProfile();
        }
        catch (Exception exception)
        {
            Log.e("ProfileSubmit", "Could not save profile", exception);
            Toast.makeText(view.getContext(), "Could not save profile", Toast.LENGTH_SHORT).show();
        }
    }

    final RegForm_Profile profile;
}
