/*
 * Closes the LoadingDialogTask dialog when its OK button is tapped, through the task's own dismiss
 * routine.
 */
package unnamed;

import android.view.View;

/** Click listener that dismisses the task's dialog. */
final class DialogCancelClickListener implements View.OnClickListener {
    final LoadingDialogTask owner;

    DialogCancelClickListener(LoadingDialogTask parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick(View v) {
        owner.dismissDialog();
    }
}
