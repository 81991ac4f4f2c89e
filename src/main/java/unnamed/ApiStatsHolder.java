/*
 * Holds one process-wide StatsStore named apiStats, built with ApiStatsSchema when the class
 * loads.
 */
package unnamed;

public final class ApiStatsHolder
{
    private static StatsStore stats;
    
    static {
        ApiStatsHolder.stats = new StatsStore("apiStats", new ApiStatsSchema());
    }
    
    public static StatsStore getStats() {
        return ApiStatsHolder.stats;
    }
}
