/*
 * Stand-in for unnamed.AdController, the core of the ad SDK (absent from the sources) that
 * AdRequestThread calls. Ads are not rebuilt: load() only logs the ad url.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class AdController {

	private static final String TAG = "AdController";

	public AdController(Context context) {
	}

	public void load(String url) {
		Log.i(TAG, "load " + url);
	}
}
