/*
 * On click, hides the loading overlay, opens MenuActivity with an empty origin, and finishes the
 * NewLoading so it leaves the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewLoading;

public final class MenuOpenClickListener implements View.OnClickListener {	
	
	final NewLoading activity;


	public MenuOpenClickListener(NewLoading newLoading) {
		this.activity = newLoading;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(View v) {
		NewLoading.dismissLoading(this.activity);
        Intent intent = new Intent(this.activity.context, MenuActivity.class);
        // With NEW_TASK and CLEAR_TOP, an existing MenuActivity in the task is reused and the
        // activities above it are closed, rather than another copy being pushed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("From", "");
        this.activity.startActivity(intent);
        this.activity.finish();
    
	}
}
