/*
 * Tints the touched view orange while the pointer moves, and restores the bordered edit-text
 * drawable on every other action, including down and up. Returning false leaves the event to the
 * view's own handling, so focus and text entry still work.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.TermsCondtitionActivity;

public final class EditTextFocusListener
        implements View.OnTouchListener {

    final TermsCondtitionActivity activity;

    public EditTextFocusListener(TermsCondtitionActivity act) {
        this.activity = act;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundColor(activity.getResources().getColor(
                    R.color.orange));
        } else {
            v.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.edit_text_border));
        }
        return false;
    }
}
