/*
 * On a click, only closes the registration form's current dialog through dismissCurrentDialog. It
 * has no other effect on the form.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class RefreshClickListener4 implements android.view.View.OnClickListener {
    public RefreshClickListener4(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        RegFormNewActivity.dismissCurrentDialog(activity);
    }

    final RegFormNewActivity activity;
}
