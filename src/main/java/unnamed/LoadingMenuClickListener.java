package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.MenuActivity;

public final class LoadingMenuClickListener implements View.OnClickListener {
    final AdDownloadLoading activity;

    public LoadingMenuClickListener(AdDownloadLoading loading) {
        this.activity = loading;
    }

    /**
     * For request type 5 a click only opens dialog 6 and stays put; every other type cancels the
     * load and returns to the menu.
     */
    @Override
    public final void onClick(View v) {
        if (this.activity.requestType == 5) {
            this.activity.showDialog(6);
            return;
        }
        AdDownloadLoading.cancelLoad(this.activity);
        Intent i = new Intent(this.activity.context, MenuActivity.class);
        i.setFlags(339869696);
        i.putExtra("From", "");
        this.activity.startActivity(i);
        this.activity.finish();
    }
}
