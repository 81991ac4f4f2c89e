/*
 * Stand-in for com.developer.DeveloperActivity, the host app's launcher Activity that the ad
 * SDK's CylerenLaunchNotifier opens after its first-launch ping. The host app is absent: an
 * empty screen.
 */
package com.developer;

import android.app.Activity;

public class DeveloperActivity extends Activity {
}
