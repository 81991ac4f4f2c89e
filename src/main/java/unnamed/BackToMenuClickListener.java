/*
 * Unless the activity was opened with From set to Call, this returns to MenuActivity with an empty
 * From extra. In both cases it then finishes the current activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.freerehargeactivity;

public final class BackToMenuClickListener
implements View.OnClickListener {
    final freerehargeactivity activity;

    public BackToMenuClickListener(freerehargeactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The comparison ignores case, so call or CALL also skips opening the menu.
        if (!activity.from.equalsIgnoreCase("Call")) {
            Intent menuIntent = new Intent(activity.context, MenuActivity.class);
            menuIntent.setFlags(0x14420000);
            menuIntent.putExtra("From", "");
            activity.startActivity(menuIntent);
        }
        activity.finish();
    }
}
