/*
 * Handles the menu's watch-ad button: it resets the button's icon, clears the "newad" preference
 * and starts VideoListActivity. Unlike the other menu buttons, it does not finish MenuActivity, so
 * the menu stays behind the video list. Exceptions are printed and otherwise ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.VideoListActivity;

public final class WatchAdClickListener2 implements View.OnClickListener {
    final MenuActivity menuActivity;

    public WatchAdClickListener2(MenuActivity that) {
        this.menuActivity = that;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (this.menuActivity.watchAdButton != null) {
                this.menuActivity.watchAdButton.setBackgroundDrawable(this.menuActivity.getResources().getDrawable(R.drawable.watchad_icon));
            }
            this.menuActivity.prefs.putPref(this.menuActivity.context, "newad", "");
            Intent watch = new Intent(this.menuActivity.context, VideoListActivity.class);
            watch.putExtra("From", "");
            watch.setFlags(268435456);
            this.menuActivity.startActivity(watch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
