/*
 * On a page reply it puts DataCenter's current task list into the adapter, updates the pager with
 * that list's size and then hides the loading dialog; result itself is ignored.
 */
package com.bratelor.findm.view;

import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.http.ResultCallback;

class TaskPageLoadCallback implements ResultCallback {
	final TaskListScrollListener scrollListener;

	TaskPageLoadCallback(TaskListScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public void onResult(Object result) {
		scrollListener.allTaskView.adapter.setItems(DataCenter.getInstance()
				.getTaskList().getTasks());
		scrollListener.allTaskView.pager.updateTotalCount(DataCenter
				.getInstance().getTaskList().getTasks().size());
		scrollListener.allTaskView.hideLoading();
	}

}
