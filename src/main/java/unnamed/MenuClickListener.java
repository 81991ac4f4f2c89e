/*
 * On click, dismisses the dialog and brings the menu screen forward with an empty "From" extra. It
 * clears the activities above the menu rather than stacking a new one, then finishes the video
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.VideoActivity;

public final class MenuClickListener implements View.OnClickListener {
	final VideoActivity activity;
	public MenuClickListener (VideoActivity videoActivity)
	{
		this.activity = videoActivity;
	}

	@Override
	public final void onClick(View onView) {
		VideoActivity.dismissActivityDialog(activity);
		Intent local_Intent = new Intent(VideoActivity.instance,MenuActivity.class);
		local_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			| Intent.FLAG_ACTIVITY_CLEAR_TOP
			| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
			| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		local_Intent.putExtra("From", "");
		this.activity.startActivity(local_Intent);
		this.activity.finish();

	}
}
