/*
 * On click, only dismisses the video activity's dialog; the activity keeps running.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.VideoActivity;

public final class ControlClickListener implements View.OnClickListener {
	final VideoActivity activity;
	
	public ControlClickListener(VideoActivity videoActivity)
	{
		this.activity = videoActivity;
	}

	@Override
	public final void onClick(View onView) {
		VideoActivity.dismissActivityDialog(activity);
	}
}
