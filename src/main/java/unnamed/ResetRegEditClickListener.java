/*
 * Dialog button handler that turns off the "RegEdit" preference and then returns from the Loading
 * activity to MenuActivity, finishing Loading.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.velrivel.ActivityClasses.Loading;
import com.velrivel.ActivityClasses.MenuActivity;

public final class ResetRegEditClickListener implements DialogInterface.OnClickListener {
    final Loading loading;

    public ResetRegEditClickListener(Loading loading1) {
        loading = loading1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Stored before navigating, so the preference is already "false" when the menu starts.
        PrefsStore.getInstance().putPref(loading.context, "RegEdit", "false");

        Intent intent = new Intent(loading.context, MenuActivity.class);
        // Flags reuse an existing MenuActivity and clear the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("From", "");
        loading.startActivity(intent);
        loading.finish();
    }
}
