/*
 * On any key event in the OTP field, hides the soft keyboard once the field holds exactly 4
 * characters. Returning false lets the key still reach the field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velrivel.ActivityClasses.OTP_activity;

public final class OtpKeyListener implements View.OnKeyListener {
	
	final OTP_activity otpActivity;
	
	public OtpKeyListener(OTP_activity otp_activity) {
		this.otpActivity = otp_activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if(otpActivity.otpField.getText().toString().length() == 4) {
			final InputMethodManager imm = (InputMethodManager) otpActivity.getSystemService("input_method");
			imm.hideSoftInputFromWindow(otpActivity.otpField.getWindowToken(), 0);
		}
		return false;
	}
	
}
