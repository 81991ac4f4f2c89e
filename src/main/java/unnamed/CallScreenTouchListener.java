/*
 * Tints a call-screen view orange during a move action and resets it to the pop-up button colour
 * on any other action, such as down or up.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.R;

/** Touch listener that highlights the touched view during a move action. */
public final class CallScreenTouchListener implements View.OnTouchListener {
    final CustomCallScreen screen;

    public CallScreenTouchListener(CustomCallScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            view.setBackgroundColor(screen.getResources().getColor(R.color.orange));
        } else {
            view.setBackgroundColor(screen.getResources().getColor(R.color.pop_up_button));
        }
        // The event is never consumed here, so other listeners on the view still receive it.
        return false;
    }
}
