/*
 * Gates the date-of-birth step of the new form. When optionSelected is set, dialog 4 is built;
 * otherwise a toast explains what is missing.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class NewFormDobCheckListener implements View.OnClickListener {
  
  public NewFormDobCheckListener(RegFormNewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {    
    if (activity.optionSelected) {
      activity.onCreateDialog(4);                                      
    } else {      
      String txtMonth = activity.txtMonth.getText().toString();
      // If the month field still shows its placeholder "Month", no date was picked yet. Any other
      // text means a date was picked but failed the age check.
      if (txtMonth.equalsIgnoreCase("Month")) {
        Toast.makeText(RegFormNewActivity.appContext, "Please provide your Date of Birth.", Toast.LENGTH_LONG).show();  
      } else {
        Toast.makeText(RegFormNewActivity.appContext, "Please check your Date of Birth. It should be greater than 7 year.", Toast.LENGTH_LONG).show();
      }
    }
  }
  
  final RegFormNewActivity activity;
}
