/*
 * Colours the touched view orange while a touch moves across it and restores the edit_text_border
 * drawable for every other action, including down and up. Returning false leaves the event for the
 * view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.RegFormActivity;

public final class RegFormTouchListener implements View.OnTouchListener {
	
	final RegFormActivity activity;
	
	public RegFormTouchListener(RegFormActivity regformactivity) {
		this.activity = regformactivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_MOVE) {
			v.setBackgroundColor(activity.getResources().getColor(R.color.orange));
		} else {
			v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.edit_text_border));
		}
		return false;
	}
}
