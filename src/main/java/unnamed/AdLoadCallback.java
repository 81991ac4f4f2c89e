/*
 * After an ad becomes ready, this callback makes the AppClick activity's ad layouts visible,
 * stores the ad in the activity's sessionHelper field and asks it to show its cached ad in the
 * given container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.ActivityClasses.AppClick;

public final class AdLoadCallback implements AdResultListener {
	private final Context context;
	private final ViewGroup container;
	final AppClick activity;

	public AdLoadCallback(final AppClick activity, final Context context,
			final ViewGroup container) {
		this.activity = activity;
		this.context = context;
		this.container = container;
	}

	@Override
	public final void onAdReady(final InAppAd ad) {
		this.activity.vserveLayout.setVisibility(View.VISIBLE);
		this.activity.vserveContainer.setVisibility(View.VISIBLE);
		this.activity.vserveText.setVisibility(View.VISIBLE);

		this.activity.bannerScrollView.setVisibility(View.VISIBLE);
		this.activity.sdkMainLayout.setVisibility(View.VISIBLE);
		// The ad is stored on the activity before showing, and the show call goes through that
		// field.
		this.activity.sessionHelper = ad;

		try {
			this.activity.sessionHelper.showCachedAd(this.context,
					this.container);
		} catch (final AdException e) {
			e.printStackTrace();
		}
	}
}
