/*
 * Validates the registration profile form when Submit is clicked and opens dialog 4 if every check
 * passes. Checks run in a fixed order: automatic date, automatic time zone, mobile number, type,
 * operator, gender, then date of birth. The first check that fails shows its own toast and the
 * rest are skipped.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class SubmitClickListener implements View.OnClickListener {
	final RegForm_Profile profile;

	public SubmitClickListener(RegForm_Profile profile) {
		this.profile = profile;
	}

	@Override
	public final void onClick(View v) {
		try {
			String tempMobile;
			boolean dateStatus = AppUtils.isDateAutomatic(profile.context);
			if (dateStatus) {
				boolean timeStatus = AppUtils
						.isTimeZoneAutomatic(profile.context);
				if (timeStatus) {
					// A missing mobile field counts as empty and then fails the length check.
					if (profile.mobileEdit != null) {
						tempMobile = profile.mobileEdit.getText().toString();
					} else {
						tempMobile = "";
					}
					// Exactly ten characters are required, so "98765 43210" with its space (11)
					// fails before isInvalidMobile is consulted.
					if (tempMobile.length() == 10
							&& !AppUtils.isInvalidMobile(tempMobile)) {
						String type = "";
						if (RegForm_Profile.getTypeText(profile) != null) {
							type = RegForm_Profile.getTypeText(profile).getText().toString();
						}
						// Type and gender are read back from their text views, and both reject an
						// empty value and the "Select" placeholder in any case.
						if (!type.equalsIgnoreCase("")
								&& !type.equalsIgnoreCase("Select")) {
							if (profile.operatorName != null
									&& !profile.operatorName
											.equalsIgnoreCase("")
									&& !profile.operatorName
											.equalsIgnoreCase("Select")) {
								String gender = "";
								if (RegForm_Profile.getGenderText(profile) != null) {
									gender = RegForm_Profile.getGenderText(profile).getText()
											.toString();
								}
								if (!gender.equalsIgnoreCase("")
										&& !gender.equalsIgnoreCase("Select")) {
									// fromMenu is set true by the date-of-birth listener when the
									// chosen date is at least 2555 days back, so a too recent date
									// also ends here with this toast.
									if (profile.fromMenu == true) {
										profile.onCreateDialog(4);
									} else {
										Toast.makeText(
												profile.context,
												"Please provide your Date of Birth.",
												Toast.LENGTH_LONG).show();
									}
								} else {
									Toast.makeText(profile.context,
											"Please fill in your Gender detail.",
											Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(profile.context,
										"Please check your Operator",
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(profile.context,
									"Please complete the field Type.",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(profile.context,
								"Please provide your correct mobile number.",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(
							profile.context,
							"Please select \"Automatic date and time & Automatic time zone\" option in settings",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(
						profile.context,
						"Please select \"Automatic date and time & Automatic time zone\" option in settings",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			AppUtils.log("RegForm_Profile", "Submit exc " + e.toString());
		}
	}
}
