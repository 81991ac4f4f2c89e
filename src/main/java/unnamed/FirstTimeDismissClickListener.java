/*
 * Hides a given layout on click and records in the activity's preferences that it has been shown.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.velrivel.ActivityClasses.NewLoading;

public final class FirstTimeDismissClickListener implements
		View.OnClickListener {
	
	final NewLoading activity;

	/**
	 * The layout passed in by the caller; GONE hides it and also frees the space it took in its
	 * parent.
	 */
	private final RelativeLayout layout;
	
	public FirstTimeDismissClickListener(NewLoading newLoading,
			RelativeLayout mDlgLayout) {
		this.activity = newLoading;
		this.layout=mDlgLayout;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(View v) {
		
		// The flag is written before the layout is hidden, as the string "true" like the other
		// stored flags.
		this.activity.prefs.putPref(this.activity.context,
				"reg_activity_first_time", "true");

		this.layout.setVisibility(View.GONE);
	}
}
