package unnamed;

import android.view.View;

/**
 * Only resets the host's ad state; no dialog is dismissed.
 */
final class RefreshClickListener3
    implements android.view.View.OnClickListener
{
    final AdvertisementFragment host;

    RefreshClickListener3(AdvertisementFragment advertisementfragment)
    {
        host = advertisementfragment;
    }

    @Override
    public final void onClick(View view)
    {
        AdvertisementFragment.resetAdState(host);
    }
}
