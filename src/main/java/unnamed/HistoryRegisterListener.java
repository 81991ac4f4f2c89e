/*
 * Routes a click on the history screen to the registration screens. Users whose UserReg preference
 * is still "false" go to RegFormNewActivity. Registered users go to RegForm_Profile after FromMenu
 * and InApp are stored. Both intents carry "From" = "TRANSHISTORY" and the same flags, and the
 * history activity is finished afterwards.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.RegFormNewActivity;
import com.velrivel.ActivityClasses.RegForm_Profile;
import com.velrivel.ActivityClasses.Trans_History;

public final class HistoryRegisterListener
        implements View.OnClickListener {

    final Trans_History history;

    public HistoryRegisterListener(Trans_History act) {
        this.history = act;
    }

    public final void onClick(View v) {
        PrefsStore storage = PrefsStore.getInstance();
        Intent regForm;
        // The default "false" treats a missing UserReg as unregistered, and the comparison ignores
        // case, so "FALSE" also counts.
        if (PrefsStore.getPref(history.context, "UserReg", "false")
                .equalsIgnoreCase("false")) {
            regForm = new Intent(history.context,
                    RegFormNewActivity.class);
            regForm.putExtra("From", "TRANSHISTORY");
            regForm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            // These two preferences are written only on the profile path.
            storage.putPref(history.context, "FromMenu", "true");
            storage.putPref(history.context, "InApp", "false");
            regForm = new Intent(history.context,
                    RegForm_Profile.class);
            regForm.putExtra("From", "TRANSHISTORY");
            regForm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        history.startActivity(regForm);
        history.finish();
    }
}
