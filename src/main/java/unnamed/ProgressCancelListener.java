package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * On the back key this tears down a running request. It closes the progress dialog, cancels the
 * image task, closes the downloader, and marks the host paused and finished.
 */
final class ProgressCancelListener implements android.content.DialogInterface.OnKeyListener
{
    final AdvertisementFragment host;

    ProgressCancelListener(AdvertisementFragment advertisementfragment)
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
                // If there is no image task, the resulting exception is swallowed so the rest of
                // the teardown still runs.
                host.imageTask.cancel(true);
                host.imageTask = null;
            }
            catch (Exception exception) { }
            UsageCounter.getInstance().reset();
            host.paused = true;
            if (host.downloader != null)
            {
                host.downloader.close();
            }
            host.downloader = null;
            host.finished = true;
            try
            {
                host.workerThread.notify();
                host.workerThread.notifyAll();
                host.workerThread.interrupt();
                // resetWorker also runs in finally, so the worker is reset even when one of the
                // calls above throws.
                AdvertisementFragment.resetWorker(host);
            }
            catch (Exception exception1) { }
            finally
            {
                AdvertisementFragment.resetWorker(host);
            }
            // In state 5 the file at messageText is deleted, unless the path is empty.
            if (5 == host.state && !host.messageText.equalsIgnoreCase(""))
            {
                AppUtils.deleteFile(host.messageText);
            }
            FlagHolder.getInstance().otpRequired = false;
        } else
        {
            flag = false;
        }
        return flag;
    }
}
