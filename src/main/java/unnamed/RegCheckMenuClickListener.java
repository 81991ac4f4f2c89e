/*
 * Sends a user whose UserReg preference is "true" to MenuActivity and closes the form; otherwise
 * it shows dialog 6 through showDialog. The preference defaults to "false", so a missing value
 * counts as not registered.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.RegFormActivity;

public final class RegCheckMenuClickListener implements View.OnClickListener {
  
  public RegCheckMenuClickListener(RegFormActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    PrefsStore.getInstance();
    String regPref = PrefsStore.getPref(RegFormActivity.appContext, "UserReg", "false");
    if (regPref.equalsIgnoreCase("true")) {
      Intent intent = new Intent(activity.getApplicationContext(), MenuActivity.class);                
      // These flags bring an existing MenuActivity forward and clear the activities above it
      // instead of starting a new copy.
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
      activity.showDialog(6);              
    }
  }
  
  final RegFormActivity activity;
}
