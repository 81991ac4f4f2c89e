/*
 * Shows dialog 2 of the registration activity on click, by the same showDialog route as
 * ShowDialogTwoClickListener.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class ShowDialogTwoClickListenerB implements View.OnClickListener {
  
  public ShowDialogTwoClickListenerB(RegFormActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    activity.showDialog(2);
  }
  
  final RegFormActivity activity;
}
