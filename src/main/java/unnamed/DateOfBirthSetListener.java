/*
 * Receives the date picked in the registration form's date picker and stores its year, month and
 * day on the activity. It shows them as a zero-padded day, a three-letter month and the year, and
 * builds dobText in year-month-day form. It then counts the days from that date to today to decide
 * whether the date is accepted. The result is kept in optionSelected, and the user is warned when
 * the date is rejected.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.velrivel.ActivityClasses.RegFormNewActivity;

import java.util.Calendar;

public final class DateOfBirthSetListener implements android.app.DatePickerDialog.OnDateSetListener {
    public DateOfBirthSetListener(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        // The picker values are stored as received; dobMonth may still be changed below.
        activity.dobYear = i;
        activity.dobMonth = j;
        activity.dobDay = k;
        Calendar calendar = Calendar.getInstance();
        calendar.get(5);
        calendar.get(2);
        calendar.get(1);
        calendar.set(5, RegFormNewActivity.getDialogHeight(activity));
        calendar.set(2, RegFormNewActivity.getDialogWidth(activity));
        calendar.set(1, RegFormNewActivity.getDialogMinWidth(activity));
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(5, 1);
        calendar1.set(2, 0);
        calendar1.set(1, activity.selectedIndex);
        int l;
        String s;
        String s1;
        String s2;
        // When dialogShowing is true, the month is raised by one and the new value is written back
        // to dobMonth; otherwise it is used as received. For example, a picker month of 2 becomes
        // 3 ("03", "Mar") when dialogShowing is set, but stays "02" ("Feb") when it is not.
        if(activity.dialogShowing)
        {
            l = 1 + activity.dobMonth;
            activity.dobMonth = 1 + activity.dobMonth;
        } else
        {
            l = activity.dobMonth;
        }
        // Values below 10 get a leading zero, so 3 becomes "03" and 12 stays "12". The month names
        // below match only these two-digit forms, so a value outside 1 to 12 leaves the month
        // label empty.
        if(l < 10)
            s = (new StringBuilder()).append("0").append(l).toString();
        else
            s = String.valueOf(l);
        int i1 = activity.dobDay;
        if(i1 < 10)
            s1 = (new StringBuilder()).append("0").append(i1).toString();
        else
            s1 = String.valueOf(i1);
        s2 = "";
        activity.dayText.setText((new StringBuilder()).append(s1));
        if(s.trim().equalsIgnoreCase("01"))
            s2 = "Jan";
        else
        if(s.trim().equalsIgnoreCase("02"))
            s2 = "Feb";
        else
        if(s.trim().equalsIgnoreCase("03"))
            s2 = "Mar";
        else
        if(s.trim().equalsIgnoreCase("04"))
            s2 = "Apr";
        else
        if(s.trim().equalsIgnoreCase("05"))
            s2 = "May";
        else
        if(s.trim().equalsIgnoreCase("06"))
            s2 = "Jun";
        else
        if(s.trim().equalsIgnoreCase("07"))
            s2 = "Jul";
        else
        if(s.trim().equalsIgnoreCase("08"))
            s2 = "Aug";
        else
        if(s.trim().equalsIgnoreCase("09"))
            s2 = "Sep";
        else
        if(s.trim().equalsIgnoreCase("10"))
            s2 = "Oct";
        else
        if(s.trim().equalsIgnoreCase("11"))
            s2 = "Nov";
        else
        if(s.trim().equalsIgnoreCase("12"))
            s2 = "Dec";
        activity.monthText.setText(s2);
        activity.yearText.setText((new StringBuilder()).append(activity.dobYear));
        // dobText uses "-" between its parts, while the string passed to daysBetween uses "/", and
        // today's date from formatDate has its "-" replaced by "/" to match. For example, a year Y
        // with month "03" and day "07" gives "Y-03-07" and "Y/03/07".
        activity.dobText = (new StringBuilder()).append(activity.dobYear).append("-").append(s).append("-").append(s1).toString();
        String s3 = AppUtils.formatDate(System.currentTimeMillis()).replace("-", "/");
        int j1 = AppUtils.daysBetween((new StringBuilder()).append(activity.dobYear).append("/").append(s).append("/").append(s1).toString(), s3);
        // The user must be at least about seven years old (in days)
        if(j1 < 7*365)
        {
            // The limit is 7 × 365 = 2555 days, with no leap days. A result of 2554 or less shows
            // this long toast and clears optionSelected; 2555 or more sets optionSelected.
            Toast.makeText(RegFormNewActivity.appContext, "Please check your Date of Birth. It should be greater than 7 year.", 1).show();
            activity.optionSelected = false;
        } else
        {
            activity.optionSelected = true;
        }
        AppUtils.logDebug("RegForm", (new StringBuilder()).append("diff ").append(j1).toString());
    }

    final RegFormNewActivity activity;
}
