/*
 * Receives the date picked in the birth-date dialog, copies it into the registration activity and
 * fills the day, month and year buttons with zero-padded text. It also builds dateOfBirth as
 * year-month-day. It then counts the days from that date to today and sets the activity's
 * prefilled flag, which RegFormSubmitListener checks before going on.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.velrivel.ActivityClasses.RegFormActivity;

import java.util.Calendar;

public final class DobPickerListener implements DatePickerDialog.OnDateSetListener {

  public DobPickerListener(RegFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDateSet(
      DatePicker view,
      int year,
      int month,
      int day
  ) {

    // birthMonth stays zero-based, as the picker gives it; only the displayed and stored strings
    // add 1.
    activity.birthYear = year;
    activity.birthMonth = month;
    activity.birthDay = day;

    Calendar calendar = Calendar.getInstance();
    int defdate = calendar.get(Calendar.DAY_OF_MONTH);
    int defmonth =calendar.get(Calendar.MONTH);
    int defyear =calendar.get(Calendar.YEAR);

    calendar.set(
        Calendar.DATE,
        RegFormActivity.getGenderIndex(activity)
    );
    calendar.set(
        Calendar.MONTH,
        RegFormActivity.getOperatorIndex(activity)
    );
    calendar.set(
        Calendar.YEAR,
        RegFormActivity.getTypeIndex(activity)
    );

    Calendar cal = Calendar.getInstance();
    cal.set(Calendar. DATE, 1);
    cal.set(Calendar. MONTH,0);
    cal.set(Calendar. YEAR, activity.optionIndex);
    int currmonth = activity.birthMonth + 1;
    String monthstr, Datestr;
    // The picker's zero-based month gets 1 added, and values below 10 get a leading zero. For
    // example, year 2010, picker month 2 (March) and day 7 give dateOfBirth "2010-03-07".
    if(currmonth < 10)
      monthstr = ("0" + currmonth);
    else
      monthstr =String.valueOf(currmonth);
    int currDate = activity.birthDay;
    if(currDate < 10)
      Datestr = ("0" + currDate);
    else
      Datestr =String.valueOf(currDate);

    activity.dayButton.setText(new StringBuilder().append(Datestr));
    activity.monthButton.setText(new StringBuilder().append((monthstr)));
    activity.yearButton.setText(new StringBuilder().append(activity.birthYear));
    activity.dateOfBirth = activity.birthYear + "-" + monthstr + "-" + Datestr;
    // Both dates are passed as year/month/day strings. Today's date comes from
    // AppUtils.formatDate, with its dashes turned into slashes to match.
    int diff = AppUtils.daysBetween(
        activity.birthYear + "/" + monthstr + "/" +
        Datestr, AppUtils.formatDate(
            System.currentTimeMillis()
        ).replace("-", "/")
    );
    // 2555 days is roughly seven years
    if (diff < 2555) {
      Toast.makeText(
          activity.getApplicationContext(),
          "Please check your Date of Birth. It should be greater than 7 year.",
          Toast.LENGTH_LONG
      ).show();
      // A false flag makes RegFormSubmitListener ask for a date of birth again. For example, a
      // birth date 2000 days ago shows this toast and blocks submit.
      activity.prefilled = false;
    } else {
      activity.prefilled = true;
    }
    AppUtils.logDebug("RegFormActivity", "diff " + diff);
  }

  final RegFormActivity activity;
}
