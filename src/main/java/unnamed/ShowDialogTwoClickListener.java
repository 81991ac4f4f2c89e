/*
 * On click, shows the activity's dialog 2 through showDialog, which creates the dialog on first
 * use.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class ShowDialogTwoClickListener implements View.OnClickListener {
  
  public ShowDialogTwoClickListener(RegFormActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    activity.showDialog(2);
  }
  
  final RegFormActivity activity;
}
