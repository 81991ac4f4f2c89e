/*
 * Keeps a flag that starts true and changes only on a transition: 1001 sets it false and 1002 sets
 * it true, and each change is passed to ActivityTracker.access$2100. A repeat of the same message
 * does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ActivityStateHandler extends Handler
{
    private boolean paused;
    
    public ActivityStateHandler(final Looper looper) {
        super(looper);
        this.paused = true;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        if (message.what == 1001 && this.paused) {
            ActivityTracker.access$2100(this.paused = false);
        }
        else if (message.what == 1002 && !this.paused) {
            ActivityTracker.access$2100(this.paused = true);
        }
    }
}
