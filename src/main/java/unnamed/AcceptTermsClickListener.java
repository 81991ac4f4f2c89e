/*
 * Handles the accept button on the welcome screen. When the terms check box on the given
 * WelcomeActivity is ticked, it reads the FromMenu preference, opens RegFormActivity and closes
 * the welcome screen. Otherwise it only shows a short toast asking the user to accept.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.RegFormActivity;
import com.velrivel.ActivityClasses.WelcomeActivity;

public final class AcceptTermsClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    public AcceptTermsClickListener(WelcomeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        if (WelcomeActivity.getTermsCheckBox(this.activity).isChecked()) {
            Preferences.getInstance();
            Preferences.getPref(this.activity.context, "FromMenu", "true");
            Intent intenthomep = new Intent(this.activity.context, RegFormActivity.class);
            intenthomep.setFlags(268435456);
            this.activity.startActivity(intenthomep);
            // Finishing after starting the next screen removes the welcome screen from the back
            // stack. The return keeps the toast from showing.
            this.activity.finish();
            return;
        }
        Toast.makeText(this.activity.context, "Please accept T&C", 0).show();
    }
}
