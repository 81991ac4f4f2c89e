/*
 * Click handler that does nothing but dismiss MenuActivity's current dialog through
 * MenuActivity.dismissDialog.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;

public final class MenuClickListener3 implements View.OnClickListener {
    final MenuActivity menuActivity;

    public MenuClickListener3(MenuActivity that) {
        this.menuActivity = that;
    }

    @Override
    public final void onClick(View v) {
        MenuActivity.dismissDialog(this.menuActivity);
    }
}
