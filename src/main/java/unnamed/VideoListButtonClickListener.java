/*
 * Routes a click from VideoListActivity's dialog button back to the activity, which closes its own
 * dialog through its static dismissDialog helper.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.VideoListActivity;

// VideoListActivity: button click — dismisses the activity's dialog
public final class VideoListButtonClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    public VideoListButtonClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoListActivity.dismissDialog(activity);
    }
}
