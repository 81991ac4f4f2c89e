/*
 * On click, closes the loading overlay, restores preferences from a "pref" backup under the
 * storage root, and then either relaunches NewLoading with request 15 when the device is online or
 * shows dialog 13 when it is not.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.NewLoading;

import java.io.File;

public final class RestartLoadingClickListener implements
		View.OnClickListener {
	
	final NewLoading activity;

	
	public RestartLoadingClickListener(NewLoading newLoading) {
		this.activity = newLoading;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(View v) {
		NewLoading.dismissLoading(this.activity);
		// A failed restore is printed and ignored, so the online check and relaunch still run.
		try {
			// The path is the storage root followed by Data and pref, joined with the platform
			// separator, so a root of "/sdcard" gives "/sdcard/Data/pref".
			String loc = AppUtils.getStorageRoot() + File.separator + "Data" +File.separator+"pref";
			AppUtils.restore(this.activity.context, loc, "pref");
		} catch (Exception baseException) {
			baseException.printStackTrace();
		}
		if (AppUtils.isOnline(this.activity.context)) {
			// This finishing instance gets requestType -1, while the new NewLoading receives 15
			// through the "Request" extra.
			this.activity.requestType = -1;
			Intent intent = new Intent(this.activity.context,
					NewLoading.class);
			intent.putExtra("Request", 15);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.activity.startActivity(intent);
			this.activity.finish();
		} else
			this.activity.showDialog(13);

	}
}
