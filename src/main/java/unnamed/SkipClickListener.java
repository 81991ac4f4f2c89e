/*
 * Skips the ad: counts a skip event, sets backPressed, marks the video not completed, sets the
 * shared locked flag and closes the host activity.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.AppClick;

/** Click listener for skip button. */
public final class SkipClickListener implements View.OnClickListener {
    final AppClick host;

    public SkipClickListener(AppClick host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.trackEvent(host.context, "Skip_count");
        host.backPressed = true;
        AdState.videoCompleted = false;
        FlagHolder.getInstance().locked = true;
        host.finish();
    }
}
