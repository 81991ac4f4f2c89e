/*
 * Highlights a touched view. During a drag (ACTION_MOVE) its background turns orange, and every
 * other touch action restores the edit_text_border drawable.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.RegFormActivity;

public final class OrangeFocusTouchListener implements View.OnTouchListener {
  
  public OrangeFocusTouchListener(RegFormActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    boolean result = false;
    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
      view.setBackgroundColor(activity.getResources().getColor(R.color.orange));
    } else {
      view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.edit_text_border));
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
    return result;
  }
  
  final RegFormActivity activity;
}
