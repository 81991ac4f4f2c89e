/*
 * Dialog button listener with an empty onClick, so the button press makes no change to the
 * registration activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class NoOpDialogListenerB implements DialogInterface.OnClickListener {

  public NoOpDialogListenerB(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {

  }

  final RegFormActivity activity;
}
