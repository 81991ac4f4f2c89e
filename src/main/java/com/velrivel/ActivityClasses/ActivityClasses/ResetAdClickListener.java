package com.velrivel.ActivityClasses.ActivityClasses;

import android.view.View;

/**
 * Closes the host's alert dialog first, then stops any download and closes its progress dialog.
 */
final class ResetAdClickListener
    implements android.view.View.OnClickListener
{
    final AdvertismentFragment host;

    ResetAdClickListener(AdvertismentFragment advertisementfragment)
    {
        host = advertisementfragment;
    }

    @Override
    public final void onClick(View view)
    {
        AdvertismentFragment.dismissAlertDialog(host);
        AdvertismentFragment.stopDownload(host);
    }
}
