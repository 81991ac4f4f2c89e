package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.AdDownloadLoading;
import com.velrivel.ActivityClasses.R;

public final class LoadingButtonTouchListener implements View.OnTouchListener {
    final AdDownloadLoading activity;

    public LoadingButtonTouchListener(AdDownloadLoading loading) {
        this.activity = loading;
    }

    /**
     * Shows the pressed footer image on ACTION_DOWN (0) and restores it on ACTION_UP (1).
     * Returning false lets the click listener still fire.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.activity.footerImage.setImageResource(R.drawable.backbtn3);
                break;
            case 1:
                this.activity.footerImage.setImageResource(R.drawable.backbtn);
                break;
        }
        return false;
    }
}
