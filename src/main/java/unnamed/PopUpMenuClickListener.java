/*
 * Click listener for the in-app notification pop-up. It logs the pop-up's state, then opens
 * MenuActivity and closes the pop-up, but only when the pop-up's enabledText trims to "true" in
 * any case.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.velrivel.ActivityClasses.InAppNotificationPopUp;
import com.velrivel.ActivityClasses.MenuActivity;

public final class PopUpMenuClickListener implements View.OnClickListener {
    public PopUpMenuClickListener(InAppNotificationPopUp popUp) {
        this.popUp = popUp;
    }

    public final void onClick(View view) {
        Log.i(popUp.logTag, popUp.enabledText + popUp.action + popUp.performAction);
        // Any other value, blank included, leaves the pop-up open and does nothing.
        if (popUp.enabledText.trim().toLowerCase().equalsIgnoreCase("true")) {
            {
                    Intent intent = new Intent(popUp.context, MenuActivity.class);
                    intent.setFlags(0x14420000);
                    // An empty "From" extra tells MenuActivity that no particular source started
                    // it.
                    intent.putExtra("From", "");
                    popUp.startActivity(intent);
                    popUp.finish();
                    return;
                }
        } else
            return;
    }

    final InAppNotificationPopUp popUp;
}
