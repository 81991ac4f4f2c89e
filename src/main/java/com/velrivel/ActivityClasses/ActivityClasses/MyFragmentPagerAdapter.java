/*
 * Supplies three fixed pages to a ViewPager: position 0 an AdvertismentFragment, 1 a
 * SponseredFragment and 2 a BannerFragmentTab. Each page is built with the stored context and
 * receives a "current_page" argument of position + 1, which ranges from 1 to 3. If construction
 * throws, getItem returns null for that position, as it does for any position above 2.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Must match the cases in getItem; a higher count would request positions that return null.
	 */
	final int PAGE_COUNT = 3;
	Context context;

	public MyFragmentPagerAdapter(FragmentManager fm, Context ct) {
		super(fm);
		context = ct;
	}

	@Override
	public Fragment getItem(int arg0) {
		Fragment fragment = null;
		Bundle data = new Bundle();
		switch (arg0) {
		case 0:
			AdvertismentFragment VideoFragment = null;
			try {
				VideoFragment = new AdvertismentFragment(context);
				data.putInt("current_page", arg0 + 1);
				VideoFragment.setArguments(data);
			} catch (Exception ex) {
			}
			fragment = VideoFragment;
			break;
		case 1:
			SponseredFragment SponsoredFragment = null;
			try {
				SponsoredFragment = new SponseredFragment(context);
				data.putInt("current_page", arg0 + 1);
				SponsoredFragment.setArguments(data);
			} catch (Exception ex) {

			}
			fragment = SponsoredFragment;
			break;
		case 2:
			BannerFragmentTab BannerFragment = null;
			try {
				BannerFragment = new BannerFragmentTab(context);
				data.putInt("current_page", arg0 + 1);
				BannerFragment.setArguments(data);
			} catch (Exception ex) {

			}
			fragment = BannerFragment;
			break;
		default:
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

}
