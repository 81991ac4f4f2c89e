/*
 * Contract for a worker. It is started and stopped, takes request maps through execute, and
 * exposes its queue and its thread.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

interface WorkerHandle {
    public void start();

    public void stop();

    public void execute(Map request);

    LinkedBlockingQueue getQueue();

    Thread getThread();
}
