/*
 * Sets the share dot's image to shareicon on both press and release, and leaves other touch
 * actions unchanged.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;

class ShareDotTouchListener implements View.OnTouchListener {
    final AdvertismentFragment fragment;
    private final ImageView shareDot;

    ShareDotTouchListener(AdvertismentFragment fragment, ImageView view) {
        this.fragment = fragment;
        shareDot = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                shareDot.setImageResource(R.drawable.shareicon);
                break;
            }
            case MotionEvent.ACTION_UP: {
                shareDot.setImageResource(R.drawable.shareicon);
                break;
            }
            default:
                break;
        }

        // Returning false leaves the touch unconsumed, so the view still goes on to deliver the
        // click that starts sharing and sets shareicon2.
        return false;
    }
}
