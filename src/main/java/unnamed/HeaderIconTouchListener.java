/*
 * Gives the ApkListActivity profile icon pressed feedback: a shaded image on finger down and the
 * header image on finger up.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.R;

public final class HeaderIconTouchListener implements View.OnTouchListener {
	final ApkListActivity activity;

	public HeaderIconTouchListener(final ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.activity.profileIcon.setImageResource(R.drawable.shaded_icon);
			break;
		case MotionEvent.ACTION_UP:
			this.activity.profileIcon.setImageResource(R.drawable.headerprofile);
			break;
		}
		// Returning false leaves the event unconsumed, so other listeners on the view still
		// receive it.
		return false;
	}
}
