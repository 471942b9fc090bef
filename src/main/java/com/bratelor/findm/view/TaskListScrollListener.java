/*
 * Keeps lastVisibleIndex up to date while scrolling. When scrolling stops with the last adapter
 * row in view, it shows the loading dialog and requests the pager's next page.
 * TaskPageLoadCallback handles the reply.
 */
package com.bratelor.findm.view;

import android.widget.AbsListView;

import com.bratelor.findm.util.LogUtils;
import com.bratelor.findm.data.DataCenter;

class TaskListScrollListener implements AbsListView.OnScrollListener {
	final AllTaskView allTaskView;

	TaskListScrollListener(AllTaskView allTaskView) {
		this.allTaskView = allTaskView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible row 10 with 8 rows on screen gives index 17.
		allTaskView.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	// load the next page once scrolling stops at the end of the list
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (allTaskView.lastVisibleIndex >= (allTaskView.adapter.getCount() - 1)
				&& scrollState == SCROLL_STATE_IDLE) {
			LogUtils.logDebug("alltasklist ready to get next page " + "curpage is "+allTaskView.pager
					.getCurrentPage()+" nextpage is "+allTaskView.pager
					.nextPage()+" totalpage is "+allTaskView.pager
					.getPageCount());
			// A nextPage value of 1 or less sends no request.
			if (allTaskView.pager.nextPage() > 1) {
				allTaskView.showLoading();
				DataCenter.getInstance().getTasks(allTaskView.context,
						allTaskView.pager.nextPage(),
						new TaskPageLoadCallback(this));
			}
		}
	}
}
