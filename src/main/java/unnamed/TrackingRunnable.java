/*
 * Runnable that calls NewWebViewLandingPage.fetchUrl with the page's trackingUrl and adId and only
 * logs the returned string.
 */
package unnamed;

import com.velrivel.ActivityClasses.NewWebViewLandingPage;

public final class TrackingRunnable implements Runnable {

	final NewWebViewLandingPage page;

	public TrackingRunnable(NewWebViewLandingPage newwebviewlandingpage) {
		this.page = newwebviewlandingpage;
	}

	@Override
	public final void run() {
		String res = NewWebViewLandingPage.fetchUrl(page, page.trackingUrl, page.adId);
		AppUtils.logDebug("NewWebViewLandingPage", "tracking res "+res);
	}
}
