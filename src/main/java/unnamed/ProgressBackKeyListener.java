/*
 * Handles keys on the progress dialog. The back key aborts the search: it closes the dialog and
 * resets the UsageCounter. It sets cancelled and finished, so doInBackground stops and
 * onPostExecute skips its own navigation. It then closes the loader, wakes and drops the worker,
 * opens the video list and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.VideoListActivity;

/** Key listener that handles back press during loading progress dialog. */
final class ProgressBackKeyListener implements DialogInterface.OnKeyListener {
    final LoadingDialogTask owner;

    ProgressBackKeyListener(LoadingDialogTask parent) {
        this.owner = parent;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (4 == keyCode) {
            if (owner.dialog != null) {
                owner.dialog.cancel();
                owner.dialog.dismiss();
            }
            AppUtils.logDebug("Dev1", "onCancel");

            UsageCounter.getInstance().reset();
            owner.cancelled = true;

            if (owner.loader != null)
                owner.loader.close();
            owner.loader = null;
            owner.finished = true;

            try {
                // If the worker is already null, entering synchronized throws and the catch skips
                // the interrupt; finally still clears the field.
                synchronized (owner.worker) {
                    owner.worker.notify();
                    owner.worker.notifyAll();
                }
                owner.worker.interrupt();
                owner.worker = null;
            } catch (Exception ignored) {
            } finally {
                owner.worker = null;
            }

            Intent intent = new Intent(owner.context, VideoListActivity.class);
            intent.setFlags(339869696);
            intent.putExtra("From", "Youtube");
            owner.context.startActivity(intent);
            ((Activity) owner.context).finish();
            FlagHolder.getInstance().otpRequired = false;
        }
        // Returns false in every case, including after the back key was handled above.
        return false;
    }
}
