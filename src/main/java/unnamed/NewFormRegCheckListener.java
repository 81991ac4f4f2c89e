/*
 * Shows the current form step, raising it to at least 1. A registered user (UserReg is "true") is
 * then sent to MenuActivity and the form closes; anyone else gets dialog 6.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class NewFormRegCheckListener implements View.OnClickListener {
  
  public NewFormRegCheckListener(RegFormNewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    if (activity.currentStep <= 0) {
      // A step of 0 or below, for example -1, is raised to 1, so showCurrentStep always gets a
      // step of at least 1.
      activity.currentStep = 1;
    }
    activity.showCurrentStep();
    PrefsStore.getInstance();
    String regPref = PrefsStore.getPref(RegFormNewActivity.appContext, "UserReg", "false");
    if (regPref.equalsIgnoreCase("true")) {
      Intent intent = new Intent(RegFormNewActivity.appContext, MenuActivity.class);                
      intent.setFlags( 
          Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_CLEAR_TOP |
          Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
          Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
      ); 
      intent.putExtra("From", "");              
      activity.startActivity(intent);
      activity.finish();              
    } else {
      activity.onCreateDialog(6);              
    }
  }
  
  final RegFormNewActivity activity;
}
