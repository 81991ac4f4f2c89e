/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayerView of the YouTube Android Player
 * API (a jar download, not on the Maven repository). The player is not rebuilt: initialize()
 * always succeeds, and a video plays as one of no length: on the main thread the listener gets
 * onLoading, onLoaded and, when played, onVideoStarted and onVideoEnded (onError(NOT_PLAYABLE)
 * for an empty id). Nothing is shown, and the position stays 0.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public YouTubePlayerView(Context context) {
		super(context);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Throws IllegalArgumentException for an empty key, like the library.
	 */
	@Override
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		if (developerKey == null || developerKey.length() == 0) {
			throw new IllegalArgumentException("Developer key cannot be null or empty");
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
			}
		});
	}

	private final class Player implements YouTubePlayer {

		private PlayerStateChangeListener listener;
		private String cued;

		@Override
		public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void cueVideo(String videoId) {
			load(videoId, false);
		}

		@Override
		public void loadVideo(String videoId) {
			load(videoId, true);
		}

		@Override
		public void play() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (cued != null) {
						cued = null;
						playToEnd();
					}
				}
			});
		}

		@Override
		public int getCurrentTimeMillis() {
			return 0;
		}

		private void load(final String videoId, final boolean play) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					boolean playable = videoId != null && videoId.length() > 0;
					cued = playable && !play ? videoId : null;
					if (listener == null) {
						return;
					}
					listener.onLoading();
					if (!playable) {
						listener.onError(ErrorReason.NOT_PLAYABLE);
						return;
					}
					listener.onLoaded(videoId);
					if (play) {
						playToEnd();
					}
				}
			});
		}

		private void playToEnd() {
			if (listener != null) {
				listener.onVideoStarted();
				listener.onVideoEnded();
			}
		}
	}
}
