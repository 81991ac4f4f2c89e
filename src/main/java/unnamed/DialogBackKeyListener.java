/*
 * Consumes the back key by cancelling and dismissing the activity's dialog, fetched through the
 * static getDialog accessor. Every other key returns false, so the dialog handles it normally.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.freerehargeactivity;

public final class DialogBackKeyListener
implements DialogInterface.OnKeyListener {
    final freerehargeactivity activity;

    public DialogBackKeyListener(freerehargeactivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean verdict = false;
        // 4 is the back key
        if (4 == keyCode) {
            // The back key is still consumed when getDialog returns null; only the cancel and
            // dismiss calls are skipped.
            if (freerehargeactivity.getDialog(activity) != null) {
                freerehargeactivity.getDialog(activity).cancel();
                freerehargeactivity.getDialog(activity).dismiss();
            }
            verdict = true;
        }
        return verdict;
    }
}
