/*
 * Mutable record of one ping event; PingEventList uses its eventId to delete stored events.
 */
package unnamed;

public final class PingEvent
{

	public long eventId;

	public String payload;

	public int limit;

	public boolean enabled;

	public boolean persisted;

	long timestamp;
}
