/*
 * Swaps the activity's back button image between a pressed and a normal drawable. It returns false
 * so the touch still reaches the view's other handlers, such as its click listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.freerehargeactivity;

public final class BackButtonTouchListener2
implements View.OnTouchListener {
    final freerehargeactivity activity;

    public BackButtonTouchListener2(freerehargeactivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; any other action leaves the image
            // as it is.
            case 0: {
                activity.backButton.setImageResource(R.drawable.backbtn3);
                break;
            }
            case 1: {
                activity.backButton.setImageResource(R.drawable.backbtn);
            }
        }
        return false;
    }
}
