/*
 * Handles the date chosen in the date-of-birth picker. It stores the date on the registration
 * profile, formats it as dd/mm/yyyy for display and yyyy-mm-dd for storage, then measures its
 * distance from today. The result is written to profile.fromMenu, which the submit listener reads
 * to decide whether a usable date of birth has been given.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.velrivel.ActivityClasses.RegForm_Profile;

import java.util.Calendar;

public final class DateOfBirthListener implements
		DatePickerDialog.OnDateSetListener {
	final RegForm_Profile profile;

	public DateOfBirthListener(RegForm_Profile profile) {
		this.profile = profile;
	}

	@Override
	public final void onDateSet(DatePicker dateSelected, int selectedYear,
			int selectedMonth, int selectedDay) {
		profile.dobYear = selectedYear;
		profile.dobMonth = selectedMonth;
		profile.dobDay = selectedDay;

		final Calendar c = Calendar.getInstance();
		int currDay = c.get(Calendar.DAY_OF_MONTH);
		int currMonth = c.get(Calendar.MONTH);
		int currYear = c.get(Calendar.YEAR);
		currDay = RegForm_Profile.getDayFlag(profile);
		currMonth = RegForm_Profile.getMonthFlag(profile);
		currYear = RegForm_Profile.getYearFlag(profile);
		c.set(Calendar.DATE, currDay);
		c.set(Calendar.MONTH, currMonth);
		c.set(Calendar.YEAR, currYear);
		String date;
		Calendar d = Calendar.getInstance();
		d.set(Calendar.DATE, 01);
		d.set(Calendar.MONTH, 00);
		d.set(Calendar.YEAR, profile.pendingCount);
		String day = "";
		String month = "";
		String mnth = "";
		// When dialogOpen is set, the picker's zero-based month becomes one-based and is saved
		// back, e.g. 2 becomes 3 for March; otherwise the month is used as received.
		if (profile.dialogOpen) {
			month = String.valueOf(profile.dobMonth + 1);
			profile.dobMonth = profile.dobMonth + 1;
		} else {
			month = String.valueOf(profile.dobMonth);
		}
		// Single-digit values get a leading zero: day 5 becomes "05" and month 3 becomes "03".
		if (profile.dobDay < 10) {
			day = "0" + profile.dobDay;
		} else {
			day = String.valueOf(profile.dobDay);
		}
		if (profile.dobMonth < 10) {
			mnth = "0" + month;
		} else {
			mnth = String.valueOf(month);
		}
		// Parsing the padded strings back stores plain numbers again, so "03" gives 3 and "05"
		// gives 5.
		profile.dobMonth = Integer.parseInt(mnth);
		profile.dobDay = Integer.parseInt(day);
		date = day + "/" + mnth + "/" + profile.dobYear;
		profile.dobText.setText(new StringBuilder().append(date));
		// Example: day 5, month 3, year 1990 shows "05/03/1990" and stores dob as "1990-03-05".
		profile.dob = profile.dobYear + "-" + mnth + "-" + day;
		String currentDate = AppUtils.formatTimestamp(System
				.currentTimeMillis());
		// Dashes in the formatted current time become slashes, the same separator bday uses.
		currentDate = currentDate.replace("-", "/");
		String bday = profile.dobYear + "/" + mnth + "/" + day;
		int dateDiff = AppUtils.dateDiffDays(bday, currentDate);
		// 2555 days is roughly seven years
		int selectedDate = 2555;
		// A date fewer than 2555 days before now shows a warning and clears fromMenu, which blocks
		// submission; an older date sets it.
		if (dateDiff < selectedDate) {
			Toast.makeText(
					profile.context,
					"Please check your Date of Birth. It should be greater than 7 year.",
					Toast.LENGTH_LONG).show();
			profile.fromMenu = false;
		} else {
			profile.fromMenu = true;
		}
		AppUtils.log("RegForm_Profile", "diff " + dateDiff);
	}
}
