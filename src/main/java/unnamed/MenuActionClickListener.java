/*
 * Click handler whose only action is to dismiss MenuActivity's current dialog through
 * MenuActivity.dismissDialog.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;

public final class MenuActionClickListener implements View.OnClickListener {
    final MenuActivity menuActivity;

    public MenuActionClickListener(MenuActivity that) {
        this.menuActivity = that;
    }

    @Override
    public final void onClick(View v) {
        MenuActivity.dismissDialog(this.menuActivity);
    }
}
