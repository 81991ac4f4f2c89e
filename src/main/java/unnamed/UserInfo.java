/*
 * Process-wide singleton, created when the class loads, that holds user profile values and the
 * current Activity. updateUserInfo measures the screen, refreshes DeviceInfo and fills AppInfo2
 * from the package manager. It then resolves a location into LocationInfo, preferring a location
 * stored on this object over the providers. The app-info stage has its own try, so its failure
 * still lets the location stage run, while a failure in the screen stage skips everything after
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class UserInfo
{
    private static UserInfo instance;
    /**
     * A fixed value of 1, returned by getVersion.
     */
    private static int version;
    /**
     * Starts true; when false, updateUserInfo skips every provider lookup and marks
     * LocationInfo.permissionDenied.
     */
    private boolean locationEnabled;
    private String appId;
    private String userId;
    private String accountId;
    private String countryCode;
    private EducationLevel gender;
    private SexualOrientation employment;
    private UserEthnicity ethnicity;
    private MaritalStatus income;
    private String maritalStatus;
    private String interests;
    private TriState language;
    private Ethnicity education;
    private Calendar calendar;
    private Location location;
    private Activity activity;
    /**
     * age and yearOfBirth start at 0 rather than null.
     */
    private Integer age;
    private Integer yearOfBirth;
    /**
     * Keyed by IdType; getParam casts the stored value to String.
     */
    private Map params;
    
    static {
        UserInfo.instance = new UserInfo();
        UserInfo.version = 1;
    }
    
    private UserInfo() {
        this.locationEnabled = true;
        this.age = 0;
        this.yearOfBirth = 0;
        this.params = new HashMap();
    }
    
    public static UserInfo getInstance() {
        return UserInfo.instance;
    }
    
    public static int getVersion() {
        return UserInfo.version;
    }
    
    /**
     * Returns null when the map is null or has no entry for the type; a stored value that is not a
     * String throws ClassCastException.
     */
    public final String getParam(final IdType idType) {
        String s;
        if (this.params != null) {
            s = (String)this.params.get(idType);
        }
        else {
            s = null;
        }
        return s;
    }
    
    /**
     * DeviceInfo gets the same reference. updateUserInfo dereferences this field, so this must be
     * called before it.
     */
    public final void setActivity(final Activity activity) {
        this.activity = activity;
        DeviceInfo.getInstance().setActivity(this.activity);
    }
    
    public final Location getLocation() {
        return this.location;
    }
    
    public final String getAccountId() {
        return this.accountId;
    }
    
    public final boolean isLocationEnabled() {
        return this.locationEnabled;
    }
    
    public final String getAppId() {
        return this.appId;
    }
    
    public final String getUserId() {
        return this.userId;
    }
    
    public final String getCountryCode() {
        return this.countryCode;
    }
    
    public final Calendar getCalendar() {
        return this.calendar;
    }
    
    public final Integer getAge() {
        return this.age;
    }
    
    public final Integer getYearOfBirth() {
        return this.yearOfBirth;
    }
    
    public final EducationLevel getGender() {
        return this.gender;
    }
    
    public final Ethnicity getEducation() {
        return this.education;
    }
    
    public final UserEthnicity getEthnicity() {
        return this.ethnicity;
    }
    
    public final String getInterests() {
        return this.interests;
    }
    
    public final MaritalStatus getIncome() {
        return this.income;
    }
    
    public final String getMaritalStatus() {
        return this.maritalStatus;
    }
    
    public final SexualOrientation getEmployment() {
        return this.employment;
    }
    
    public final TriState getLanguage() {
        return this.language;
    }
    
    /**
     * Synchronized on the singleton, so two updates run one at a time and do not interleave their
     * writes to the static DeviceInfo, AppInfo2 and LocationInfo fields.
     */
    public final synchronized void updateUserInfo() {
        try {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            // A null activity throws here; the outer catch logs it and nothing after this line
            // runs.
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final float density = displayMetrics.density;
            final Display defaultDisplay = ((WindowManager)this.activity.getSystemService("window")).getDefaultDisplay();
            // Converts pixels to density-independent units, truncating: 1080 px at density 2.75
            // gives 392.7, stored as 392.
            final int width = (int)(DisplayHelper.getWidth(defaultDisplay) / density);
            final int height = (int)(DisplayHelper.getHeight(defaultDisplay) / density);
            DeviceInfo.setDensity(String.valueOf(density));
            // Stored as width, "X", height, for example "392X712".
            DeviceInfo.setScreenSize(width + "X" + height);
            DeviceInfo.setDeviceDetails(ConfigParser.getDeviceDetails(this.activity.getApplicationContext()));
            DeviceInfo.getInstance().refresh();
            try {
                final Context context = ConfigParser.getContext();
                final PackageManager packageManager = context.getPackageManager();
                // Flag 128 is PackageManager.GET_META_DATA.
                final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    AppInfo2.packageName = applicationInfo.packageName;
                    AppInfo2.appName = applicationInfo.loadLabel(packageManager).toString();
                }
                final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 128);
                String versionName = null;
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                    // A null or empty versionName falls back to versionCode as text, so
                    // versionCode 42 gives "42".
                    if (versionName == null || versionName.equals("")) {
                        versionName = "" + packageInfo.versionCode;
                    }
                }
                // Only a non-empty value overwrites AppInfo2.versionName; otherwise the previous
                // value stays.
                if (versionName != null && !versionName.equals("")) {
                    AppInfo2.versionName = versionName;
                }
            }
            catch (Exception e) {
                Logger3.error("[InMobi]-4.3.0", "Failed to fill AppInfo", e);
            }
            // Reset on every call so a true left from an earlier run does not skip the provider
            // lookup below, which only runs while locationFound is false.
            LocationInfo.locationFound = false;
            if (this.locationEnabled) {
                if (this.location != null) {
                    LocationInfo.updateLocation(this.location);
                    LocationInfo.locationFound = true;
                }
                else {
                    final int coarsePermission = ConfigParser.getContext().checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
                    final int finePermission = ConfigParser.getContext().checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
                    // 0 means the permission is granted; it counts as denied only when neither
                    // coarse nor fine location is granted.
                    if (coarsePermission != 0 && finePermission != 0) {
                        LocationInfo.permissionDenied = true;
                    }
                    else {
                        LocationInfo.permissionDenied = false;
                    }
                    if (!LocationInfo.permissionDenied) {
                        try {
                            if (LocationInfo.getLocationManager() == null) {
                                LocationInfo.setLocationManager((LocationManager)ConfigParser.getContext().getSystemService("location"));
                            }
                            if (LocationInfo.getLocationManager() != null) {
                                final LocationManager locationManager = LocationInfo.getLocationManager();
                                final Criteria criteria = new Criteria();
                                // Asks for fine accuracy (1) when fine permission is held and
                                // coarse accuracy (2) otherwise.
                                if (ConfigParser.getContext().checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0) {
                                    criteria.setAccuracy(1);
                                }
                                else if (ConfigParser.getContext().checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) {
                                    criteria.setAccuracy(2);
                                }
                                // Excludes providers that may cost money; getBestProvider with
                                // true considers only enabled providers and returns null if none
                                // match.
                                criteria.setCostAllowed(false);
                                final String bestProvider = locationManager.getBestProvider(criteria, true);
                                if (!LocationInfo.locationFound && bestProvider != null) {
                                    Location lastKnownLocation = locationManager.getLastKnownLocation(bestProvider);
                                    Logger3.debug("[InMobi]-4.3.0", "lastBestKnownLocation: " + lastKnownLocation);
                                    // When the best provider has no cached fix, every enabled
                                    // provider is scanned. If that also yields null,
                                    // updateLocation changes nothing, so locationFound stays false
                                    // while latitude and longitude keep their old values.
                                    if (lastKnownLocation == null) {
                                        lastKnownLocation = LocationInfo.findLastKnownLocation();
                                        Logger3.debug("[InMobi]-4.3.0", "lastKnownLocation: " + lastKnownLocation);
                                    }
                                    LocationInfo.updateLocation(lastKnownLocation);
                                }
                            }
                        }
                        catch (Exception e) {
                            // Any location failure is logged at debug level and swallowed, leaving
                            // locationFound false.
                            Logger3.debug("[InMobi]-4.3.0", "Error getting the Location Info ", e);
                        }
                    }
                }
            }
            else {
                // With location disabled, readers of LocationInfo see the same state as a missing
                // permission: permissionDenied true and locationFound false.
                LocationInfo.permissionDenied = true;
            }
        }
        catch (Exception e) {
            Logger3.error("[InMobi]-4.3.0", "Exception updating user info", e);
        }
    }
}
