/*
 * Shows shareicon on the share dot when a touch goes down or comes up, and ignores moves and
 * cancels.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;

class ShareDotTouchListenerAlt implements View.OnTouchListener {
    final AdvertismentFragment fragment;
    private final ImageView shareDot;

    ShareDotTouchListenerAlt(AdvertismentFragment f, ImageView view) {
        fragment = f;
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

        // Because false is returned, the touch is not consumed and the view's click listener still
        // fires after this image change.
        return false;
    }
}
