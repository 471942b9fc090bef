/*
 * Drives paging for the all-tasks list. onScroll records the last visible row in the activity.
 * When scrolling goes idle with that row at or beyond the adapter's last item, the load-more
 * dialog opens and DataCenter is asked for the page loader's next page.
 */
package com.bratelor.findm.activity;

import android.widget.AbsListView;

import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.util.LogUtils;

class AllTaskScrollListener implements AbsListView.OnScrollListener {
	final AllTaskActivity activity;
	
	AllTaskScrollListener(AllTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last row on screen. For example, with the first row at 10 and 5 rows
		// visible, this gives 14.
		activity.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With an empty adapter the bound is -1, so any recorded index of -1 or more passes.
		if (activity.lastVisibleIndex >= activity.taskAdapter.getCount() - 1) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				LogUtils.logDebug("alltasklist ready to get next page curpage is "
						+ activity.pageLoader.getCurrentPage()
						+ " nextpage is "
						+ activity.pageLoader.nextPage()
						+ " totalpage is "
						+ activity.pageLoader.getPageCount());
				// A next page of 1 or less starts no request and shows no dialog.
				if (activity.pageLoader.nextPage() > 1) {
					activity.loadMoreDialog.show();
					// get next page
					DataCenter.getInstance().getTasks(activity.context,
							activity.pageLoader.nextPage(),
							new AllTaskPageCallback(this));
				}
			}
		}
	}

}
