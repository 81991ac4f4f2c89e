/*
 * Dialog key listener that turns the back key into a return to MenuActivity: it closes the
 * NewLoading dialog if there is one, starts the menu with an empty "From" extra, and finishes the
 * loading activity. Any other key is left unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewLoading;

public final class BackKeyMenuListener implements
		DialogInterface.OnKeyListener {
	
	final NewLoading activity;

	public BackKeyMenuListener(NewLoading newLoading) {
		this.activity = newLoading;
	}
	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
	 */
	@Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean retVal = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// getDialog is read again for each call, so the checks guard against no dialog having
			// been shown; cancel runs any cancel listener before dismiss removes the window.
			if (NewLoading.getDialog(this.activity) != null) {
				NewLoading.getDialog(this.activity).cancel();
				NewLoading.getDialog(this.activity).dismiss();
			}

			Intent intent = new Intent(this.activity.context,
					MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("From", "");
			this.activity.startActivity(intent);
			this.activity.finish();
			// Only the back key is reported as consumed, so the dialog does not also apply its own
			// default back handling; every other key returns false.
			retVal = true;
			break;
		}
		return retVal;
	}
}
