/*
 * Pairs an integer event type with a timestamp as one sample value.
 */
package unnamed;

public final class TimedSample
{
    int eventType;
    long timestamp;
    
    public TimedSample(final int eventType, final long timestamp) {
        this.eventType = eventType;
        this.timestamp = timestamp;
    }
}
