/*
 * Colors the touched view orange on ACTION_MOVE and resets it to the edit_text_border drawable for
 * any other action, such as down or up.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.RegFormActivity;

public final class OrangeFocusTouchListenerC implements View.OnTouchListener {


  public OrangeFocusTouchListenerC(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    boolean result = false;
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      v.setBackgroundColor(activity.getResources().getColor(R.color.orange));
    } else {
      v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.edit_text_border));
    }
    // Returning false lets the view process the same touch event itself after this listener.
    return result;
  }

  final RegFormActivity activity;
}
