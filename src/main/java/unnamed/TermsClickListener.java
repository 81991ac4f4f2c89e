/*
 * Opens TermsCondtitionActivity from the welcome screen with From set to First, then finishes
 * WelcomeActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.TermsCondtitionActivity;
import com.velrivel.ActivityClasses.WelcomeActivity;

public final class TermsClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    public TermsClickListener(WelcomeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        // The static AdState.videoMuted flag is set before leaving and stays set after this screen
        // is gone.
        AdState.videoMuted = true;
        Intent intent = new Intent(this.activity.context, TermsCondtitionActivity.class);
        intent.putExtra("From", "First");
        intent.setFlags(339869696);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
