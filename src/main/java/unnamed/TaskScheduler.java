/*
 * Runs a ScheduledTask on the given Timer by wrapping it, together with this scheduler, in a
 * SchedulerTimerTask. start resets attempts to zero and schedules the task immediately, while
 * schedule takes a delay in milliseconds.
 */
package unnamed;

import java.util.Timer;

public final class TaskScheduler
{
    int attempts;
    int maxAttempts;
    int delay;
    private Timer timer;
    
    public TaskScheduler(final int maxAttempts, final int delay, final Timer timer) {
        this.attempts = 0;
        this.maxAttempts = 0;
        this.delay = 1000;
        this.maxAttempts = maxAttempts;
        this.delay = delay;
        this.timer = timer;
    }
    
    public final void start(final ScheduledTask task) {
        this.attempts = 0;
        this.schedule(task, 0);
    }
    
    final void schedule(final ScheduledTask task, final int n) {
        this.timer.schedule(new SchedulerTimerTask(this, task), n);
    }
}
