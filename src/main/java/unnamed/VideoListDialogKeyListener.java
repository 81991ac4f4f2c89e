/*
 * Handles key presses on VideoListActivity's dialog. The back key cancels and dismisses the
 * activity's current dialog and is consumed, and every other key is passed on unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.VideoListActivity;

// VideoListActivity: dialog key listener — back key cancels the dialog
public final class VideoListDialogKeyListener implements DialogInterface.OnKeyListener {
    final VideoListActivity activity;

    public VideoListDialogKeyListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (VideoListActivity.getDialog(activity) != null) {
                VideoListActivity.getDialog(activity).cancel();
                VideoListActivity.getDialog(activity).dismiss();
            }
            // Back is consumed even when no dialog is found, so it never falls through to the
            // default dialog handling.
            return true;
        }
        return false;
    }
}
