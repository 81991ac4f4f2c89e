/*
 * Makes the back key close the registration profile's current dialog instead of letting the key
 * reach the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
	final RegForm_Profile activity;

	public BackKeyListener(RegForm_Profile registrationActivity) {
		this.activity = registrationActivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, final int keyCode,
			KeyEvent event) {
		boolean result = false;
		// Back is consumed (true) whether or not a dialog exists; every other key returns false so
		// the dialog handles it as usual.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The null check covers the case where the activity currently holds no dialog.
			if (RegForm_Profile.getDialog(activity) != null) {
				RegForm_Profile.getDialog(activity).cancel();
				RegForm_Profile.getDialog(activity).dismiss();
			}
			result = true;
		}
		return result;
	}
}
