/*
 * Holds a key and timestamp tied to its RequestManager; the byte argument only selects the
 * package-visible constructor.
 */
package unnamed;

final class PendingRequest
{
    String key;
    long timestamp;
    final RequestManager owner;
    
    private PendingRequest(final RequestManager owner) {
        this.owner = owner;
    }
    
    PendingRequest(final RequestManager owner, final byte unused) {
        this(owner);
    }
}
