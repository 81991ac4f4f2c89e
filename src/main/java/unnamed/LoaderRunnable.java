/*
 * Runs on the worker thread that startSearch creates. It builds an HttpHandler from the task's
 * fields, sends the request, and stores the handler and the result back on the task. A successful
 * send passes the response to handleResponse, which ends the task. A failed send or any exception
 * sets finished itself, so the polling loop in doInBackground stops.
 */
package unnamed;

/** Background thread runnable that sends the HTTP request. */
final class LoaderRunnable implements Runnable {
    final LoadingDialogTask owner;

    LoaderRunnable(LoadingDialogTask parent) {
        this.owner = parent;
    }

    @Override
    public final void run() {
        try {
            owner.loader = new HttpHandler(owner.context);
            owner.loader.setType(owner.searchType);
            owner.loader.setMode(owner.mode);
            owner.loader.setUrl(owner.searchUrl);

            // The body and file path setters are called only for non-empty values.
            if (!owner.requestKey.equalsIgnoreCase(""))
                owner.loader.setRequestBody(owner.requestKey);
            if (!owner.extraParam.equalsIgnoreCase(""))
                owner.loader.setFilePath(owner.extraParam);

            owner.loaded = owner.loader.send();
            AppUtils.logDebug("NewLoading", "flag " + owner.loaded);

            // Clearing loader here keeps onPostExecute and the back key listener from closing it
            // again.
            if (!owner.loaded) {
                if (owner.loader != null)
                    owner.loader.close();
                owner.loader = null;
                try {
                    final Thread currentThread = Thread.currentThread();
                    currentThread.notify();
                    currentThread.notifyAll();
                    currentThread.interrupt();
                } catch (Exception ignored) {
                }
                FlagHolder.getInstance().otpRequired = false;
                owner.finished = true;
            } else {
                final String response = owner.loader.getResponse();
                AppUtils.logDebug("NewLoading", "res " + response);
                owner.handleResponse(response);
            }
        } catch (Exception e) {
            // loaded is forced false so onPostExecute shows the error dialog instead of the video
            // list.
            owner.loaded = false;
            owner.finished = true;
            FlagHolder.getInstance().otpRequired = false;
        } finally {
            // notify() without holding the thread's monitor throws; the catch swallows it
            try {
                final Thread thread = Thread.currentThread();
                thread.interrupt();
                thread.notify();
                thread.notifyAll();
            } catch (Exception ignored) {
            }
        }
    }
}
