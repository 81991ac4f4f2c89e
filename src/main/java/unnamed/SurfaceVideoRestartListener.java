/*
 * Clears the pending-call flag and relaunches SurfaceVideoActivity with "From" = "adstat", then
 * finishes the current instance. The reorder and clear-top flags bring an existing instance
 * forward instead of stacking a new one above it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.velrivel.ActivityClasses.SurfaceVideoActivity;

public final class SurfaceVideoRestartListener
        implements DialogInterface.OnClickListener {

    final SurfaceVideoActivity activity;

    public SurfaceVideoRestartListener(SurfaceVideoActivity act) {
        this.activity = act;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The shared flag is cleared before the relaunch is started.
        FlagHolder.getInstance().pendingCall = false;
        Intent i = new Intent(SurfaceVideoActivity.instance,
                SurfaceVideoActivity.class);
        i.putExtra("From", "adstat");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(i);
        activity.finish();
    }
}
