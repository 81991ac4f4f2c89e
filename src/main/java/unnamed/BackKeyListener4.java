/*
 * Handles keys on the error dialog that LoadingDialogTask shows after a failed search.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.VideoListActivity;

/** Key listener that navigates back to VideoListActivity on back press. */
final class BackKeyListener4 implements DialogInterface.OnKeyListener {
    final LoadingDialogTask owner;

    BackKeyListener4(LoadingDialogTask parent) {
        this.owner = parent;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is the platform back key. It closes the dialog, opens the video list as
        // coming from "Youtube", finishes the hosting context (which must be an Activity for the
        // cast), and returns true so the key is consumed. Other keys return false and pass
        // through.
        if (4 == keyCode) {
            if (owner.dialog != null) {
                owner.dialog.cancel();
                owner.dialog.dismiss();
            }

            final Intent videoListIntent = new Intent(owner.context, VideoListActivity.class);
            videoListIntent.setFlags(339869696);
            videoListIntent.putExtra("From", "Youtube");
            owner.context.startActivity(videoListIntent);
            ((Activity) owner.context).finish();

            return true;
        }
        return false;
    }
}
