/*
 * Sends the user from ApkListActivity to a registration screen: RegForm_Profile when UserReg is
 * anything other than "false", otherwise RegFormNewActivity. Both get From set to APKLIST, and the
 * list activity then finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.RegFormNewActivity;
import com.velrivel.ActivityClasses.RegForm_Profile;

public final class RegRedirectClickListener implements View.OnClickListener {
	final ApkListActivity activity;

	public RegRedirectClickListener(final ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final PrefsStore prefs = PrefsStore.getInstance();
		final Intent intent;
		// A missing UserReg defaults to "false" and the comparison ignores case, so only an
		// explicit non-false value leads to the profile form.
		if (!PrefsStore.getPref(this.activity.context, "UserReg", "false")
				.equalsIgnoreCase("false")) {
			// FromMenu and InApp are written only on the profile path, before that screen starts.
			prefs.putPref(this.activity.context, "FromMenu", "true");
			prefs.putPref(this.activity.context, "InApp", "false");
			intent = new Intent(this.activity.context, RegForm_Profile.class);
			intent.putExtra("From", "APKLIST");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		} else {
			intent = new Intent(this.activity.context, RegFormNewActivity.class);
			intent.putExtra("From", "APKLIST");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		this.activity.startActivity(intent);
		// Finishing after startActivity keeps the list activity off the back stack.
		this.activity.finish();
	}
}
