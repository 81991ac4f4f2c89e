/*
 * Scheduled task that runs the owner's request work only while the network is reachable and raises
 * an IOException otherwise. Any exception, checked or not, is rethrown without wrapping so the
 * scheduler sees the original. stop clears the owner's inProgress flag.
 */
package unnamed;

import java.io.IOException;

final class NetworkTask implements ScheduledTask
{
    final RequestManager owner;
    
    NetworkTask(final RequestManager owner) {
        this.owner = owner;
    }
    
    @Override
    public final void execute() {
        try {
            if (!ConfigParser.isNetworkAvailable(ConfigParser.getContext())) {
                throw new IOException("Network unavailable");
            }
            RequestManager.access$2000(this.owner);
        }
        catch (Exception e) {
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public final void stop() {
        this.owner.inProgress.set(false);
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
