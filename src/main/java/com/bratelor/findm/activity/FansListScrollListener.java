/*
 * Pages the fans list. onScroll records the index of the last visible row in the activity. When
 * scrolling stops, onScrollStateChanged reads that index and asks the page loader for the next
 * page. The two callbacks share state only through activity.lastVisibleIndex.
 */
package com.bratelor.findm.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.bratelor.findm.util.LogUtils;

class FansListScrollListener implements OnScrollListener {
	final FansListActivity activity;

	FansListScrollListener(FansListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// index of the last visible item
		activity.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * With firstVisibleItem 10 and 5 visible rows, the stored index is 14. A 15-row adapter then
	 * counts as scrolled to the end once the list goes idle.
	 */
	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {

		// once scrolling stops at the end of the list, load the next page if there is one
		if (activity.lastVisibleIndex >= activity.adapter.getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			LogUtils.logDebug("mycashhistory ready to get next page curpage is " + activity.pageLoader.getCurrentPage() + " nextpage is "
					+ activity.pageLoader.nextPage() + " totalpage is " + activity.pageLoader.getPageCount());
			// A nextPage value of 1 or less is read as having no page to fetch, so loadFans is not
			// called and the list stays as it is.
			if (activity.pageLoader.nextPage() > 1) {
				activity.loadFans(activity.pageLoader.nextPage());
			}
		}
	}
}
