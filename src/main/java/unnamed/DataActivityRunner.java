/*
 * Background task that keeps polling until a network is available. It then either opens
 * WebPageView with the activity's PCP URL, when the activity was launched from "call" or "menu",
 * or asks the activity to open its ad, and finishes the activity in both cases.
 */
package unnamed;

import android.content.Intent;

import com.velrivel.ActivityClasses.DataEnableDisableActivity;
import com.velrivel.ActivityClasses.WebPageView;

public final class DataActivityRunner implements Runnable {
    public DataActivityRunner(DataEnableDisableActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            // wait until a connection is available; stop when the thread is interrupted
            while (!AppUtils.isNetworkAvailable(activity.context)) {
                // Interrupting the thread is the only way out of the wait without a connection.
                if (Thread.currentThread().isInterrupted())
                    return;
            }
            // The launch source is compared after trimming and ignoring case, so " Call " matches.
            // Any other source falls through to openAd.
            if (activity.launchFrom.trim().toLowerCase().equalsIgnoreCase("call") || activity.launchFrom.trim().toLowerCase().equalsIgnoreCase("menu")) {
                Intent intent = new Intent(activity.context, WebPageView.class);
                intent.setFlags(0x14420000);
                intent.putExtra("From", activity.launchFrom);
                intent.putExtra("url", activity.pcpUrl);
                activity.startActivity(intent);
                activity.finish();
                return;
            } else {
                activity.openAd(activity.context);
                activity.finish();
                return;
            }
        } catch (Exception e) {
            return;
        }
    }

    final DataEnableDisableActivity activity;
}
