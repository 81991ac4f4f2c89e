/*
 * Clicking returns to MenuActivity: the loading overlay is hidden, the menu is started with an
 * empty "From" extra, and this NewLoading is finished.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewLoading;

public final class MenuLaunchClickListener implements View.OnClickListener {
	
final NewLoading activity;

	public MenuLaunchClickListener(NewLoading newLoading) {
		this.activity = newLoading;
	}
	
	@Override
    public void onClick(View arg0) {
		NewLoading.dismissLoading(this.activity);
        Intent intent = new Intent(this.activity.context, MenuActivity.class);
        // CLEAR_TOP closes any activities above an existing menu, so going back from the menu does
        // not land on this loading screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("From", "");
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
