/*
 * Starts the ad tracker with the stored app id on a true status and stops it otherwise.
 */
package unnamed;

final class SdkStateListener
  implements StatusListener
{
  @Override
  public final void onStatusChanged(boolean status)
  {
    if (status)
    {
      AdTrackerManager.getInstance().start(InMobiSdk.appId);
      return;
    }
    AdTrackerManager.getInstance().stop();
  }
}
