/*
 * Shares a row's ad text through the system chooser when its share dot is tapped, and then sets
 * the dot's image to shareicon2. The text is share_msg at this listener's index, trimmed, and
 * pref_share_msg is used when that entry is out of range, null or blank.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;

class ShareDotClickListenerAlt implements View.OnClickListener {
    final AdvertismentFragment fragment;

    private final int index;
    private final Context context;
    private final ImageView shareDot;

    ShareDotClickListenerAlt(AdvertismentFragment fragment, int index, Context context, ImageView shareDot) {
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

        // The bounds check comes before the array access, so an index equal to or beyond
        // share_msg.length safely uses pref_share_msg. For example, index 5 with two messages
        // does.
        if (fragment.share_msg != null && fragment.share_msg.length > 0 && index < fragment.share_msg.length
                && fragment.share_msg[index] != null && !fragment.share_msg[index].trim().equalsIgnoreCase("")) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.share_msg[index].trim());
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.pref_share_msg);
        }

        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
        // This runs after the chooser starts. A touch listener restores shareicon on the next
        // press or release.
        shareDot.setImageResource(R.drawable.shareicon2);
    }
}
