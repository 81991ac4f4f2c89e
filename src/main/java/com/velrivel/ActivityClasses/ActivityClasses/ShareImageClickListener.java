/*
 * Shares the first ad's text through the system chooser and then sets the share image to
 * shareicon2. It always uses index 0 of share_msg, trimmed, whichever view was tapped, and falls
 * back to the fragment's pref_share_msg.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;

class ShareImageClickListener implements View.OnClickListener {
    final AdvertismentFragment fragment;
    private final Context context;
    private final ImageView shareImage;

    ShareImageClickListener(AdvertismentFragment fragment, Context context, ImageView shareImage) {
        this.fragment = fragment;
        this.context = context;
        this.shareImage = shareImage;
    }

    @Override
    public void onClick(View v) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // Only entry 0 is read. A null or empty array, or a null or blank first entry, means
        // pref_share_msg is sent instead.
        if (fragment.share_msg != null && fragment.share_msg.length > 0 && fragment.share_msg[0] != null && !fragment.share_msg[0].trim().equalsIgnoreCase("")) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.share_msg[0].trim());
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, "" + fragment.pref_share_msg);
        }

        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
        // This is set once the chooser is started, and ShareImageTouchListener switches it back to
        // shareicon on the next touch.
        shareImage.setImageResource(R.drawable.shareicon2);
    }
}
