/*
 * Periodic refresh step scheduled by AdStateRunnable. It clears the controller's pending
 * downloads, then asks the controller to refresh the ad.
 */
package unnamed;

final class AdResetTask implements Runnable {

	private AdStateRunnable adStateRunnable;
	
	AdResetTask(AdStateRunnable adStateRunnable) {
		this.adStateRunnable = adStateRunnable;
	}

	@Override
	public final void run() {
		adStateRunnable.controller.pendingDownloads.clear();
		adStateRunnable.controller.refreshAd();
	}
	
}
