package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.MenuActivity;

public final class LoadingRetryToMenuListener implements View.OnClickListener {
    final AdDownloadLoading activity;

    public LoadingRetryToMenuListener(AdDownloadLoading loading) {
        this.activity = loading;
    }

    /**
     * Calls cancelLoad before leaving, then opens the menu with an empty From extra and closes
     * this screen.
     */
    @Override
    public final void onClick(View v) {
        AdDownloadLoading.cancelLoad(this.activity);
        Intent i = new Intent(this.activity.context, MenuActivity.class);
        i.setFlags(339869696);
        i.putExtra("From", "");
        this.activity.startActivity(i);
        this.activity.finish();
    }
}
