/*
 * Clock for AppLifecycleTracker that returns the current wall-clock time in milliseconds. The
 * owner reference is stored but not used here.
 */
package unnamed;

final class CurrentTimeSource implements Clock {
    final AppLifecycleTracker owner;

    CurrentTimeSource(AppLifecycleTracker owner2) {
        this.owner = owner2;
    }

    @Override
    public final long getMillis() {
        return System.currentTimeMillis();
    }
}
