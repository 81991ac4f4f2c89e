/*
 * On a click, closes the registration form's current dialog and then continues through
 * RegFormNewActivity.launchNextScreen. The dismissal happens before the next screen is launched.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class ClearClickListener implements android.view.View.OnClickListener {
    public ClearClickListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        RegFormNewActivity.dismissCurrentDialog(activity);
        RegFormNewActivity.launchNextScreen(activity);
    }

    final RegFormNewActivity activity;
}
