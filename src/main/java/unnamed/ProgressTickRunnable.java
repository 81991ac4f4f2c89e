/*
 * Background loop that drives the playback countdown by sending message 1 to the activity's
 * handler about twice a second while playing.
 */
package unnamed;

import android.os.Handler;

import com.velrivel.ActivityClasses.SurfaceVideoActivity;

public final class ProgressTickRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            // The loop lasts only while this thread is still the activity's playerThread;
            // replacing that field ends it after the current wait.
            for ( ; activity.playerThread == Thread.currentThread(); ) {
                if ( !activity.playing ) {
                    synchronized ( this ) {
                        // With playback stopped, it waits on this runnable's monitor until
                        // notified; an interrupt ends the loop through the catch.
                        wait();
                    }
                    continue;
                }
                synchronized ( this ) {
                    Handler handler = SurfaceVideoActivity.getHandler( activity );
                    handler.sendEmptyMessage( 1 );
                    wait( 500 );
                }
            }

            return;
        } catch ( Throwable throwable ) {
            AppUtils.logMessage( "VideoActivity", "IOException " + throwable.toString() );
        }
    }

    public ProgressTickRunnable( SurfaceVideoActivity surfaceVideoActivity ) {
        super();

        activity = surfaceVideoActivity;
    }

    final SurfaceVideoActivity activity;

}
