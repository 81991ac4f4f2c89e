/*
 * Handles key presses on ViewVideoActivity's dialog. The back key cancels and dismisses the
 * activity's current dialog and is consumed, and every other key is passed on unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.ViewVideoActivity;

// ViewVideoActivity: key listener for dialogs — back key cancels dialog
public final class ViewVideoDialogKeyListener implements DialogInterface.OnKeyListener {
    final ViewVideoActivity activity;

    public ViewVideoDialogKeyListener(ViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (ViewVideoActivity.getDialog(activity) != null) {
                ViewVideoActivity.getDialog(activity).cancel();
                ViewVideoActivity.getDialog(activity).dismiss();
            }
            // Back is consumed even when no dialog is found, so it never falls through to the
            // default dialog handling.
            return true;
        }
        return false;
    }
}
