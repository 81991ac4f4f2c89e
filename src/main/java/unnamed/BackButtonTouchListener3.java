/*
 * Gives the ApkListActivity back button pressed feedback: the pressed image is shown on finger
 * down and the normal image returns on finger up.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.R;

public final class BackButtonTouchListener3 implements View.OnTouchListener {
	final ApkListActivity activity;

	public BackButtonTouchListener3(final ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.activity.backButton.setImageResource(R.drawable.backbtn3);
			break;
		case MotionEvent.ACTION_UP:
			this.activity.backButton.setImageResource(R.drawable.backbtn);
			break;
		}
		// Returning false leaves the event unconsumed, so click handling on the same view still
		// runs.
		return false;
	}
}
