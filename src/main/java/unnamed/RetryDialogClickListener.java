/*
 * On the dialog button, calls submitRegistration on the activity again, so a retry repeats the
 * whole submission through that method.
 */
package unnamed;

import android.content.DialogInterface;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class RetryDialogClickListener implements DialogInterface.OnClickListener {

  public RetryDialogClickListener(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    activity.submitRegistration();
  }

  final RegFormActivity activity;
}
