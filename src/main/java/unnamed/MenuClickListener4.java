/*
 * On a click, closes the registration form's dialog, opens MenuActivity with fixed launch flags
 * and an empty "From" extra, and then finishes the form. Unlike MenuNavigateClickListener, it does
 * not change the "RegEdit" preference.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class MenuClickListener4 implements android.view.View.OnClickListener {
    public MenuClickListener4(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        RegFormNewActivity.dismissCurrentDialog(activity);
        Intent intent = new Intent(RegFormNewActivity.appContext, com.velrivel.ActivityClasses.MenuActivity.class);
        intent.setFlags(0x14420000);
        intent.putExtra("From", "");
        activity.startActivity(intent);
        activity.finish();
    }

    final RegFormNewActivity activity;
}
