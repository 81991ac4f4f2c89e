/*
 * Dismisses the guided-tour overlay that VideoProgressHandler shows. A click stores video_play =
 * "true", which stops the handler's tour condition from matching again. It then resumes the
 * activity through onResume and hides the layout.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.velrivel.ActivityClasses.VideoActivity;

final class VideoGuidedTourClickListener implements View.OnClickListener {
    final VideoProgressHandler handler;
    private final RelativeLayout layout;

    VideoGuidedTourClickListener(VideoProgressHandler h, RelativeLayout l) {
        this.handler = h;
        this.layout = l;
    }

    @Override
    public final void onClick(View view) {
        handler.activity.prefs.putPref(VideoActivity.instance,
                "video_play", "true");
        handler.activity.onResume();
        layout.setVisibility(View.GONE);
    }
}
