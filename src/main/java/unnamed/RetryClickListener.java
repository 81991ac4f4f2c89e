/*
 * Positive dialog button: reloads the ad, then closes the current one, in that order.
 */
package unnamed;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

	private AdStateRunnable adStateRunnable;
	
	RetryClickListener(AdStateRunnable adStateRunnable) {
		this.adStateRunnable = adStateRunnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		adStateRunnable.controller.reloadAd();
		adStateRunnable.controller.closeAd();
	}
}
