/*
 * Handles key code 4 (KeyEvent.KEYCODE_BACK) on the registration form's dialog by cancelling and
 * then dismissing it, if there is one. That key is reported as handled for every event with that
 * code, since the key action is not checked. Every other key returns false, so the dialog handles
 * it as usual.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class DialogBackKeyListener2 implements android.content.DialogInterface.OnKeyListener {
    public DialogBackKeyListener2(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        if(4 == i)
        {
            if(RegFormNewActivity.getDialog(activity) != null)
            {
                RegFormNewActivity.getDialog(activity).cancel();
                RegFormNewActivity.getDialog(activity).dismiss();
            }
            flag = true;
        }
        return flag;
    }

    final RegFormNewActivity activity;
}
