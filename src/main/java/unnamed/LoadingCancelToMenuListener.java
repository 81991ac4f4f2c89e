package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.MenuActivity;

public final class LoadingCancelToMenuListener implements View.OnClickListener {
    final AdDownloadLoading activity;

    public LoadingCancelToMenuListener(AdDownloadLoading loading) {
        this.activity = loading;
    }

    /**
     * Dismisses the loading dialog and returns to the menu. Unlike the retry listener, it does not
     * call cancelLoad on the running load.
     */
    @Override
    public final void onClick(View v) {
        AdDownloadLoading.dismissLoadingDialog(this.activity);
        Intent i = new Intent(this.activity.context, MenuActivity.class);
        i.setFlags(339869696);
        i.putExtra("From", "");
        this.activity.startActivity(i);
        this.activity.finish();
    }
}
