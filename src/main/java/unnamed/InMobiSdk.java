/*
 * Holds the SDK's application id and runs its one-time setup. On a first valid call, initialize
 * trims and stores the id and starts the scheduler. It then saves the id and a first-run timestamp
 * to preferences and, when network permissions are present, registers a broadcast receiver. Last,
 * it starts activity tracking and the ad tracker. Once an id is stored, later calls only refresh
 * the context and register the activity with ActivityMonitor. An exception restores the previous
 * id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.inmobi.commons.analytics.androidsdk.IMAdTrackerReceiver;
import com.inmobi.commons.internal.ActivityRecognitionManager;

public final class InMobiSdk
{
  static String appId = null;

  public static String getAppId()
  {
    return appId;
  }

  public static String getSdkVersion()
  {
    return "4.3.0";
  }

  public static void initialize(Activity activity, String appId)
  {
    // Snapshot of the id before this call; it is null on a first call.
    String storedAppId = InMobiSdk.appId;
    try
    {
      if (activity != null)
        ContextHolder.updateContext(activity.getApplicationContext());
      // A stored id means setup already ran, so only the activity is tracked and everything after,
      // including the user info refresh, is skipped.
      if (InMobiSdk.appId != null)
      {
        ActivityMonitor.track(activity);
        return;
      }
      if (activity == null)
      {
        Logger2.log("[InMobi]-4.3.0", "Application Context NULL");
        Logger2.log("[InMobi]-4.3.0", "context cannot be null");
        return;
      }
      if (appId == null)
      {
        Logger2.log("[InMobi]-4.3.0", "APP ID Cannot be NULL");
        Logger2.log("[InMobi]-4.3.0", "appId cannot be null");
        return;
      }
      // Whitespace-only ids are rejected; an id of three spaces trims to empty.
      if ((appId == null) || ("".equals(appId.trim())))
      {
        Logger2.log("[InMobi]-4.3.0", "appId cannot be blank");
        return;
      }
      Context applicationContext = activity.getApplicationContext();
      ContextHolder.setContext(applicationContext);
      Logger2.log("[InMobi]-4.3.0", "InMobi init successful");
      // The id is stored trimmed, so " abc " becomes "abc", while the preference write below keeps
      // the untrimmed argument.
      InMobiSdk.appId = appId.trim();
      ActivityMonitor.track(activity);
      Scheduler.start();
      // Ad-tracker failures are caught and logged here without undoing the stored id, so the rest
      // of setup still runs.
      try
      {
        if (applicationContext == null)
        {
          Logger2.log("[InMobi]-[AdTracker]-4.3.0", "Application Context NULL");
          Logger2.log("[InMobi]-[AdTracker]-4.3.0", "context cannot be null");
        }
        else if (appId == null)
        {
          Logger2.log("[InMobi]-[AdTracker]-4.3.0", "APP ID Cannot be NULL");
          Logger2.log("[InMobi]-[AdTracker]-4.3.0", "appId cannot be null");
        }
        else if (appId.trim().equals(""))
        {
          Logger2.log("[InMobi]-[AdTracker]-4.3.0", "appId cannot be blank");
        }
        else
        {
          Logger2.log("[InMobi]-[AdTracker]-4.3.0", "IMAdtracker init successfull");
          PreferenceStore.putString(applicationContext, "IMAdTrackerStatusUpload", "mk-siteid", appId);
          if ((PermissionUtils.hasPermission("android.permission.INTERNET")) && (PermissionUtils.hasPermission("android.permission.ACCESS_NETWORK_STATE")))
          {
            // Below API 17, a missing READ_LOGS permission only produces an advisory log line and
            // does not block setup.
            if ((Build.VERSION.SDK_INT < 17) && (!PermissionUtils.hasPermission("android.permission.READ_LOGS")))
              Logger2.log("[InMobi]-[AdTracker]-4.3.0", "Add android.permission.READ_LOGS permission in Android Manifest");
            // remember the time of the first initialization
            if (0L == PreferenceStore.getLong(applicationContext.getApplicationContext(), "IMAdTrackerStatusUpload", "t1"))
              PreferenceStore.putLong(applicationContext.getApplicationContext(), "IMAdTrackerStatusUpload", "t1", System.currentTimeMillis());
            // The receiver is registered on the application context for connectivity changes and
            // install referral broadcasts.
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("com.android.vending.INSTALL_REFERRER");
            applicationContext.getApplicationContext().registerReceiver(new IMAdTrackerReceiver(), filter);
          }
          else
          {
            Logger2.log("[InMobi]-[AdTracker]-4.3.0", "Add android.permission.INTERNET and android.permission.ACCESS_NETWORK_STATE permission in Android manifest");
          }
        }
      }
      catch (Exception e)
      {
        Logger2.logError("[InMobi]-[AdTracker]-4.3.0", "Failed to init", e);
      }
      Scheduler.start();
      Scheduler.schedule("download");
      ActivityTracker.init(activity);
      // The listener starts or stops the ad tracker whenever ActivityTracker reports a status
      // change.
      ActivityTracker.setStatusListener(new SdkStateListener());
      AdTrackerManager.getInstance().start(InMobiSdk.appId);
    }
    catch (Exception e)
    {
      // initialization errors are logged; a failed first setup clears the stored id so a later call retries it
      InMobiSdk.appId = storedAppId;
      Logger2.logError("[InMobi]-4.3.0", "Failed to init", e);
    }
    // Reached only after a full setup or a caught exception; the early returns above skip these
    // user info updates.
    ActivityRecognitionManager.a(activity.getApplicationContext());
    UserInfo.getInstance().setActivity(activity);
    UserInfo.getInstance().updateUserInfo();
  }
}
