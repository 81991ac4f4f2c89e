/*
 * Runs when a LoadingTask2's loading dialog is cancelled, unless Loading.homeKeyPressed is set. It
 * marks the loading screen busy and done, closes and drops its ad session, and stops its worker
 * thread. It then undoes partial work for the current request type and sends the user back to the
 * menu or to freerehargeactivity. Last, it clears the OTP-required flag in FlagHolder.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.velrivel.ActivityClasses.Loading;
import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.freerehargeactivity;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final LoadingTask2 task;

    LoadingCancelListener(LoadingTask2 that) {
        this.task = that;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (!Loading.homeKeyPressed) {
            this.task.loading.busy = true;
            if (this.task.loading.adSession != null)
                this.task.loading.adSession.close();
            this.task.loading.adSession = null;
            this.task.loading.done = true;
            try {
                // If loadThread is already null, interrupt throws; the catch absorbs that, and
                // finally still clears the field.
                this.task.loading.loadThread.interrupt();
                this.task.loading.loadThread = null;
            } catch (Exception ex) {
            } finally {
                this.task.loading.loadThread = null;
            }
            // Request types 3, 5, 6 and 10 may have written a new ad or offer at the stored index,
            // so those entries are removed before leaving.
            if (5 == this.task.loading.requestType || 6 == this.task.loading.requestType || 10 == this.task.loading.requestType || 3 == this.task.loading.requestType) {
                if (this.task.loading.newAds != null) {
                    AppUtils.removeAd(this.task.loading.context, this.task.loading.newAds, this.task.loading.newAdIndex);
                }
                if (this.task.loading.offers != null) {
                    AppUtils.removeOffer(this.task.loading.context, this.task.loading.offers, this.task.loading.offerIndex);
                }
                Intent intent;
                Preferences preferences = this.task.loading.preferences;
                // For these types, the return screen depends on the saved "OldRequest": 2 goes to
                // freerehargeactivity with "From" = "Call", and anything else goes to the menu.
                if (2 == Integer.parseInt(Preferences.getPref(this.task.loading.context, "OldRequest", "0"))) {
                    intent = new Intent(this.task.loading.context, freerehargeactivity.class);
                    intent.putExtra("From", "Call");
                } else {
                    intent = new Intent(this.task.loading.context, MenuActivity.class);
                    intent.putExtra("From", "");
                }
                intent.setFlags(339869696);
                this.task.loading.startActivity(intent);
                this.task.loading.finish();
            } else if (9 == this.task.loading.requestType) {
                // Type 9 deletes the file at filePath when one was recorded; an empty path skips
                // the deletion.
                if (!this.task.loading.filePath.equalsIgnoreCase("")) {
                    AppUtils.deleteFile(this.task.loading.filePath);
                }
                Intent intent2 = new Intent(this.task.loading.context, MenuActivity.class);
                intent2.setFlags(339869696);
                intent2.putExtra("From", "");
                this.task.loading.startActivity(intent2);
                this.task.loading.finish();
            } else if (2 == this.task.loading.requestType) {
                Intent intent3 = new Intent(this.task.loading.context, freerehargeactivity.class);
                intent3.putExtra("From", "Call");
                intent3.setFlags(339869696);
                this.task.loading.startActivity(intent3);
                this.task.loading.finish();
            } else {
                Intent intent4 = new Intent(this.task.loading.context, MenuActivity.class);
                intent4.setFlags(339869696);
                intent4.putExtra("From", "");
                this.task.loading.startActivity(intent4);
                this.task.loading.finish();
            }
            FlagHolder.getInstance().otpRequired = false;
        }
    }
}
