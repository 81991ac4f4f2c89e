/*
 * Keeps the latest known location in static fields, next to a LocationManager that is fetched
 * lazily. updateLocation copies a non-null Location into those fields and sets locationFound.
 * findLastKnownLocation gets the manager from the context if it has none yet, then returns the
 * first non-null cached fix among the enabled providers, walking the list from the end.
 */
package unnamed;

import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public final class LocationInfo
{
    public static double latitude;
    public static double longitude;
    public static double accuracy;
    public static boolean locationFound;
    private static LocationManager locationManager;
    private static long locationTime;
    static boolean permissionDenied;
    
    static {
        LocationInfo.latitude = 0.0;
        LocationInfo.longitude = 0.0;
        LocationInfo.accuracy = 0.0;
        LocationInfo.locationTime = 0L;
        LocationInfo.locationFound = false;
        LocationInfo.locationManager = null;
        LocationInfo.permissionDenied = false;
    }
    
    /**
     * This method and setLocationManager synchronize on the class, so the manager reference is
     * read and written under one lock.
     */
    static synchronized LocationManager getLocationManager() {
        return LocationInfo.locationManager;
    }
    
    /**
     * A null location leaves every field unchanged, including locationFound.
     */
    static void updateLocation(final Location location) {
        if (location != null) {
            LocationInfo.locationFound = true;
            LocationInfo.latitude = location.getLatitude();
            LocationInfo.longitude = location.getLongitude();
            LocationInfo.accuracy = location.getAccuracy();
            LocationInfo.locationTime = location.getTime();
        }
    }
    
    static synchronized void setLocationManager(final LocationManager locationManager) {
        LocationInfo.locationManager = locationManager;
    }
    
    static Location findLastKnownLocation() {
        if (getLocationManager() == null) {
            // Needs ConfigParser.getContext to return a usable context; "location" is the
            // location-service name.
            setLocationManager((LocationManager)ConfigParser.getContext().getSystemService("location"));
        }
        if (getLocationManager() != null) {
            final LocationManager locationManager = getLocationManager();
            final List<String> providers = locationManager.getProviders(true);
            // Providers are tried from last to first: for a list [gps, network], network is asked
            // first.
            for (int i = providers.size() - 1; i >= 0; --i) {
                final String s = providers.get(i);
                // Each provider's enabled state is checked again right before its cached fix is
                // read.
                if (locationManager.isProviderEnabled(s)) {
                    final Location lastKnownLocation = locationManager.getLastKnownLocation(s);
                    if (lastKnownLocation != null) {
                        return lastKnownLocation;
                    }
                }
            }
        }
        // Null when there is no manager or when no enabled provider has a cached fix.
        return null;
    }
}
