/*
 * Click listener that closes the in-app notification pop-up by finishing its activity.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.InAppNotificationPopUp;

public final class PopUpCloseListener implements View.OnClickListener {
    public PopUpCloseListener(InAppNotificationPopUp popUp) {
        this.popUp = popUp;
    }

    public final void onClick(View view) {
        popUp.finish();
    }

    final InAppNotificationPopUp popUp;
}
