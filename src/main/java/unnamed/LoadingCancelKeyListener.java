package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.velrivel.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.MenuActivity;
import com.velrivel.ActivityClasses.freerehargeactivity;

public final class LoadingCancelKeyListener implements DialogInterface.OnKeyListener {
    final AdDownloadLoading activity;

    public LoadingCancelKeyListener(AdDownloadLoading loading) {
        this.activity = loading;
    }

    /**
     * Other keys are passed on. Back is always consumed, but the cancel work below runs only while
     * homeKeyPressed is false.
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
        if (!AdDownloadLoading.homeKeyPressed) {
            AppUtils.log("Alex1", "onCancel");
            try {
                // downloadTask may already be null. The catch lets the teardown continue in that
                // case.
                this.activity.downloadTask.cancel(true);
                this.activity.downloadTask = null;
            } catch (Exception e) {
            }
            UsageCounter.getInstance()
                    .reset();
            // The progress task's loop stops when cancelled is set, and its onPostExecute then
            // skips dialog 12 and processPendingState.
            this.activity.cancelled = true;
            if (this.activity.adRequest != null) {
                this.activity.adRequest.close();
            }
            this.activity.adRequest = null;
            this.activity.finished = true;
            try {
                if (this.activity.worker != null) {
                    synchronized (this.activity.worker) {
                        this.activity.worker.notify();
                    }
                }
                if (this.activity.worker != null) {
                    synchronized (this.activity.worker) {
                        this.activity.worker.notifyAll();
                    }
                }
                if (this.activity.worker != null) {
                    this.activity.worker.interrupt();
                    this.activity.worker = null;
                }
            } catch (Exception e2) {
            } finally {
                this.activity.worker = null;
            }
            // For types 5 and 3, progress through newAds is saved at adIndex. The next screen
            // depends on the OldRequest preference, and no screen is started when clickUrl is
            // null.
            if (5 == this.activity.requestType || 3 == this.activity.requestType) {
                if (this.activity.newAds != null) {
                    AppUtils.saveAdProgress(this.activity.context, this.activity.newAds, this.activity.adIndex);
                }
                if (this.activity.clickUrl != null) {
                    if (Integer.parseInt(PrefsStore.getPref(this.activity.context, "OldRequest", "0")) == 2) {
                        Intent i = new Intent(this.activity.context, freerehargeactivity.class);
                        i.putExtra("From", "Call");
                        i.setFlags(339869696);
                        this.activity.startActivity(i);
                    } else {
                        Intent i2 = new Intent(this.activity.context, MenuActivity.class);
                        i2.setFlags(339869696);
                        i2.putExtra("From", "");
                        this.activity.startActivity(i2);
                    }
                }
                this.activity.finish();
            } else if (2 == this.activity.requestType) {
                Intent i3 = new Intent(this.activity.context, freerehargeactivity.class);
                i3.putExtra("From", "Call");
                i3.setFlags(339869696);
                this.activity.startActivity(i3);
                this.activity.finish();
            } else {
                Intent i4 = new Intent(this.activity.context, MenuActivity.class);
                i4.setFlags(339869696);
                this.activity.startActivity(i4);
                this.activity.finish();
            }
            FlagHolder.getInstance()
                    .otpRequired = false;
        }
        return true;
    }
}
