/*
 * Turns dynamic-proxy calls for activity lifecycle callbacks into messages on a handler that runs
 * on ActivityTracker's handler thread. A pause posts message 1001 three seconds later; a resume
 * cancels any pending 1001 and posts 1002 at once, so a resume within three seconds means that
 * pause's 1001 is never delivered.
 */
package unnamed;

import android.os.Handler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class ActivityLifecycleProxy implements InvocationHandler
{
    private final Handler handler;
    
    ActivityLifecycleProxy() {
        this.handler = new ActivityStateHandler(ActivityTracker.handlerThread.getLooper());
    }
    
    @Override
    public final Object invoke(final Object o, final Method method, final Object[] array) {
        try {
            if (array != null) {
                if (method.getName().equals("onActivityPaused")) {
                    this.handler.sendEmptyMessageDelayed(1001, 3000L);
                }
                else if (method.getName().equals("onActivityResumed")) {
                    this.handler.removeMessages(1001);
                    this.handler.sendEmptyMessage(1002);
                }
            }
        }
        catch (Exception e) {
            Logger3.error("[InMobi]-4.3.0", "Unable to invoke method", e);
        }
        return null;
    }
}
