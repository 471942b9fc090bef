/*
 * Triggers loading of the next withdrawal-history page. The last visible row is tracked on every
 * scroll. Once scrolling goes idle with that row at or past the adapter's last item, the
 * activity's loadHistory is asked for the pager's next page.
 */
package com.bratelor.findm.activity;

import android.widget.AbsListView;

import com.bratelor.findm.util.LogUtils;

class TiXianHistoryScrollListener implements AbsListView.OnScrollListener {

	final TiXianHistoryActivity activity;
	
	TiXianHistoryScrollListener(TiXianHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with the first row at 5 and 10 rows visible, this gives 14.
		activity.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.lastVisibleIndex >= activity.adapter.getCount() - 1) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				LogUtils.logDebug("mycashhistory ready to get next page curpage is "
						+ activity.pager.getCurrentPage()
						+ " nextpage is "
						+ activity.pager.nextPage()
						+ " totalpage is " + activity.pager.getPageCount());
				// Pages at or below 1 are never requested from here.
				if (activity.pager.nextPage() > 1) {
					// get next page
					activity.loadHistory(activity.pager.nextPage());
				}
			}
		}
	}

}
