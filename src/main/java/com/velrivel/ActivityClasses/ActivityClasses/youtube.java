package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.velrivel.ActivityClasses.CollectionFunctions;

import unnamed.YoutubeStateListener;

/**
 * Plays the YouTube video whose id comes in the "youtube_id" extra. At the end of the video
 * YoutubeStateListener opens the menu's video tab.
 */
public class youtube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
	private final String TAG = "youtube";
	/**
	 * Key of the YouTube player API, given by the Google developer console.
	 */
	private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
	public Context context;
	String youtube_id = "";
	private YouTubePlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		youtube_id = getIntent().getStringExtra("youtube_id");

		YouTubePlayerView playerView = new YouTubePlayerView(this);
		setContentView(playerView);
		playerView.initialize(DEVELOPER_KEY, this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
		player = youTubePlayer;
		player.setPlayerStateChangeListener(new YoutubeStateListener(this, (byte) 0));
		// A restored player goes on with the video it already has.
		if (!wasRestored) {
			player.loadVideo(youtube_id);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		CollectionFunctions.ShowLog(TAG, "player failed " + result);
		Toast.makeText(context, "Unable to play this video. Please try later.", Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * The player of the given screen, null until it is initialized.
	 */
	public static YouTubePlayer getPlayer(youtube activity) {
		return activity.player;
	}
}
