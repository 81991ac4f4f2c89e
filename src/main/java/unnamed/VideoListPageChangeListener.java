/*
 * Keeps VideoListActivity's action-bar tabs in step with its ViewPager and hides the soft keyboard
 * whenever the pager scrolls or settles on a page. The keyboard is tied to the static
 * SponsoredFragment.searchField, so both callbacks skip hiding while that field is null.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import com.velrivel.ActivityClasses.VideoListActivity;

// VideoListActivity: page change handler — hides soft keyboard and selects matching tab
public final class VideoListPageChangeListener implements ViewPager.OnPageChangeListener {
    final VideoListActivity activity;

    public VideoListPageChangeListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll frame, so the keyboard closes as soon as a swipe starts rather
        // than only when a page settles.
        if (SponsoredFragment.searchField != null) {
            InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(SponsoredFragment.searchField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (SponsoredFragment.searchField != null) {
            InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(SponsoredFragment.searchField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The page position is used directly as the tab index, so tab order must match page order.
        activity.actionBar.setSelectedNavigationItem(position);
    }
}
