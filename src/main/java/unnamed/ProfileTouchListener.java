/*
 * Gives WebPageView's profile button (primaryButton) a pressed look: action 0 shows shaded_icon,
 * action 1 restores headerprofile, and other actions leave the image as it is.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.WebPageView;

public final class ProfileTouchListener implements View.OnTouchListener {
    final WebPageView webPage;

    public ProfileTouchListener(WebPageView webPage2) {
        this.webPage = webPage2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.webPage.primaryButton.setImageResource(R.drawable.shaded_icon);
                break;
            case 1:
                this.webPage.primaryButton.setImageResource(R.drawable.headerprofile);
                break;
        }
        // Returning false leaves the event unconsumed, so the button's click listener still gets
        // the tap.
        return false;
    }
}
