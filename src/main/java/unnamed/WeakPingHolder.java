/*
 * Initializes pings on construction and keeps only a weak reference to the given AdRequest2, so it
 * does not keep the request reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;

public class WeakPingHolder {
	
    private transient WeakReference reference;

    public WeakPingHolder(AdRequest2 adRequest2) {
    	
        PingInitializer.initPings();
        reference = new WeakReference(adRequest2);
    }

}
