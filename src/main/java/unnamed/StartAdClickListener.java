package unnamed;

import android.view.View;

/**
 * When online, resets ad state, starts the image task, enters state 5 and downloads adPath. When
 * offline, it only opens dialog code 13.
 */
final class StartAdClickListener
    implements android.view.View.OnClickListener
{
    final AdvertisementFragment host;
    private final String adPath;
    private final String adTitle;

    StartAdClickListener(AdvertisementFragment advertisementfragment, String s, String s1)
    {
        host = advertisementfragment;
        adPath = s;
        adTitle = s1;
    }

    @Override
    public final void onClick(View view)
    {
        if (AppUtils.isOnline(host.context))
        {
            AdvertisementFragment.resetAdState(host);
            // otpRequired is set here; the cancel and failure paths clear it.
            FlagHolder.getInstance().otpRequired = true;
            host.imageTask = new ImageTask(host);
            host.imageTask.execute(new Void[0]);
            host.state = 5;
            host.startDownload(adPath, adTitle);
        } else
        {
            host.createDialog("", "", 13);
        }
    }
}
