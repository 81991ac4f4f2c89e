/*
 * Responds to a click by hiding the loading overlay of the NewLoading it holds, starting
 * ApkListActivity, and then finishing that NewLoading so it leaves the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.NewLoading;

public final class ApkListClickListener implements View.OnClickListener {
	
	
	final NewLoading activity;

	public ApkListClickListener(NewLoading newLoading) {
		this.activity = newLoading;
	}
	
	@Override
    public void onClick(View arg0) {
		NewLoading.dismissLoading(this.activity);

        Intent intent = new Intent(this.activity.context, ApkListActivity.class);
        // NEW_TASK with CLEAR_TOP closes any activities above an existing ApkListActivity in its
        // task, so repeated clicks do not pile up extra copies.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
