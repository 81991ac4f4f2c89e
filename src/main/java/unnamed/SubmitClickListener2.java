/*
 * On a click, closes the registration form's dialog and then calls submitRegistration. An
 * exception from submitRegistration is caught and ends the handler, with no logging or message to
 * the user.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class SubmitClickListener2 implements android.view.View.OnClickListener {
    public SubmitClickListener2(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        RegFormNewActivity.dismissCurrentDialog(activity);
        try
        {
            activity.submitRegistration();
        }
        catch (Exception exception)
        {
            return;
        }
    }

    final RegFormNewActivity activity;
}
