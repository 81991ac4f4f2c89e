/*
 * On a click, asks the registration form for dialog id 2 by calling onCreateDialog directly.
 * DialogOpenClickListener2 does the same.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class CalendarOpenClickListener implements  android.view.View.OnClickListener {
    public CalendarOpenClickListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onCreateDialog(2);
    }

    final RegFormNewActivity activity;
}
