/*
 * On click, closes the loading overlay, sets the RegEdit preference to "false", and returns to
 * MenuActivity with an empty origin before finishing the loading screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewLoading;

public final class RegEditResetClickListener implements
		View.OnClickListener {
	
	final NewLoading activity;

	public RegEditResetClickListener(NewLoading newLoading) {
		this.activity = newLoading;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(View arg0) {
		NewLoading.dismissLoading(this.activity);

		// RegEdit goes back to "false" on this path whatever its earlier value, stored as a string
		// like the other flags.
		PrefsStore.getInstance().putPref(this.activity.context,
				"RegEdit", "false");
		// The menu is started only after the preference write has been issued.
		Intent intent = new Intent(this.activity.context, MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("From", "");
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
