/*
 * On a click, only closes the registration form's current dialog through dismissCurrentDialog. No
 * checks of the form's input run in this handler.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class ValidateClickListener implements android.view.View.OnClickListener {
    public ValidateClickListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        RegFormNewActivity.dismissCurrentDialog(activity);
    }

    final RegFormNewActivity activity;
}
