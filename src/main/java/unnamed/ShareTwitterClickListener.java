/*
 * When online, closes the menu dialog, sets "InApp" to "false" and opens TwitterActivity with the
 * stored share URL and message. When offline, it shows dialog 13 instead and leaves the current
 * dialog open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.TwitterActivity;

public final class ShareTwitterClickListener implements View.OnClickListener {
    final MenuActivity menuActivity;

    public ShareTwitterClickListener(MenuActivity that) {
        this.menuActivity = that;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.isOnline(this.menuActivity.context)) {
            MenuActivity.dismissDialog(this.menuActivity);
            Preferences.getInstance().putPref(this.menuActivity.context, "InApp", "false");
            // Both values come from the "FbShareUrl" and "FbShareMsg" keys.
            String shareUrl = Preferences.getPref(this.menuActivity.context, "FbShareUrl", "");
            String shareMsg = Preferences.getPref(this.menuActivity.context, "FbShareMsg", "");
            // If either value is empty, the user gets a toast and stays on the menu, with the
            // dialog already dismissed.
            if (shareUrl.equalsIgnoreCase("") || shareMsg.equalsIgnoreCase("")) {
                Toast.makeText(this.menuActivity.context, "There is some problem please try after some time", 1).show();
                return;
            }
            Intent intent = new Intent(this.menuActivity.context, TwitterActivity.class);
            intent.putExtra("CallBackUrl", shareUrl);
            intent.putExtra("Post_Message", shareMsg);
            intent.setFlags(339869696);
            this.menuActivity.startActivity(intent);
            this.menuActivity.finish();
            return;
        }
        this.menuActivity.showDialog(13);
    }
}
