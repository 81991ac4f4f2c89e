/*
 * Moves the new form on by one step once a gender is present; otherwise it shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class NewFormNextClickListener implements View.OnClickListener {
  
  public NewFormNextClickListener(RegFormNewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    // A gender made only of spaces counts as empty because of trim. getGender must not return null
    // here.
    if (RegFormNewActivity.getGender(activity).trim().equalsIgnoreCase("") == false) {
      activity.currentStep = activity.currentStep + 1;
      activity.showCurrentStep();            
    } else {
      Toast.makeText(RegFormNewActivity.appContext, "Please fill in your Gender detail.", Toast.LENGTH_LONG).show();
    }
  }
  
  final RegFormNewActivity activity;
}
