package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts the ad view into a container, replacing any existing children, and ignores start and end
 * events.
 */
final class InAppViewCallback implements AdViewListener {

	private final ViewGroup container;
	InAppViewCallback(ViewGroup container) {
		super();
		this.container = container;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void addView(View v) {
		// A null container drops the view without any error.
		if (container != null) {
			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}
			container.addView(v);
		}

	}

	@Override
	public final void onEnd() {

	}
}
