/*
 * Runs periodic sampling on its own handler thread, which starts when the class loads.
 * startSampling posts message 1 unless one is already queued, and access$2000 posts the next
 * message 1 after the configured interval while activity detection stays enabled. stopSampling
 * cancels queued messages and empties the shared sample list that getSamples hands out.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActivitySampler
{
    /**
     * getSamples returns this same list object, so a clear in stopSampling also empties any list a
     * caller already holds.
     */
    static List samples;
    static HandlerThread thread;
    static Looper looper;
    static Handler handler;
    
    static {
        ActivitySampler.samples = new ArrayList();
        (ActivitySampler.thread = new HandlerThread("ActivityDetectionSampler")).start();
        ActivitySampler.looper = ActivitySampler.thread.getLooper();
        ActivitySampler.handler = new SamplingHandler(ActivitySampler.looper);
    }
    
    public static void startSampling() {
        // Without this check, repeated start calls would queue parallel message chains.
        if (!ActivitySampler.handler.hasMessages(1)) {
            ActivitySampler.handler.sendEmptyMessage(1);
        }
    }
    
    public static void stopSampling() {
        ActivitySampler.handler.removeMessages(1);
        ActivitySampler.samples.clear();
    }
    
    public static List getSamples() {
        List<TimedSample> samples;
        if (ConfigManager.getInstance().getActivityDetectionConfig().enabled) {
            samples = ActivitySampler.samples;
        }
        else {
            // While detection is disabled, callers get an immutable empty list instead of the
            // collected samples.
            samples = Collections.emptyList();
        }
        return samples;
    }
    
    static void access$2000() {
        if (ConfigManager.getInstance().getActivityDetectionConfig().enabled) {
            final Message message = ActivitySampler.handler.obtainMessage(1);
            // With intervalSeconds of 30, the next message is delayed 30000 ms; the long literal
            // makes the multiplication long.
            ActivitySampler.handler.sendMessageDelayed(message, ConfigManager.getInstance().getActivityDetectionConfig().intervalSeconds * 1000L);
        }
    }
}
