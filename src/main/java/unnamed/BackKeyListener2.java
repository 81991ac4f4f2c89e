/*
 * Consumes the back key while the dialog listens. If the activity has a dialog, it is cancelled
 * and dismissed. Other keys return false and get default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.VideoActivity;

public final class BackKeyListener2 implements DialogInterface.OnKeyListener {
	final VideoActivity activity;

	public BackKeyListener2(VideoActivity activity) {
		this.activity = activity;
    }

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		boolean aboolean = false;
		
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			if(VideoActivity.getDialog(activity) != null) {
				VideoActivity.getDialog(activity).cancel();
				VideoActivity.getDialog(activity).dismiss();
			}
			aboolean = true;
		}
		return aboolean;
	}
}
