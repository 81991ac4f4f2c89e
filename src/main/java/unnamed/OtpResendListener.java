/*
 * Resend click: with a network connection it stores OtpCode "0", sets AdState.adsVisible to false,
 * opens NewLoading with request 7 and an empty From, and finishes the OTP screen. Without a
 * connection it only shows a long toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.NewLoading;
import com.velrivel.ActivityClasses.OTP_activity;

public final class OtpResendListener implements View.OnClickListener {
	
	final OTP_activity otpActivity;
	
	public OtpResendListener(OTP_activity otp_activity) {
		this.otpActivity = otp_activity;
	}

	@Override
	public final void onClick(View v) {
		PrefsStore prefs = null;
		if(AppUtils.isNetworkAvailable(otpActivity.context)) {
			prefs = PrefsStore.getInstance();
			prefs.putPref(otpActivity.context, "OtpCode", "0");
			AdState.adsVisible = false;
			final Intent i = new Intent(otpActivity.context, NewLoading.class);
			i.putExtra("From", "");
			i.setFlags(339869696);
			i.putExtra("Request", 7);
			otpActivity.startActivity(i);
			otpActivity.finish();
		} else {
			Toast.makeText(otpActivity.context, "No internet connectivity. Please check your internet connection.", Toast.LENGTH_LONG).show();
		}
	}
}
