/*
 * Dismisses the RegForm_Profile dialog and then calls saveProfile again. Any exception from either
 * step is swallowed, and if dismissing throws, saveProfile is skipped.
 */
package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.RegForm_Profile;

public final class RetryClickListener2 implements View.OnClickListener {
    final RegForm_Profile activity;

    public RetryClickListener2(RegForm_Profile activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            RegForm_Profile.dismissDialogOf(this.activity);
            this.activity.saveProfile();
        } catch (Exception e) {
        }
    }
}
