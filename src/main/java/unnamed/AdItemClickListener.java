package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velrivel.ActivityClasses.VideoActivity;
import com.velrivel.ActivityClasses.ViewVideoActivity;

import java.io.File;

final class AdItemClickListener implements View.OnClickListener {
    final AdvertisementFragment owner;
    private final Context context;

    AdItemClickListener(AdvertisementFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * The clicked view's id indexes the owner's parallel arrays (videoPaths, types,
     * gratifications, adIds, urls), so every id must be a valid position in each of them.
     */
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // With no video list, a click only records AdCompleteView as true.
        if (this.owner.videoPaths == null) {
            this.owner.preferences.putPref(this.context, "AdCompleteView", "true");
        } else if (this.owner.videoPaths.length > 0 && this.owner.videoPaths[id] != null && !this.owner.videoPaths[id].equalsIgnoreCase("")) {
            Intent i;
            File video = new File(this.owner.videoPaths[id]);
            // The video plays unless it is of type TeleView and its file is missing. A missing or
            // empty type counts as playable.
            if (this.owner.types == null || this.owner.types.length <= 0 || this.owner.types[id].trim()
                    .equalsIgnoreCase("") || !this.owner.types[id].trim()
                    .equalsIgnoreCase("TeleView") || video.exists()) {
                // At the point cap nothing plays. CapPoints defaults to 0 and must be numeric, or
                // parseLong throws. Toast duration 1 is LENGTH_LONG.
                if (AppUtils.isPointLimitReached(this.context)) {
                    long val = Long.parseLong(PrefsStore.getPref(this.context, "CapPoints", "0"));
                    Toast.makeText(this.context, "Dear User,  you have reached your maximum point limit of " + val + ". Please reedem the existing points first to start earning more points.", 1)
                            .show();
                } else {
                    this.owner.preferences.putPref(this.context, "AdPath", this.owner.videoPaths[id]);
                    AdState.userId = AppUtils.getUserId();
                    if (this.owner.gratifications != null && this.owner.gratifications.length > 0) {
                        AdState.pendingMessage = this.owner.gratifications[id];
                        this.owner.preferences.putPref(this.context, "Gratification", "" + this.owner.gratifications[id]);
                    }
                    if (this.owner.adIds != null && this.owner.adIds.length > 0) {
                        this.owner.preferences.putPref(this.context, "AdId", "" + this.owner.adIds[id]);
                    }
                    // Cleared before launching the player so that values from an earlier ad are
                    // not reused.
                    AdState.videoPosition = 0;
                    AdState.videoDuration = 0;
                    FlagHolder.getInstance().pendingCall = false;
                    // TeleView items open ViewVideoActivity and all others open VideoActivity. The
                    // same test picks the tracking event below.
                    if (this.owner.types == null || this.owner.types.length <= 0 || !this.owner.types[id].trim()
                            .equalsIgnoreCase("TeleView")) {
                        i = new Intent(this.context, VideoActivity.class);
                    } else {
                        i = new Intent(this.context, ViewVideoActivity.class);
                    }
                    i.putExtra("From", "adstat");
                    i.setFlags(339869696);
                    this.owner.startActivity(i);
                    AdState.videoProgress = 0;
                    if (this.owner.types != null && this.owner.types.length > 0 && this.owner.types[id].trim()
                            .equalsIgnoreCase("TeleView")) {
                        AppUtils.trackTeleEvent(this.context, "tele", "");
                    } else {
                        AppUtils.trackAppEvent(this.context, "app", "");
                    }
                    ((Activity) this.context).finish();
                }
            } else if (this.owner.urls != null && this.owner.urls.length > 0) {
                // the TeleView video is not on the device yet, so it is offered for download first
                this.owner.selectedIndex = id;
                this.owner.createDialog(this.owner.videoPaths[id], this.owner.urls[id], 32);
            }
        } else {
            PrefsStore.getInstance()
                    .putPref(this.context, "AdCompleteView", "true");
        }
    }
}
