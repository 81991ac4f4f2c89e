/*
 * Negative dialog button: removes this zone's cached ad, if one is cached, and then finishes the
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	private AdStateRunnable adStateRunnable;
	ExitClickListener(AdStateRunnable adStateRunnable) {
		this.adStateRunnable = adStateRunnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (adStateRunnable.controller.params.containsKey("zoneId") && AdController.adCache.containsKey(adStateRunnable.controller.zoneId)) {
			AdController.adCache.remove(adStateRunnable.controller.zoneId);
		}
		adStateRunnable.controller.activity.finish();
	}
}
