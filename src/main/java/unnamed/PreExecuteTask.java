/*
 * AsyncTask that holds a non-cancelable progress dialog until the InternalProcess activity reports
 * that it has initialized. It then either moves on to MainActivity or shows dialog 3. onPreExecute
 * replaces any earlier dialog, doInBackground waits, and onPostExecute (or onCancelled) dismisses
 * the dialog and clears the activity's reference to it. On the success path it stores the ad name
 * and path read from the ad entry, or marks the ad view as complete when the entry is unusable.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.velrivel.ActivityClasses.InternalProcess;
import com.velrivel.ActivityClasses.MainActivity;

public final class PreExecuteTask extends AsyncTask {
    private PreExecuteTask(InternalProcess process) {
        activity = process;
    }

    /**
     * The public constructor delegates to the private one.
     */
    public PreExecuteTask(InternalProcess process, byte b) {
        this(process);
    }

    private Void waitForReady() {
        {
                try {
                    // wait needs the monitor of this task, so the loop holds it. Each wait lasts
                    // at most 850 ms before initialized is checked again.
                    synchronized (this) {
                        while (!activity.initialized) {
                            wait(850L);
                            // Publishes a progress tick on every pass while the activity is still
                            // initializing.
                            publishProgress(new Integer[]{0});
                        }
                        return null;
                    }
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                    return null;
                }
            }
    }

    protected final Object doInBackground(Object... objects) {
        return waitForReady();
    }

    protected final void onCancelled() {
        // Dismisses the dialog and drops the reference so it does not outlive the cancelled task.
        if (InternalProcess.getProgressDialog(activity) != null) {
            if (InternalProcess.getProgressDialog(activity).isShowing())
                InternalProcess.getProgressDialog(activity).dismiss();
            InternalProcess.setProgressDialog(activity, null);
        }
        super.onCancelled();
    }

    protected final void onPostExecute(Object object) {
        super.onPostExecute((Void) object);
        if (InternalProcess.getProgressDialog(activity) != null) {
            if (InternalProcess.getProgressDialog(activity).isShowing())
                InternalProcess.getProgressDialog(activity).dismiss();
            InternalProcess.setProgressDialog(activity, null);
        }
        PrefsStore pref = PrefsStore.getInstance();
        String[] nameAndPath = null;
        // copySucceeded is read only after the wait, so it holds the activity's result at the
        // moment initialization finished.
        if (activity.copySucceeded) {
            String getac = AppUtils.readAdEntry(activity.context, "d");
            AppUtils.logDebug("InternalProcess", "ad " + getac);
            // An empty ad entry leaves nameAndPath null, which the check below treats as no ad.
            if(!getac.equalsIgnoreCase("")) {
                nameAndPath = AppUtils.splitString(getac, "#");
            }
            // A missing entry, or a name or path that is null or empty, marks the ad view as
            // complete instead of storing anything.
            if (nameAndPath == null || nameAndPath[0] == null  || nameAndPath[1] == null || (!(nameAndPath[0] == null) && nameAndPath[0].equalsIgnoreCase("")) || (!(nameAndPath[1] == null) && nameAndPath[1].equalsIgnoreCase(""))) {
                pref.putPref(activity.context, "AdCompleteView", "true");
            } else {
                pref.putPref(activity.context, "AdName", nameAndPath[0]);
                pref.putPref(activity.context, "AdPath", nameAndPath[1]);
                PrefsStore.getPref(activity.context, "OldDialPriority", "-1").equalsIgnoreCase("-1");
            }
            Intent i = new Intent(activity.context, MainActivity.class);
            i.putExtra("From", "First");
            // The same combined launch flags as the other activity starts in this code.
            i.setFlags(0x14420000);
            activity.startActivity(i);
            activity.finish();
            return;
        } else {
            // The activity's dialog 3 is shown when the copy failed, and the activity stays open.
            activity.showDialog(3);
            return;
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        // Any dialog left over from an earlier run is dismissed before a new one is stored, so
        // only one is shown.
        if (InternalProcess.getProgressDialog(activity) != null) {
            if (InternalProcess.getProgressDialog(activity).isShowing())
                InternalProcess.getProgressDialog(activity).dismiss();
            InternalProcess.setProgressDialog(activity, null);
        }
        InternalProcess.setProgressDialog(activity, ProgressDialog.show(activity, "", "Please wait...", false, true));
        // The dialog is made non-cancelable after creation, although it was shown as cancelable.
        // The cancel listener still finishes the activity if the dialog is cancelled while the
        // copy has not succeeded.
        InternalProcess.getProgressDialog(activity).setCancelable(false);
        InternalProcess.getProgressDialog(activity).setCanceledOnTouchOutside(false);
        InternalProcess.getProgressDialog(activity).setOnCancelListener(new DialogCancelListener2(this));
    }

    final InternalProcess activity;
}
