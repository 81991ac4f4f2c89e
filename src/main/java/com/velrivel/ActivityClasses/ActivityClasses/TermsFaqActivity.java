package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.velrivel.ActivityClasses.R;

import unnamed.TermsPageChangeListener;

/**
 * FAQ and terms pages: two action bar tabs over a pager of FaqFragment (page 0) and
 * TermsFragment (page 1). Tab order must match the pages of TermsfaqFragmentPagerAdapter.
 */
public class TermsFaqActivity extends FragmentActivity {
	Context context;
	ViewPager mPager;
	/**
	 * Read by TermsPageChangeListener to keep the selected tab in step with the page.
	 */
	public ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = this;

		mPager = (ViewPager) findViewById(R.id.viewPager);
		mPager.setAdapter(new TermsfaqFragmentPagerAdapter(getSupportFragmentManager(), context));

		actionBar = getActionBar();
		// Without an action bar (a theme with no title) the pages are still reached by swiping.
		if (actionBar != null) {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			mPager.setOnPageChangeListener(new TermsPageChangeListener(this));

			ActionBar.TabListener tabListener = new ActionBar.TabListener() {

				@Override
				public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
					mPager.setCurrentItem(tab.getPosition());
				}

				@Override
				public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				}

				@Override
				public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
				}
			};
			actionBar.addTab(actionBar.newTab().setText("FAQ's").setTabListener(tabListener));
			actionBar.addTab(actionBar.newTab().setText("T&C").setTabListener(tabListener));
		}
	}
}
