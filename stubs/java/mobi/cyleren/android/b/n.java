/*
 * Stand-in for mobi.cyleren.android.b.n, the ad SDK's receiver class (absent from the sources)
 * that AdRequestParams holds and InstallReceiver unregisters. Only the type is needed.
 */
package mobi.cyleren.android.b;

import android.content.BroadcastReceiver;

public abstract class n extends BroadcastReceiver {
}
