/*
 * Handles acceptance of the terms by sending the user onward according to activity.source, matched
 * without regard to case. "First" records isCheckedTnC and opens MainActivity with "From" = "TNC".
 * "Menu" returns to MenuActivity. "call" opens one of two call screens, chosen by the NewPopUp
 * preference. Any other source starts nothing, but the activity is finished in every case.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.MainActivity;
import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.NewCustomCallScreen;
import com.velrivel.ActivityClasses.TermsCondtitionActivity;

public final class TermsAcceptListener
        implements View.OnClickListener {

    final TermsCondtitionActivity activity;

    public TermsAcceptListener(TermsCondtitionActivity act) {
        this.activity = act;
    }

    public final void onClick(View v) {
        if (activity.source.equalsIgnoreCase("First")) {
            // isCheckedTnC is stored only on the first-run path.
            activity.prefs.putPref(activity.context, "isCheckedTnC",
                    "true");
            Intent mainMenu = new Intent(activity.context,
                    MainActivity.class);
            mainMenu.putExtra("From", "TNC");
            mainMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Activities are started through activity.context; the NEW_TASK flag allows this even
            // from a context that is not an activity.
            activity.context.startActivity(mainMenu);
        } else if (activity.source.equalsIgnoreCase("Menu")) {
            Intent mainMenu = new Intent(activity.context,
                    MenuActivity.class);
            mainMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mainMenu.putExtra("From", "");
            activity.context.startActivity(mainMenu);
        } else if (activity.source.equalsIgnoreCase("call")) {
            PrefsStore storage = activity.prefs;
            // NewPopUp defaults to "true", so without a stored value NewCustomCallScreen opens;
            // only a stored value other than "true" selects CustomCallScreen.
            if (PrefsStore.getPref(activity.context, "NewPopUp", "true")
                    .equalsIgnoreCase("true")) {
                Intent incomingCall = new Intent(activity.context,
                        NewCustomCallScreen.class);
                incomingCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.context.startActivity(incomingCall);
            } else {
                Intent incomingCall = new Intent(activity.context,
                        CustomCallScreen.class);
                incomingCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.context.startActivity(incomingCall);
            }
        }
        // Runs after every branch, including an unmatched source.
        activity.finish();
    }
}
