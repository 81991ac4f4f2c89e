/*
 * Sends the user from WebPageView to a registration screen. If the UserReg preference is false
 * (the default when missing), it opens RegFormNewActivity. Otherwise it opens RegForm_Profile
 * after setting FromMenu true and InApp false. In both cases a trimmed from of Menu becomes a From
 * extra of OFFER, FEEDBACK is passed on as FEEDBACK, and any other value adds no From extra. The
 * page finishes once the new screen has been started.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;
import com.velrivel.ActivityClasses.RegForm_Profile;
import com.velrivel.ActivityClasses.WebPageView;

public final class RegisterClickListener implements View.OnClickListener {
    final WebPageView webPage;

    public RegisterClickListener(WebPageView webPage2) {
        this.webPage = webPage2;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        Preferences preferences = Preferences.getInstance();
        // The comparison ignores case, so a stored FALSE also counts as not registered. Any other
        // stored value takes the profile branch.
        if (Preferences.getPref(this.webPage.context, "UserReg", "false").equalsIgnoreCase("false")) {
            intent = new Intent(this.webPage.context, RegFormNewActivity.class);
            if (this.webPage.from.trim().equalsIgnoreCase("Menu")) {
                intent.putExtra("From", "OFFER");
            } else if (this.webPage.from.trim().equalsIgnoreCase("FEEDBACK")) {
                intent.putExtra("From", "FEEDBACK");
            }
            intent.setFlags(339869696);
        } else {
            // These two preferences are written only in the registered branch; the
            // new-registration branch leaves them untouched.
            preferences.putPref(this.webPage.context, "FromMenu", "true");
            preferences.putPref(this.webPage.context, "InApp", "false");
            intent = new Intent(this.webPage.context, RegForm_Profile.class);
            if (this.webPage.from.trim().equalsIgnoreCase("Menu")) {
                intent.putExtra("From", "OFFER");
            } else if (this.webPage.from.trim().equalsIgnoreCase("FEEDBACK")) {
                intent.putExtra("From", "FEEDBACK");
            }
            intent.setFlags(339869696);
        }
        this.webPage.startActivity(intent);
        this.webPage.finish();
    }
}
