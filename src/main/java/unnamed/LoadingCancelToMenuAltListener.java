package unnamed;

import android.content.Intent;
import android.view.View;

import com.velrivel.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.MenuActivity;

public final class LoadingCancelToMenuAltListener implements View.OnClickListener {
    final AdDownloadLoading activity;

    public LoadingCancelToMenuAltListener(AdDownloadLoading loading) {
        this.activity = loading;
    }

    /**
     * Same as the other cancel-to-menu listener, except that the menu is started through the
     * activity's context field.
     */
    @Override
    public final void onClick(View v) {
        AdDownloadLoading.dismissLoadingDialog(this.activity);
        Intent i = new Intent(this.activity.context, MenuActivity.class);
        i.setFlags(339869696);
        i.putExtra("From", "");
        this.activity.context.startActivity(i);
        this.activity.finish();
    }
}
