/*
 * Submit click: a code that is not exactly 4 characters shows dialog 17. Otherwise, with a network
 * connection, it stores the code as OtpPass and OldRequest as "1", opens NewLoading with request 8
 * and finishes; without one it shows a toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.OTP_activity;

public final class OtpSubmitListener implements View.OnClickListener {

	final OTP_activity otpActivity;

	public OtpSubmitListener(OTP_activity otp_activity) {
		this.otpActivity = otp_activity;
	}

	@Override
	public final void onClick(View v) {
		PrefsStore prefs = null;
		// Example: "12" or "12345" shows dialog 17, while "1234" moves on to the network check.
		if(otpActivity.otpField.getText().toString().equalsIgnoreCase("") || otpActivity.otpField.getText().toString().length() != 4) {
			otpActivity.showDialog(17);
		} else if(AppUtils.isNetworkAvailable(otpActivity.context)) {
			prefs = PrefsStore.getInstance();
			prefs.putPref(otpActivity.context, "OtpPass", otpActivity.otpField.getText().toString());
			// LoadingProgressTask2 reads OldRequest back for request type 6, where only "2"
			// changes the flow.
			prefs.putPref(otpActivity.context, "OldRequest", "1");
			AdState.adsVisible = false;
			final Intent i = new Intent(otpActivity.context, NewLoading.class);
			i.putExtra("From", "");
			i.setFlags(339869696);
			i.putExtra("Request", 8);
			otpActivity.startActivity(i);
			otpActivity.finish();
		} else {
			Toast.makeText(otpActivity.context, "No internet connectivity. Please check your internet connection.", Toast.LENGTH_LONG).show();
		}
	}
}
