/*
 * Sends the user from the loading screen back to the menu: the overlay is dismissed, MenuActivity
 * is started with an empty origin, and the NewLoading is finished.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewLoading;

public final class MenuLaunchAltClickListener implements View.OnClickListener {
	
	
	final NewLoading activity;

	public MenuLaunchAltClickListener(NewLoading newLoading) {
		this.activity = newLoading;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(View arg0) {
		NewLoading.dismissLoading(this.activity);
        Intent intent = new Intent(this.activity.context, MenuActivity.class);
        // NEW_TASK with CLEAR_TOP closes whatever sits above an existing MenuActivity instead of
        // stacking a second menu on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // An empty From tells the menu no particular origin, unlike the "Menu" or "Youtube" values
        // passed by other screens.
        intent.putExtra("From", "");
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
