/*
 * Clears the activity's prefilled flag when the dialog button is pressed, so RegFormSubmitListener
 * refuses to go on until a date of birth is accepted again.
 */
package unnamed;

import android.content.DialogInterface;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class DobDialogCancelListener implements DialogInterface.OnClickListener {

  public DobDialogCancelListener(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    activity.prefilled = false;
  }

  final RegFormActivity activity;
}
