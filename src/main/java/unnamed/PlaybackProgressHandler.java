/*
 * Updates the countdown shown during ad playback each time a tick message arrives from
 * ProgressTickRunnable. While the player is playing, it stores total and elapsed seconds in shared
 * ad state, keeps the remaining seconds in the activity, reports a progress event for "call" ads
 * and writes the remaining time as mm:ss. An exception from any step is swallowed and only drops
 * that tick.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.velrivel.ActivityClasses.SurfaceVideoActivity;

public final class PlaybackProgressHandler extends Handler {
    @Override
    public synchronized void handleMessage( Message msg ) {
       super.handleMessage( msg );
        try {
            if ( ( activity.surfaceView != null ) && ( activity.mediaPlayer != null )
                    && ( ( MediaPlayer )activity.mediaPlayer ).isPlaying() ) {
                // getDuration is in milliseconds; dividing by 1000 gives whole seconds, e.g.
                // 95,400 ms becomes 95.
                AdState.videoPosition = ( ( MediaPlayer )activity.mediaPlayer ).getDuration() / 1000;
                AppUtils.logMessage( "VideoActivity", "AdFullDuration " + AdState.videoPosition );
                AppUtils.logMessage( "VideoActivity", "AdCurrentDuration " + AdState.videoDuration );
                ( activity.adIndex ) =  ( ( MediaPlayer )activity.mediaPlayer ).getDuration() -  ( ( MediaPlayer )activity.mediaPlayer ).getCurrentPosition();
                ( activity.adIndex ) /= 1000;
                
                if (activity.source.equalsIgnoreCase("call"))
                {
                  // For call ads this event is sent on every tick, tagged "t", with the elapsed
                  // seconds recorded on the previous tick.
                  AppUtils.trackEvent(SurfaceVideoActivity.instance,AdState.lastAdTime,AdState.videoDuration,0,AdState.pendingMessage,"t","call",AdState.videoProgress);
                }
                int t = ( ( MediaPlayer )activity.mediaPlayer ).getCurrentPosition() / 1000;
                // A position under one second leaves the previous elapsed value in place.
                if ( t > 0 ) {
                    AdState.videoDuration = t;
                }
                String str = "";

                // Worked example: 7 s left shows "00:07", 42 s shows "00:42", and 75 s gives mins
                // 1 and t1 15, shown as "01:15".
                if ( ( activity.adIndex ) < 60 ) {
                    if ( ( activity.adIndex ) < 10 ) {
                        str = "00:0" + ( activity.adIndex );
                    } else {
                        str = "00:" + ( activity.adIndex );
                    }
                } else {
                    int t1 = 0;
                    t1 = ( activity.adIndex ) % 60;

                    int mins = ( activity.adIndex ) / 60;

                    String m = "";

                    // Minutes are padded to two digits, while 100 or more minutes print all their
                    // digits.
                    if ( mins < 10 ) {
                        m += "0" + mins;
                    } else {
                        m += String.valueOf( mins );
                    }

                    m += ":";

                    if ( t1 < 10 ) {
                        m += "0" + t1;
                    } else {
                        m += String.valueOf( t1 );
                    }
                    str = m;
                }

                ( activity.counterView ).setText( str );
            } else if ( ( activity.playerThread != null ) && ( activity.surfaceView != null )
                    && ( activity.mediaPlayer != null ) && ( ( MediaPlayer )activity.mediaPlayer ).isPlaying() ) {
                // notifyAll needs the thread's monitor, hence the synchronized block; without it
                // Java throws IllegalMonitorStateException.
                synchronized ( ( Thread )( activity.playerThread ) ) {
                    ( ( Thread )activity.playerThread ).notifyAll();
                }
            }
        } catch ( Exception e ) {
        }

    }

    public PlaybackProgressHandler( SurfaceVideoActivity surfaceVideoActivity ) {
        super();

        activity = surfaceVideoActivity;
    }


    final SurfaceVideoActivity activity;

}
