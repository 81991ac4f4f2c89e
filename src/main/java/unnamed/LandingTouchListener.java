/*
 * Swaps the background of the landing page's back button as a touch goes through its phases. Down
 * and up show backbtn3 and a move shows backbtn. Other actions, such as cancel, leave the
 * background as it was.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.NewWebViewLandingPage;
import com.velrivel.ActivityClasses.R;

public final class LandingTouchListener implements View.OnTouchListener {

	final NewWebViewLandingPage page;

	public LandingTouchListener(NewWebViewLandingPage newwebviewlandingpage) {
		this.page = newwebviewlandingpage;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			NewWebViewLandingPage.getBackButton(page).setBackgroundDrawable(page.getResources().getDrawable(R.drawable.backbtn3));
			break;
		case MotionEvent.ACTION_UP:
			NewWebViewLandingPage.getBackButton(page).setBackgroundDrawable(page.getResources().getDrawable(R.drawable.backbtn3));
			break;
		case MotionEvent.ACTION_MOVE:
			NewWebViewLandingPage.getBackButton(page).setBackgroundDrawable(page.getResources().getDrawable(R.drawable.backbtn));
			break;
		}
		// Returning false leaves the event unconsumed, so the button's own click handling still
		// runs after the image swap.
		return false;
	}
}
