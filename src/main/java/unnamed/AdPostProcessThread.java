/*
 * Runs the steps the controller flags for later: starting each pending download once, reloading,
 * resetting the view and layout, and building a static ad from a template. Each flag is cleared
 * when its step runs. A static ad that cannot be built sets the shared noAd flag and is reported
 * through onAdFailed.
 */
package unnamed;

final class AdPostProcessThread extends Thread {

	private AdController controller;
	
	AdPostProcessThread(AdController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		try {
			if (controller.downloadsPending) {
				for (final String url : controller.pendingDownloads.keySet()) {
					// "false" marks a download that has not started. Switching it to "true" before
					// downloadAsset keeps a later pass from starting the same URL again.
					if (controller.pendingDownloads.containsKey(url) && controller.pendingDownloads.get(url).equals("false")) {
						controller.pendingDownloads.put(url, "true");
						AdController.downloadAsset(controller, url);
					}
				}
				AdController.cleanup(controller);
			}

			if (controller.reloadPending) {
				controller.reloadAd();
				controller.reloadPending = false;
			}

			if (controller.postProcessPending) {
				AdController.resetView(controller);
				AdController.resetLayout(controller);
				controller.postProcessPending = false;
			}

			// Both flags must be set; AdStateRunnable sets staticAdLoading before it starts this
			// thread in state 0.
			if (controller.staticAdLoading && controller.staticAd) {
				
				final String template = controller.readAsset(controller.params.get("staticAdTemplate").toString());
				
				if (template == null) {
					AdController.noAd = true;
					controller.staticAdLoading = false;
					controller.onAdFailed();
				} else {
					final String html = AdController.applyTemplate(controller, template);
					if (html != null) {
						controller.adHtml = controller.buildPage(html, "staticAd.html");
						// Setting state 4 and posting updateRunnable hands the built page to the
						// UI handler for display.
						controller.state = 4;
						controller.uiHandler.post(controller.updateRunnable);
					} else {
						AdController.noAd = true;
						controller.staticAdLoading = false;
						controller.onAdFailed();
					}
				}
			} 
		} catch (Exception e) {
			// A failed step ends a pending static ad load, which is reported as a failed ad.
			if (controller.staticAdLoading && controller.staticAd) {
				AdController.noAd = true;
				controller.staticAdLoading = false;
				controller.onAdFailed();
			}
		}
	}
}
