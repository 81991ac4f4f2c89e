/*
 * Supplies the two pager pages: position 0 builds a FaqFragment and position 1 a TermsFragment,
 * each given the adapter's context. getCount is fixed at 2, and any other position returns null
 * from getItem. FragmentPagerAdapter calls getItem only when it has no fragment for a position.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class TermsPagerAdapter extends FragmentPagerAdapter {

    final int pageCount = 2;
    Context context;

    public TermsPagerAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        this.context = ctx;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                fragment = new FaqFragment(context);
                args.putInt("current_page", position + 1);
                break;
            case 1:
                fragment = new TermsFragment(context);
                args.putInt("current_page", position + 1);
                break;
        }
        return fragment;
    }
}
