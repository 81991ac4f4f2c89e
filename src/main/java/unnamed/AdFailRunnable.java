/*
 * Runnable that reports a failed load by calling the view listener's addView with null.
 */
package unnamed;

final class AdFailRunnable implements Runnable {

	AdFailRunnable(AdController controller) {
		this.controller = controller;
	}

	private AdController controller;

	@Override
	public final void run() {
		controller.viewListener.addView(null);
	}
}
