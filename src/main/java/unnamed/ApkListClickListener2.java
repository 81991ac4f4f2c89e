/*
 * On a click, closes the registration form's current dialog, opens ApkListActivity with a fixed
 * set of launch flags, and then finishes the form. The new activity is started before finish() is
 * called on the form.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.ApkListActivity;
import com.velrivel.ActivityClasses.RegFormNewActivity;

public final class ApkListClickListener2 implements android.view.View.OnClickListener {
    public ApkListClickListener2(RegFormNewActivity regformnewactivity) {
        activity = regformnewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        RegFormNewActivity.dismissCurrentDialog(activity);
        Intent intent = new Intent(RegFormNewActivity.appContext, com.velrivel.ActivityClasses.ApkListActivity.class);
        intent.setFlags(0x14420000);
        activity.startActivity(intent);
        activity.finish();
    }

    final RegFormNewActivity activity;
}
