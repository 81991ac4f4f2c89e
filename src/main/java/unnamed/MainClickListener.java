/*
 * Click handler for MainActivity whose only action is to dismiss the activity's dialog through
 * MainActivity.dismissActivityDialog.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    public MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.dismissActivityDialog(this.activity);
    }
}
