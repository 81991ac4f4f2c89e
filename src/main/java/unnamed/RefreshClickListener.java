/*
 * On click, dismisses the dialog and calls startAd again with the activity instance. Ad data and
 * playback counters are not reloaded or reset.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velrivel.ActivityClasses.VideoActivity;

public final class RefreshClickListener implements View.OnClickListener {
	final VideoActivity activity;

    public RefreshClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

	@Override
	public final void onClick(View onView) {
		VideoActivity.dismissActivityDialog(this.activity);
		activity.startAd((Context) VideoActivity.instance);
	}
}
