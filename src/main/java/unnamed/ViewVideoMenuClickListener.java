/*
 * Handles the menu option in ViewVideoActivity's dialog. It closes the dialog, brings MenuActivity
 * to the front of a cleared task with an empty From extra, and finishes the video screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ViewVideoActivity;

// ViewVideoActivity: dialog menu item click — dismisses dialog, navigates to MenuActivity
public final class ViewVideoMenuClickListener implements View.OnClickListener {
    final ViewVideoActivity activity;

    public ViewVideoMenuClickListener(ViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewVideoActivity.dismissDialogOf(activity);
        Intent intent = new Intent(ViewVideoActivity.instance, MenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("From", "");
        activity.startActivity(intent);
        // finish is called after startActivity, so the video screen closes behind the menu.
        activity.finish();
    }
}
