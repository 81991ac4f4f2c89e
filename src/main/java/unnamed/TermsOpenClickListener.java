/*
 * Opens the terms screen with "From" set to "call", using the same launch flags as the other
 * screens, and finishes the call screen so it does not stay beneath the terms activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.CustomCallScreen;
import com.velrivel.ActivityClasses.TermsCondtitionActivity;

/** Click listener for terms and conditions link. */
public final class TermsOpenClickListener implements View.OnClickListener {
    final CustomCallScreen screen;

    public TermsOpenClickListener(CustomCallScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(screen.context, TermsCondtitionActivity.class);
        intent.putExtra("From", "call");
        intent.setFlags(339869696);
        screen.context.startActivity(intent);
        screen.finish();
    }
}
