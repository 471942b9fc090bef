/*
 * Triggers loading of the next cash-history page. The last visible row is tracked on every scroll.
 * Once scrolling goes idle with that row at or past the adapter's last item, the activity's
 * loadCashHistory is asked for the page loader's next page.
 */
package com.bratelor.findm.activity;

import android.widget.AbsListView;

import com.bratelor.findm.util.LogUtils;

class CashHistoryScrollListener implements AbsListView.OnScrollListener {
	final CashHistoryActivity activity;
	
	CashHistoryScrollListener(CashHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with the first row at 20 and 8 rows visible, this gives 27.
		activity.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With an empty adapter the bound is -1, so a recorded index of -1 already counts as
		// reaching the end.
		if (activity.lastVisibleIndex >= activity.adapter.getCount() - 1) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				LogUtils.logDebug("mycashhistory ready to get next page curpage is "
						+ activity.pageLoader.getCurrentPage()
						+ " nextpage is "
						+ activity.pageLoader.nextPage()
						+ " totalpage is "
						+ activity.pageLoader.getPageCount());

				// Pages at or below 1 are never requested from here.
				if (activity.pageLoader.nextPage() > 1) {
					// get next page
					activity.loadCashHistory(activity.pageLoader.nextPage());
				}
			}
		}
	}

}
