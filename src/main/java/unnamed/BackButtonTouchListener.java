/*
 * Swaps the back button image on the registration profile activity while it is pressed. The
 * pressed drawable appears on touch down and the normal one returns on release; moves and other
 * actions leave the image as it is.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.RegForm_Profile;

public final class BackButtonTouchListener implements View.OnTouchListener {
	final RegForm_Profile profile;

	public BackButtonTouchListener(RegForm_Profile profile) {
		this.profile = profile;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			profile.backImage.setImageResource(R.drawable.backbtn3);
			break;
		case MotionEvent.ACTION_UP:
			profile.backImage.setImageResource(R.drawable.backbtn);
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still runs
		// after the image swap.
		return false;
	}
}
