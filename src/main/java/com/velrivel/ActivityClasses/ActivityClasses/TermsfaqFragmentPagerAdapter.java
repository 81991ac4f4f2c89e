/*
 * Supplies a two-page pager: position 0 is an FAQ page and position 1 is the terms page, each
 * built with the context given to the adapter. The pager asks getCount for the page count and
 * calls getItem when a page needs a fragment.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TermsfaqFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the cases in getItem. Any other position returns null.
     */
    final int PAGE_COUNT = 2;
    Context context;

    public TermsfaqFragmentPagerAdapter(FragmentManager fm,Context ct) {
        super(fm);
        context=ct;
    }

    @Override
    public Fragment getItem(int arg0) {
        Fragment fragment = null;

        Bundle data = new Bundle();
        switch (arg0) {
            case 0:
                // Both fragments get the adapter's context through their constructors.
                fragment = new FaqFragment(context);
                data.putInt("current_page", arg0 + 1);
                break;
            case 1:
                fragment = new TermsFragment(context);
                data.putInt("current_page", arg0 + 1);
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {

        return PAGE_COUNT;
    }
}
