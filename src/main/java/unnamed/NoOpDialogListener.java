/*
 * Dialog button listener whose onClick has an empty body, so pressing the button never changes the
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

  public NoOpDialogListener(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {

  }

  final RegFormActivity activity;
}
