/*
 * Key listener for a dialog. On the back key it cancels and dismisses the dialog held by the
 * InternalProcess activity and reports the key as consumed; it passes every other key on.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.InternalProcess;

public final class BackKeyListener5 implements DialogInterface.OnKeyListener {
    public BackKeyListener5(InternalProcess process) {
        this.process = process;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean flag = false;
        // 4 is KeyEvent.KEYCODE_BACK. Returning true stops the dialog's default back handling, and
        // any other key returns false.
        if (4 == keyCode) {
            if (InternalProcess.getDialog(process) != null) {
                InternalProcess.getDialog(process).cancel();
                InternalProcess.getDialog(process).dismiss();
            }
            flag = true;
        }
        return flag;
    }

    final InternalProcess process;
}
