/*
 * On click, asks RegFormNewActivity to build dialog 2 by calling onCreateDialog directly.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class NewFormDialogClickListener implements View.OnClickListener {
  
  public NewFormDialogClickListener(RegFormNewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    activity.onCreateDialog(2);
  }
  
  final RegFormNewActivity activity;
}
