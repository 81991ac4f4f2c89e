/*
 * Click handler that calls OTP_activity.closeDialog on its activity and does nothing else.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.OTP_activity;

public final class OtpActionListener implements View.OnClickListener {

	final OTP_activity otpActivity;

	public OtpActionListener(OTP_activity otp_activity) {
		this.otpActivity = otp_activity;
	}

	@Override
	public final void onClick(View view) {
		OTP_activity.closeDialog(otpActivity);
	}
}
