/*
 * On click, hides the loading overlay of the held NewLoading, starts MenuActivity with an empty
 * "From" extra, and finishes the loading screen so the menu is what remains.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewLoading;

public final class MenuHomeClickListener implements View.OnClickListener {
	
	
	final NewLoading activity;

	public MenuHomeClickListener(NewLoading newLoading) {
		this.activity = newLoading;
	}

	@Override
    public void onClick(View v) {
		// The overlay is dismissed first so its window is no longer showing when the activity
		// finishes.
		NewLoading.dismissLoading(this.activity);
        Intent intent = new Intent(this.activity.context, MenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("From", "");
        this.activity.startActivity(intent);
        this.activity.finish();
    
	}
}
