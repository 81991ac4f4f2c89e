/*
 * On click, closes the loading overlay and reads the stored third_force_update flag; only a value
 * equal to "true", ignoring case, shows a long update notice and finishes the activity, while any
 * other value leaves the screen open.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.NewLoading;

public final class ForceUpdateClickListener implements
		View.OnClickListener {
	
	final NewLoading activity;

	public ForceUpdateClickListener(NewLoading newLoading) {
		this.activity = newLoading;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(View arg0) {
		NewLoading.dismissLoading(this.activity);
		PrefsStore.getInstance();
		String forceUpdate = PrefsStore.getPref(this.activity.context, "third_force_update",
				"false");
		// The flag defaults to "false" when unset, so without a stored value the click only
		// dismisses the overlay.
		if (forceUpdate.equalsIgnoreCase("true")) {
			Toast.makeText(
					this.activity.context,
					"Dear User, Newer version is available. Please update to continue using MAd",
					Toast.LENGTH_LONG).show();
			this.activity.finish();
		} else if (forceUpdate.equalsIgnoreCase("false")) {
		}
	}
}
