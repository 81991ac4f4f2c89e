/*
 * Static package name, label and version fields, filled in by UserInfo.updateUserInfo.
 */
package unnamed;

public final class AppInfo2
{
    static String packageName;
    static String appName;
    static String versionName;
}
