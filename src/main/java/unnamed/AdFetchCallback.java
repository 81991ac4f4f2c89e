/*
 * Adapts controller view events to an AdResultListener. Only addView acts: it creates an InAppAd
 * for the zone and passes it to onAdReady.
 */
package unnamed;

import android.view.View;

final class AdFetchCallback implements AdViewListener {

	private final String zoneId;
	private final AdResultListener listener;

	AdFetchCallback(String zoneId,AdResultListener listener) {
		this.zoneId=zoneId;
		this.listener = listener;
	}

	@Override
	public final void onStart() {
		if (listener != null) {
		}

	}

	@Override
	public final void addView(View v) {
		// Runs even when v is null, so the listener gets an InAppAd whether or not a view arrived.
		InAppAd inAppAd = new InAppAd();
		inAppAd.zoneId=zoneId;
		listener.onAdReady(inAppAd);
	}

	@Override
	public final void onEnd() {
		if (listener != null) {
			
		}

	}
}
