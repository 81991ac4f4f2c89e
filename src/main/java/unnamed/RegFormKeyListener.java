/*
 * On key events in the mobile number field, hides the soft keyboard once the field holds 10 or
 * more characters, using the static submitBlocked flag. Returning false lets the key through.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class RegFormKeyListener implements View.OnKeyListener {

	final RegFormActivity activity;

	public RegFormKeyListener(RegFormActivity regformactivity) {
		this.activity = regformactivity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// The flag alternates. After the keyboard is hidden it is set, and the next event only
		// clears it without checking the length, so the check runs on every second event past the
		// limit.
		if(!RegFormActivity.submitBlocked) {
			AppUtils.logDebug("RegFormActivity", "number length "+activity.mobileNumberInput.getText().length());
			AppUtils.logDebug("RegFormActivity", "Key code "+keyCode);
			if(activity.mobileNumberInput.getText().length() >= 10) {
				RegFormActivity.submitBlocked = true;
				final InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
				imm.hideSoftInputFromWindow(activity.mobileNumberInput.getWindowToken(), 0);
			}
		} else {
			RegFormActivity.submitBlocked = false;
		}
		return false;
	}
}
