/*
 * Acts only when a video ends in the youtube activity: it opens MenuActivity with From set to
 * Youtube and finishes the player screen. Every other player callback is left empty.
 */
package unnamed;

import android.content.Intent;

import com.google.android.youtube.player.YouTubePlayer;
import com.velrivel.ActivityClasses.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ActivityClasses.youtube;

public final class YoutubeStateListener
implements YouTubePlayer.PlayerStateChangeListener {
    final youtube youtubeActivity;

    private YoutubeStateListener(youtube youtubeActivity) {
        this.youtubeActivity = youtubeActivity;
    }

    /**
     * The byte parameter is ignored; this public constructor only delegates to the private one.
     */
    public YoutubeStateListener(youtube youtubeActivity, byte unused) {
        this(youtubeActivity);
    }

    @Override
    public final void onAdStarted() {
    }

    @Override
    public final void onError(YouTubePlayer.ErrorReason reason) {
    }

    @Override
    public final void onLoaded(String videoId) {
    }

    @Override
    public final void onLoading() {
    }

    @Override
    public final void onVideoEnded() {
        try {
            // Any exception here is swallowed, leaving this screen open instead of moving to the
            // menu's video tab.
            youtube.getPlayer(youtubeActivity).getCurrentTimeMillis();
            Intent newActivity = new Intent(youtubeActivity.context, MenuActivity.class);
            newActivity.putExtra("From", "Youtube");
            newActivity.setFlags(0x14420000);
            youtubeActivity.startActivity(newActivity);
            // finish follows startActivity, so the player screen closes only after the menu launch
            // has been requested.
            youtubeActivity.finish();
        }
        catch (Exception e) {
        }
    }

    @Override
    public final void onVideoStarted() {
    }
}
