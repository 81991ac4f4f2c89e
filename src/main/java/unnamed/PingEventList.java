/*
 * An ArrayList of PingEvent objects with static helpers that move pings between PingStore and
 * memory. loadPendingPings takes a batch out of the store, and savePingEvents writes PingQueue's
 * pending events into it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings({"rawtypes"})
public final class PingEventList extends ArrayList
{
	
    public static synchronized PingEventList loadPendingPings()
    {
        PingEventList pings = null;
        if(!(PingStore.getInstance().count()==0)) {
         int max ;
         ArrayList array ;
            max = ConfigHolder.getConfig().pingConfig.maxBatch;
            // Prunes by the configured retention first, then loads with maxBatch as the limit.
            PingStore.getInstance().prune(ConfigHolder.getConfig().pingConfig.retention);
            pings =  PingStore.getInstance().load(max);
            array  = new ArrayList();
            for(Iterator iterator = pings.iterator(); iterator.hasNext(); array.add(Long.valueOf(((PingEvent)iterator.next()).eventId)));
            // The loaded events are deleted as soon as they are read, so each call hands them out
            // once.
            PingStore.getInstance().deleteEvents(array);
        }
        
        // An empty store yields an empty list, never null.
        if(pings==null)
        pings = new PingEventList();
        
        return pings;
    }

    public static void savePingEvents()
    {
        Iterator iterator;
        Logger3.debug("[InMobi]-[Network]-4.3.0", "Save ping events");
        
        
        if(!(PingQueue.pending== null || PingQueue.pending.isEmpty())) {
            for(iterator = PingQueue.pending.iterator(); iterator.hasNext(); PingStore.getInstance().save(((PingEvent)iterator.next())));
        }
    }
}
