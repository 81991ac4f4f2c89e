/*
 * Shares one row's ad text through the system chooser when its share dot is tapped, then shows the
 * shareicon2 image on that dot. The text is the row's share_msg entry, trimmed, or the fragment's
 * pref_share_msg when that entry is missing or blank.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;

class ShareDotClickListener implements View.OnClickListener {
    final AdvertismentFragment fragment;

    private final int index;
    private final Context context;
    private final ImageView shareDot;

    ShareDotClickListener(AdvertismentFragment fragment, int index, Context context, ImageView shareDot) {
        this.fragment = fragment;
        this.index = index;
        this.context = context;
        this.shareDot = shareDot;
    }

    @Override
    public void onClick(View v) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // index is checked against the array length, so an index past the end, a null entry or a
        // blank entry falls back to pref_share_msg. For example, index 3 with three messages uses
        // the fallback.
        if (fragment.share_msg != null && fragment.share_msg.length > 0 && index < fragment.share_msg.length
                && fragment.share_msg[index] != null && !fragment.share_msg[index].trim().equalsIgnoreCase("")) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.share_msg[index].trim());
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.pref_share_msg);
        }

        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
        // This is set after the chooser has been started. ShareDotTouchListener switches the image
        // back to shareicon on the next press or release.
        shareDot.setImageResource(R.drawable.shareicon2);
    }
}
