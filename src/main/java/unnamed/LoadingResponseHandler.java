package unnamed;

import com.velrivel.ActivityClasses.AdDownloadLoading;

public final class LoadingResponseHandler implements Runnable {
    final AdDownloadLoading activity;

    public LoadingResponseHandler(AdDownloadLoading loading) {
        this.activity = loading;
    }

    /**
     * Status code 134 shows dialog 12. Otherwise the first run with hasMoreAds populates the ads
     * and clears the flag, and a later run marks finished. A failed response always finishes.
     */
    @Override
    public final void run() {
        if (this.activity.responseSuccess) {
            if (this.activity.responseParser.getStatusCode() == 134) {
                AppUtils.log("NewLoading", "RES FAIL");
                this.activity.showDialog(12);
            } else if (!this.activity.hasMoreAds) {
                this.activity.finished = true;
            } else {
                this.activity.hasMoreAds = false;
                AdDownloadLoading.populateAdViews(this.activity, this.activity.context);
            }
            return;
        }
        AppUtils.log("NewLoading", "ResponseSuccess not success");
        this.activity.finished = true;
    }
}
