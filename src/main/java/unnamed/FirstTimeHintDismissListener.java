/*
 * On a click, records "reg_activity_first_time" as "true" in the activity's preference store and
 * hides the given hint layout. The flag is written first; the layout is then set to View.GONE,
 * which also removes the space it took up.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class FirstTimeHintDismissListener implements android.view.View.OnClickListener {
    public FirstTimeHintDismissListener(RegFormNewActivity regformnewactivity, RelativeLayout relativelayout) {
        activity = regformnewactivity;
        layout = relativelayout;
    }

    @Override
    public final void onClick(View view)
    {
        activity.prefs.putPref(RegFormNewActivity.appContext, "reg_activity_first_time", "true");
        layout.setVisibility(View.GONE);
    }

    final RegFormNewActivity activity;
    private final RelativeLayout layout;
}
