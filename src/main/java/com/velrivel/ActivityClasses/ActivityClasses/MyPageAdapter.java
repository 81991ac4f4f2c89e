/*
 * Gives the main pager a single page. getCount returns 1, so only position 0 is requested, and it
 * is served by LayoutTwo.newInstance with the stored context. Any other position would get an
 * empty Fragment.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MyPageAdapter extends FragmentPagerAdapter {

	private Context ct;

	public MyPageAdapter(Context mcontext, FragmentManager fm) {
		super(fm);
		ct = mcontext;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = new Fragment();

		switch (position) {
		case 0:

			f = LayoutTwo.newInstance(ct);
			break;

		default:

			break;

		}
		return f;
	}

	@Override
	public int getCount() {

		return 1;
	}

}
