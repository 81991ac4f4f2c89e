/*
 * Click handler that asks RegFormActivity to show its dialog with id 2 through showDialog.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class RegFormDialogListener implements View.OnClickListener {
	
	final RegFormActivity activity;
	
	public RegFormDialogListener(RegFormActivity regformactivity) {
		this.activity = regformactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(2);
	}
}
