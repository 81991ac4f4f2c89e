/*
 * Sends the new form back to its first step by setting currentStep to 1 and redrawing it with
 * showCurrentStep.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class NewFormResetListener implements View.OnClickListener {
  
  public NewFormResetListener(RegFormNewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    activity.currentStep = 1;
    activity.showCurrentStep();
  }
  
  final RegFormNewActivity activity;
}
