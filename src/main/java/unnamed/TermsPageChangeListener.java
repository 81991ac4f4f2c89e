/*
 * Keeps the TermsFaqActivity action bar in step with the pager, so selecting page n selects
 * navigation item n. Scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.velrivel.ActivityClasses.ActivityClasses.TermsFaqActivity;

public final class TermsPageChangeListener
        implements ViewPager.OnPageChangeListener {

    final TermsFaqActivity activity;

    public TermsPageChangeListener(TermsFaqActivity act) {
        this.activity = act;
    }

    public final void onPageScrollStateChanged(int arg0) {
    }

    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public final void onPageSelected(int arg0) {
        activity.actionBar.setSelectedNavigationItem(arg0);
    }
}
