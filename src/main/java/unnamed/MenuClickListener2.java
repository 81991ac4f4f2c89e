/*
 * Opens MenuActivity with an empty From extra and finishes ApkListActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.MenuActivity;

public final class MenuClickListener2 implements View.OnClickListener {
	final ApkListActivity activity;

	public MenuClickListener2(final ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(this.activity.context, MenuActivity.class);
		// CLEAR_TOP brings an existing MenuActivity instance to the front and removes the
		// activities above it, instead of stacking a new instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("From", "");
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
