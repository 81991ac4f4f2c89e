/*
 * Back-key handler for a dialog. It cancels and dismisses the host's alert dialog when one exists,
 * and consumes the key.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogCancelListener implements DialogInterface.OnKeyListener
{
    final AdvertismentFragment host;

    DialogCancelListener(AdvertismentFragment advertisementfragment)
    {
        host = advertisementfragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // Only the back key is consumed; every other key returns false and gets the dialog's
        // default handling.
        boolean flag = KeyEvent.KEYCODE_BACK == i;
        if (flag)
        {
            if (host.alertDialog != null)
            {
                host.alertDialog.cancel();
                host.alertDialog.dismiss();
            }
            flag = true;
        }
        return flag;
    }
}
