/*
 * Closes the menu dialog and finishes MenuActivity. When the static MenuActivity.currentActivity
 * is set, it also calls finishAffinity on it, so the other activities sharing that affinity close
 * too.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;

public final class ExitClickListener2 implements View.OnClickListener {
    final MenuActivity menuActivity;

    public ExitClickListener2(MenuActivity that) {
        this.menuActivity = that;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onClick(View v) {
        MenuActivity.dismissDialog(this.menuActivity);
        this.menuActivity.finish();
        if (MenuActivity.currentActivity != null) {
            MenuActivity.currentActivity.finishAffinity();
        }
    }
}
