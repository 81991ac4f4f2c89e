/*
 * Routes a click from ViewVideoActivity's dialog dismiss button to the activity's static
 * dismissDialogOf helper, which closes that dialog.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.ViewVideoActivity;

// ViewVideoActivity: dialog dismiss button click listener
public final class ViewVideoDismissClickListener implements View.OnClickListener {
    final ViewVideoActivity activity;

    public ViewVideoDismissClickListener(ViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewVideoActivity.dismissDialogOf(activity);
    }
}
