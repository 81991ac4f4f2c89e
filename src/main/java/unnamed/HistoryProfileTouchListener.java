/*
 * Swaps the profile header button image on Trans_History to the shaded drawable on touch down and
 * back to the normal drawable on touch up. Other actions change nothing. Returning false lets
 * click handling on the button still run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Trans_History;

public final class HistoryProfileTouchListener implements View.OnTouchListener {

    final Trans_History history;

    public HistoryProfileTouchListener(Trans_History act) {
        this.history = act;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.history.imageButtonOne.setImageResource(R.drawable.shaded_icon);
                break;
            case MotionEvent.ACTION_UP:
                this.history.imageButtonOne.setImageResource(R.drawable.headerprofile);
                break;
        }
        return false;
    }
}
