/*
 * Opens dialog 34 when the UserReg preference reads "true" in any case, otherwise dialog 6; a
 * missing preference defaults to "false".
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class UserRegClickListener implements View.OnClickListener {
	final RegForm_Profile profile;

	public UserRegClickListener(RegForm_Profile profile) {
		this.profile = profile;
	}

	@Override
	public final void onClick(View v) {
		PrefsStore.getInstance();
		String userReg = PrefsStore.getPref(profile.context, "UserReg",
				"false");
		if (userReg.equalsIgnoreCase("true")) {
			profile.onCreateDialog(34);
		} else {
			profile.onCreateDialog(6);
		}
	}
}
