/*
 * On click, closes the activity's dialog and finishes the video activity.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.VideoActivity;

public final class CloseClickListener implements View.OnClickListener {
	final VideoActivity activity;
	
	public CloseClickListener (VideoActivity videoActivity)
	{
		this.activity = videoActivity;
	}

	@Override
	public final void onClick(View onView) {
		VideoActivity.dismissActivityDialog(activity);
		this.activity.finish();
	}
}
