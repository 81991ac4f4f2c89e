/*
 * Passes a fetched config map to CarbManager.parseConfig and returns whether parsing succeeded.
 */
package unnamed;

import java.util.Map;

final class CarbConfigLoader
    implements ConfigLoader
{
	@Override
	public final boolean loadConfig(Map map){
		return CarbManager.parseConfig(map);
	}
}
