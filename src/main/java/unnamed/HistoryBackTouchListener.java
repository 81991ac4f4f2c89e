/*
 * Swaps the back button image on Trans_History to the pressed drawable on touch down and back to
 * the normal drawable on touch up. Other actions, such as cancel, leave the image as it is.
 * Returning false lets the button's click handling still run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.Trans_History;

public final class HistoryBackTouchListener implements View.OnTouchListener {

    final Trans_History history;

    public HistoryBackTouchListener(Trans_History act) {
        this.history = act;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.history.imageButtonTwo.setImageResource(R.drawable.backbtn3);
                break;
            case MotionEvent.ACTION_UP:
                this.history.imageButtonTwo.setImageResource(R.drawable.backbtn);
                break;
        }
        return false;
    }
}
