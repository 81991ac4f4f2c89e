/*
 * On a click, asks the registration form for dialog id 2 by calling onCreateDialog directly. This
 * does the same as CalendarOpenClickListener.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class DialogOpenClickListener2 implements android.view.View.OnClickListener {
    public DialogOpenClickListener2(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onCreateDialog(2);
    }

    final RegFormNewActivity activity;
}
