/*
 * Back-key handler that aborts an ad download in progress. It closes the progress dialog and
 * cancels the image task, then resets the content-length counters and marks the host paused and
 * finished. It also disconnects and drops the downloader, and wakes, interrupts and clears the
 * worker thread. For a state-5 download with a non-empty messageText, the file at that path is
 * deleted before the loading flag is cleared.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.Util.LengthofContent;
import com.velrivel.ActivityClasses.Util.State;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressCancelListener implements android.content.DialogInterface.OnKeyListener
{
    final AdvertismentFragment host;

    ProgressCancelListener(AdvertismentFragment advertisementfragment)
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
            try
            {
                host.imageTask.cancel(true);
                host.imageTask = null;
            }
            catch (Exception exception) { }
            LengthofContent.getInstance().resetAll();
            // ServerRequestRunnable reads paused after a failed request, so setting it here steers
            // that path to clearing the loading flag instead of deleting the file.
            host.paused = true;
            if (host.downloader != null)
            {
                host.downloader.disconnect();
            }
            host.downloader = null;
            host.finished = true;
            try
            {
                // notify and notifyAll run while holding workerThread's monitor, so code waiting
                // on that object is woken before the thread is interrupted.
                synchronized (host.workerThread)
                {
                    host.workerThread.notify();
                    host.workerThread.notifyAll();
                }
                host.workerThread.interrupt();
                // clearWorkerThread also runs in finally, so the worker is reset even when one of the
                // calls above throws.
                AdvertismentFragment.clearWorkerThread(host);
            }
            catch (Exception exception1) { }
            finally
            {
                AdvertismentFragment.clearWorkerThread(host);
            }
            if (5 == host.state && !host.messageText.equalsIgnoreCase(""))
            {
                CollectionFunctions.deleteFileFromPath(host.messageText);
            }
            State.getInstance().setLoadingActive(false);
        } else
        {
            flag = false;
        }
        return flag;
    }
}
