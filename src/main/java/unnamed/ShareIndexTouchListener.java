/*
 * Touch listener that sets the share icon to shareicon for action codes 0 and 1 and leaves it
 * unchanged for all other actions.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velrivel.ActivityClasses.R;

final class ShareIndexTouchListener
    implements android.view.View.OnTouchListener
{

    final AdvertisementFragment host;
    private final ImageView imageView;

    ShareIndexTouchListener(AdvertisementFragment advertisementfragment, ImageView imageview)
    {
        host = advertisementfragment;
        imageView = imageview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        switch (motionevent.getAction())
        {
        case 0:
            imageView.setImageResource(R.drawable.shareicon);
            break;

        case 1:
            imageView.setImageResource(R.drawable.shareicon);
            break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still receives
        // the tap.
        return false;
    }
}
