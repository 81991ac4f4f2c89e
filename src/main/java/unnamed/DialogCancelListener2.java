/*
 * When the progress dialog of a PreExecuteTask is cancelled, finishes the activity unless its copy
 * step has succeeded.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    DialogCancelListener2(PreExecuteTask task) {
        this.task = task;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        if (!task.activity.copySucceeded)
            task.activity.finish();
    }

    final PreExecuteTask task;
}
