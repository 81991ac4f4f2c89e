/*
 * On click, only dismisses the video activity's dialog and leaves the activity open.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.VideoActivity;

public final class HideClickListener implements View.OnClickListener {
	final VideoActivity activity;
	
	public HideClickListener(VideoActivity videoActivity)
	{
		this.activity = videoActivity;
	}

	@Override
	public final void onClick(View onView) {
		VideoActivity.dismissActivityDialog(this.activity);
	}
}
