/*
 * Back-key handler for the host's progress dialog while thumbnails load. It closes the dialog,
 * cancels the thumbnail task and clears the shared loading flag, then returns true so the dialog
 * does not act on the key itself.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.Util.State;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DownloadCancelListener implements DialogInterface.OnKeyListener
{
    final AdvertismentFragment host;

    DownloadCancelListener(AdvertismentFragment advertisementfragment)
    {
        host = advertisementfragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        boolean flag = true;
        if (KeyEvent.KEYCODE_BACK == i)
        {
            if (host.progressDialog != null)
            {
                host.progressDialog.cancel();
                host.progressDialog.dismiss();
            }
            CollectionFunctions.ShowLog("Alex1", "onCancel");
            // If thumbnailTask is already null, the cancel call throws and the exception is
            // swallowed, so the field simply stays null.
            try
            {
                host.thumbnailTask.cancel(true);
                host.thumbnailTask = null;
            }
            catch (Exception exception) { }
            // The loading flag is cleared whether or not a thumbnail task existed.
            State.getInstance().setLoadingActive(false);
        } else
        {
            // Keys other than back are not consumed.
            flag = false;
        }
        return flag;
    }
}
