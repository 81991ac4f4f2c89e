package unnamed;

import android.content.Context;
import android.view.View;

import com.velrivel.ActivityClasses.ViewVideoActivity;

// ViewVideoActivity: dialog click listener — dismisses dialog and hands off to the activity
public final class ViewVideoAdClickListener implements View.OnClickListener {
    final ViewVideoActivity activity;

    public ViewVideoAdClickListener(ViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog goes first so it does not cover the video that starts next.
        ViewVideoActivity.dismissDialogOf(activity);
        activity.startVideoPlayback((Context) ViewVideoActivity.instance);
    }
}
