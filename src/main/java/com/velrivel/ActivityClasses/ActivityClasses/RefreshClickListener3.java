/*
 * Click listener that delegates to dismissAlertDialog on the fragment and, unlike
 * ResetAdClickListener, leaves any running download and its progress dialog in place.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.view.View;

/**
 * Only closes the host's alert dialog.
 */
final class RefreshClickListener3
    implements android.view.View.OnClickListener
{
    final AdvertismentFragment host;

    RefreshClickListener3(AdvertismentFragment advertisementfragment)
    {
        host = advertisementfragment;
    }

    @Override
    public final void onClick(View view)
    {
        AdvertismentFragment.dismissAlertDialog(host);
    }
}
