/*
 * Records isapkclick as true in preferences and hides the activity's guided-tour layout.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.AppClick;

public final class HideAdClickListener implements View.OnClickListener {
	final AppClick activity;

	public HideAdClickListener(final AppClick activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.prefs.putPref(this.activity.context, "isapkclick", "true");
		this.activity.guidedTourLayout.setVisibility(View.GONE);
	}
}
