package unnamed;

/**
 * Sends one server request built from the host's fields. On success the response goes to
 * onDownloadResult. On failure the downloader is closed and the host is marked finished.
 */
final class ServerRequestRunnable
    implements Runnable
{
    final AdvertisementFragment host;

    ServerRequestRunnable(AdvertisementFragment advertisementfragment)
    {
        host = advertisementfragment;
    }

    @Override
    public final void run()
    {
        try
        {
            host.downloader = new ServerRequest(host.context);
            host.downloader.setUrl(host.pendingAction);
            host.downloader.setUrl(host.pathText);
            // An empty messageText means no file path is set on the request.
            if (!host.messageText.equalsIgnoreCase(""))
            {
                host.downloader.setFilePath(host.messageText);
            }
            host.flagD = host.downloader.send();
            AppUtils.logDebug(host.tag, "flag " + host.flagD);
            if (!host.flagD)
            {
                if (host.downloader != null)
                {
                    host.downloader.close();
                }
                host.downloader = null;
                try
                {
                    Thread thread = Thread.currentThread();
                    thread.notify();
                    thread.notifyAll();
                    thread.interrupt();
                }
                catch (Exception exception) { }
                // In state 5 with no pause, the target file is deleted. Otherwise otpRequired is
                // cleared instead. Both paths set finished.
                if (5 == host.state && !host.paused)
                {
                    if (5 == host.state)
                    {
                        if (!host.messageText.equalsIgnoreCase(""))
                        {
                            AppUtils.deleteFile(host.messageText);
                        }
                        host.finished = true;
                    }
                } else
                {
                    FlagHolder.getInstance().otpRequired = false;
                    host.finished = true;
                }
            } else
            {
                String s = host.downloader.getResponse();
                AppUtils.logDebug(host.tag, "res " + s);
                host.onDownloadResult(s);
            }
        }
        catch (Exception exception)
        {
            // A file is deleted here only if send had already returned true in state 5 without a
            // pause. After that, flagD, finished and otpRequired are reset on every exception.
            if (host.flagD && 5 == host.state && !host.paused)
            {
                if (5 == host.state)
                {
                    if (!host.messageText.equalsIgnoreCase(""))
                    {
                        AppUtils.deleteFile(host.messageText);
                    }
                    host.finished = true;
                }
            }
            host.flagD = false;
            host.finished = true;
            FlagHolder.getInstance().otpRequired = false;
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
