/*
 * Tints the touched call-screen view orange while the finger moves over it, and restores the
 * pop-up button colour for every other action, including down and up.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.R;

/** Touch listener that highlights the touched view during a move action. */
public final class CallScreenTouchFeedbackListener implements View.OnTouchListener {
    final CustomCallScreen screen;

    public CallScreenTouchFeedbackListener(CustomCallScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            view.setBackgroundColor(screen.getResources().getColor(R.color.orange));
        } else {
            view.setBackgroundColor(screen.getResources().getColor(R.color.pop_up_button));
        }
        // Returning false leaves the event unconsumed, so a click listener on the same view still
        // fires.
        return false;
    }
}
