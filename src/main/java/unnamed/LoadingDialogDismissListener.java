package unnamed;

import android.view.View;

import com.velrivel.ActivityClasses.AdDownloadLoading;

public final class LoadingDialogDismissListener implements View.OnClickListener {
    final AdDownloadLoading activity;

    public LoadingDialogDismissListener(AdDownloadLoading loading) {
        this.activity = loading;
    }

    /**
     * Does nothing if there is no cancel dialog. Otherwise cancel() also fires any cancel listener
     * before the dialog is dismissed.
     */
    @Override
    public final void onClick(View v) {
        if (AdDownloadLoading.getCancelDialog(this.activity) != null) {
            AdDownloadLoading.getCancelDialog(this.activity)
                    .cancel();
            AdDownloadLoading.getCancelDialog(this.activity)
                    .dismiss();
        }
    }
}
