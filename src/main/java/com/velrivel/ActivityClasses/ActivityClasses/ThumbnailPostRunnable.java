package com.velrivel.ActivityClasses.ActivityClasses;

import android.view.View;

/**
 * Runs populateAds on the handler's thread with the view captured when the task was created.
 */
final class ThumbnailPostRunnable
    implements Runnable
{

    final AdvertismentFragment host;
    View view;

    public ThumbnailPostRunnable(AdvertismentFragment advertisementfragment, View view1)
    {
        host = advertisementfragment;
        view = view1;
    }

    @Override
    public final void run()
    {
        AdvertismentFragment.populateAds(host, view, host.context);
    }
}
