/*
 * Holds the CARB configuration as static state and refreshes it from a "carb" config request. On
 * first use, getConfig stores the application context, loads the saved map and parses any data
 * returned. It then issues the request on every call and returns the current config. parseConfig,
 * also reached through CarbConfigLoader, replaces the config only when every field of the merged
 * map is valid, and reports success as a boolean.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CarbManager
{
    /**
     * Set once by getConfig; parseConfig reads the saved map through it, so parsing depends on
     * getConfig having stored it.
     */
    private static Context appContext = null;
    private static Map configMap = new HashMap();
    /**
     * Starts as a default CarbConfig and is returned unchanged until a parse succeeds.
     */
    private static CarbConfig config = new CarbConfig();
    private static ConfigLoader loader = new CarbConfigLoader();
    
    private static Map loadConfigMap(Context context)
    {
        return PrefsStore.load(context, config.ids);
    }

    /**
     * Discards the returned config; it is called only for the request that getConfig issues.
     */
    public static void reloadConfig()
    {
        getConfig();
    }
    
    static boolean parseConfig(Map configMap)
    {
    	boolean flag = true;
    	Logger3.debug("CARB", "Saving config to map");
        // Refreshes the static saved map; the parameter of the same name shadows it, so the values
        // parsed below come from the argument.
        CarbManager.configMap = loadConfigMap(appContext);
        
        CarbConfig newConfig;
        Map validMetricMap;
        
        try
        {
            validMetricMap = ConfigParser.merge((Map)configMap.get("AND"), (Map)configMap.get("common"));
            newConfig = new CarbConfig();
            try
            {
                newConfig.ids.update((Map)validMetricMap.get("ids"));
                newConfig.enabled = ConfigParser.getBoolean(validMetricMap, "enabled");
                newConfig.inboundUrl = ConfigParser.getString(validMetricMap, "gep");
                if(!newConfig.inboundUrl.startsWith("http") && !newConfig.inboundUrl.startsWith("https"))
                	throw new IllegalArgumentException("URL wrong");
                newConfig.outboundUrl = ConfigParser.getString(validMetricMap, "pep");
                if(!newConfig.outboundUrl.startsWith("http") && !newConfig.outboundUrl.startsWith("https"))
                	throw new IllegalArgumentException("URL wrong");
                newConfig.fetchInterval = ConfigParser.getLong(validMetricMap, "fq_s", 1L);
                newConfig.maxRetries = ConfigParser.getInt(validMetricMap, "mr", 0, 2147483647L);
                newConfig.retryInterval = ConfigParser.getLong(validMetricMap, "ri", 1L);
                newConfig.timeout = ConfigParser.getLong(validMetricMap, "to", 1L);
            }
            catch(IllegalArgumentException illegalargumentexception)
            {
                // reset to defaults, then report the failure
                Logger3.debug("CarbConfigParams", "Invalid value");
                newConfig.ids = new IdsMap();
                newConfig.enabled = false;
                newConfig.inboundUrl = "http://dock.inmobi.com/carb/v1/i";
                newConfig.outboundUrl = "http://dock.inmobi.com/carb/v1/o";
                newConfig.fetchInterval = 86400L;
                newConfig.maxRetries = 3;
                newConfig.retryInterval = 60L;
                newConfig.timeout = 60L;
                throw new IllegalArgumentException();
            }
            // Reached only when every field parsed, so a partly filled config is never published.
            config = newConfig;
        }
        catch(Exception exception)
        {
            Logger3.error("[InMobi]-[RE]-4.3.0", "Config couldn't be parsed", exception);
            flag = false;
        }
        return flag;
    }
    public static CarbConfig getConfig()
    {
        if(ConfigParser.getContext() != null && SdkInfo.getInstance() != null)
        {
            Context context = ConfigParser.getContext();
            // This branch can only throw when no application context was stored yet and the
            // current context is null.
            if(context==null||appContext!=null)
            {
            	if(appContext==null&&context==null)
            	{
            		throw new NullPointerException();
            	}
            }
            else
            {
            	if(appContext==null)
            	{
            		// Stored once, so later calls skip the saved-map load and the initial parse.
            		appContext = context.getApplicationContext();
            		configMap = loadConfigMap(context);
            		 try
                     { 
            		     if(ConfigRequestLoader.request("carb", context, configMap, loader).getData()!=null)
                             parseConfig(ConfigRequestLoader.request("carb", context, configMap, loader).getData());
                     }
                     catch(Exception e)
                     {
                         // failures while loading the stored config are ignored
                     }
            	}
            }
            // Runs on every call that passes the context and SdkInfo checks, including the first,
            // and any failure is swallowed.
            try
            { 
                ConfigRequestLoader.request("carb", context, configMap, loader);
            }
            catch(Exception e)
            {
                // failures of the config request are ignored
            }
        }
        
        // Never null: it starts as a default object and is only replaced by a fully parsed one.
        return config;
    }
}
