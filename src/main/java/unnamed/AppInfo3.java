/*
 * Holds one process-wide record of this app's name, version, package name and installer package.
 * init builds it from PackageManager, and transform reads it through short keys. getInstance
 * returns null until init has run, and later init calls keep the first instance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class AppInfo3 implements StringTransform {
    private static AppInfo3 instance;
    private static Object lock;
    protected String appName;
    protected String installerPackage;
    protected String packageName;
    protected String versionName;

    static {
        instance = null;
        lock = new Object();
    }

    protected AppInfo3() {
    }

    /**
     * If the package lookup fails, appName stays the package name and versionName stays null; the
     * error is only logged.
     */
    private AppInfo3(Context context) {
        PackageManager pm = context.getPackageManager();
        this.packageName = context.getPackageName();
        this.installerPackage = pm.getInstallerPackageName(this.packageName);
        String appName = this.packageName;
        String versionName = null;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                appName = pm.getApplicationLabel(pi.applicationInfo).toString();
                versionName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            android.util.Log.e("GAV3", "Error retrieving package info: appName set to " + appName);
        }
        this.appName = appName;
        this.versionName = versionName;
    }

    public static AppInfo3 getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // The lock makes concurrent first calls create a single instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new AppInfo3(context);
            }
        }
    }

    @Override
    public final String transform(String key) {
        String result = null;
        if (key != null) {
            if (key.equals("&an")) {
                result = this.appName;
            } else if (key.equals("&av")) {
                result = this.versionName;
            } else if (key.equals("&aid")) {
                result = this.packageName;
            } else if (key.equals("&aiid")) {
                result = this.installerPackage;
            }
        }
        return result;
    }
}
