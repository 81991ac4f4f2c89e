/*
 * When online, closes the menu dialog, sets "InApp" to "false" and replaces the menu with
 * ShareOnFacebook. When offline, it shows dialog 13 and the current dialog stays open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.ShareOnFacebook;

public final class ShareFacebookClickListener implements View.OnClickListener {
    final MenuActivity menuActivity;

    public ShareFacebookClickListener(MenuActivity that) {
        this.menuActivity = that;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.isOnline(this.menuActivity.context)) {
            MenuActivity.dismissDialog(this.menuActivity);
            Preferences.getInstance().putPref(this.menuActivity.context, "InApp", "false");
            Intent intent = new Intent(this.menuActivity.context, ShareOnFacebook.class);
            intent.setFlags(339869696);
            this.menuActivity.startActivity(intent);
            this.menuActivity.finish();
            return;
        }
        this.menuActivity.showDialog(13);
    }
}
