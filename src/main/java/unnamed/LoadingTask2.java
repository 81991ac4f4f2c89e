/*
 * Shows a horizontal progress dialog while a Loading request runs on another thread, then
 * completes the request on the UI thread. The background loop polls Loading's done and busy flags
 * every 850 ms, toggling cancelability and publishing progress. Once either flag is set,
 * onPostExecute dismisses the dialog and interrupts loadThread. If Loading is not busy, it then
 * shows dialog 12 or calls handleRequestResult.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.velrivel.ActivityClasses.Loading;

public final class LoadingTask2 extends AsyncTask {
    final Loading loading;

    private LoadingTask2(Loading loading) {
        this.loading = loading;
    }

    /**
     * The byte argument is unused; this constructor only exposes the private one.
     */
    public LoadingTask2(Loading loading, byte marker) {
        this(loading);
    }

    private Void runLoop() {
        try {
            // wait(850) needs this object's monitor; without the synchronized block it would throw
            // IllegalMonitorStateException.
            synchronized (this) {
                int j = 0;

                while (!loading.done && !loading.busy) {
                    // Cancelling is allowed once the request has failed, or at any time for types
                    // 5 and 6.
                    if (!loading.running || 5 == loading
                            .requestType || 6 == loading.requestType) {
                        Loading.getProgressDialog(loading).setCancelable(true);
                    } else {
                        Loading.getProgressDialog(loading).setCancelable(false);
                    }

                    wait(850);

                    if (j <= Integer.MAX_VALUE) {
                        j++;
                    } else {
                        j = 0;
                    }

                    // Progress rises by 25 per tick: 25 after the first wait, 100 after the
                    // fourth, so about 3.4 seconds.
                    publishProgress(new Integer[]{Integer.valueOf(j * 25)});
                }

                return null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected final Object doInBackground(Object... params) {
        return runLoop();
    }

    protected final void onCancelled() {
        super.onCancelled();
        FlagHolder.getInstance().otpRequired = false;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);

        if (Loading.getProgressDialog(loading) != null) {
            if (Loading.getProgressDialog(loading).isShowing()) {
                Loading.getProgressDialog(loading).dismiss();
            }

            Loading.setProgressDialog(loading, null);
        }

        loading.adSession = null;

        try {
            loading.loadThread.interrupt();
            loading.loadThread = null;
        } catch (Exception ignore) {
        } finally {
            // Clears loadThread even if interrupt throws, as it would on a null thread.
            loading.loadThread = null;
        }

        if (!loading.busy) {
            // A type-6 request whose "OldRequest" is 2 is treated as type 2. For example, running
            // false with type 6 becomes type 2, so handleRequestResult runs instead of dialog 12.
            if (6 == loading.requestType) {
                if (2 == Integer.parseInt(PrefsStore.getPref(loading.context,
                        "OldRequest", "0"))) {
                    loading.requestType = 2;
                }
            }

            if (!loading.running && 2 != loading.requestType) {
                loading.showDialog(12);
            } else {
                loading.handleRequestResult();
            }

            FlagHolder.getInstance().otpRequired = false;
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();

        // Dismisses any earlier dialog first, so only the new one is stored in Loading.
        if (Loading.getProgressDialog(loading) != null) {
            if (Loading.getProgressDialog(loading).isShowing()) {
                Loading.getProgressDialog(loading).dismiss();
            }

            Loading.setProgressDialog(loading, null);
        }

        Loading.setProgressDialog(loading, ProgressDialog.show(loading, "Updating", "Please wait...", false,
                true));
        // Style 1 is STYLE_HORIZONTAL, the 0..100 bar that onProgressUpdate fills.
        Loading.getProgressDialog(loading).setProgressStyle(1);
        Loading.getProgressDialog(loading).setProgress(0);
        Loading.getProgressDialog(loading).setMax(100);
        Loading.getProgressDialog(loading).setCanceledOnTouchOutside(false);
        Loading.getProgressDialog(loading).setOnCancelListener(new LoadingCancelListener(this));
    }

    protected final void onProgressUpdate(Object... values) {
        Integer[] progress = (Integer[]) values;
        AppUtils.log("Loading", "onProgressUpdate " + progress[0]);
        Loading.getProgressDialog(loading).setProgress(progress[0].intValue());
    }
}
