/*
 * Broadcast receiver tied to a MainActivity; it looks up the "message" extra of each intent it
 * receives and does nothing further with the value or the activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrivel.ActivityClasses.MainActivity;

public final class MainMessageReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public MainMessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getExtras().getString("message");
    }
}
