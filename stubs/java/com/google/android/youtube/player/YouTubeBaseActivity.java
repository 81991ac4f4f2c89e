/*
 * Stand-in for com.google.android.youtube.player.YouTubeBaseActivity of the YouTube Android
 * Player API (a jar download, not on the Maven repository): the Activity a YouTubePlayerView
 * lives in. The player is not rebuilt.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
