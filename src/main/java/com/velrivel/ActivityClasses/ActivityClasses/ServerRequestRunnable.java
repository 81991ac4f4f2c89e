/*
 * Runs one HTTP request for the host and records the outcome on shared host fields. A fresh
 * HttpHandler is built from pendingAction, pathText and, when non-empty, messageText, and its
 * success result goes into flagD. On success the response text is handed to onDownloadResult. On
 * failure or exception the downloader is released and finished is set, and either the state-5 file
 * is removed or the loading flag is cleared.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.Communication.HttpHandler;
import com.velrivel.ActivityClasses.Util.State;

final class ServerRequestRunnable
    implements Runnable
{
    final AdvertismentFragment host;

    ServerRequestRunnable(AdvertismentFragment advertisementfragment)
    {
        host = advertisementfragment;
    }

    @Override
    public final void run()
    {
        try
        {
            host.downloader = new HttpHandler(host.context);
            host.downloader.setReqId(host.pendingAction);
            host.downloader.setUrl(host.pathText);
            // An empty messageText leaves the handler with no path set.
            if (!host.messageText.equalsIgnoreCase(""))
            {
                host.downloader.setPath(host.messageText);
            }
            // flagD is stored on the host rather than in a local because the catch block reads it
            // to tell whether the request had already succeeded.
            host.flagD = host.downloader.MakeRequest();
            CollectionFunctions.ShowLog(host.tag, "flag " + host.flagD);
            if (!host.flagD)
            {
                if (host.downloader != null)
                {
                    host.downloader.disconnect();
                }
                // A null downloader lets a later back-key cancel skip its disconnect call.
                host.downloader = null;
                try
                {
                    // Errors from waking and interrupting the current thread are swallowed, so the
                    // cleanup that follows still runs.
                    Thread thread = Thread.currentThread();
                    thread.notify();
                    thread.notifyAll();
                    thread.interrupt();
                }
                catch (Exception exception) { }
                // In state 5 with no pause, the target file is deleted. Otherwise the loading
                // flag is cleared instead. Both paths set finished.
                if (5 == host.state && !host.paused)
                {
                    if (5 == host.state)
                    {
                        if (!host.messageText.equalsIgnoreCase(""))
                        {
                            CollectionFunctions.deleteFileFromPath(host.messageText);
                        }
                        host.finished = true;
                    }
                } else
                {
                    State.getInstance().setLoadingActive(false);
                    host.finished = true;
                }
            } else
            {
                // onDownloadResult runs on whatever thread executes this runnable, not necessarily
                // the UI thread.
                String s = host.downloader.getResponseData();
                CollectionFunctions.ShowLog(host.tag, "res " + s);
                host.onDownloadResult(s);
            }
        }
        catch (Exception exception)
        {
            // A file is deleted here only if send had already returned true in state 5 without a
            // pause. After that, flagD, finished and the loading flag are reset on every exception.
            if (host.flagD && 5 == host.state && !host.paused)
            {
                if (5 == host.state)
                {
                    if (!host.messageText.equalsIgnoreCase(""))
                    {
                        CollectionFunctions.deleteFileFromPath(host.messageText);
                    }
                    host.finished = true;
                }
            }
            // flagD is reset here, so a later request starts from false even if this one had
            // succeeded before the exception.
            host.flagD = false;
            host.finished = true;
            State.getInstance().setLoadingActive(false);
        }
        finally
        {
            // Interrupt and wake the current thread once the request is over
            try
            {
                Thread thread = Thread.currentThread();
                thread.interrupt();
                thread.notify();
                thread.notifyAll();
            }
            catch (Exception exception) { }
        }
    }
}
