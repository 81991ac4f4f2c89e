/*
 * Click handler for an ad tile that uses the clicked layout's id as an index into the host's
 * parallel arrays. A missing ad shows a no-ad toast and sets AdCompleteView. A TeleView ad whose
 * file is absent opens a fetch dialog, and a reached cap shows the CapPoints limit. Otherwise the
 * ad's details are saved and playback state is reset. The matching video activity then starts and
 * the current activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velrivel.ActivityClasses.VideoActivity;
import com.velrivel.ActivityClasses.ViewVideoActivity;

import java.io.File;

final class AdVideoClickListener implements android.view.View.OnClickListener
{
    final AdvertisementFragment host;
    private final Context context;

    AdVideoClickListener(AdvertisementFragment advertisementfragment, Context context1)
    {
        host = advertisementfragment;
        context = context1;
    }

    @Override
    public final void onClick(View view)
    {
        // The view id serves as the ad index, so tiles need ids 0 to n-1 that match the order of
        // videoPaths and the other arrays.
        int i = ((RelativeLayout)view).getId();
        if (host.videoPaths == null)
        {
            host.preferences.putPref(context, "AdCompleteView", "true");
            Toast.makeText(context, " Currently there is no new Ad available. Please try after sometime. ", Toast.LENGTH_LONG).show();
        } else
        if (host.videoPaths.length > 0 && host.videoPaths[i] != null && !host.videoPaths[i].equalsIgnoreCase(""))
        {
            File file = new File(host.videoPaths[i]);
            // For a TeleView ad with no file on disk, the dialog path is taken and the cap check
            // below is skipped.
            if (host.types != null && host.types.length > 0 && !host.types[i].trim().equalsIgnoreCase("") && host.types[i].trim().equalsIgnoreCase("TeleView") && !file.exists())
            {
                if (host.urls != null && host.urls.length > 0)
                {
                    // expectedIndex records which tile asked for the download before dialog code
                    // 32 is shown.
                    host.expectedIndex = i;
                    host.createDialog(host.videoPaths[i], host.urls[i], 32);
                }
            } else
            if (AppUtils.isCapReached(context))
            {
                PrefsStore prefsstore = host.preferences;
                long l = Long.parseLong(prefsstore.getPref(context, "CapPoints", "0"));
                Toast.makeText(context, (new StringBuilder("Dear User,  you have reached your maximum point limit of ")).append(l).append(". Please reedem the existing points first to start earning more points.").toString(), Toast.LENGTH_LONG).show();
            } else
            {
                host.preferences.putPref(context, "AdPath", host.videoPaths[i]);
                AdState.userId = AppUtils.generateUserId();
                if (host.gratifications != null && host.gratifications.length > 0)
                {
                    AdState.pendingMessage = host.gratifications[i];
                    host.preferences.putPref(context, "Gratification", (new StringBuilder()).append(host.gratifications[i]).toString());
                }
                if (host.adIds != null && host.adIds.length > 0)
                {
                    host.preferences.putPref(context, "AdId", (new StringBuilder()).append(host.adIds[i]).toString());
                }
                // Playback position, duration and pendingCall are cleared before the player
                // activity is launched.
                AdState.videoPosition = 0;
                AdState.videoDuration = 0;
                FlagHolder.getInstance().pendingCall = false;
                Intent intent;
                // TeleView ads open ViewVideoActivity and every other type opens VideoActivity;
                // the same test picks the tracking call below.
                if (host.types != null && host.types[i].trim().equalsIgnoreCase("TeleView"))
                {
                    intent = new Intent(context, ViewVideoActivity.class);
                } else
                {
                    intent = new Intent(context, VideoActivity.class);
                }
                intent.putExtra("From", "adstat");
                intent.setFlags(0x14420000);
                host.startActivity(intent);
                // startActivity only queues the launch, so the new activity still sees
                // videoProgress as 0 when it starts.
                AdState.videoProgress = 0;
                if (host.types != null && host.types[i].trim().equalsIgnoreCase("TeleView"))
                {
                    AppUtils.trackEvent(context, "tele", "");
                } else
                {
                    AppUtils.recordEvent(context, "app", "");
                }
                ((Activity)context).finish();
            }
        } else
        {
            // Reached for an empty videoPaths array or a null or blank path at the index; it
            // writes through the PrefsStore singleton rather than host.preferences.
            PrefsStore.getInstance().putPref(context, "AdCompleteView", "true");
            Toast.makeText(context, " Currently there is no new Ad available. Please try after sometime. ", Toast.LENGTH_LONG).show();
        }
    }
}
