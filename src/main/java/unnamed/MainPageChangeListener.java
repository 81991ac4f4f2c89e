/*
 * Tracks which page of MainActivity's pager is selected and ties paging to T&C acceptance. While
 * scrolling, it shows a toast if T&C is unchecked and AdState.videoMuted is false. Unless the
 * screen was opened from the menu, reaching page 0 with T&C accepted moves on to MenuActivity.
 * Reaching page 0 without acceptance locks paging.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.velrivel.ActivityClasses.MainActivity;
import com.velrivel.ActivityClasses.MenuActivity;

public final class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;

    private MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this public constructor over the private one.
     */
    public MainPageChangeListener(MainActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        AppUtils.log("MainActivity", "onPageScrolled " + position);
        this.activity.selectedPage = position;
        Preferences.getInstance();
        String isCheckedTnC = Preferences.getPref(this.activity.context, "isCheckedTnC", "false");
        // Equivalent to: videoMuted is false and "isCheckedTnC" is "false".
        if (!(AdState.videoMuted || !isCheckedTnC.equalsIgnoreCase("false"))) {
            Toast.makeText(this.activity.context, "Please accept T&C", 0).show();
        }
        if (!this.activity.from.equalsIgnoreCase("Menu")) {
            if (position == 0) {
                if (isCheckedTnC.equalsIgnoreCase("true")) {
                    this.activity.viewPager.setPagingEnabled(true);
                    Intent intent = new Intent(this.activity.context, MenuActivity.class);
                    intent.putExtra("From", "First");
                    intent.setFlags(339869696);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else {
                    this.activity.viewPager.setPagingEnabled(false);
                }
            } else {
                this.activity.viewPager.setPagingEnabled(true);
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        AppUtils.log("MainActivity", "onPageSelected " + position);
        this.activity.selectedPage = position;
        // For page 1 it reads two preferences without keeping the results.
        if (position == 1) {
            Preferences.getInstance();
            Preferences.getTouch(this.activity.context, "reg_frag_activity_first time", "false");
            Preferences.getPref(this.activity.context, "UserReg", "false");
        }
    }
}
