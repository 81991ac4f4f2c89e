/*
 * On the dialog button, clears the RegEdit preference, opens MenuActivity with an empty From extra
 * and finishes the registration form.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.RegFormActivity;

public final class RegEditDialogListener implements DialogInterface.OnClickListener {

  public RegEditDialogListener(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {

    // RegEdit is written as "false" before the menu starts, so the flag is already off when
    // MenuActivity opens.
    PrefsStore.getInstance().putPref(RegFormActivity.appContext, "RegEdit", "false");
    Intent intent = new Intent(RegFormActivity.appContext, MenuActivity.class);
    intent.setFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_CLEAR_TOP |
        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
    );
    intent.putExtra("From", "");
    activity.startActivity(intent);
    activity.finish();
  }

  final RegFormActivity activity;
}
