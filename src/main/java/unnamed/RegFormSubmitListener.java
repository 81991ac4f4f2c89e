/*
 * Validates the registration form on submit and, when every check passes, asks the activity to
 * build dialog 4. The checks run in a fixed order: automatic date and time, automatic time zone, a
 * 10-character mobile number, type, operator, gender, and finally the prefilled flag. The first
 * check that fails shows its own toast and stops, so the user fixes one field at a time.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.RegFormActivity;

public final class RegFormSubmitListener implements View.OnClickListener {
  
  public RegFormSubmitListener(RegFormActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    if (AppUtils.isAutoDateTimeEnabled(activity.getApplicationContext())) {
      if (AppUtils.isAutoTimeZoneEnabled(activity.getApplicationContext())) {
        String mobile = "";
        // A null number field leaves mobile empty, so the length check fails and the mobile-number
        // toast appears.
        if (activity.numberText != null) {
          mobile = activity.numberText.getText().toString();
        }
        // Exactly 10 characters are required, so an 11-character entry fails here even if it is
        // all digits.
        if (mobile.length() == 10 && AppUtils.isInvalidNumber(mobile) == false) {
          String type = "";
          if (RegFormActivity.getTypeText(activity) != null) {
            type = RegFormActivity.getTypeText(activity).getText().toString();
          }
          // Type is read from its text view, while the operator check below uses
          // activity.operatorName, which OperatorSelectionListener sets from the spinner.
          if (type.equalsIgnoreCase("") == false && type.equalsIgnoreCase("Select") == false) {
            // check operator
            if (activity.operatorName != null && activity.operatorName.equalsIgnoreCase("") == false && activity.operatorName.equalsIgnoreCase("Select") == false) {
              // check gender
              String gender = "";
              if (RegFormActivity.getGenderText(activity) != null) {
                gender = RegFormActivity.getGenderText(activity).getText().toString();
              }
              if (gender.equalsIgnoreCase("") == false && gender.equalsIgnoreCase("Select") == false) {
                // prefilled becomes true only after DobPickerListener accepts a date at least 2555
                // days old. DobDialogCancelListener sets it back to false.
                if (activity.prefilled == true) {
                  activity.onCreateDialog(4);
                } else {
                  Toast.makeText(activity.getApplicationContext(), "Please provide your Date of Birth.", Toast.LENGTH_LONG).show();
                }                                      
              } else {
                Toast.makeText(activity.getApplicationContext(), "Please fill in your Gender detail.", Toast.LENGTH_LONG).show();
              }
            } else {
              Toast.makeText(activity.getApplicationContext(), "Please check your Operator", Toast.LENGTH_LONG).show(); 
            }
          } else {
            Toast.makeText(activity.getApplicationContext(), "Please complete the field Type.", Toast.LENGTH_LONG).show();
          } 
        } else {
          Toast.makeText(activity.getApplicationContext(), "Please provide your correct mobile number.", Toast.LENGTH_LONG).show();
        }       
      } else {
        Toast.makeText(activity.getApplicationContext(), "Please select \"Automatic date and time & Automatic time zone\" option in settings", Toast.LENGTH_LONG).show();
      }
    } else {
      Toast.makeText(activity.getApplicationContext(), "Please select \"Automatic date and time & Automatic time zone\" option in settings", Toast.LENGTH_LONG).show();
    }
  }
  
  final RegFormActivity activity;
}
