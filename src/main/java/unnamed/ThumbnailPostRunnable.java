package unnamed;

import android.view.View;

/**
 * Runs applyThumbnail on the handler's thread with the view captured when the task was created.
 */
final class ThumbnailPostRunnable
    implements Runnable
{

    final AdvertisementFragment host;
    View view;

    public ThumbnailPostRunnable(AdvertisementFragment advertisementfragment, View view1)
    {
        host = advertisementfragment;
        view = view1;
    }

    @Override
    public final void run()
    {
        AdvertisementFragment.applyThumbnail(host, view, host.context);
    }
}
