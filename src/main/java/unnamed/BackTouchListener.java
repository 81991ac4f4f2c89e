/*
 * Gives WebPageView's back button (secondaryButton) a pressed look: action 0 shows backbtn3,
 * action 1 restores backbtn, and other actions leave the image as it is.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.WebPageView;

public final class BackTouchListener implements View.OnTouchListener {
    final WebPageView webPage;

    public BackTouchListener(WebPageView webPage2) {
        this.webPage = webPage2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.webPage.secondaryButton.setImageResource(R.drawable.backbtn3);
                break;
            case 1:
                this.webPage.secondaryButton.setImageResource(R.drawable.backbtn);
                break;
        }
        // Returning false leaves the event unconsumed, so the button's click listener still
        // receives the tap.
        return false;
    }
}
