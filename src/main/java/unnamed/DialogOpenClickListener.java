/*
 * Opens the registration profile's dialog with id 2 when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class DialogOpenClickListener implements View.OnClickListener {
	final RegForm_Profile profile;

	public DialogOpenClickListener(RegForm_Profile profile) {
		this.profile = profile;
	}

	@Override
	public final void onClick(View v) {
		profile.onCreateDialog(2);
	}
}
