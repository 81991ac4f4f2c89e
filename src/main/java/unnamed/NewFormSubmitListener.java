/*
 * Validates the new form's contact step and moves to the next step when every check passes. The
 * checks run in order: automatic date and time, automatic time zone, a 10-character mobile number
 * that AppUtils.isInvalidNumber accepts, a chosen type, and a chosen operator. The first check
 * that fails shows its toast and stops.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class NewFormSubmitListener implements View.OnClickListener {
  
  public NewFormSubmitListener(RegFormNewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    try {
      if (AppUtils.isAutoDateTimeEnabled(RegFormNewActivity.appContext)) {
        if (AppUtils.isAutoTimeZoneEnabled(RegFormNewActivity.appContext)) {
          String mobile = "";
          // A missing mobile field leaves mobile empty, which fails the length check below instead
          // of throwing.
          if (RegFormNewActivity.getMobileInput(activity) != null) {
            mobile = RegFormNewActivity.getMobileInput(activity).getText().toString();
          }
          if (mobile.length() == 10 && AppUtils.isInvalidNumber(mobile) == false) {
            String type="";
            // mobileNumber is stored once the number passes its check. optionType is stored
            // whenever the type field exists, even if a later check fails.
            activity.mobileNumber = mobile;
            if (RegFormNewActivity.getTypeText(activity) != null) {
              type = RegFormNewActivity.getTypeText(activity).getText().toString();
              activity.optionType = type;
            }
            // The spinner placeholder "Select" counts the same as an empty type, and the operator
            // check below applies the same rule.
            if (type.equalsIgnoreCase("") == false && type.equalsIgnoreCase("Select") == false) {
              // check operator
              if (RegFormNewActivity.getOperatorName(activity) != null && RegFormNewActivity.getOperatorName(activity).equalsIgnoreCase("") == false && RegFormNewActivity.getOperatorName(activity).equalsIgnoreCase("Select") == false) {
                activity.currentStep = activity.currentStep + 1;
                activity.showCurrentStep();
              } else {
                Toast.makeText(RegFormNewActivity.appContext, "Please check your Operator", Toast.LENGTH_LONG).show(); 
              }
            } else {
              Toast.makeText(RegFormNewActivity.appContext, "Please complete the field Type.", Toast.LENGTH_LONG).show();
            } 
          } else {
            Toast.makeText(RegFormNewActivity.appContext, "Please provide your correct mobile number.", Toast.LENGTH_LONG).show();
          }       
        } else {
          Toast.makeText(RegFormNewActivity.appContext, "Please select \"Automatic date and time & Automatic time zone\" option in settings", Toast.LENGTH_LONG).show();
        }
      } else {
        Toast.makeText(RegFormNewActivity.appContext, "Please select \"Automatic date and time & Automatic time zone\" option in settings", Toast.LENGTH_LONG).show();
      }
    } catch(Exception exc) {
      // Any exception in the checks is only logged, so the click then shows nothing to the user.
      AppUtils.logDebug("RegForm","Submit exc " + exc.toString());
    }    
  }
  
  final RegFormNewActivity activity;
}
