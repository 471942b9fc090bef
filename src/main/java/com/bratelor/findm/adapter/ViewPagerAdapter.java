/*
 * Pages a fixed list of prebuilt Views in a ViewPager. Each page object is the View itself, so
 * isViewFromObject is an identity check. instantiateItem detaches the view from any old parent
 * before adding it, and destroyItem removes it again. The same View instances therefore move in
 * and out as pages scroll.
 */
package com.bratelor.findm.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List pages = new ArrayList();

	public ViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// A View can have only one parent, and adding one that is still attached throws
		// IllegalStateException. This is why it is detached first.
		ViewGroup parent = (ViewGroup) ((View) pages.get(position)).getParent();
		if (parent != null) {
			parent.removeView((View) pages.get(position));
		}
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
