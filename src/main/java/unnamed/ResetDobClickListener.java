/*
 * On a click, clears optionSelected, which DateOfBirthSetListener sets only for an accepted date,
 * and then closes the registration form's current dialog.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class ResetDobClickListener implements android.view.View.OnClickListener {
    public ResetDobClickListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.optionSelected = false;
        RegFormNewActivity.dismissCurrentDialog(activity);
    }

    final RegFormNewActivity activity;
}
