/*
 * Lets the Back key cancel and dismiss the dialog stored on ApkListActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.ApkListActivity;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
	final ApkListActivity activity;

	public DialogKeyListener(final ApkListActivity ApkListActivity) {
		this.activity = ApkListActivity;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (ApkListActivity.getDialog(this.activity) != null) {
				ApkListActivity.getDialog(this.activity).cancel();
				ApkListActivity.getDialog(this.activity).dismiss();
			}
			// Back is consumed even when no dialog is stored; every other key is passed on.
			return true;
		}
		return false;
	}
}
