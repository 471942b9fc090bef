/*
 * Keeps MainActivity's currentTab in step with the ViewPager. Every page selection, by swipe or by
 * setCurrentItem, stores the new index and calls updateTabs so the tab bar's selected state
 * follows; scroll callbacks are ignored.
 */
package com.bratelor.findm.activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		activity.updateTabs();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
