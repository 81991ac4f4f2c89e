/*
 * Handles a MediaPlayer error on ViewVideoActivity. It resets the ad retry count, stops and
 * releases the video view, returns to MenuActivity with From set to "First", and finishes the
 * activity. Both paths return false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ViewVideoActivity;

// ViewVideoActivity: media error listener — resets state and finishes the activity
public final class ViewVideoErrorListener implements MediaPlayer.OnErrorListener {
    final ViewVideoActivity activity;
    private final Context context;

    public ViewVideoErrorListener(ViewVideoActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            AdState.adRetryCount = 0;
            // If videoView is already null, the resulting exception lands in the catch, which
            // still finishes the activity but skips the navigation to MenuActivity.
            activity.videoView.setKeepScreenOn(false);
            activity.videoView.stopPlayback();
            activity.videoView = null;
            Intent in5 = new Intent(context, MenuActivity.class);
            in5.putExtra("From", "First");
            in5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(in5);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
        return false;
    }
}
