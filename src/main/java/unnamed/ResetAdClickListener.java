package unnamed;

import android.view.View;

/**
 * Resets the host's ad state first, then dismisses its dialog.
 */
final class ResetAdClickListener
    implements android.view.View.OnClickListener
{
    final AdvertisementFragment host;

    ResetAdClickListener(AdvertisementFragment advertisementfragment)
    {
        host = advertisementfragment;
    }

    @Override
    public final void onClick(View view)
    {
        AdvertisementFragment.resetAdState(host);
        AdvertisementFragment.dismissDialog(host);
    }
}
