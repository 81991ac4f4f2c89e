/*
 * Sets up the ping queue and prunes the ping store by the configured retention.
 */
package unnamed;

import java.util.Random;

public final class PingInitializer {
	  
    static Random random = new Random();
    
    public static void initPings() {

        new PingQueue();
        PingQueue.init();
        PingStore.getInstance().prune(ConfigHolder.getConfig().pingConfig.retention);
        
    }
    
  
}
