/*
 * Timer check with two jobs. It moves a loading controller into state 2 once the mandatory delay
 * has passed. It also ends an optional view once its view delay has passed and reports it through
 * onAdFailed.
 */
package unnamed;

import java.util.TimerTask;

public final class AdTimerTask extends TimerTask {

	public AdTimerTask(AdController controller) {
		this.controller = controller;
	}

	private AdController controller;

	@Override
	public final void run() {
		// Delays are in seconds. With mandatoryDelay 5, the switch happens on the first tick more
		// than 5000 ms after startTime; a startTime of 0 means no load is being timed.
		if (controller.startTime != 0 && (System.currentTimeMillis() - controller.startTime) > (controller.mandatoryDelay * 1000) && controller.state == 0) {
			controller.startTime = 0;
			controller.showing = true;
			controller.viewStartTime = System.currentTimeMillis();
			controller.state = 2;
			controller.uiHandler.post(controller.updateRunnable);
		} else if (controller.showing && controller.params.getString("viewMandatory").equalsIgnoreCase("false") && controller.viewMandatoryDelay != -1
				&& controller.viewStartTime != 0 && System.currentTimeMillis() - controller.viewStartTime >= (controller.viewMandatoryDelay * 1000)) {
			// Zeroing both times and clearing showing keeps this branch from firing again on later
			// ticks.
			controller.viewStartTime = 0;
			controller.startTime = 0;
			controller.showing = false;
			controller.onAdFailed();
		}

	}
}
