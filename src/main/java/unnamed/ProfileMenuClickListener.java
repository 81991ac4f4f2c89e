/*
 * On a click, closes the profile screen's dialog, sets "RegEdit" to "false" using the profile's
 * context, and opens MenuActivity with fixed launch flags and an empty "From" extra. The profile
 * screen then finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.RegForm_Profile;

public final class ProfileMenuClickListener implements android.view.View.OnClickListener {
    public ProfileMenuClickListener(RegForm_Profile regform_profile) {
        profile = regform_profile;
    }

    @Override
    public final void onClick(View view)
    {
        RegForm_Profile.dismissDialogOf(profile);
        PrefsStore.getInstance().putPref(profile.context, "RegEdit", "false");
        Intent intent = new Intent(profile.context, com.velrivel.ActivityClasses.MenuActivity.class);
        intent.setFlags(0x14420000);
        intent.putExtra("From", "");
        profile.startActivity(intent);
        profile.finish();
    }

    final RegForm_Profile profile;
}
