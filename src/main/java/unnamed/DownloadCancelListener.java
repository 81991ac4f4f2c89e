package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes the progress dialog and cancels the thumbnail task. Unlike
 * ProgressCancelListener, it leaves the downloader and the worker alone.
 */
final class DownloadCancelListener implements DialogInterface.OnKeyListener
{
    final AdvertisementFragment host;

    DownloadCancelListener(AdvertisementFragment advertisementfragment)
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
            AppUtils.logDebug("Alex1", "onCancel");
            try
            {
                host.thumbnailTask.cancel(true);
                host.thumbnailTask = null;
            }
            catch (Exception exception) { }
            // otpRequired is cleared whether or not a thumbnail task existed.
            FlagHolder.getInstance().otpRequired = false;
        } else
        {
            flag = false;
        }
        return flag;
    }
}
