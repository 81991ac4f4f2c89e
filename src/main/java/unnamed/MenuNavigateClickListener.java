/*
 * On a click, closes the registration form's dialog and sets "RegEdit" to "false" before
 * MenuActivity is started. The menu opens with fixed launch flags and an empty "From" extra, and
 * the form then finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class MenuNavigateClickListener implements android.view.View.OnClickListener {
    public MenuNavigateClickListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        RegFormNewActivity.dismissCurrentDialog(activity);
        PrefsStore.getInstance().putPref(RegFormNewActivity.appContext, "RegEdit", "false");
        Intent intent = new Intent(RegFormNewActivity.appContext, com.velrivel.ActivityClasses.MenuActivity.class);
        intent.setFlags(0x14420000);
        intent.putExtra("From", "");
        activity.startActivity(intent);
        activity.finish();
    }

    final RegFormNewActivity activity;
}
