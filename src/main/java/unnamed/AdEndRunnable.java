/*
 * Runnable that forwards the controller's end event to its view listener's onEnd.
 */
package unnamed;

final class AdEndRunnable implements Runnable {

	AdEndRunnable(AdController controller) {
		this.controller = controller;
	}

	private AdController controller;

	@Override
	public final void run() {
		controller.viewListener.onEnd();
	}
}
