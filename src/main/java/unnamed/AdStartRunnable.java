/*
 * Runnable that forwards the controller's start event to its view listener's onStart.
 */
package unnamed;

final class AdStartRunnable implements Runnable {

	AdStartRunnable(AdController controller) {
		this.controller = controller;
	}

	private AdController controller;

	@Override
	public final void run() {
		controller.viewListener.onStart();
	}
}
