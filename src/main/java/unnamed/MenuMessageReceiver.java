/*
 * Broadcast receiver tied to a MenuActivity; it looks up the "message" extra of each intent it
 * receives and leaves both the value and the activity untouched.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrivel.ActivityClasses.MenuActivity;

public final class MenuMessageReceiver extends BroadcastReceiver {
    final MenuActivity menuActivity;

    public MenuMessageReceiver(MenuActivity that) {
        this.menuActivity = that;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    	intent.getExtras().getString("message");
    }
}
