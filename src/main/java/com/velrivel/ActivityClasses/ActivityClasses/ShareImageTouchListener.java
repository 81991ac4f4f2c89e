/*
 * Sets the share image to shareicon on press and on release. Other motion actions leave the image
 * unchanged.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;

class ShareImageTouchListener implements View.OnTouchListener {
    final AdvertismentFragment fragment;

    private final ImageView shareImage;

    ShareImageTouchListener(AdvertismentFragment fragment, ImageView view) {
        this.fragment = fragment;
        shareImage = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                shareImage
                        .setImageResource(R.drawable.shareicon);
                break;
            }
            case MotionEvent.ACTION_UP: {
                shareImage
                        .setImageResource(R.drawable.shareicon);
                break;
            }
            default:
                break;
        }

        // Returning false means the touch is not consumed, so the view still goes on to deliver
        // the click that ShareImageClickListener handles.
        return false;
    }
}
