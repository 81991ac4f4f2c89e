package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.MenuActivity;

public final class LoadingBackKeyListener implements DialogInterface.OnKeyListener {
    final AdDownloadLoading activity;

    public LoadingBackKeyListener(AdDownloadLoading loading) {
        this.activity = loading;
    }

    /**
     * Handles only the back key (keycode 4); other keys return false so the dialog processes them
     * normally. Back closes the progress dialog, goes to the menu and consumes the event.
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (4 != keyCode) {
            return false;
        }
        if (AdDownloadLoading.getProgressDialog(this.activity) != null) {
            AdDownloadLoading.getProgressDialog(this.activity)
                    .cancel();
            AdDownloadLoading.getProgressDialog(this.activity)
                    .dismiss();
        }
        Intent i = new Intent(this.activity.context, MenuActivity.class);
        i.setFlags(339869696);
        i.putExtra("From", "");
        this.activity.startActivity(i);
        this.activity.finish();
        return true;
    }
}
