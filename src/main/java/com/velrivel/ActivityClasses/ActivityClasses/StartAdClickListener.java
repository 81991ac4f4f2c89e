/*
 * Click handler that starts an ad download when the device is online. It closes the alert dialog,
 * raises the loading flag, starts a ProgressTask, sets state 5 and calls startDownload with the
 * stored path and title.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.Util.State;

import android.view.View;

final class StartAdClickListener
    implements android.view.View.OnClickListener
{
    final AdvertismentFragment host;
    private final String adPath;
    private final String adTitle;

    StartAdClickListener(AdvertismentFragment advertisementfragment, String s, String s1)
    {
        host = advertisementfragment;
        adPath = s;
        adTitle = s1;
    }

    @Override
    public final void onClick(View view)
    {
        if (CollectionFunctions.GetNetConnected(host.context))
        {
            AdvertismentFragment.dismissAlertDialog(host);
            // The loading flag is set here; the cancel and failure paths clear it.
            State.getInstance().setLoadingActive(true);
            host.imageTask = new ProgressTask(host);
            host.imageTask.execute(new Void[0]);
            // State 5 marks this as the ad download; the cancel and failure handlers delete the
            // file at messageText only in this state.
            host.state = 5;
            host.startDownload(adPath, adTitle);
        } else
        {
            // Offline, no task is started and the loading flag is left unchanged; only dialog code
            // 13 is requested.
            host.onCreateDialog("", "", 13);
        }
    }
}
