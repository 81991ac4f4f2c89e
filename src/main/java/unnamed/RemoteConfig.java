/*
 * Applies a server config map. The "AND" section is merged with "common", then the ids, log level
 * and api settings are updated from the merged map. The log level is static and starts at NONE, so
 * each apply changes it for every instance.
 */
package unnamed;

import java.util.Map;

public final class RemoteConfig
{
    private static LogLevel defaultLevel;
    private static LogLevel level;
    private ApiConfig apiConfig;
    
    static {
        RemoteConfig.defaultLevel = LogLevel.NONE;
        RemoteConfig.level = RemoteConfig.defaultLevel;
    }
    
    public RemoteConfig() {
        this.apiConfig = new ApiConfig();
    }
    
    protected static int getLogLevelValue() {
        return RemoteConfig.level.getValue();
    }
    
    public final void applyConfig(final Map map) {
        final Map merged = ConfigParser.mergeMaps((Map)map.get("AND"), (Map)map.get("common"));
        // The ids section goes both to a fresh IdsConfig and to the shared instance.
        new IdsConfig().update((Map)merged.get("ids"));
        IdsConfig.getInstance().update((Map)merged.get("ids"));
        RemoteConfig.level = Logger3.toLogLevel(ConfigParser.getBoundedInt(merged, "ll", 0, 2L));
        this.apiConfig.update((Map)merged.get("api"));
    }
    
    public final ApiConfig getApiConfig() {
        return this.apiConfig;
    }
}
